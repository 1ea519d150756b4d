import java.util.Random;
import java.util.Vector;

// a deck of cards suitable for playing card games with.
class Deck
{	
	// number of cards in a standard deck.
	public final static int CARD_COUNT = 52;
	
	// random number generator used for shuffling.
	private static final Random random = new Random();

	// list of cards in the deck.
	private Vector cards = null;
	
	public static Deck create()
	{
		return new Deck();
	}
	
	private Deck()
	{
		Vector unshuffled = new Vector(CARD_COUNT);
		
		int i = 0;
		while(i < CARD_COUNT)
		{
			// Suit is i / 13 and rank is i % 13. For example, i = 27 gives suit 2, rank 1, value
			// 0x21.
			unshuffled.addElement(new Card(i / 13 << 4 | i % 13));
			i++;
		}

		cards = new Vector(CARD_COUNT);
		
		i = 0;
		while(i < CARD_COUNT)
		{
			// Moves one random remaining card each step, so every card appears exactly once.
			int j = Math.abs(random.nextInt()) % unshuffled.size();
			cards.addElement(unshuffled.elementAt(j));
			unshuffled.removeElementAt(j);
			i++;
		}
	}
	
	/**
	 * Takes the top card. Returns null once the deck is empty.
	 */
	public Card draw()
	{
		Card top = null;
		
		if(cards.size() > 0)
		{
			top = (Card)cards.elementAt(0);
			cards.removeElementAt(0);
		}
		
		return top;
	}
}
