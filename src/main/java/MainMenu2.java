import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * This list shows the options: one row per seat, whose name and skill it keeps
 */
public class MainMenu2 extends List
    implements CommandListener
{
    /** The singleton instance of the screen */
    private static MainMenu2 instance = null;

    /**
     * Return the singleton instance of the screen
     */
    public static MainMenu2 getInstance()
    {
        // Built on first call. Later calls return the same list with whatever labels and skills
        // were stored through setItem.
        if (instance == null) {
            instance = new MainMenu2();
        }

        return instance;
    }

    /**
     * HELPER Variables
     */
    private String labels[] = null;
    private int skills[] = null;

    /** Command to go back */
    private Command backCommand = null;

    /**
     * Return the label of a seat
     */
    public String getLabel(int index)
    {
        /* Get label from the labels array */
        if ((labels[index] != null) && (labels[index].length() > 0)) {
            // A null or empty label falls back to the default seat name, so clearing a label
            // restores the default.
            return labels[index];
        }

        /* Otherwise get the default label from strings */
        return Strings.getInstance().seatNames[index];
    }

    /**
     * Return the user selected skill for a seat
     * @param seat
     */
    public int getSkill(int seat)
    {
        // seat must be 0 to 3.
        return skills[seat];
    }

    /**
     * Set an item
     * @param index
     * @param label
     * @param skill
     */
    public void setItem(int index, String label, int skill)
    {
        // Only the stored arrays change here. The visible list entries keep the text appended in
        // the constructor.
        labels[index] = label;
        skills[index] = skill;
    }

    /**
     * Create a new list
     */
    private MainMenu2()
    {
        /* Create list */
        super(Strings.getInstance().optionsLabel, List.IMPLICIT);

        /* Create arrays */
        labels = new String[4];
        skills = new int[4];
        for(int i = 0; i < 4; i++){
            labels[i] = null;
            // Every seat starts with skill 2 until setItem stores another.
            skills[i] = 2;
        }

        /* Create items for main menu */
        for(int i = 0; i < 4; i++){
            /* Create the image item for an image */
            Image image = null;
            try {
                // Seat images are numbered from 9, so seats 0 to 3 load 9.png to 12.png.
                image = Image.createImage("/images/menu/" + (i + 9) + ".png");
            } catch (Exception ex) {
                // A missing image leaves a text-only entry, because append accepts a null image.
                image = null;
            }

            /* Append the default seat name with the image to the list */
            append(Strings.getInstance().seatNames[i], image);
        }

        /* Create back command */
        backCommand = new Command(Strings.getInstance().backLabel, Command.BACK, 1);
        addCommand(backCommand);

        /* Set the listener to listen to the list items selection */
        setCommandListener(this);
    }

    /**
     * The command action handler for the main menu2
     */
    public void commandAction(Command command, Displayable disp)
    {
        /* Check requested command entered on the main menu */
        if(command == List.SELECT_COMMAND){
            /* Get the selected seat */
            int index = getSelectedIndex();

            /* Show the player setup form to change the player's name and skill */
            Main.getInstance().show(new PlayerSetupForm(this, index,
                    labels[index], skills[index]));
        } else if(command == backCommand){
            /* Show previous screen */
            Main.getInstance().show(MainMenu.getInstance());
        }
    }
}
