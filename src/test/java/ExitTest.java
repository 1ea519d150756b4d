import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so this runs in a JVM of its own (the build forks one per test class). */
public class ExitTest
{
	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		assertTrue(Host.start());
		Host.command(MainMenu.getInstance(), "exitCommand");
		assertTrue(Host.until(() -> MIDletBridge.getCurrentMIDlet() != Main.getInstance()));
		assertNotSame(Main.getInstance(), MIDletBridge.getCurrentMIDlet());
	}
}
