/*
 * Holds every UI label, starting from English defaults and overwriting them from three UTF-8 text
 * files for the fixed language. Each file is read byte by byte; CR or LF ends a line, empty lines
 * are skipped, and the n-th non-empty line replaces the n-th label in that file's fixed order. A
 * missing file or a read failure stops that file only, leaving its remaining labels at their
 * defaults.
 */
import java.io.InputStream;

public class Strings
{
	public static final String LANGUAGE_CODE = "ar";
	public static final String ENCODING = "UTF-8";
	
	private static Strings instance = null;
	
	//---------------------------file names for displaying text strings----------------------------
	private static final String COMMANDS_FILE = "/text/" + Strings.LANGUAGE_CODE + "/cmds.txt";
	private static final String MENU_FILE = "/text/" + Strings.LANGUAGE_CODE + "/menu.txt";
	private static final String GAME_FILE = "/text/" + Strings.LANGUAGE_CODE + "/game.txt";
	
	// size of the line buffer used while reading text files
	private static final int BUFFER_SIZE = 512;
	
	//common
	public String menuTitle = "menu";
	public String okLabel = "Ok";
	public String cancelLabel = "Cancel";
	public String backLabel = "Back";
	
	public String exitLabel = "Exit";
	
	//---------------------------strings----------------------------
	//main menu
	public String continueLabel = "Continue";
	public String newGameLabel = "New Game";
	public String optionsLabel = "Options";
	public String instructionsLabel = "Instructions";
	public String getGameLabel = "Get the Game";
	public String aboutLabel = "About";
	
	//game type list
	public String gameTypeLabel = "Game type";
	public String singlePlayerLabel = "Single player game";
	public String partnershipLabel = "Partnership game";
	
	/**
	 * Elements are replaced in place, so the array keeps four slots and a file line can only
	 * change an existing one.
	 */
	public String[] seatNames =
	{
		"You",
		"Right",
		"Top",
		"Left"
	};
	
	//player setup
	public String playerLabel = "Player:";
	public String nameLabel = "Name:";
	public String skillLabel = "Skill:";
	public String[] skillNames =
	{
		"Weak",
		"Medium",
		"Smart"
	};
	
	//kingdoms names
	public String[] kingdomNames =
	{
		"King of hearts",
		"Queens",
		"Latch",
		"Diamonds",
		"Trex"
	};
	
	//result form
	public String currentResultsLabel = "Current results";
	public String partFinishedLabel = "Part finished";
	public String kingdomFinishedLabel = "Kingdom finished";
	public String gameFinishedLabel = "Game finished";
	public String yourTeamLabel = "Your team";
	public String opponentTeamLabel = "Opponent team";
	
	public static Strings getInstance()
	{
		if (Strings.instance == null)
			Strings.instance = new Strings();
		return Strings.instance;
	}
	
	private Strings()
	{
		// One buffer holds one line at a time; a line longer than 512 bytes overruns it, the
		// exception is caught and the rest of that file is skipped.
		byte lineBytes[] = new byte[BUFFER_SIZE];
		int lineLength = 0;
		int ch = 0;
		
		try
		{	
			// getResourceAsStream returns null when the file is absent; the first read then
			// throws, the catch absorbs it, and all defaults for this file stay.
			InputStream is = getClass().getResourceAsStream(COMMANDS_FILE);
			int i = 0;
			do
			{
				ch = is.read();
				// Splitting on raw bytes works for UTF-8, because bytes 0x0a and 0x0d never occur
				// inside a multi-byte character.
				if (ch == 0x0a || ch == 0x0d || ch == -1)
				{
					// one line is read
					if (lineLength > 0)
					{
						// update the string
						final String str = new String(lineBytes, 0, lineLength, ENCODING);
						// Only non-empty lines advance i, so CRLF endings and blank lines do not
						// shift labels; for example "menu\r\nOk" sets menuTitle at 0, then okLabel
						// at 1.
						switch (i)
						{
							case 0:
								menuTitle = str;
								break;
							case 1:
								okLabel = str;
								break;
							case 2:
								cancelLabel = str;
								break;
							case 3:
								backLabel = str;
								break;
							case 4:
								exitLabel = str;
								// Lines past the last case are decoded and counted but assigned to
								// nothing.
								break;
						}
						// prepare for the next line
						lineLength = 0;
						i++;
					}
					// continue in a do-while jumps to the loop test, so after the last line is
					// flushed at end of stream the loop ends without storing -1 in the buffer.
					continue;
				}
				lineBytes[lineLength++] = (byte) ch;
			} while (ch != -1);
			is.close();
		}
		catch(Exception e)
		{
		}
		
		// lineBytes and lineLength are shared between files. lineLength is reset because a failure in
		// the previous file can leave it partway through a line.
		lineLength = 0;
		try
		{	
			InputStream is = getClass().getResourceAsStream(MENU_FILE);
			int i = 0;
			do
			{
				ch = is.read();
				if (ch == 0x0a || ch == 0x0d || ch == -1)
				{
					// one line is read
					if (lineLength > 0)
					{
						// update the string
						final String str = new String(lineBytes, 0, lineLength, ENCODING);
						switch (i)
						{
							case 0:
								continueLabel = str;
								break;
							case 1:
								newGameLabel = str;
								break;
							case 2:
								optionsLabel = str;
								break;
							case 3:
								instructionsLabel = str;
								break;
							case 4:
								getGameLabel = str;
								break;
							case 5:
								aboutLabel = str;
								break;
							case 6:
								gameTypeLabel = str;
								break;
							case 7:
								singlePlayerLabel = str;
								break;
							case 8:
								partnershipLabel = str;
								break;
							case 9:
								seatNames[0] = str;
								break;
							case 10:
								seatNames[1] = str;
								break;
							case 11:
								seatNames[2] = str;
								break;
							case 12:
								seatNames[3] = str;
								break;
							case 13:
								playerLabel = str;
								break;
							case 14:
								nameLabel = str;
								break;
							case 15:
								skillLabel = str;
								break;
							case 16:
								skillNames[0] = str;
								break;
							case 17:
								skillNames[1] = str;
								break;
							case 18:
								skillNames[2] = str;
								break;
						}
						// prepare for the next line
						lineLength = 0;
						i++;
					}
					continue;
				}
				lineBytes[lineLength++] = (byte) ch;
			} while (ch != -1);
			is.close();
		}
		catch(Exception e)
		{
		}
		
		// Reset again for the same reason before the third file.
		lineLength = 0;
		try
		{	
			InputStream is = getClass().getResourceAsStream(GAME_FILE);
			int i = 0;
			do
			{
				ch = is.read();
				if (ch == 0x0a || ch == 0x0d || ch == -1)
				{
					// one line is read
					if (lineLength > 0)
					{
						// update the string
						final String str = new String(lineBytes, 0, lineLength, ENCODING);
						switch (i)
						{
							case 0:
								kingdomNames[0] = str;
								break;
							case 1:
								kingdomNames[1] = str;
								break;
							case 2:
								kingdomNames[2] = str;
								break;
							case 3:
								kingdomNames[3] = str;
								break;
							case 4:
								kingdomNames[4] = str;
								break;
							case 5:
								currentResultsLabel = str;
								break;
							case 6:
								partFinishedLabel = str;
								break;
							case 7:
								kingdomFinishedLabel = str;
								break;
							case 8:
								gameFinishedLabel = str;
								break;
							case 9:
								yourTeamLabel = str;
								break;
							case 10:
								opponentTeamLabel = str;
								break;
						}
						// prepare for the next line
						lineLength = 0;
						i++;
					}
					continue;
				}
				lineBytes[lineLength++] = (byte) ch;
			} while (ch != -1);
			is.close();
		}
		catch(Exception e)
		{
		}
	}
	
	
}
