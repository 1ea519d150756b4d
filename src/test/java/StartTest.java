import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void splashPassesToTheMainMenu() throws Exception
	{
		assertTrue(Host.start());
		// Loaded in the start as the host ran it, so the board has its images.
		assertNotNull(CardImages.getInstance().placeholderImage);
	}
}
