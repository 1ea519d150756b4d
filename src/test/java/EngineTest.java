import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class EngineTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
	}

	static int seat(int s)
	{
		return s % 4;
	}

	@Test
	public void theFirstComputerDeclarerWeighsItsOwnHand()
	{
		TrickPlayEngine game;
		do
			game = new TrickPlayEngine(false, false);
		while (game.getDeclarerSeat() == 0);
		// All high cards favour kingdom 4; seat 0's low cards would favour kingdom 2.
		Play.hand(game, game.getDeclarerSeat(), 0, 6, 0, 7, 0, 8, 0, 9, 0, 10, 2, 6, 2, 7, 2, 8, 2, 9, 2, 10, 3, 6, 3, 7, 3, 8);
		Play.hand(game, 0, 0, 0, 0, 1, 0, 3, 0, 4, 0, 5, 2, 0, 2, 1, 2, 3, 2, 4, 2, 5, 3, 0, 3, 1, 3, 3);
		assertEquals(4, game.chooseBestPlay(1).intValue());
	}
}
