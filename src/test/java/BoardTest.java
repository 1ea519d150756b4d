/*
 * Drives the shared BoardScreen singleton with key presses inside the headless host and checks the
 * TrickPlayEngine it holds, read by reflection from the board's private game, tasks and cursor
 * fields. Each test starts from Host.newGame, which leaves the board first when it is showing, so
 * every test gets a fresh engine while sharing the one board and its computer-seat runners. Tests
 * that need a finished game call board.releaseSlots() and then advance the engine directly with
 * Play.until. The 60 s timeouts bound the polling loops.
 */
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
	/**
	 * Set once in start, after Host.start has launched the MIDlet, and shared by all tests in the
	 * class.
	 */
	static BoardScreen board;

	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
		board = BoardScreen.getInstance();
	}

	static int cursor() throws Exception
	{
		// Field.get boxes the int field, so the cast to Integer holds.
		return ((Integer) Host.field(board, "cursor")).intValue();
	}

	/** New games until seat 0 declares; on the way, a computer declarer must choose its kingdom. */
	static TrickPlayEngine gameDeclaredBySeatZero() throws Exception
	{
		// Stays false until some computer declarer has moved its engine out of state 0, so the
		// returned game always follows at least one such choice.
		boolean computerChose = false;
		while (true)
		{
			final TrickPlayEngine game = Host.newGame(false);
			if (game.getDeclarerSeat() == 0 && computerChose)
				return game;
			// Host.until polls for up to 10 s; false means the computer declarer never chose,
			// which the assert below reports.
			if (game.getDeclarerSeat() != 0)
				computerChose = Host.until(() -> game.getState() != 0);
			// When seat 0 declares before any computer has chosen, this passes on its second half
			// and the loop deals again.
			assertTrue(computerChose || game.getDeclarerSeat() == 0);
		}
	}

	@Test(timeout = 60000)
	public void newGameDealsAndStartsTheComputerSeats() throws Exception
	{
		TrickPlayEngine game = Host.newGame(false);
		assertSame(board, Host.current());
		assertFalse(game.isPartnership());
		// All four hands must be full right after the deal.
		for (int s = 0; s < 4; s++)
			for (int i = 0; i < Hand.HAND_SIZE; i++)
				assertNotNull(game.getHand(s).getCard(i));
		final TurnRunner[] tasks = (TurnRunner[]) Host.field(board, "tasks");
		// Polled because the runners need not be running the moment the board appears.
		assertTrue(Host.until(() -> tasks[0].isRunning() && tasks[1].isRunning() && tasks[2].isRunning()));
		assertTrue(Host.newGame(true).isPartnership());

		// Leaves through the game type list's own Back command, which must bring back the main
		// menu.
		Host.command(GameTypeList.getInstance(), "backCommand");
		assertTrue(Host.waitFor(MainMenu.getInstance()));
	}

	@Test(timeout = 60000)
	public void seatZeroChoosesAnUnusedKingdomWithTheKeys() throws Exception
	{
		// A finished game leaves the kingdom menu past its last row.
		TrickPlayEngine game = Host.newGame(false);
		board.releaseSlots();
		Play.until(game, 5);
		// Pressed with the menu past its last row; the steps below check that the next game's
		// kingdom choice still works from there.
		board.keyPressed(-5);

		game = gameDeclaredBySeatZero();
		// These four keys must end with kingdom 1 chosen, play under way (state 1) and flag 1 set
		// on seat 0's hand.
		board.keyPressed(-2);
		board.keyPressed(56);
		board.keyPressed(-1);
		board.keyPressed(-5);
		assertEquals(1, game.getState());
		assertEquals(1, game.getMode());
		assertTrue(game.getHand(0).getFlag(1));
	}

	@Test(timeout = 60000)
	public void seatZeroPlaysLegalCardsWithTheKeysAndResolvesTheTrick() throws Exception
	{
		final TrickPlayEngine game = gameDeclaredBySeatZero();
		for (int i = 0; i < 3; i++)
			board.keyPressed(-2);
		board.keyPressed(53);
		assertEquals(3, game.getMode());
		// Seat 0 now holds suit 1 rank 4 in slot 0, suit 0 rank 6 in slot 1 and suit 2 rank 8 in
		// slot 2; the other slots are empty.
		Play.hand(game, 0, 1, 4, 0, 6, 2, 8);

		board.keyPressed(-4);
		// Whatever -4 did first, 54 is repeated until the cursor is at 0; from there each -4
		// advances it one slot.
		while (cursor() != 0)
			board.keyPressed(54);
		board.keyPressed(-4);
		assertEquals(1, cursor());
		board.keyPressed(-4);
		assertEquals(2, cursor());
		board.keyPressed(52);
		board.keyPressed(-3);
		assertEquals(0, cursor());

		// Suit 1 may not lead yet: refused, nothing changes.
		board.keyPressed(-5);
		assertNotNull(game.getHand(0).getCard(0));
		assertNull(game.getCardAt(0));
		assertEquals(0, game.getCurrentSeat());

		// Moves to slot 1, the suit 0 card, which -5 then plays.
		board.keyPressed(-4);
		board.keyPressed(-5);
		assertNull(game.getHand(0).getCard(1));
		assertEquals(Play.card(0, 6).getValue(), ((Card) game.getCardAt(0)).getValue());

		// The computer seats fill the trick themselves; state 2 is the state in which Play.step
		// calls resolveTrick.
		assertTrue(Host.until(() -> game.getState() == 2));
		// The left soft key must resolve the trick: the table empties and exactly one trick is
		// counted over all four hands.
		board.keyPressed(-6);
		int tricks = 0;
		for (int s = 0; s < 4; s++)
		{
			assertNull(game.getCardAt(s));
			tricks += game.getHand(s).getTrickCount();
		}
		assertEquals(1, tricks);

		// On seat 0's next turn the left soft key plays the card under the cursor too.
		assertTrue(Host.until(() -> game.getState() == 1 && game.getCurrentSeat() == 0));
		// Relies on seat 0 holding a legal card and on -4 reaching it.
		while (!game.isLegalPlay(cursor()))
			board.keyPressed(-4);
		// Kept because the play empties that slot.
		int at = cursor();
		board.keyPressed(-6);
		assertNull(game.getHand(0).getCard(at));
	}

	@Test(timeout = 60000)
	public void starShowsTheCurrentResultsUntilTheNextKey() throws Exception
	{
		Host.newGame(false);
		// PaintLog records only strings drawn in a colour other than 0, each prefixed with six hex
		// digits, so the label must be drawn in ffffff.
		String title = "ffffff " + Strings.getInstance().currentResultsLabel;
		board.keyPressed(42);
		Play.PaintLog log = new Play.PaintLog();
		board.paint(log);
		assertTrue(log.strings.contains(title));

		board.keyPressed(-4);
		log = new Play.PaintLog();
		board.paint(log);
		assertFalse(log.strings.contains(title));
	}

	@Test(timeout = 60000)
	public void menuKeyLeavesTheBoardAndContinueReturnsToIt() throws Exception
	{
		MainMenu menu = MainMenu.getInstance();
		TrickPlayEngine game = Host.newGame(false);
		board.keyPressed(-7);
		assertTrue(Host.waitFor(menu));
		// While a game is in progress, row 0 is Continue.
		assertEquals(Strings.getInstance().continueLabel, menu.getString(0));
		Host.select(menu, 0);
		assertTrue(Host.waitFor(board));
		// Continue must return to the same engine rather than deal a new one.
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
		// Without Continue the menu has five rows with New Game on top.
		assertEquals(5, menu.size());
		assertEquals(Strings.getInstance().newGameLabel, menu.getString(0));
	}
}
