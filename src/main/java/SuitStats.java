/**
 * Per-hand counts taken over face-up cards only. Suit indexes the four-entry arrays, so it must be
 * 0 to 3.
 */
class SuitStats
{
    public static SuitStats[] computeStats(Hand[] hands)
    {
        /* Create four stats structures, each computed from its own seat's hand */
        SuitStats[] stats = new SuitStats[4];
        for(int i = 0; i < 4; i++){
            Hand hand = hands[i];

            /* Create structure */
            stats[i] = new SuitStats();

            /* Check all cards in the hand */
            for(int j = 0; j < Hand.HAND_SIZE; j++){
                /* Get the current card */
                Card card = hand.getCard(j);
                /* Skip empty cards, or back cards that are hidden from this player */
                if((card == null) || card.isBack())
                    continue;

                /* Get the suit and rank of this card */
                int cardSuit = card.getSuit();
                // cardSuit is used as an index into the four-entry arrays below.
                int cardRank = card.getRank();

                /* Check if this card is rank 11 of suit 3 */
                if((cardSuit == 3) && (cardRank == 11))
                    stats[i].hasSpecialCard = true;

                /* Check if this is a ten */
                if(cardRank == 10)
                    stats[i].tenCount++;

                /* Count cards of suit 1 */
                if(cardSuit == 1)
                    stats[i].suitOneCount++;

                /* Update max and min values */
                stats[i].suitPresent[cardSuit] = true;
                // For a suit with no face-up card, min stays Integer.MAX_VALUE and max stays
                // Integer.MIN_VALUE. Check suitPresent before reading either.
                if(cardRank < stats[i].minRank[cardSuit])
                    stats[i].minRank[cardSuit] = cardRank;
                if(cardRank > stats[i].maxRank[cardSuit])
                    stats[i].maxRank[cardSuit] = cardRank;
            }
        }

        /* Return the stats */
        return stats;
    }
        
    /** True if the hand holds rank 11 of suit 3 */
    public boolean hasSpecialCard = false;
    /** Number of tens in the hand */
    public int tenCount = 0;
    /** Number of cards of suit 1 */
    public int suitOneCount = 0;
    
    /** Suits present in the hand */
    public boolean suitPresent[] = null;
    /** Lowest rank per suit */
    public int minRank[] = null;
    /** Highest rank per suit */
    public int maxRank[] = null;

    /**
     * Min and max start at the opposite extremes, so the first card of a suit replaces both.
     */
    public SuitStats()
    {
        /* Create and reset present suits */
        suitPresent = new boolean[4];
        for(int i = 0; i < suitPresent.length; i++){
            suitPresent[i] = false;
        }

        /* Reset min */
        minRank = new int[4];
        for(int i = 0; i < minRank.length; i++){
            minRank[i] = Integer.MAX_VALUE;
        }

        /* Reset max */
        maxRank = new int[4];
        for(int i = 0; i < maxRank.length; i++){
            maxRank[i] = Integer.MIN_VALUE;
        }
    }
}
