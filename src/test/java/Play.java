import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays an engine through its own public calls, sets hands card by card, and records what a screen
 * paints.
 */
final class Play
{
	/** One move, the way the seats and keys make it: random legal choices at depth 0. */
	static void step(TrickPlayEngine game)
	{
		switch (game.getState())
		{
			case 0:
				game.chooseLevel(game.chooseBestLevel(0).intValue());
				break;
			case 1:
				game.applyPlay(game.chooseBestPlayByDepth(0).intValue());
				break;
			case 2:
				game.resolveTrick();
				break;
			case 3:
				game.startNextDeal();
				break;
			case 4:
				game.nextDealer();
				break;
		}
	}

	/** Plays until the state is reached, or the game is over. */
	static void until(TrickPlayEngine game, int state)
	{
		while (game.getState() != state && game.getState() != 5)
			step(game);
	}

	/** A card of suit and rank. */
	static Card card(int suit, int rank)
	{
		return new Card(suit << 4 | rank);
	}

	/** Gives a seat exactly these cards (suit, rank pairs) in slots 0, 1, ...; the rest empty. */
	static void hand(TrickPlayEngine game, int seat, int... suitsAndRanks)
	{
		for (int i = 0; i < Hand.HAND_SIZE; i++)
			game.getHand(seat).setCard(2 * i < suitsAndRanks.length ? card(suitsAndRanks[2 * i], suitsAndRanks[2 * i + 1]) : null, i);
	}

	/** A Graphics that keeps each string drawn in colour, as "rrggbb text". */
	static final class PaintLog extends Graphics
	{
		final List<String> strings = new ArrayList<String>();
		private int color = 0;
		private Font font = Font.getDefaultFont();

		public void setColor(int rgb)
		{
			color = rgb;
		}

		public void setFont(Font f)
		{
			font = f;
		}

		public Font getFont()
		{
			return font;
		}

		public void drawString(String s, int x, int y, int anchor)
		{
			if (color != 0)
				strings.add(String.format("%06x %s", color, s));
		}

		/** The strings without their colour. */
		List<String> texts()
		{
			List<String> texts = new ArrayList<String>();
			for (String s : strings)
				texts.add(s.substring(7));
			return texts;
		}

		public void drawImage(Image image, int x, int y, int anchor)
		{
		}

		public void setClip(int x, int y, int width, int height)
		{
		}

		public void fillRect(int x, int y, int width, int height)
		{
		}
	}

	private Play()
	{
	}
}
