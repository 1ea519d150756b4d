import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void splashPassesToTheMainMenu() throws Exception
	{
		assertTrue(Host.start());
	}
}
