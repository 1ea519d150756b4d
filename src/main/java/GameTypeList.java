/*
 * Lets the player pick one of two game types, each shown with an optional icon, then initialises
 * and shows the board with matching settings, or returns to the main menu. The list is a
 * singleton, so its entries and images load only on first use.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class GameTypeList extends List implements CommandListener
{
	private static GameTypeList instance = null;
	
	public static GameTypeList getInstance()
	{
		if(instance == null)
			instance = new GameTypeList();
		return instance;
	}

	public void commandAction(Command c, Displayable d)
	{
		if(c == List.SELECT_COMMAND)
		{			
			// Indices follow append order: 0 is the single player entry, 1 the partnership entry;
			// both paths call init before the board is shown.
			switch(getSelectedIndex())
			{
				case 0:
					BoardScreen.getInstance().init(false, false);
					break;
				case 1:
					BoardScreen.getInstance().init(false, true);
					break;
			}
			
			Main.getInstance().show(BoardScreen.getInstance());
		}
		
		else if(c == backCommand)
			Main.getInstance().show(MainMenu.getInstance());
	}
	
	private GameTypeList()
	{
		super(Strings.getInstance().gameTypeLabel, List.IMPLICIT);

		try
		{
			singleImage = Image.createImage("/images/menu/7.png");
		}
		catch(Exception e)
		{
			// A missing icon leaves null, which List.append accepts as a text-only entry.
			singleImage = null;
		}

		try
		{
			partnershipImage = Image.createImage("/images/menu/8.png");
		}
		catch(Exception e)
		{
			partnershipImage = null;
		}
		
		append(Strings.getInstance().singlePlayerLabel, singleImage);
		append(Strings.getInstance().partnershipLabel, partnershipImage);
		
		backCommand = new Command(Strings.getInstance().backLabel, Command.BACK, 1);
		addCommand(backCommand);
		
		setCommandListener(this);
	}

	private Image singleImage = null;
	private Image partnershipImage = null;

	private Command backCommand = null;
}
