import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's headless launcher, in this JVM, and reads the screen
 * it shows.
 */
final class Host
{
	static synchronized Main start() throws Exception
	{
		if (Main.getInstance() == null)
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
		waitFor(MainMenu.getInstance());
		return Main.getInstance();
	}

	/** Reads a screen's private field, such as its Back command. */
	static Object field(Object screen, String name) throws Exception
	{
		java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen);
	}

	/** Sends a screen one of its own commands, named by its field. */
	static void command(CommandListener screen, String name) throws Exception
	{
		screen.commandAction((Command) field(screen, name), (Displayable) screen);
	}

	/** Chooses a row of a list, as the select key does. */
	static void select(List list, int row)
	{
		list.setSelectedIndex(row, true);
		((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
	}

	static Displayable current()
	{
		return Display.getDisplay(Main.getInstance()).getCurrent();
	}

	/** Waits up to 10 s for the screen to be shown. */
	static void waitFor(Displayable screen) throws InterruptedException
	{
		for (int i = 0; i < 200 && current() != screen; i++)
			Thread.sleep(50);
	}

	private Host()
	{
	}
}
