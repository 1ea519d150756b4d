/*
 * Exercises TrickPlayEngine directly, without the board: tests build engines, overwrite hands with
 * Play.hand and call chooseLevel, applyPlay, resolveTrick, startNextDeal and nextDealer in the
 * order Play.step uses for each state. The seat helper counts seats from the declarer, so each
 * test holds whichever seat the deal picks to declare. Whole deals played with Play.until check
 * each kingdom's (mode 0 to 4) scoring, the rotation of declarers and the choices of the computer
 * search at depths 0 to 2.
 */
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
		// Wraps a non-negative offset into 0 to 3; with d = 2, seat(d + 3) is 5 % 4 = 1.
		return s % 4;
	}

	@Test
	public void followersFollowSuitAndTheHighestLedCardTakesTheTrick()
	{
		TrickPlayEngine game = new TrickPlayEngine(false, false);
		int d = game.getDeclarerSeat();
		assertTrue(game.chooseLevel(2));
		// The declarer leads suit 0 rank 5; the next seat holds suit 0 and suit 2, the third is
		// void in suit 0, and the fourth holds suit 0 rank 9.
		Play.hand(game, d, 0, 5, 2, 3);
		Play.hand(game, seat(d + 1), 0, 2, 2, 7);
		Play.hand(game, seat(d + 2), 2, 1, 3, 12);
		Play.hand(game, seat(d + 3), 0, 9, 1, 1);

		assertTrue(game.applyPlay(0));
		// Holding the led suit, another suit is refused and nothing changes.
		assertFalse(game.applyPlay(1));
		assertEquals(seat(d + 1), game.getCurrentSeat());
		assertNotNull(game.getHand(seat(d + 1)).getCard(1));
		assertNull(game.getCardAt(seat(d + 1)));
		assertTrue(game.applyPlay(0));
		// Void in the led suit, any card goes.
		assertTrue(game.isLegalPlay(0));
		// The void seat plays suit 3 rank 12 from slot 1.
		assertTrue(game.applyPlay(1));
		assertTrue(game.applyPlay(0));
		// State 2: the trick is full and waits for resolveTrick.
		assertEquals(2, game.getState());

		// The off-suit rank 12 does not win; the led suit's 9 does, and its seat leads next.
		game.resolveTrick();
		assertEquals(seat(d + 3), game.getCurrentSeat());
		// One trick in mode 2 costs 15, the same per-trick rule eachKingdomScoresAndEndsItsDeal
		// checks over a whole deal.
		assertEquals(-15, game.getHand(seat(d + 3)).getGameScore());
		assertEquals(1, game.getHand(seat(d + 3)).getTrickCount());
		assertEquals(0, game.getHand(seat(d + 2)).getGameScore());
		assertEquals(1, game.getState());
	}

	@Test
	public void modeThreeForbidsSuitOneLeadsUntilOneIsPlayed()
	{
		TrickPlayEngine game = new TrickPlayEngine(false, false);
		int d = game.getDeclarerSeat();
		assertTrue(game.chooseLevel(3));
		Play.hand(game, d, 1, 4, 0, 6);
		// Slot 0 is suit 1 while the declarer still holds suit 0, so the lead is refused.
		assertFalse(game.applyPlay(0));
		Play.hand(game, d, 1, 4, 1, 6);
		// With only suit 1 in hand, the lead is allowed.
		assertTrue(game.isLegalPlay(0));

		// A fresh trick: the declarer leads suit 0 rank 6, the next seat is void and throws suit 1
		// rank 2, and the others follow lower in suit 0, so the declarer takes it.
		Play.hand(game, d, 0, 6, 1, 4, 0, 3);
		Play.hand(game, seat(d + 1), 1, 2, 2, 2);
		Play.hand(game, seat(d + 2), 0, 1, 2, 4);
		Play.hand(game, seat(d + 3), 0, 2, 3, 4);
		assertTrue(game.applyPlay(0));
		assertTrue(game.applyPlay(0));
		assertTrue(game.applyPlay(0));
		assertTrue(game.applyPlay(0));
		game.resolveTrick();
		assertEquals(d, game.getCurrentSeat());
		// -10 for the one suit 1 card taken, in line with mode 3's multiples of 10.
		assertEquals(-10, game.getHand(d).getGameScore());
		// Slot 1 holds suit 1 rank 4, which may lead now that a suit 1 card has been played.
		assertTrue(game.isLegalPlay(1));
	}

	@Test
	public void modeFourBuildsRowsFromTheNineAndPassesOnlyWithoutALegalCard()
	{
		TrickPlayEngine game = new TrickPlayEngine(false, false);
		int d = game.getDeclarerSeat();
		assertTrue(game.chooseLevel(4));
		Play.hand(game, d, 0, 9, 0, 11, 2, 3);
		Play.hand(game, seat(d + 1), 0, 10, 2, 5);
		Play.hand(game, seat(d + 2), 3, 3);
		Play.hand(game, seat(d + 3), 0, 8, 1, 1);

		// Slot 1 is suit 0 rank 11; the row must start from the 9 in slot 0.
		assertFalse(game.applyPlay(1));
		// A pass (-1) is refused while a legal card is held.
		assertFalse(game.applyPlay(-1));
		assertTrue(game.applyPlay(0));
		assertEquals(seat(d + 1), game.getCurrentSeat());
		// The next seat's suit 2 rank 5 is refused; its suit 0 rank 10 extends the row.
		assertFalse(game.applyPlay(1));
		assertTrue(game.applyPlay(0));
		// The next seat holds no legal card and is passed over.
		assertEquals(seat(d + 3), game.getCurrentSeat());
		assertFalse(game.isLegalPlay(1));
		// Suit 0 rank 8 extends the row below the 9.
		assertTrue(game.applyPlay(0));
		assertEquals(d, game.getCurrentSeat());
		// Slots keep their indexes after a play: slot 0 is now empty and slot 1 still holds suit 0
		// rank 11, next after the 10.
		assertTrue(game.isLegalPlay(1));
		assertFalse(game.isLegalPlay(2));
		// Table position 0 holds the suit 0 row as a Vector in rank order; the values match
		// Play.card's suit << 4 | rank for ranks 8 to 10.
		assertEquals(Arrays.asList(0x08, 0x09, 0x0a), values((java.util.Vector) game.getCardAt(0)));

		// A declarer with no legal card passes.
		TrickPlayEngine other = new TrickPlayEngine(false, false);
		int od = other.getDeclarerSeat();
		assertTrue(other.chooseLevel(4));
		Play.hand(other, od, 0, 3);
		Play.hand(other, seat(od + 1), 1, 9);
		// The declarer's only card is suit 0 rank 3, which cannot start a row, so the pass is
		// accepted and the turn moves on.
		assertTrue(other.applyPlay(-1));
		assertEquals(seat(od + 1), other.getCurrentSeat());
	}

	/**
	 * Takes a raw Vector because getCardAt returns Object; each element is cast to Card.
	 */
	static java.util.List<Integer> values(java.util.Vector row)
	{
		java.util.List<Integer> list = new java.util.ArrayList<Integer>();
		for (Object card : row)
			list.add(((Card) card).getValue());
		return list;
	}

	@Test
	public void eachKingdomScoresAndEndsItsDeal()
	{
		for (int mode = 0; mode < 5; mode++)
		{
			TrickPlayEngine game = new TrickPlayEngine(false, false);
			assertTrue(game.chooseLevel(mode));
			// On a first deal the test expects total and tally to equal the game score; sorting
			// the scores makes the checks independent of who took what.
			Play.until(game, 3);
			int[] scores = new int[4];
			int tricks = 0;
			for (int s = 0; s < 4; s++)
			{
				scores[s] = game.getHand(s).getGameScore();
				tricks += game.getHand(s).getTrickCount();
				assertEquals(scores[s], game.getHand(s).getTotal());
				assertEquals(scores[s], game.getHand(s).getTally());
			}
			Arrays.sort(scores);
			switch (mode)
			{
				case 0:
					// A single seat bears the whole -75.
					assertEquals("[-75, 0, 0, 0]", Arrays.toString(scores));
					break;
				case 1:
					for (int s : scores)
						assertEquals(0, s % 25);
					// Four shares of 25, wherever they fall.
					assertEquals(-100, scores[0] + scores[1] + scores[2] + scores[3]);
					break;
				case 2:
					for (int s = 0; s < 4; s++)
						assertEquals(-15 * game.getHand(s).getTrickCount(), game.getHand(s).getGameScore());
					// -15 per trick, with 13 tricks taken in all.
					assertEquals(13, tricks);
					break;
				case 3:
					for (int s : scores)
						assertEquals(0, s % 10);
					assertEquals(-130, scores[0] + scores[1] + scores[2] + scores[3]);
					break;
				case 4:
					// Each seat receives a different one of the four amounts.
					assertEquals("[50, 100, 150, 200]", Arrays.toString(scores));
					break;
			}
		}
	}

	@Test
	public void everyDeclarerPlaysFiveKingdomsOnceThenTheGameEnds()
	{
		TrickPlayEngine game = new TrickPlayEngine(false, false);
		int first = game.getDeclarerSeat();
		for (int k = 0; k < 4; k++)
		{
			assertEquals(seat(first + k), game.getDeclarerSeat());
			boolean[] used = new boolean[5];
			for (int deal = 0; deal < 5; deal++)
			{
				assertEquals(0, game.getState());
				for (int level = 0; level < 5; level++)
					assertEquals(!used[level], game.canChooseLevel(level));
				int level = game.chooseBestLevel(0).intValue();
				assertTrue(game.chooseLevel(level));
				used[level] = true;
				Play.until(game, 3);
				game.startNextDeal();
			}
			// After the fifth deal the state is 4 and nextDealer passes the deal on; after the
			// fourth declarer's turn it becomes 5.
			assertEquals(4, game.getState());
			game.nextDealer();
		}
		assertEquals(5, game.getState());
	}

	@Test
	public void computerSeatsMakeOnlyLegalChoicesAndPassInModeFour()
	{
		TrickPlayEngine game = new TrickPlayEngine(false, true);
		while (game.getState() != 5)
		{
			// Seat 3 gives depth 0, so depths 0, 1 and 2 all make choices, and each choice must be
			// accepted.
			int depth = game.getCurrentSeat() % 3;
			if (game.getState() == 0)
				assertTrue(game.chooseLevel(game.chooseBestLevel(depth).intValue()));
			else if (game.getState() == 1)
				assertTrue(game.applyPlay(game.chooseBestPlayByDepth(depth).intValue()));
			else
				Play.step(game);
		}

		TrickPlayEngine other = new TrickPlayEngine(false, false);
		assertTrue(other.chooseLevel(4));
		Play.hand(other, other.getDeclarerSeat(), 0, 3, 2, 10);
		// Neither suit 0 rank 3 nor suit 2 rank 10 can be played, so the best play is the pass,
		// -1.
		assertEquals(-1, other.chooseBestPlayByDepth(2).intValue());

		// Of the two 9s, the one whose suit has wider gaps between its cards is weighed higher.
		Play.hand(other, other.getDeclarerSeat(), 0, 3, 0, 5, 0, 9, 2, 9, 2, 10, 2, 12);
		// Slot 2 is suit 0's 9 (ranks 3, 5, 9, gaps 2 and 4) rather than slot 3, suit 2's 9 (ranks
		// 9, 10, 12, gaps 1 and 2).
		assertEquals(2, other.chooseBestPlayByDepth(1).intValue());
	}

	@Test
	public void theFirstComputerDeclarerWeighsItsOwnHand()
	{
		TrickPlayEngine game;
		// Repeats until seat 0 is not the declarer, so the two hands below belong to different
		// seats.
		do
			game = new TrickPlayEngine(false, false);
		while (game.getDeclarerSeat() == 0);
		// All high cards favour kingdom 4; seat 0's low cards would favour kingdom 2.
		Play.hand(game, game.getDeclarerSeat(), 0, 6, 0, 7, 0, 8, 0, 9, 0, 10, 2, 6, 2, 7, 2, 8, 2, 9, 2, 10, 3, 6, 3, 7, 3, 8);
		Play.hand(game, 0, 0, 0, 0, 1, 0, 3, 0, 4, 0, 5, 2, 0, 2, 1, 2, 3, 2, 4, 2, 5, 3, 0, 3, 1, 3, 3);
		assertEquals(4, game.chooseBestLevel(1).intValue());
	}

	@Test
	public void eachSeatsStatsDescribeItsOwnHand()
	{
		Hand[] hands = { new Hand(), new Hand(), new Hand(), new Hand() };
		hands[0].setCard(Play.card(3, 11), 0);
		hands[0].setCard(Play.card(1, 10), 1);
		hands[1].setCard(Play.card(0, 4), 0);
		hands[1].setCard(Play.card(0, 9), 1);
		// One SuitStats per hand, in the same order; hands 2 and 3 stay empty.
		SuitStats[] stats = SuitStats.computeStats(hands);
		// Seat 0's two cards set hasSpecialCard and a tenCount of 1, while seat 1's suit 0 ranks 4
		// and 9 set neither.
		assertTrue(stats[0].hasSpecialCard);
		assertEquals(1, stats[0].tenCount);
		assertFalse(stats[1].hasSpecialCard);
		assertEquals(0, stats[1].tenCount);
		assertTrue(stats[1].suitPresent[0]);
		assertFalse(stats[1].suitPresent[3]);
		assertEquals(4, stats[1].minRank[0]);
		// minRank and maxRank span seat 1's suit 0 cards, 4 to 9.
		assertEquals(9, stats[1].maxRank[0]);
		assertFalse(stats[2].suitPresent[3]);
	}
}
