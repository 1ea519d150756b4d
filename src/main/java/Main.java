import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// Main MIDlet class for the Trex card game.
public class Main extends MIDlet
{
	/**
	 * Set by the constructor; it stays null until the MIDlet is constructed.
	 */
	private static Main instance = null;
	private static Display display = null;

	public static Main getInstance()
	{
		return instance;
	}

	public Main()
	{
		// Must be set before the splash is shown, because the splash calls getInstance() to switch
		// to the main menu.
		Main.instance = this;

		// Builds the menu singleton, and with it Strings, and the card images on the constructing
		// thread before the splash loader starts: until this constructor returns, the host finds
		// resources only for this thread.
		MainMenu.getInstance();
		CardImages.getInstance();

		Main.display = Display.getDisplay(this);

		Main.display.setCurrent(SplashScreen.create());
	}

	public void showMainMenu()
	{
		show(MainMenu.getInstance());
	}

	public void show(Displayable d)
	{
		Main.display.setCurrent(d);
	}

	protected void destroyApp(boolean unconditional)
	{
		Main.display.setCurrent(null);
	}

	protected void pauseApp()
	{
	}

	protected void startApp()
	{
	}
}
