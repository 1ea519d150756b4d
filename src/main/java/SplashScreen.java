/*
 * Shows a logo then an intro image while a second thread builds the app's singletons, then
 * switches to the main menu. One thread times the images by setting two flags and repainting; the
 * loader sets loaded and repaints; paint reads all three flags to pick an image or leave.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseCanvas
{
	final public static SplashScreen create()
	{
		return new SplashScreen();
	}

	private SplashScreen()
	{
		try
		{
			logoImage = Image.createImage("/images/logo.png");
		}
		catch(Exception e)
		{
			logoImage = null;
		}

		try
		{
			introImage = Image.createImage("/images/intro.png");
		}
		catch(Exception e)
		{
			introImage = null;
		}

		logoVisible = true;
		introVisible = false;

		// Timeline: logo for two seconds, intro for two more, then both flags true; the intro
		// stays up until loading has also finished.
		Thread logoThread = new Thread()
		{
			public void run()
			{
				logoVisible = true;
				introVisible = false;
				repaint();

				try
				{
					Thread.sleep(2000);
				}
				catch(Exception e)
				{
				}

				logoVisible = false;
				introVisible = true;
				repaint();

				try
				{
					Thread.sleep(2000);
				}
				catch(Exception e)
				{
				}

				logoVisible = true;
				introVisible = true;
				repaint();
			}
		};

		logoThread.start();

		Thread loadThread = new Thread()
		{
			public void run()
			{
				loaded = false;

				Strings.getInstance();

				CardImages.getInstance();

				GameTypeList.getInstance();
				MainMenu.getInstance();
				MainMenu2.getInstance();

				HelpForm.getInstance();
				AboutForm.getInstance();

				BoardScreen.getInstance();

				// Set before the repaint so the paint it triggers sees loading done; if the logo
				// thread has not yet set both flags, its own final repaint makes the switch.
				loaded = true;

				repaint();
			}
		};

		loadThread.start();
	}

	public void paint(Graphics g)
	{
		// Leaves the splash only when loading is done and both flags are true, so each image stays
		// up its full two seconds even if loading finishes early.
		if (loaded && logoVisible && introVisible)
		{
			// Drops the image references before leaving, since the splash is not shown again.
			logoImage = null;
			introImage = null;

			Main.getInstance().showMainMenu();
		}

		else if (logoVisible && !introVisible)
		{
			g.setColor(BaseCanvas.WHITE);
			g.fillRect(0, 0, BaseCanvas.SCREEN_WIDTH, BaseCanvas.SCREEN_HEIGHT);

			g.drawImage(logoImage, BaseCanvas.SCREEN_WIDTH / 2, BaseCanvas.SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
		}

		else
		{
			g.setColor(BaseCanvas.WHITE);
			g.fillRect(0, 0, BaseCanvas.SCREEN_WIDTH, BaseCanvas.SCREEN_HEIGHT);

			g.drawImage(introImage, BaseCanvas.SCREEN_WIDTH / 2, BaseCanvas.SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	boolean logoVisible = false;
	boolean introVisible = false;
	boolean loaded = false;

	private Image logoImage = null;
	private Image introImage = null;
}
