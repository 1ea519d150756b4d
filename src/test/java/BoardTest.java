import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class BoardTest
{
	static BoardScreen board;

	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
		board = BoardScreen.getInstance();
	}

	static int cursor() throws Exception
	{
		return ((Integer) Host.field(board, "cursor")).intValue();
	}

	/** New games until seat 0 declares; on the way, a computer declarer must choose its kingdom. */
	static TrickPlayEngine gameDeclaredBySeatZero() throws Exception
	{
		boolean computerChose = false;
		while (true)
		{
			final TrickPlayEngine game = Host.newGame(false);
			if (game.getDeclarerSeat() == 0 && computerChose)
				return game;
			if (game.getDeclarerSeat() != 0)
				computerChose = Host.until(() -> game.getState() != 0);
			assertTrue(computerChose || game.getDeclarerSeat() == 0);
		}
	}

	@Test(timeout = 60000)
	public void seatZeroChoosesAnUnusedKingdomWithTheKeys() throws Exception
	{
		// A finished game leaves the kingdom menu past its last row.
		TrickPlayEngine game = Host.newGame(false);
		board.releaseSlots();
		Play.until(game, 5);
		board.keyPressed(-5);

		game = gameDeclaredBySeatZero();
		board.keyPressed(-2);
		board.keyPressed(56);
		board.keyPressed(-1);
		board.keyPressed(-5);
		assertEquals(1, game.getState());
		assertEquals(1, game.getMode());
		assertTrue(game.getHand(0).getFlag(1));
	}

	@Test(timeout = 60000)
	public void menuKeyLeavesTheBoardAndContinueReturnsToIt() throws Exception
	{
		MainMenu menu = MainMenu.getInstance();
		TrickPlayEngine game = Host.newGame(false);
		board.keyPressed(-7);
		assertTrue(Host.waitFor(menu));
		assertEquals(Strings.getInstance().continueLabel, menu.getString(0));
		Host.select(menu, 0);
		assertTrue(Host.waitFor(board));
		assertSame(game, Host.field(board, "game"));

		// New Game while one is in progress opens a new one.
		board.keyPressed(-7);
		assertTrue(Host.waitFor(menu));
		Host.select(menu, 1);
		assertTrue(Host.waitFor(GameTypeList.getInstance()));
		TrickPlayEngine next = Host.newGame(false);
		assertNotSame(game, next);

		// Once the game has finished, the menu key hides Continue.
		board.releaseSlots();
		Play.until(next, 5);
		board.keyPressed(-7);
		assertTrue(Host.waitFor(menu));
		assertEquals(5, menu.size());
		assertEquals(Strings.getInstance().newGameLabel, menu.getString(0));
	}
}
