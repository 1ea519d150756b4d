import java.util.Vector;

/**
 * Holds one player's cards, up to HAND_SIZE slots. A null slot is an empty place, and a card for
 * which isBack() is true is face down to this player. Five flags, a selection state, a trick
 * count and three scores sit alongside the cards.
 */
class Hand
{
    /**
     * Number of cards for a players
     */
    public static final int HAND_SIZE = 13;

    /*
     * HELPER Variables
     */
    private String title = null;
    private Card[] cards = null;
    private boolean[] flags = null;
    private boolean selected = false;
    private int gameScore = 0;
    private int trickCount = 0;
    private int tallyCount = 0;
    private int totalCount = 0;

    /**
     * Create a new set of player's cards
     */
    public Hand()
    {
        /* Allocate cards */
        cards = new Card[HAND_SIZE];

        // Five flags, so setFlag and getFlag accept locations 0 to 4 only, and allFlagsSet needs
        // all five to be true.
        flags = new boolean[5];

        /* Reset all flags */
        resetFlags();
    }

    /**
     * Sort the cards based on the values. This is done in place, where the cards inside
     * the cards array are re-arranged. After this the cards are not in the player's original hands.
     */
    public void sortCards()
    {
        // Use bubble sort
        for (int i = 0; i < (HAND_SIZE - 1); i++) {
            // Null slots are never moved, and no card is compared across one. The order therefore
            // holds only within each run of cards between null slots.
            for (int j = 0; j < (HAND_SIZE - i - 1); j++) {
                Card card1 = cards[j];
                Card card2 = cards[j + 1];

                /* Skip empty cards */
                if ((card1 == null) || (card2 == null)) {
                    continue;
                }

                /* Swap if needed cards */
                if (card1.compareValueTo(card2) > 0) {
                    // Swapping only when strictly greater keeps equal values in their existing
                    // order.
                    cards[j] = card2;
                    cards[j + 1] = card1;
                }
            }
        }
    }

    /**
     * Set the title of the cards of the player
     * @param value
     */
    public void setTitle(String value)
    {
        title = value;
    }

    /**
     * Return the title of the cards of the player
     * @return
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Set a card for a player
     * @param card
     * @param index
     */
    public void setCard(final Card card, int index)
    {
        // No bounds check here, unlike getCard. An index outside 0 to 12 throws
        // ArrayIndexOutOfBoundsException.
        cards[index] = card;
    }

    /**
     * Return the card for a player blindly based on index
     * @param index
     * @return
     */
    public Card getCard(int index)
    {
        /* Check bounds */
        if ((index < 0) || (index >= HAND_SIZE)) {
            // An out-of-range index returns the same null as an empty slot, so callers cannot tell
            // the two apart.
            return null;
        }

        return cards[index];
    }

    /**
     * Group the cards by suit. The suit will be indexed by the actual suit value. The suit cards
     * will be sorted also
     * @return
     */
    public Vector[] groupBySuit()
    {
        /* Create vector of cards, indexed by suit value */
        Vector[] cardsBySuit = new Vector[4];
        for(int i = 0; i < 4; i++){
            // Every suit gets its own vector, so the result never holds null even for a suit the
            // hand lacks.
            cardsBySuit[i] = new Vector();
        }

        /* Add all cards to their respect suits indexed at the suit value */
        for(int i = 0; i < HAND_SIZE; i++){
            // The index stays within bounds here. getSuit must return 0 to 3, or indexing
            // cardsBySuit throws.
            Card card = getCard(i);
            /* The card can be null for no cards or a back if not shown to this player yet */
            if((card == null) || card.isBack()){
                continue;
            }

            /* Add card to the vector of the suit */
            cardsBySuit[card.getSuit()].addElement(card);
        }

        /* Re-arrange the cards inside the vector by using bubble sort */
        for(int i = 0; i < 4; i++) {
            /* Get the vector and sort internally the elements */
            Vector suitCards = cardsBySuit[i];
            /* Bubble sort all element */
            for (int j = 0; j < (suitCards.size() - 1); j++) {
                // Sorts by rank ascending within one suit only. Equal ranks keep the order they
                // had in the hand.
                for (int k = 0; k < (suitCards.size() - j - 1); k++) {
                    Card card1 = (Card)suitCards.elementAt(k);
                    Card card2 = (Card)suitCards.elementAt(k+1);
                    /* Swap if needed */
                    if(card1.getRank() > card2.getRank()){
                        suitCards.setElementAt(card2, k);
                        suitCards.setElementAt(card1, k+1);
                    }
                }
            }
        }

        /* Return the vector */
        return cardsBySuit;
    }

    /**
     * Return a vector of cards that belongs to a specific suit
     * @param suit
     * @return
     */
    public Vector getSuitCards(int suit)
    {
        // Rebuilds and sorts all four groups on each call. suit must be 0 to 3.
        return groupBySuit()[suit];
    }

    /**
     * Reset all the flags
     */
    public void resetFlags()
    {
        for(int i = 0; i < flags.length; i++){
            flags[i] = false;
        }
    }

    /**
     * Set selection flag at a specified location
     * @param flag
     * @param location
     */
    public void setFlag(boolean flag, int location)
    {
        flags[location] = flag;
    }

    /**
     * Get a flag at a specified location
     * @param location
     */
    public boolean getFlag(int location)
    {
        return flags[location];
    }

    /**
     * Returns true if all the flags are set
     * @return
     */
    public boolean allFlagsSet()
    {
        for(int i = 0; i < flags.length; i++){
            if(flags[i] == false)
                return false;
        }

        return true;
    }

    /**
     * Set the selection state of this hand
     * @param flag
     */
    public void setSelected(boolean flag)
    {
        selected = flag;
    }

    /**
     * Return the selection state of this hand
     * @return
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Deduct points from the game score, the deal tally and the kingdom total
     * @param count
     */
    public void deductScore(int count)
    {
        // The same count comes off all three scores. There is no floor, so any of them can go
        // negative.
        gameScore -= count;
        tallyCount -= count;
        totalCount -= count;
    }

    /**
     * Return the whole-game score
     * @return
     */
    public int getGameScore()
    {
        return gameScore;
    }

    /**
     * Reset the trick count to zero
     */
    public void resetTrickCount()
    {
        trickCount = 0;
    }

    /**
     * Count one more trick taken
     */
    public void incrementTrickCount()
    {
        trickCount++;
    }

    /**
     * Return the number of tricks taken
     * @return
     */
    public int getTrickCount()
    {
        return trickCount;
    }

    /**
     * Reset the tally
     */
    public void resetTally()
    {
        tallyCount = 0;
    }

    /**
     * Return tally count
     * @return
     */
    public int getTally()
    {
        return tallyCount;
    }

    /**
     * Reset the total
     */
    public void resetTotal()
    {
        totalCount = 0;
    }

    /**
     * Return total
     */
    public int getTotal()
    {
        return totalCount;
    }

    /**
     * Return true if the hand is empty
     * @return
     */
    public boolean isEmpty()
    {
        /* Loop till finding at least one card */
        for(int i = 0; i < HAND_SIZE; i++){
            // Face-down cards count as held, so a hand of only backs is not empty.
            if(cards[i] != null)
                return false;
        }
        return true;
    }

    /**
     * Return true if the hand has at least one card with a specified suit
     * @param suit
     * @return
     */
    public boolean hasSuit(int suit)
    {
        /* Loop till finding at least one card of a specified suit */
        for(int i = 0; i < HAND_SIZE; i++){
            /* Check if we found a face card of required suit */
            if((cards[i] != null) && cards[i].isBack() == false &&
                    cards[i].getSuit() == suit)
                return true;
        }

        // Face-down cards never match, so hasSuit can be false while isEmpty is also false.
        return false;
    }
}
