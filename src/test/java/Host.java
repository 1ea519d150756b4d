import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's headless launcher, in this JVM, and reads the screen
 * it shows.
 */
final class Host
{
	private static boolean reachedMenu = false;

	/** Starts the MIDlet once; true when its splash passed to the main menu. */
	static synchronized boolean start() throws Exception
	{
		if (Main.getInstance() == null)
		{
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
			reachedMenu = waitFor(MainMenu.getInstance());
		}
		return reachedMenu;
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
	static boolean waitFor(final Displayable screen) throws InterruptedException
	{
		if (!until(() -> current() == screen))
			return false;
		// Lets the host's event queue deliver the hide and show notices of that change first.
		final java.util.concurrent.CountDownLatch settled = new java.util.concurrent.CountDownLatch(1);
		Display.getDisplay(Main.getInstance()).callSerially(settled::countDown);
		settled.await(10, java.util.concurrent.TimeUnit.SECONDS);
		return current() == screen;
	}

	/** Waits up to 10 s for the condition. */
	static boolean until(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}

	/** Back to the main menu; the board leaves through its menu key, as hiding it does anyway. */
	static void home() throws Exception
	{
		if (current() == BoardScreen.getInstance())
			BoardScreen.getInstance().keyPressed(-7);
		else
			Main.getInstance().showMainMenu();
		waitFor(MainMenu.getInstance());
	}

	/**
	 * Starts a game from the game type list, as New Game does, and returns the board's engine. A
	 * board shown while it is current gets its hide notice after, which leaves it: leave it first.
	 */
	static TrickPlayEngine newGame(boolean partnership) throws Exception
	{
		if (current() == BoardScreen.getInstance())
			home();
		select(GameTypeList.getInstance(), partnership ? 1 : 0);
		waitFor(BoardScreen.getInstance());
		return (TrickPlayEngine) field(BoardScreen.getInstance(), "game");
	}

	private Host()
	{
	}
}
