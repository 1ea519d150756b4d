/*
 * Top-level menu, built once with five entries and optional icons, plus an Exit command that ends
 * the MIDlet. A Continue entry can be inserted at the top and removed again; a flag records
 * whether it is there so selection indices map to the same actions whichever way the list looks.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener
{
	private static MainMenu instance = null;
	
	public static MainMenu getInstance()
	{
		if(instance == null)
			instance = new MainMenu();
		return instance;
	}
	
	/**
	 * True only while the Continue entry sits at index 0.
	 */
	private boolean continueShown = false;

	public void setContinueVisible(boolean visible)
	{
		// Checking the flag makes repeated calls with the same value do nothing, so Continue is
		// never inserted twice and no other entry is deleted in its place.
		if(visible && !continueShown)
		{
			continueShown = true;
			insert(0, Strings.getInstance().continueLabel, continueIcon);
		}
		
		else if(!visible && continueShown)
		{
			continueShown = false;
			delete(0);
		}

	}
	
	public void commandAction(Command c, Displayable d)
	{
		if(c == List.SELECT_COMMAND)
		{
			int selected = getSelectedIndex();
			// Shifts indices into one fixed numbering, 0 Continue through 5 About; without
			// Continue, picking the second entry at index 1 becomes 2 and opens the options menu.
			if(!continueShown)
				selected++;
			
			switch(selected)
			{
				case 0:
					Main.getInstance().show(BoardScreen.getInstance());
					break;
					
				case 1:
					Main.getInstance().show(GameTypeList.getInstance());
					break;
										
				case 2:
					Main.getInstance().show(MainMenu2.getInstance());
					break;

				case 3:
					Main.getInstance().show(HelpForm.getInstance());
					break;
					
				case 4:
					Main.getInstance().show(GetGameForm.getInstance());
					break;
					
				case 5:
					Main.getInstance().show(AboutForm.getInstance());
					break;
				}
		}

		else if(c == exitCommand)
			Main.getInstance().notifyDestroyed();
	}
		
	private MainMenu()
	{
		super("Trex", List.IMPLICIT);

		try
		{
			continueIcon = Image.createImage("/images/menu/0.png");
		}
		catch(Exception e)
		{
			continueIcon = null;
		}

		try
		{
			newGameIcon = Image.createImage("/images/menu/1.png");
		}
		catch(Exception e)
		{
			newGameIcon = null;
		}

		try
		{
			optionsIcon = Image.createImage("/images/menu/2.png");
		}
		catch(Exception e)
		{
			optionsIcon = null;
		}

		try
		{
			instructionsIcon = Image.createImage("/images/menu/4.png");
		}
		catch(Exception e)
		{
			instructionsIcon = null;
		}

		try
		{
			getGameIcon = Image.createImage("/images/menu/5.png");
		}
		catch(Exception e)
		{
			getGameIcon = null;
		}

		try
		{
			aboutIcon = Image.createImage("/images/menu/6.png");
		}
		catch(Exception e)
		{
			aboutIcon = null;
		}

		// Appended in the order the switch numbers 1 to 5 expect; reordering these means
		// renumbering the switch cases.
		append(Strings.getInstance().newGameLabel, newGameIcon);
		append(Strings.getInstance().optionsLabel, optionsIcon);
		append(Strings.getInstance().instructionsLabel, instructionsIcon);
		append(Strings.getInstance().getGameLabel, getGameIcon);
		append(Strings.getInstance().aboutLabel, aboutIcon);

		exitCommand = new Command(Strings.getInstance().exitLabel, Command.EXIT, 1);

		addCommand(exitCommand);

		setCommandListener(this);
	}
	
	private Image continueIcon = null;
	private Image newGameIcon = null;
	private Image optionsIcon = null;
	private Image unusedIcon = null;
	private Image instructionsIcon = null;
	private Image getGameIcon = null;
	private Image aboutIcon = null;

	private Command exitCommand = null;
}
