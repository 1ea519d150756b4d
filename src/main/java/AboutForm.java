/*
 * Builds, once, a read-only form showing the localized about text, with a Back command that
 * returns to the main menu. The constructor reads the whole resource for the current language into
 * memory and decodes it in one piece with the configured encoding.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class AboutForm extends Form implements CommandListener
{
	private static AboutForm instance = null;
	
	public static AboutForm getInstance()
	{
		if (instance == null)
			instance = new AboutForm();
		return instance;
	}
	
	private AboutForm()
	{
		super(Strings.getInstance().aboutLabel);
		
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// A missing resource gives a null stream, so the first read throws and the empty catch
			// leaves the form with no text but still usable.
			InputStream is = getClass().getResourceAsStream("/text/" + Strings.LANGUAGE_CODE + "/about.txt");
			int ch = 0;
			while((ch = is.read()) != -1)
				baos.write(ch);
			append(new String(baos.toByteArray(), Strings.ENCODING));
			is.close();
		}
		catch(Exception e)
		{
		}
		
		backCommand = new Command(Strings.getInstance().backLabel, Command.BACK, 1);
		addCommand(backCommand);
		
		setCommandListener(this);
	}
	
	public void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
			Main.getInstance().show(MainMenu.getInstance());
	}
	
	private Command backCommand = null;
}
