/*
 * Finishes deals and whole games through the engine and checks what the board then paints, by
 * painting into a Play.PaintLog and searching its recorded strings. The deal summary (state 3) and
 * kingdom summary (state 4) must show each seat's figures, and -5 on each must start the next deal
 * with the same or the next declarer. The game summary (state 5) must list the seats by game score
 * and colour the winner, or the winning team in partnership play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.BeforeClass;
import org.junit.Test;

public class SummaryTest
{
	static BoardScreen board;

	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
		board = BoardScreen.getInstance();
	}

	static Play.PaintLog paint()
	{
		Play.PaintLog log = new Play.PaintLog();
		board.paint(log);
		return log;
	}

	static void assertShows(Play.PaintLog log, String text)
	{
		// Compares without the colour prefix and prints the coloured strings on failure.
		assertTrue(text + " not in " + log.strings, log.texts().contains(text));
	}

	@Test(timeout = 60000)
	public void dealAndKingdomSummariesLeadToTheNextDealAndDeclarer() throws Exception
	{
		TrickPlayEngine game = Host.newGame(false);
		board.releaseSlots();
		int declarer = game.getDeclarerSeat();
		Play.until(game, 3);
		Play.PaintLog log = paint();
		assertShows(log, Strings.getInstance().partFinishedLabel);
		for (int s = 0; s < 4; s++)
		{
			Hand hand = game.getHand(s);
			// Each seat's row reads total/tally (tricks).
			assertShows(log, hand.getTotal() + "/" + hand.getTally() + " (" + hand.getTrickCount() + ")");
		}
		board.keyPressed(-5);
		assertEquals(0, game.getState());
		// After a deal the same seat declares again; after a whole kingdom the next seat declares.
		assertEquals(declarer, game.getDeclarerSeat());

		Play.until(game, 4);
		log = paint();
		assertShows(log, Strings.getInstance().kingdomFinishedLabel);
		for (int s = 0; s < 4; s++)
			assertShows(log, game.getHand(s).getTotal() + "/" + game.getHand(s).getGameScore());
		board.keyPressed(-5);
		assertEquals(0, game.getState());
		assertEquals((declarer + 1) % 4, game.getDeclarerSeat());
	}

	@Test(timeout = 60000)
	public void gameFinishedRanksAndCrownsByWholeGameScore() throws Exception
	{
		for (int g = 0; g < 2; g++)
		{
			final TrickPlayEngine game = Host.newGame(g == 1);
			board.releaseSlots();
			Play.until(game, 5);
			Play.PaintLog log = paint();
			assertShows(log, Strings.getInstance().gameFinishedLabel);

			Integer[] order = {0, 1, 2, 3};
			// Orders seats by falling game score; Arrays.sort on objects is stable, so tied seats
			// keep their index order.
			Arrays.sort(order, new Comparator<Integer>()
			{
				public int compare(Integer a, Integer b)
				{
					return game.getHand(b).getGameScore() - game.getHand(a).getGameScore();
				}
			});
			assertTrue(game.getHand(order[0]).getGameScore() > 0);
			java.util.List<String> texts = log.texts();
			// Rows follow the winner's line in pairs: title, then score.
			int row = texts.indexOf("1. " + game.getHand(order[0]).getTitle());
			for (int i = 0; i < 4; i++)
			{
				Hand hand = game.getHand(order[i]);
				assertEquals((i + 1) + ". " + hand.getTitle(), texts.get(row + 2 * i));
				assertEquals("" + hand.getGameScore(), texts.get(row + 2 * i + 1));
			}
			if (!game.isPartnership())
				assertTrue(log.strings.contains("ff0000 1. " + game.getHand(order[0]).getTitle()));
			if (game.isPartnership())
			{
				int ours = game.getHand(0).getGameScore() + game.getHand(2).getGameScore();
				int theirs = game.getHand(1).getGameScore() + game.getHand(3).getGameScore();
				// Seats 0 and 2 form one team and seats 1 and 3 the other; the higher total is
				// drawn in ff0000 and the other in its team's colour, a0a0ff or ffff80.
				assertTrue(log.strings.contains((ours > theirs ? "ff0000 " : "a0a0ff ") + ours));
				assertTrue(log.strings.contains((theirs > ours ? "ff0000 " : "ffff80 ") + theirs));
			}
		}
	}
}
