import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * This form shows the help text to the user
 */
public class HelpForm extends Form
    implements CommandListener
{
    /** The singleton instance of the screen */
    private static HelpForm instance = null;
    
    /**
     * Return the singleton instance of the screen
     */
    public static HelpForm getInstance()
    {
        // Built on first call, so the help file is read only once per run.
        if (instance == null) {
            instance = new HelpForm();
        }
        
        return instance;
    }
    
    /**
     * HELPER Variables
     */
    private Command backCommand = null;
    
    /**
     * Create help form
     */
    private HelpForm()
    {
        /* Create form */
        super(Strings.getInstance().instructionsLabel);
        
        /* Load item content */
        try {
            // The whole file is buffered before decoding, so multi-byte UTF-8 characters are never
            // split between reads.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int character;
			
			/* Read bytes till end of stream */
            InputStream is = getClass().getResourceAsStream("/text/" + Strings.LANGUAGE_CODE + "/help.txt");
            // read() returns -1 only at end of stream. Any other value is a single byte from 0 to
            // 255.
            while((character = is.read()) != -1){
                buffer.write(character);
            }

			/* convert to string */
            String data = new String(buffer.toByteArray(), Strings.ENCODING);

			/* Set the text */
            append(data);
            
            /* Close input stream */
            is.close();
        } catch (Exception ex) {
        }
        
        /* Create back command */
        backCommand = new Command(Strings.getInstance().backLabel, Command.BACK, 1);
        // Added after the load attempt, so the back command works even when the text failed to
        // load and the form is empty.
        addCommand(backCommand);
        
        /* Set the listener to listen to the back commands */
        setCommandListener(this);
    }
    
    /**
     * The command action handler for the help form
     */
    public void commandAction(Command command, Displayable disp)
    {
        /* Check requested command entered on the help form */
        if(command == backCommand){
            /* Show the main menu */
            Main.getInstance().show(MainMenu.getInstance());
        }
    }
}
