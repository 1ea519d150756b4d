import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest
{
	@Test
	public void splashPassesToTheMainMenu() throws Exception
	{
		Host.start();
		assertSame(MainMenu.getInstance(), Host.current());
	}
}
