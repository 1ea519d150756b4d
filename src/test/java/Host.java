import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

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
