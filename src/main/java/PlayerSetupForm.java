/*
 * Edits one seat's name and skill, seeded from the values passed in, and on OK writes them back
 * into the options menu before returning to it; Cancel returns without saving. The title joins the
 * player label with the seat name picked by playerIndex.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class PlayerSetupForm extends Form implements CommandListener
{
	public PlayerSetupForm(MainMenu2 options, int playerIndex, String playerName, int selectedSkill)
	{
		// playerIndex indexes seatNames, so it must lie between 0 and 3.
		super(Strings.getInstance().playerLabel + " " + Strings.getInstance().seatNames[playerIndex]);

		this.options = options;
		this.playerIndex = playerIndex;

		final Strings strings = Strings.getInstance();

		// Names are limited to 8 characters.
		nameField = new TextField(strings.nameLabel, playerName, 8, TextField.ANY);
		skillGroup = new ChoiceGroup(strings.skillLabel, Choice.EXCLUSIVE, strings.skillNames, null);
		// selectedSkill must be a valid index into skillNames, 0 to 2.
		skillGroup.setSelectedIndex(selectedSkill, true);

		append(nameField);

		// Seat 0 gets no skill choice on screen, yet saveSettings still reads the group, passing
		// back the skill it was created with.
		if (playerIndex > 0)
			append(skillGroup);

		okCommand = new Command(Strings.getInstance().okLabel, Command.OK, 1);
		cancelCommand = new Command(Strings.getInstance().cancelLabel, Command.CANCEL, 1);

		addCommand(okCommand);
		addCommand(cancelCommand);

		setCommandListener(this);
	}

	public void saveSettings()
	{
		options.setItem(playerIndex, nameField.getString(), skillGroup.getSelectedIndex());
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == okCommand)
		{
			saveSettings();
			Main.getInstance().show(MainMenu2.getInstance());
		}

		else if (c == cancelCommand)
			Main.getInstance().show(MainMenu2.getInstance());
	}

	private MainMenu2 options = null;
	private int playerIndex = 0;
	private TextField nameField = null;
	private ChoiceGroup skillGroup = null;
	private Command okCommand = null;
	private Command cancelCommand = null;
}
