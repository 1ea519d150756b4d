/*
 * Runs a four-seat card game: it deals hands, lets the declarer pick one of five levels, enforces
 * legal plays, resolves tricks and scoring, and scores candidate levels and plays so a caller can
 * pick one automatically. Levels 0 to 3 are trick modes, where each seat adds one card to cards
 * and the highest card of the led suit wins. Level 4 is a layout mode, where cards build outward
 * from rank 9 in one Vector per suit. Callers advance the state field in order: chooseLevel moves
 * it from 0 to 1, applyPlay from 1 to 2, resolveTrick from 2 to 1 or 3, startNextDeal from 3 to 0
 * or 4, and nextDealer from 4 to 0 or 5. Seats are stored by absolute index and exposed to callers
 * relative to offset, and both chooser methods keep the highest weight and break ties with the
 * shared Random.
 */
import java.util.Random;
import java.util.Vector;

class TrickPlayEngine {
    /**
     * Number of levels a declarer can choose. getUnusedLevels checks levels 0 through PHASE_COUNT
     * - 1, and these match the five mode constants below.
     */
    public static final int PHASE_COUNT = 5;
    /**
     * Mode values equal the chosen level, because chooseLevel copies the level straight into mode.
     * Modes 0 to 3 share the trick-taking paths and differ only in scoring and in the lead rule of
     * mode 3.
     */
    public static final int MODE_NORMAL_0 = 0;
    public static final int MODE_NORMAL_1 = 1;
    public static final int MODE_NORMAL_2 = 2;
    public static final int MODE_NORMAL_3 = 3;
    /**
     * In this mode cards holds one Vector per suit rather than one Card per seat, and a seat with
     * no legal card passes with index -1.
     */
    public static final int MODE_SPECIAL = 4;
    public static final int DIRECTION_NORTH = 0;
    public static final int DIRECTION_EAST = 1;
    public static final int DIRECTION_SOUTH = 2;
    public static final int DIRECTION_WEST = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;

    /**
     * One generator shared by every engine instance. The static block at the end of the class
     * creates it, and it is used only to break ties between equally weighted choices.
     */
    private static final Random rng;

    /**
     * When true, the constructor skips the opening deal, so declarer and currentSeat stay at 0.
     */
    private boolean simulated;
    /**
     * When true, seats whose indices share parity (0 and 2, 1 and 3) count as partners. The
     * heuristics test (a + b) % 2 == 0, and the layout-mode bonus compares seats 0 and 2 against
     * seats 1 and 3.
     */
    private boolean partnership;

    /**
     * Phase of play: 0 waits for a level, 1 accepts plays, 2 holds a finished trick or layout for
     * resolveTrick, 3 ends a deal, 4 follows a declarer who has used every level, and 5 follows
     * when the next declarer had too. canChooseLevel, isLegalPlay, resolveTrick, startNextDeal and
     * nextDealer check it first and refuse or do nothing in the wrong phase.
     */
    private int state;
    /**
     * Indexed by absolute seat 0 to 3. Callers reach these hands through getHand, which adds
     * offset.
     */
    private Hand[] seats;
    private Object[] cards; // one Card per seat in trick modes, one Vector per suit in the special mode

    /**
     * Absolute seat that picks levels and leads first in each deal. Only the opening deal sets it,
     * to the seat holding suit 3 rank 5; after that, only nextDealer moves it, one seat on.
     */
    private int declarer;
    /**
     * Current level, which also decides how cards is laid out and which scoring rules apply.
     */
    private int mode;
    /**
     * Rotation between absolute seats and the relative seats used by the public getters. Within
     * this class it is only ever set to 0, so the mapping is the identity here.
     */
    private int offset;
    /**
     * Absolute seat whose turn it is. When applyPlay completes a trick, this briefly points back
     * at the leader, and resolveTrick depends on that.
     */
    private int currentSeat;
    /**
     * tensWon counts rank 10 cards collected in mode 1, and suitOnesWon counts suit-1 cards
     * collected in mode 3. Both are reset by every deal.
     */
    private int tensWon;
    private int suitOnesWon;
    /**
     * Set once any suit 1 card reaches a trick in a trick mode. Until then, mode 3 forbids leading
     * suit 1 from a hand that holds other suits. Only startNextDeal clears it.
     */
    private boolean suitOnePlayed;
    /**
     * Set in the layout mode when the check in applyPlay finds rank 0 cards still held on both the
     * even and the odd seats. hasSpecialBonus reports it, and startNextDeal clears it.
     */
    private boolean specialBonus;
    /**
     * Number of resolveTrick calls in the current deal, reset by startNextDeal.
     * chooseBestPlayByDepth compares it with its SIMULATED_LIMIT.
     */
    private int moveCount;

    /**
     * Builds four titled hands and, unless sim is set, deals the first round with declarer
     * detection and gives the lead to the declarer. All fields get defaults first, so each has a
     * known value even on the simulated path, where no deal happens and state stays 0.
     */
    public TrickPlayEngine(boolean sim, boolean partner)
    {
        this.simulated = false;
        this.partnership = false;
        this.state = 0;
        this.seats = null;
        this.cards = null;
        this.declarer = 0;
        this.mode = 0;
        this.offset = 0;
        this.currentSeat = 0;
        this.tensWon = 0;
        this.suitOnesWon = 0;
        this.suitOnePlayed = false;
        this.specialBonus = false;
        this.moveCount = 0;

        this.simulated = sim;
        this.partnership = partner;
        // Four slots serve both uses of cards: one per seat in trick modes, and one per suit index
        // 0 to 3 in the layout mode.
        this.seats = new Hand[4];
        this.cards = new Object[4];

        for (int i = 0; i < 4; ++i) {
            this.seats[i] = new Hand();
            // Each hand's title is the MainMenu2 singleton's label for the same index.
            this.seats[i].setTitle(MainMenu2.getInstance().getLabel(i));
            this.cards[i] = null;
        }

        if (!sim) {
            this.offset = 0;
            // Passing true here is the only way declarer gets set from the cards. Later deals pass
            // false and keep the seat that nextDealer rotated to.
            this.dealRound(true);
            this.currentSeat = this.declarer;
        }
    }

    /**
     * Draws a fresh deck, fills every slot of every hand starting with seat 0, then sorts each
     * hand. The per-deal collection counters reset here because every deal passes through this
     * method. When setupDeclarer is true, declarer becomes the seat dealt suit 3 rank 5; if no
     * seat receives that card, declarer keeps its old value.
     */
    private void dealRound(boolean setupDeclarer)
    {
        Deck deck = Deck.create();
        tensWon = 0;
        suitOnesWon = 0;

        for (int s = 0; s < 4; ++s) {
            for (int r = 0; r < Hand.HAND_SIZE; ++r) {
                Card c = deck.draw();
                seats[s].setCard(c, r);
                if (setupDeclarer && c.getSuit() == 3 && c.getRank() == 5) {
                    declarer = s;
                }
            }
            
            seats[s].sortCards();
        }

    }

    /**
     * Folds any integer into 0 to 3 by adding or subtracting 4 repeatedly, so sums like seat + 1
     * and differences like seat - offset always index the arrays. For example, -1 gives 3 and 5
     * gives 1; each loop runs once per 4 units out of range.
     */
    private int wrapSeat(int s)
    {
        while (s < 0) {
            s += 4;
        }
        while (s >= 4) {
            s -= 4;
        }
        return s;
    }

    /**
     * Maps a caller's relative seat to the stored index. toRelativeSeat is its inverse, so
     * toRelativeSeat(toAbsoluteSeat(r)) returns r for r in 0 to 3.
     */
    private int toAbsoluteSeat(int relative)
    {
        return wrapSeat(offset + relative);
    }

    /**
     * Turns a stored seat back into the caller's numbering; getDeclarerSeat and getCurrentSeat use
     * it.
     */
    private int toRelativeSeat(int absolute)
    {
        return wrapSeat(absolute - offset);
    }

    public boolean getSimulated() { return simulated; }
    public boolean isPartnership() { return partnership; }
    public int getState() { return state; }
    public boolean hasSpecialBonus() { return specialBonus; }

    /**
     * Takes a relative seat. getDeclarerSeat and getCurrentSeat return seats in the same
     * numbering, so their results can be passed straight here.
     */
    public Hand getHand(int relative) { return seats[toAbsoluteSeat(relative)]; }

    /**
     * The meaning of idx depends on mode. In trick modes it is a relative seat, giving that seat's
     * card in the current trick or null. In the layout mode it is a suit index, giving that suit's
     * Vector, or null before its 9 is played. Any other mode returns null.
     */
    public Object getCardAt(int idx)
    {
        switch (mode) {
            case MODE_NORMAL_0:
            case MODE_NORMAL_1:
            case MODE_NORMAL_2:
            case MODE_NORMAL_3: {
                return cards[toAbsoluteSeat(idx)];
            }
            case MODE_SPECIAL: {
                return cards[idx];
            }
        }
        return null;
    }

    public int getDeclarerSeat() { return toRelativeSeat(declarer); }
    public int getMode() { return mode; }
    public int getCurrentSeat() { return toRelativeSeat(currentSeat); }

    /**
     * Targets seats[offset], the stored seat at relative position 0, whereas isHandVisible accepts
     * any relative seat.
     */
    public void setHandVisible(boolean vis)
    {
        seats[offset].setSelected(vis);
    }

    public boolean isHandVisible(int s) { return getHand(s).isSelected(); }

    /**
     * A level can be chosen only in state 0, and only while the declarer's flag for it is clear.
     * chooseLevel sets that flag.
     */
    public boolean canChooseLevel(int level)
    {
        if (state != 0) {
            return false;
        }
        if (seats[declarer].getFlag(level)) {
            return false;
        }
        return true;
    }

    /**
     * Marks the level as used on the declarer, switches mode to it and gives the lead to the
     * declarer, moving state from 0 to 1. Because canChooseLevel runs first, a repeated level or a
     * call outside state 0 returns false and changes nothing.
     */
    public boolean chooseLevel(int level)
    {
        if (!canChooseLevel(level)) {
            return false;
        }
        seats[declarer].setFlag(true, level);
        mode = level;
        currentSeat = declarer;
        state = 1;
        return true;
    }

    /**
     * Answers whether the current seat may play hand slot idx now, and only state 1 allows a play.
     * In trick modes idx must point at a face-up card, and that card must follow the led suit
     * unless the seat has none of it. In the layout mode idx -1 asks whether passing is allowed,
     * which holds only when none of the HAND_SIZE slots is playable.
     */
    public boolean isLegalPlay(int idx)
    {
        if (state != 1) {
            return false;
        }

        switch (mode) {
            case MODE_NORMAL_0:
            case MODE_NORMAL_1:
            case MODE_NORMAL_2:
            case MODE_NORMAL_3: {
                if (idx < 0) {
                    return false;
                }
                // Empty or face-down slots are never playable, in either branch.
                Card c = seats[currentSeat].getCard(idx);
                if (c == null || c.isBack()) {
                    return false;
                }

                // Walks clockwise from the seat after the current one to the first seat with a
                // face-up card. Play moves one seat at a time, so that card is the one that led
                // the trick; if the walk returns to the current seat, nothing has been played and
                // this seat leads. Example: seat 1 led and seat 2 played, with seat 3 to play; the
                // walk checks seat 0, then stops at seat 1.
                Card lastCard = null;
                int ls = currentSeat;
                do {
                    ls = wrapSeat(ls + 1);
                    lastCard = (Card)cards[ls];
                } while (ls != currentSeat && (lastCard == null || lastCard.isBack()));

                if (ls == currentSeat) {
                    // Any lead is allowed except in mode 3, where a suit 1 card cannot lead before
                    // suitOnePlayed is set unless every face-up card in the hand is suit 1.
                    if (mode != MODE_NORMAL_3 || c.getSuit() != 1 || suitOnePlayed) {
                        return true;
                    }
                    for (int r = 0; r < Hand.HAND_SIZE; ++r) {
                        Card tc = seats[currentSeat].getCard(r);
                        if (tc != null && !tc.isBack() && tc.getSuit() != 1) {
                            return false;
                        }
                    }
                    return true;
                }

                // When following, the led suit is always allowed, and another suit only when
                // hasSuit reports the seat holds none of the led suit. Any other case drops out to
                // the final return false.
                int suit = c.getSuit();
                if (suit == lastCard.getSuit()) {
                    return true;
                }
                if (!seats[currentSeat].hasSuit(lastCard.getSuit())) {
                    return true;
                }
                
                break;
            }
            case MODE_SPECIAL: {
                // Passing is legal only if the recursive checks find no playable slot. Those
                // checks use non-negative indices, so the recursion never re-enters this branch.
                if (idx < 0) {
                    for (int r = 0; r < Hand.HAND_SIZE; ++r) {
                        if (isLegalPlay(r)) {
                            return false;
                        }
                    }
                    return true;
                }
                Card c = seats[currentSeat].getCard(idx);
                if (c == null || c.isBack()) {
                    return false;
                }
                // A rank 9 card opens its suit's row and is always playable.
                if (c.getRank() == 9) {
                    return true;
                }

                // Any other card must extend an open row by one rank at either end. The row keeps
                // its lowest card first and its highest last. Example: a row running from 7 to 11
                // accepts rank 6 or rank 12, and a suit with no row yet accepts only its 9.
                Vector vec = (Vector)cards[c.getSuit()];
                if (vec == null || vec.size() <= 0) {
                    break;
                }

                Card lo = (Card)vec.firstElement();
                Card hi = (Card)vec.lastElement();

                if (c.getRank() == (lo.getRank() - 1) || c.getRank() == (hi.getRank() + 1)) {
                    return true;
                }

                break;
            }
        }

        return false;
    }

    /**
     * Plays hand slot idx for the current seat after rechecking legality, so an illegal index
     * returns false and changes nothing. In trick modes the card moves from the hand into cards
     * and the turn passes one seat on. In the layout mode the card joins its suit's row, then the
     * end test runs and the turn skips seats that cannot play.
     */
    public boolean applyPlay(int idx)
    {
        if (!isLegalPlay(idx)) {
            return false;
        }

        // The hand is fetched before anything moves, while currentSeat still names the seat that
        // is playing.
        Hand hand = seats[currentSeat];

        switch (mode) {
            case MODE_NORMAL_0:
            case MODE_NORMAL_1:
            case MODE_NORMAL_2:
            case MODE_NORMAL_3: {
                Card c = hand.getCard(idx);
                // The slot is set to null, not closed up, so other slot indices keep their
                // meaning, and isLegalPlay rejects the emptied slot afterwards.
                hand.setCard(null, idx);
                cards[currentSeat] = c;

                if (c.getSuit() == 1) {
                    suitOnePlayed = true;
                }

                // The turn advances before the completion test. If the new seat already holds a
                // card, all four have played and currentSeat now names the leader, which is where
                // resolveTrick starts its scan.
                currentSeat = wrapSeat(currentSeat + 1);

                // the next seat already played, so the trick is complete
                Card nextCard = (Card)cards[currentSeat];
                if (nextCard != null && !nextCard.isBack()) {
                    state = 2;
                }
                break;
            }

            case MODE_SPECIAL: {
                // Runs on every turn of the seat before the declarer, including passes, and before
                // that seat's card leaves its hand. It counts rank 0 cards still held on even and
                // on odd seats and sets specialBonus once both sides hold at least one. Nothing
                // here clears the flag again.
                if (isPartnership() && currentSeat == wrapSeat(declarer - 1)) {
                    int evenRankZeros = 0;
                    int oddRankZeros = 0;
                    for (int s = 0; s < 4; ++s) {
                        for (int r = 0; r < Hand.HAND_SIZE; ++r) {
                            Card cc = seats[s].getCard(r);
                            if (cc != null && !cc.isBack() && cc.getRank() == 0) {
                                if ((s % 2) == 0) {
                                    ++evenRankZeros;
                                }
                                else {
                                    ++oddRankZeros;
                                }
                            }
                        }
                    }
                    if (evenRankZeros > 0 && oddRankZeros > 0) {
                        specialBonus = true;
                    }
                }

                if (idx >= 0) {
                    Card c = hand.getCard(idx);
                    hand.setCard(null, idx);

                    // A 9 replaces its suit's slot with a new Vector, so the row exists before the
                    // card is added. Ranks 9 and above go to the end and lower ranks to the front,
                    // which keeps the row in rank order.
                    if (c.getRank() == 9) {
                        cards[c.getSuit()] = new Vector();
                    }
                    Vector vec = (Vector)cards[c.getSuit()];
                    if (c.getRank() >= 9) {
                        vec.addElement(c);
                    }
                    else {
                        vec.insertElementAt(c, 0);
                    }

                    // When this play empties the hand, count includes this seat, so finishing
                    // order sets the value passed to deductScore. The first hand out gives (1 - 5)
                    // * 50 = -200, and the next ones give -150, -100 and -50. The layout ends once
                    // four hands are empty.
                    if (hand.isEmpty()) {
                        int count = 0;
                        for (int s = 0; s < 4; ++s) {
                            if (seats[s].isEmpty()) {
                                count += 1;
                            }
                        }
                        hand.deductScore((count - 5) * 50);

                        if (count >= 4) {
                            state = 2;
                        }
                    }
                }

                // This runs only while play continues. It steps to the next seat and keeps
                // stepping past seats with empty hands and seats whose isLegalPlay(-1) is true,
                // meaning they have no playable card. currentSeat must change before each test
                // because isLegalPlay reads it.
                if (state == 1) {
                    do {
                        currentSeat = wrapSeat(currentSeat + 1);
                    } while (seats[currentSeat].isEmpty() || isLegalPlay(-1));
                }
                break;
            }
        }

        return true;
    }

    /**
     * Settles a finished round in state 2, and afterwards always empties cards. In trick modes it
     * scans the four cards from the leader, so bestCard starts as the led card and only a higher
     * card of the same suit replaces it. The winner gets a trick counted and leads next, and the
     * mode's scoring decides between state 1 and state 3.
     */
    public void resolveTrick()
    {
        if (state != 2) {
            return;
        }

        // Counts every resolved round, including the single final one of the layout mode.
        moveCount += 1;

        switch (mode) {
            case MODE_NORMAL_0:
            case MODE_NORMAL_1:
            case MODE_NORMAL_2:
            case MODE_NORMAL_3: {
                Card bestCard = (Card)cards[currentSeat];
                int winSeat = currentSeat;
                int special = 0;
                int tens = 0;
                int suitOnes = 0;
                // The scan counts the scoring cards of every mode (suit 3 rank 11, rank 10s, suit
                // 1 cards), but only the current mode's counter is used below. Example: a suit 2
                // rank 5 lead, then suit 0 rank 12, then suit 2 rank 9; the rank 12 is off suit,
                // so the rank 9 wins.
                for (int i = 0; i < cards.length; ++i) {
                    Card cc = (Card)cards[wrapSeat(currentSeat + i)];
                    if (cc.getSuit() == 3 && cc.getRank() == 11) {
                        special = 1;
                    }
                    if (cc.getRank() == 10) {
                        tens += 1;
                    }
                    if (cc.getSuit() == 1) {
                        suitOnes += 1;
                    }
                    if (cc.getSuit() == bestCard.getSuit() && cc.getRank() > bestCard.getRank()) {
                        bestCard = cc;
                        winSeat = wrapSeat(currentSeat + i);
                    }
                }

                // The winner leads the next trick. applyPlay left currentSeat at the leader only
                // for the scan above.
                currentSeat = winSeat;

                Hand hand = seats[winSeat];
                hand.incrementTrickCount();

                switch (mode) {
                    // Mode 0 ends the deal as soon as a trick holds suit 3 rank 11 and passes 75
                    // to the winner's deductScore. Any other trick continues play.
                    case MODE_NORMAL_0: {
                        if (special == 0) {
                            state = 1;
                        }
                        else {
                            hand.deductScore(75);
                            state = 3;
                        }
                        break;
                    }
                    // Mode 1: 25 per rank 10 card taken. tensWon counts those cards, and the
                    // deal ends once 4 are taken.
                    case MODE_NORMAL_1: {
                        if (tens > 0) {
                            hand.deductScore(tens * 25);
                            tensWon += tens;
                        }
                        if (tensWon < 4) {
                            state = 1;
                        }
                        else {
                            state = 3;
                        }
                        break;
                    }
                    // Every trick passes 15 to the winner's deductScore. Every hand loses one card
                    // per trick, so an empty hand for the winner means the deal is over.
                    case MODE_NORMAL_2: {
                        hand.deductScore(15);
                        if (hand.isEmpty()) {
                            state = 3;
                        }
                        else {
                            state = 1;
                        }
                        break;
                    }
                    // Each suit 1 card taken passes 10 to deductScore, and the deal ends once
                    // suitOnesWon reaches 13. Example: a trick with two suit 1 cards passes 20 and
                    // adds 2 to the count.
                    case MODE_NORMAL_3: {
                        if (suitOnes > 0) {
                            hand.deductScore(suitOnes * 10);
                            suitOnesWon += suitOnes;
                        }
                        if (suitOnesWon < 13) {
                            state = 1;
                        }
                        else {
                            state = 3;
                        }
                        break;
                    }
                }
                break;
            }

            // The layout mode has no trick winner. Reaching state 2 already means four hands are
            // empty, so the deal simply ends.
            case MODE_SPECIAL: {
                state = 3;
                break;
            }
        }

        // Clearing every slot makes isLegalPlay treat the next trick as a fresh lead. In the
        // layout mode it drops the rows before the next deal.
        for (int i = 0; i < cards.length; ++i) {
            cards[i] = null;
        }

    }

    /**
     * From state 3, clears the per-deal flags and each seat's trick count and tally. If the
     * declarer has now flagged every level, state moves to 4 for nextDealer. Otherwise the same
     * declarer gets a new deal and a fresh level choice in state 0. Calls in any other state do
     * nothing.
     */
    public void startNextDeal()
    {
        if (state != 3) {
            return;
        }

        suitOnePlayed = false;
        specialBonus = false;
        moveCount = 0;

        for (int i = 0; i < 4; ++i) {
            seats[i].resetTrickCount();
            seats[i].resetTally();
        }
        // The declarer keeps the role across deals until every level flag is set. The check runs
        // after a deal ends, so the last chosen level is still played out.
        if (seats[declarer].allFlagsSet()) {
            state = 4;
        }
        else {
            dealRound(false);
            currentSeat = declarer;
            state = 0;
        }
    }

    /**
     * From state 4, resets every seat's total, passes the declarer role one seat on and deals for
     * the new declarer. If that seat has already flagged every level, state 5 is set and no deal
     * happens. Other states are ignored.
     */
    public void nextDealer()
    {
        if (state != 4) {
            return;
        }

        for (int i = 0; i < 4; ++i) {
            seats[i].resetTotal();
        }

        declarer = wrapSeat(declarer + 1);

        if (seats[declarer].allFlagsSet()) {
            state = 5;
        }
        else {
            dealRound(false);
            currentSeat = declarer;
            state = 0;
        }

    }

    /**
     * Lists, as Integer objects, every level that canChooseLevel still allows. Outside state 0 the
     * list is empty.
     */
    private Vector getUnusedLevels()
    {
        Vector vec = new Vector(PHASE_COUNT);
        for (int i = 0; i < PHASE_COUNT; ++i) {
            if (canChooseLevel(i)) {
                vec.addElement(new Integer(i));
            }
        }
        return vec;
    }

    /**
     * Lists the hand slots that isLegalPlay accepts. The list never contains -1, so
     * chooseBestPlayByDepth supplies -1 itself when the list is empty in the layout mode.
     */
    private Vector getLegalIndices()
    {
        Vector vec = new Vector(Hand.HAND_SIZE);
        for (int i = 0; i < Hand.HAND_SIZE; ++i) {
            if (isLegalPlay(i)) {
                vec.addElement(new Integer(i));
            }
        }
        return vec;
    }

    /**
     * Picks a level for the hand at getHand(currentSeat). It gives each unused level a weight from
     * simple card counts, then returns the highest, with ties drawn at random. Depth 0 leaves
     * every weight at 0, so the pick is random among unused levels. Null means no level remains,
     * which includes any call outside state 0.
     */
    public Integer chooseBestLevel(int depth)
    {
        Vector vec = getUnusedLevels();
        if (vec == null || vec.size() <= 0) {
            return null;
        }

        Hand hand = getHand(currentSeat);
        int[] weights = new int[vec.size()];
        int lo = 0;
        int hi = 0;
        int tl = 0;
        int th = 0;
        int special = 0;
        int suitThrees = 0;
        int twos = 0;
        int threes = 0;
        int elevens = 0;
        int twelves = 0;
        // lo and hi split the hand at rank 6, and tl and th do the same for suit 1 only.
        // suitThrees counts suit 3 and special notes its rank 11 card. twos, threes, elevens and
        // twelves sit in one else-if chain, so each card adds to at most one of them.
        for (int r = 0; r < Hand.HAND_SIZE; ++r) {
            Card c = hand.getCard(r);
            if (c == null || c.isBack()) {
                continue;
            }
            int suit = c.getSuit();
            int rank = c.getRank();
            if (rank < 6) {
                ++lo;
            }
            else {
                ++hi;
            }
            if (suit == 1) {
                if (rank < 6) {
                    ++tl;
                }
                else {
                    ++th;
                }
            }
            if (suit == 3) {
                ++suitThrees;
                if (rank == 11) {
                    special = 1;
                }
            }
            if (rank == 2) {
                ++twos;
            }
            else if (rank == 3) {
                ++threes;
            }
            else if (rank == 11) {
                ++elevens;
            }
            else if (rank == 12) {
                ++twelves;
            }
        }

        for (int w = 0; w < vec.size(); ++w) {
            weights[w] = 0;
            if (depth == 0) {
                continue;
            }
            // Each unused level is scored on its own. Only levels that are still unused get a
            // weight slot, so weights[w] lines up with vec, not with level numbers.
            switch (((Integer)vec.elementAt(w)).intValue()) {
                case 0: {
                    // Level 0 is favoured when special is set with 6 or more suit 3 cards, avoided
                    // when special is set with 3 or fewer, and neutral otherwise.
                    if (special != 0) {
                        if (suitThrees >= 6) {
                            weights[w] = 2;
                        }
                        else if (suitThrees <= 3) {
                            weights[w] = -2;
                        }
                    }
                    break;
                }
                case 1: {
                    // Level 1 starts at 4 and loses one for each rank 11 or 12 card. Example: one
                    // 11 and two 12s give 1.
                    weights[w] = 4 - elevens - twelves;
                    break;
                }
                case 2: {
                    // Level 2 rewards low cards. Example: 8 cards below rank 6 and 5 at or above
                    // it give 3.
                    weights[w] = lo - hi;
                    break;
                }
                case 3: {
                    // Level 3 adds high cards and low suit 1 cards, and subtracts high suit 1
                    // cards. Example: hi 6, tl 2 and th 1 give 7.
                    weights[w] = hi + tl - th;
                    break;
                }
                case 4: {
                    // Level 4 doubles the high-card count, then subtracts each 3 once and each 2
                    // twice. Example: hi 6, one 3 and two 2s give 12 - 1 - 4 = 7.
                    weights[w] = hi * 2 - threes - twos * 2;
                    break;
                }
            }
        }

        // maxWeight starts at 0, but the first weight always replaces it, so all-negative weights
        // are still compared correctly. Later equal weights join the tie list, and any larger
        // weight restarts it.
        int maxWeight = 0;
        Vector result = new Vector();
        for (int w = 0; w < weights.length; ++w) {
            if (w == 0 || weights[w] > maxWeight) {
                maxWeight = weights[w];
                result.removeAllElements();
                result.addElement(vec.elementAt(w));
            }
            else if (weights[w] == maxWeight) {
                result.addElement(vec.elementAt(w));
            }
        }

        if (result.size() > 0) {
            // Math.abs of a random int, modulo the number of tied entries, picks one of them.
            return (Integer)result.elementAt(Math.abs(rng.nextInt()) % result.size());
        }
        return null;
    }

    /**
     * Picks a hand slot for the current seat by weighting every legal slot and taking the highest
     * weight, with ties drawn at random. Depth 0 leaves every weight at 0, so the pick is random
     * among legal slots. Depth 2 or more also turns on lookahead through choose, which reads the
     * other seats' cards. Higher weights are preferred, so negative values steer away from a card
     * and large positive ones push toward it.
     */
    public Integer chooseBestPlayByDepth(int depth)
    {
        Vector vec = getLegalIndices();
        if (vec == null || vec.size() <= 0) {
            // in the special mode an empty choice means passing
            if (mode == MODE_SPECIAL) {
                return new Integer(-1);
            }
            return null;
        }

        // moveCount never drops below 0, so with the limit at 0, choose depends only on depth
        // being 2 or more.
        int SIMULATED_LIMIT = 0;
        boolean choose = (depth >= 2 && moveCount >= SIMULATED_LIMIT);

        Hand hand = getHand(currentSeat);
        int[] weights = new int[vec.size()];

        for (int w = 0; w < vec.size(); ++w) {
            weights[w] = 0;

            if (depth == 0) {
                continue;
            }

            Card myCard = hand.getCard(((Integer)vec.elementAt(w)).intValue());
            int myRank = myCard.getRank();
            int mySuit = myCard.getSuit();
            if (myCard == null || myCard.isBack()) {
                continue;
            }

            // Many weights below use this list's size. In the discard formula myRank + (3 - size /
            // 4), a rank 8 card in a 5-card suit scores 8 + (3 - 1) = 10, so every four cards of
            // length lower the score by one.
            Vector mySuitCards = hand.getSuitCards(mySuit);

            if (mode == MODE_SPECIAL) {
                // Cards below the 9 build lowScore and cards above it build highScore. Which side
                // of 9 the candidate lies on decides which score is used.
                int lowScore = 0;
                int highScore = 0;

                // lowScore gains 6 when the suit's first listed card is rank 0, and highScore
                // gains 2 when its last listed card is rank 12.
                Card tc = (Card)mySuitCards.firstElement();
                if (tc.getRank() == 0) {
                    lowScore += 6;
                }

                tc = (Card)mySuitCards.lastElement();
                if (tc.getRank() == 12) {
                    highScore += 2;
                }

                // Each step between neighbouring listed ranks that skips ranks adds the gap to one
                // side, chosen by the later card: above 9 feeds highScore, and 9 or below feeds
                // lowScore. Example: ranks 3, 7, 8 and 11 add 4 to lowScore for the 3-to-7 step
                // and 3 to highScore for the 8-to-11 step.
                int pr = ((Card)mySuitCards.firstElement()).getRank();

                for (int k = 1; k < mySuitCards.size(); ++k) {
                    Card k2 = (Card)mySuitCards.elementAt(k);
                    int gap = k2.getRank() - pr;
                    if (k2.getRank() > 9) {
                        if (gap > 1) {
                            highScore += gap;
                        }
                    }
                    else if (k2.getRank() <= 9) {
                        if (gap > 1) {
                            lowScore += gap;
                        }
                    }
                    pr = k2.getRank();
                }

                // With lookahead, each other seat whose first listed card of this suit is rank 0
                // moves lowScore by 4: up for a partner under partnership, and down otherwise.
                if (choose) {
                    for (int s = 0; s < seats.length; ++s) {
                        if (s != currentSeat) {
                            Vector others = seats[s].getSuitCards(mySuit);
                            if (others.size() > 0) {
                                tc = (Card)others.firstElement();
                                if (tc.getRank() == 0) {
                                    if (isPartnership() && ((s + currentSeat) % 2) == 0) {
                                        lowScore += 4;
                                    }
                                    else {
                                        lowScore -= 4;
                                    }
                                }
                            }
                        }
                    }
                }
                if (myRank > 9) {
                    weights[w] = highScore;
                }
                else if (myRank < 9) {
                    weights[w] = lowScore;
                }
                else {
                    // The 9 averages the two scores with integer division. For example, highScore
                    // 4 and lowScore 8 give 12 / 3 = 4.
                    weights[w] = (highScore + lowScore) / 3;
                }
            }
            else {
                // In trick modes, the scan runs clockwise from the current seat, which has not
                // played yet, to the first played card. That card led the trick, so theCard is the
                // led card and firstSeat is the leader. With no card on the table, both keep their
                // start values and numCards comes out 0.
                Card theCard = null;
                int firstSeat = currentSeat;
                for (int i = 0; i < cards.length; ++i) {
                    Card cc = (Card)cards[wrapSeat(currentSeat + i)];
                    if (cc == null || cc.isBack()) {
                    }
                    else {
                        theCard = cc;
                        firstSeat = wrapSeat(currentSeat + i);
                        break;
                    }
                }
                // Number of cards already played this trick, measured from the leader. Example:
                // leader seat 1 with seat 3 to play gives wrapSeat(2) = 2, so this seat plays
                // third.
                int numCards = wrapSeat(currentSeat - firstSeat);
                Card bestCard = (Card)cards[firstSeat];
                int winSeat = firstSeat;

                int special = 0;
                int tens = 0;
                int suitOnes = 0;

                // special, tens and suitOnes note which scoring cards are already in the trick.
                // bestCard and winSeat track who is winning so far, using the same led-suit rule as
                // resolveTrick.
                for (int i = 0; i < numCards; ++i) {
                    Card cc = (Card)cards[wrapSeat(firstSeat + i)];

                    if (cc.getSuit() == 3 && cc.getRank() == 11) {
                        special = 1;
                    }

                    if (cc.getRank() == 10) {
                        tens += 1;
                    }

                    if (cc.getSuit() == 1) {
                        suitOnes += 1;
                    }

                    if (cc.getSuit() == bestCard.getSuit() && cc.getRank() > bestCard.getRank()) {
                        bestCard = cc;
                        winSeat = wrapSeat(firstSeat + i);
                    }
                }

                // Per-seat summaries indexed by absolute seat. The lookahead tests below read
                // suitPresent, minRank and maxRank for a suit, or hasSpecialCard, tenCount and
                // suitOneCount, for the seats still to play.
                SuitStats[] suitStats = SuitStats.computeStats(seats);

                // This seat plays last. In modes 0 and 1, winning with the mode's scoring card
                // gives -13. Following under an opponent's winning card with it gives 13, or -13
                // when the partner is winning. Discarding it off suit gives 16 or -16. Beating an
                // opponent while scoring cards are already in the trick gives -13 + myRank, and
                // most other plays keep myRank.
                if (numCards >= 3) {
                    boolean partnerWinning = false;
                    // partnerWinning needs partnership and a winner of the same parity as this
                    // seat. The winner cannot be this seat, so it is the partner.
                    if (isPartnership() && ((winSeat + currentSeat) % 2) == 0) {
                        partnerWinning = true;
                    }

                    switch (mode) {
                        case MODE_NORMAL_0: {
                            // Mode 0 example: the trick already holds suit 3 rank 11 and an
                            // opponent is winning. Beating it with rank 8 gives -13 + 8 = -5,
                            // while following under it with rank 8 gives 8.
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (mySuit == 3 && myRank == 11) {
                                        weights[w] = -13;
                                    }
                                    else if (special != 0) {
                                        if (partnerWinning) {
                                            weights[w] = myRank;
                                        }
                                        else {
                                            weights[w] = -13 + myRank;
                                        }
                                    }
                                    else {
                                        weights[w] = myRank;
                                    }
                                }
                                else if (mySuit == 3 && myRank == 11) {
                                    if (partnerWinning) {
                                        weights[w] = -13;
                                    }
                                    else {
                                        weights[w] = 13;
                                    }
                                }
                                else if (special != 0) {
                                    weights[w] = myRank;
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (mySuit == 3 && myRank == 11) {
                                if (partnerWinning) {
                                    weights[w] = -16;
                                }
                                else {
                                    weights[w] = 16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_1: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (myRank == 10) {
                                        weights[w] = -13;
                                    }
                                    else if (tens > 0) {
                                        if (partnerWinning) {
                                            weights[w] = myRank;
                                        }
                                        else {
                                            weights[w] = -13 + myRank;
                                        }
                                    }
                                    else {
                                        weights[w] = myRank;
                                    }
                                }
                                else if (myRank == 10) {
                                    if (partnerWinning) {
                                        weights[w] = -13;
                                    }
                                    else {
                                        weights[w] = 13;
                                    }
                                }
                                else if (tens > 0) {
                                    weights[w] = myRank;
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (myRank == 10) {
                                if (partnerWinning) {
                                    weights[w] = -16;
                                }
                                else {
                                    weights[w] = 16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_2: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (partnerWinning) {
                                        weights[w] = myRank;
                                    }
                                    else {
                                        weights[w] = -13 + myRank;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        // In mode 3, beating the trick with a suit 1 card gives -13 + myRank even
                        // when the partner is winning. Discarding suit 1 while an opponent is
                        // winning gives 16 + myRank, which favours the highest suit 1 discard.
                        case MODE_NORMAL_3: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (mySuit == 1) {
                                        weights[w] = -13 + myRank;
                                    }
                                    else if (suitOnes > 0) {
                                        if (partnerWinning) {
                                            weights[w] = myRank;
                                        }
                                        else {
                                            weights[w] = -13 + myRank;
                                        }
                                    }
                                    else {
                                        weights[w] = myRank;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (mySuit == 1) {
                                if (partnerWinning) {
                                    weights[w] = -16;
                                }
                                else {
                                    weights[w] = 16 + myRank;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                    }
                }
                else if (numCards == 2) {
                    // This seat plays third, and only ns, the next seat, is still to play. The
                    // base weights follow the last-seat case, but winning cards get -1 - myRank or
                    // -13 - myRank, so lower winners rank higher. With lookahead, a weight flips
                    // when ns still holds the suit and its lowest card of it is above the card
                    // that would be winning.
                    boolean partnerWinning = false;
                    if (isPartnership() && ((winSeat + currentSeat) % 2) == 0) {
                        partnerWinning = true;
                    }

                    int ns = wrapSeat(currentSeat + 1);

                    switch (mode) {
                        case MODE_NORMAL_0: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (mySuit == 3 && myRank == 11) {
                                        weights[w] = -13;

                                        // Example: winning with suit 3 rank 11 normally gives -13,
                                        // but it becomes 13 if ns holds suit 3 only above rank 11.
                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) {
                                            weights[w] = 13;
                                        }
                                    }
                                    else if (special != 0) {
                                        if (partnerWinning) {
                                            weights[w] = -1 - myRank;
                                        }
                                        else {
                                            weights[w] = -13 - myRank;
                                        }
                                    }
                                    else {
                                        // Winning with an ordinary card gives 12 - myRank, so low
                                        // winners rank higher. With lookahead and hasSpecialCard
                                        // set for ns, the weight becomes myRank if ns's lowest
                                        // card of the suit is above this one or its highest is
                                        // below this seat's lowest, and -13 - myRank if ns is
                                        // void. Without hasSpecialCard on ns, the weight becomes
                                        // myRank.
                                        weights[w] = 12 - myRank;

                                        if (choose) {
                                            if (suitStats[ns].hasSpecialCard) {
                                                if (suitStats[ns].suitPresent[mySuit]) {
                                                    if (suitStats[ns].minRank[mySuit] > myRank) {
                                                        weights[w] = myRank;
                                                    }
                                                    else if (suitStats[ns].maxRank[mySuit] < suitStats[currentSeat].minRank[mySuit]) {
                                                        weights[w] = myRank;
                                                    }
                                                }
                                                else {
                                                    weights[w] = -13 - myRank;
                                                }
                                            }
                                            else {
                                                weights[w] = myRank;
                                            }
                                        }
                                    }
                                }
                                else if (mySuit == 3 && myRank == 11) {
                                    if (partnerWinning) {
                                        weights[w] = -13;

                                        // When the partner is winning, following under with suit 3
                                        // rank 11 is avoided at -13. It becomes 13 if ns holds the
                                        // suit only above the partner's card, because ns must then
                                        // follow above it.
                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > bestCard.getRank()) {
                                            weights[w] = 13;
                                        }
                                    }
                                    else {
                                        weights[w] = 13;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (mySuit == 3 && myRank == 11) {
                                if (partnerWinning) {
                                    weights[w] = -16;

                                    // Discarding suit 3 rank 11 while the partner is winning
                                    // becomes 16 if ns holds the led suit only above the winning
                                    // card.
                                    if (choose && suitStats[ns].suitPresent[bestCard.getSuit()] && suitStats[ns].minRank[bestCard.getSuit()] > bestCard.getRank()) {
                                        weights[w] = 16;
                                    }
                                }
                                else {
                                    weights[w] = 16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_1: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (myRank == 10) {
                                        weights[w] = -13;

                                        // Same lookahead as mode 0, with any rank 10 card in place
                                        // of suit 3 rank 11.
                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) {
                                            weights[w] = 13;
                                        }
                                    }
                                    else if (tens > 0) {
                                        if (partnerWinning) {
                                            weights[w] = -1 - myRank;
                                        }
                                        else {
                                            weights[w] = -13 - myRank;
                                        }

                                        // When tens are already in the trick, lookahead restores
                                        // myRank if ns holds the suit only above this card.
                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) {
                                            weights[w] = myRank;
                                        }
                                    }
                                    else {
                                        weights[w] = 12 - myRank;

                                        // Same test as mode 0, keyed on tenCount for ns instead of
                                        // hasSpecialCard.
                                        if (choose) {
                                            if (suitStats[ns].tenCount > 0) {
                                                if (suitStats[ns].suitPresent[mySuit]) {
                                                    if (suitStats[ns].minRank[mySuit] > myRank) {
                                                        weights[w] = myRank;
                                                    }
                                                    else if (suitStats[ns].maxRank[mySuit] < suitStats[currentSeat].minRank[mySuit]) {
                                                        weights[w] = myRank;
                                                    }
                                                }
                                                else {
                                                    weights[w] = -13 - myRank;
                                                }
                                            }
                                            else {
                                                weights[w] = myRank;
                                            }
                                        }
                                    }
                                }
                                else if (myRank == 10) {
                                    if (partnerWinning) {
                                        weights[w] = -13;

                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > bestCard.getRank()) {
                                            weights[w] = 13;
                                        }
                                    }
                                    else {
                                        weights[w] = 13;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (myRank == 10) {
                                if (partnerWinning) {
                                    weights[w] = -16;

                                    if (choose && suitStats[ns].suitPresent[bestCard.getSuit()] && suitStats[ns].minRank[bestCard.getSuit()] > bestCard.getRank()) {
                                        weights[w] = 16;
                                    }
                                }
                                else {
                                    weights[w] = 16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_2: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (partnerWinning) {
                                        weights[w] = -1 - myRank;
                                    }
                                    else {
                                        weights[w] = -13 - myRank;
                                    }

                                    // Mode 2 has no scoring card, so every winning card takes the
                                    // negative base. Lookahead only asks whether ns holds the suit
                                    // entirely above this card, or entirely below this seat's
                                    // lowest card of it.
                                    if (choose && suitStats[ns].suitPresent[mySuit]) {
                                        if (suitStats[ns].minRank[mySuit] > myRank) {
                                            weights[w] = myRank;
                                        }
                                        else if (suitStats[ns].maxRank[mySuit] < suitStats[currentSeat].minRank[mySuit]) {
                                            weights[w] = myRank;
                                        }
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_3: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (mySuit == 1) {
                                        // In mode 3, winning with a suit 1 card starts at -1 -
                                        // myRank whether or not the partner is winning.
                                        weights[w] = -1 - myRank;

                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) {
                                            weights[w] = myRank;
                                        }
                                    }
                                    else if (suitOnes > 0) {
                                        if (partnerWinning) {
                                            weights[w] = -1 - myRank;
                                        }
                                        else {
                                            weights[w] = -13 - myRank;
                                        }

                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) {
                                            weights[w] = myRank;
                                        }
                                    }
                                    else {
                                        weights[w] = 12 - myRank;

                                        if (choose) {
                                            // Same test as mode 0, keyed on suitOneCount for ns.
                                            if (suitStats[ns].suitOneCount > 0) {
                                                if (suitStats[ns].suitPresent[mySuit]) {
                                                    if (suitStats[ns].minRank[mySuit] > myRank) {
                                                        weights[w] = myRank;
                                                    }
                                                    else if (suitStats[ns].maxRank[mySuit] < suitStats[currentSeat].minRank[mySuit]) {
                                                        weights[w] = myRank;
                                                    }
                                                }
                                                else {
                                                    weights[w] = -13 - myRank;
                                                }
                                            }
                                            else {
                                                weights[w] = myRank;
                                            }
                                        }
                                    }
                                }
                                else if (mySuit == 1) {
                                    if (partnerWinning) {
                                        weights[w] = -13;

                                        if (choose && suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > bestCard.getRank()) {
                                            weights[w] = 13;
                                        }
                                    }
                                    else {
                                        weights[w] = 13;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (mySuit == 1) {
                                if (partnerWinning) {
                                    weights[w] = -16;

                                    if (choose && suitStats[ns].suitPresent[bestCard.getSuit()] && suitStats[ns].minRank[bestCard.getSuit()] > bestCard.getRank()) {
                                        weights[w] = 16;
                                    }
                                }
                                else {
                                    weights[w] = 16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                    }

                }
                else if (numCards == 1) {
                    // This seat plays second. ns and ne are still to play, and under partnership
                    // ne is the partner. Winning with a scoring card, or winning while scoring
                    // cards are in the trick, starts at -1 - myRank and turns positive when
                    // lookahead shows the card will be overtaken.
                    int ns = wrapSeat(currentSeat + 1);
                    int ne = wrapSeat(currentSeat + 2);

                    switch (mode) {
                        case MODE_NORMAL_0: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if ((mySuit == 3 && myRank == 11) || special != 0) {
                                        weights[w] = -1 - myRank;
                                        if (choose) {
                                            if (isPartnership()) {
                                                // Under partnership, ns must hold the suit only
                                                // above this card, and ne must be void in it or hold
                                                // a lower minimum than ns. Without partnership,
                                                // either remaining seat holding the suit only above
                                                // this card is enough.
                                                if (suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank 
                                                        && (!suitStats[ne].suitPresent[mySuit] || (suitStats[ne].suitPresent[mySuit] 
                                                        && suitStats[ne].minRank[mySuit] < suitStats[ns].minRank[mySuit]))) {
                                                    weights[w] = 13;
                                                }
                                            }
                                            else if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                    || (suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank)) {
                                                weights[w] = 13;
                                            }
                                        }
                                    }
                                    else {
                                        weights[w] = 12 - myRank;
                                        if (choose) {
                                            if (suitStats[ns].hasSpecialCard) {
                                                if (suitStats[ns].suitPresent[mySuit]) {
                                                    if (suitStats[ns].minRank[mySuit] > myRank) {
                                                        weights[w] = myRank;
                                                    }
                                                    else if (suitStats[ns].maxRank[mySuit] < suitStats[currentSeat].minRank[mySuit]) {
                                                        weights[w] = myRank;
                                                    }
                                                }
                                                else {
                                                    weights[w] = -13 - myRank;
                                                }
                                            }
                                            else {
                                                weights[w] = myRank;
                                            }
                                        }
                                    }
                                }
                                else if (mySuit == 3 && myRank == 11) {
                                    weights[w] = 13;
                                    // Following low with suit 3 rank 11 gives 13. Under
                                    // partnership, lookahead turns it to -13 when ne holds the
                                    // suit only above the current best card, and ns is void in it
                                    // or holds a lower minimum than ne.
                                    if (choose && isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > bestCard.getRank() 
                                            && (!suitStats[ns].suitPresent[mySuit] || (suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] < suitStats[ne].minRank[mySuit]))) {
                                        weights[w] = -13;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (mySuit == 3 && myRank == 11) {
                                weights[w] = 16;
                                // The off-suit discard applies the same partner test to the led
                                // suit and turns 16 into -16.
                                if (choose && isPartnership() && suitStats[ne].suitPresent[bestCard.getSuit()] && suitStats[ne].minRank[bestCard.getSuit()] > bestCard.getRank() 
                                        && (!suitStats[ns].suitPresent[bestCard.getSuit()] || (suitStats[ns].suitPresent[bestCard.getSuit()] && suitStats[ns].minRank[bestCard.getSuit()] < suitStats[ne].minRank[bestCard.getSuit()]))) {
                                    weights[w] = -16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_1: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    if (myRank == 10 || tens > 0) {
                                        weights[w] = -1 - myRank;
                                        if (choose) {
                                            if (isPartnership()) {
                                                if (suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank 
                                                        && (!suitStats[ne].suitPresent[mySuit] || (suitStats[ne].suitPresent[mySuit] 
                                                        && suitStats[ne].minRank[mySuit] < suitStats[ns].minRank[mySuit]))) {
                                                    weights[w] = 13;
                                                }
                                            }
                                            else if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                    || (suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank)) {
                                                weights[w] = 13;
                                            }
                                        }
                                    }
                                    else {
                                        weights[w] = 12 - myRank;
                                        if (choose) {
                                            if (suitStats[ns].tenCount > 0) {
                                                if (suitStats[ns].suitPresent[mySuit]) {
                                                    if (suitStats[ns].minRank[mySuit] > myRank) {
                                                        weights[w] = myRank;
                                                    }
                                                    else if (suitStats[ns].maxRank[mySuit] < suitStats[currentSeat].minRank[mySuit]) {
                                                        weights[w] = myRank;
                                                    }
                                                }
                                                else {
                                                    weights[w] = -13 - myRank;
                                                }
                                            }
                                            else {
                                                weights[w] = myRank;
                                            }
                                        }
                                    }
                                }
                                else if (myRank == 10) {
                                    weights[w] = 13;
                                    if (choose && isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > bestCard.getRank() 
                                            && (!suitStats[ns].suitPresent[mySuit] || (suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] < suitStats[ne].minRank[mySuit]))) {
                                        weights[w] = -13;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (myRank == 10) {
                                // Without partnership the rank 10 discard is a flat 16. With
                                // partnership, the partner test on the led suit can turn it to
                                // -16.
                                if (isPartnership()) {
                                    weights[w] = 16;
                                    if (choose && isPartnership() && suitStats[ne].suitPresent[bestCard.getSuit()] && suitStats[ne].minRank[bestCard.getSuit()] > bestCard.getRank() 
                                            && (!suitStats[ns].suitPresent[bestCard.getSuit()] || (suitStats[ns].suitPresent[bestCard.getSuit()] 
                                            && suitStats[ns].minRank[bestCard.getSuit()] < suitStats[ne].minRank[bestCard.getSuit()]))) {
                                        weights[w] = -16;
                                    }
                                }
                                else {
                                    weights[w] = 16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_2: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    // In mode 2, any winning card starts at -1 - myRank. Lookahead
                                    // restores myRank when the card will be overtaken, using the
                                    // same partner rules as above.
                                    weights[w] = -1 - myRank;
                                    if (choose) {
                                        if (isPartnership()) {
                                            if (suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank 
                                                    && (!suitStats[ne].suitPresent[mySuit] || (suitStats[ne].suitPresent[mySuit] 
                                                    && suitStats[ne].minRank[mySuit] < suitStats[ns].minRank[mySuit]))) {
                                                weights[w] = myRank;
                                            }
                                        }
                                        else if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                || (suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank)) {
                                            weights[w] = myRank;
                                        }
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                        case MODE_NORMAL_3: {
                            if (mySuit == theCard.getSuit()) {
                                if (myRank > bestCard.getRank()) {
                                    // Mode 3 treats a suit 1 card, or suit 1 already in the trick,
                                    // like the scoring cases above, but lookahead restores myRank
                                    // instead of 13.
                                    if (mySuit == 1 || suitOnes > 0) {
                                        weights[w] = -1 - myRank;
                                        if (choose) {
                                            if (isPartnership()) {
                                                if (suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank 
                                                        && (!suitStats[ne].suitPresent[mySuit] || (suitStats[ne].suitPresent[mySuit] 
                                                        && suitStats[ne].minRank[mySuit] < suitStats[ns].minRank[mySuit]))) {
                                                    weights[w] = myRank;
                                                }
                                            }
                                            else if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                    || (suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank)) {
                                                weights[w] = myRank;
                                            }
                                        }
                                    }
                                    else {
                                        weights[w] = 12 - myRank;
                                        if (choose) {
                                            if (suitStats[ns].suitOneCount > 0) {
                                                if (suitStats[ns].suitPresent[mySuit]) {
                                                    if (suitStats[ns].minRank[mySuit] > myRank) {
                                                        weights[w] = myRank;
                                                    }
                                                    else if (suitStats[ns].maxRank[mySuit] < suitStats[currentSeat].minRank[mySuit]) {
                                                        weights[w] = myRank;
                                                    }
                                                }
                                                else {
                                                    weights[w] = -13 - myRank;
                                                }
                                            }
                                            else {
                                                weights[w] = myRank;
                                            }
                                        }
                                    }
                                }
                                else if (mySuit == 1) {
                                    weights[w] = 13;
                                    if (choose && isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > bestCard.getRank() 
                                            && (!suitStats[ns].suitPresent[mySuit] || (suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] < suitStats[ne].minRank[mySuit]))) {
                                        weights[w] = -13;
                                    }
                                }
                                else {
                                    weights[w] = myRank;
                                }
                            }
                            else if (mySuit == 1) {
                                if (isPartnership()) {
                                    weights[w] = 16;
                                    if (choose && isPartnership() && suitStats[ne].suitPresent[bestCard.getSuit()] && suitStats[ne].minRank[bestCard.getSuit()] > bestCard.getRank() 
                                            && (!suitStats[ns].suitPresent[bestCard.getSuit()] || (suitStats[ns].suitPresent[bestCard.getSuit()] 
                                            && suitStats[ns].minRank[bestCard.getSuit()] < suitStats[ne].minRank[bestCard.getSuit()]))) {
                                        weights[w] = -16;
                                    }
                                }
                                else {
                                    weights[w] = 16;
                                }
                            }
                            else {
                                weights[w] = myRank + (3 - mySuitCards.size() / 4);
                            }
                            break;
                        }
                    }

                }
                else if (numCards <= 0) {
                    // This seat leads, and ns, ne and nw are the other three seats in play order,
                    // with ne as partner under partnership. Leading a suit that no opponent holds
                    // (ne is ignored under partnership) gives -4 - myRank. Example: rank 6 in such
                    // a suit gives -10.
                    int ns = wrapSeat(currentSeat + 1);
                    int ne = wrapSeat(currentSeat + 2);
                    int nw = wrapSeat(currentSeat + 3);

                    if (!suitStats[ns].suitPresent[mySuit] 
                            && (isPartnership() || !suitStats[ne].suitPresent[mySuit]) 
                            && !suitStats[nw].suitPresent[mySuit]) {
                        weights[w] = -4 - myRank;
                    }
                    else {
                        switch (mode) {
                            case MODE_NORMAL_0: {
                                // Leading suit 3 rank 11 gives -16, unless lookahead finds an
                                // opponent holding the suit only above it, which gives 16.
                                if (mySuit == 3 && myRank == 11) {
                                    weights[w] = -16;
                                    if (choose) {
                                        if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                || (!isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank) 
                                                || (suitStats[nw].suitPresent[mySuit] && suitStats[nw].minRank[mySuit] > myRank)) {
                                            weights[w] = 16;
                                        }
                                    }
                                }
                                else if (mySuit != 3 || myRank <= 11) {
                                    // Other leads give 12 - suit length + myRank / 2, which
                                    // prefers short suits. Example: rank 7 in a 4-card suit gives
                                    // 12 - 4 + 3 = 11. With lookahead, if an opponent is void in
                                    // this suit and has hasSpecialCard set, the lead becomes 16
                                    // when an opponent holds the suit only above it, and -16
                                    // otherwise.
                                    weights[w] = 12 - mySuitCards.size() + myRank / 2;
                                    if (choose) {
                                        if ((!suitStats[ns].suitPresent[mySuit] && suitStats[ns].hasSpecialCard) 
                                                || (!isPartnership() && !suitStats[ne].suitPresent[mySuit] && suitStats[ne].hasSpecialCard) 
                                                || (!suitStats[nw].suitPresent[mySuit] && suitStats[nw].hasSpecialCard)) {
                                            if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                    || (!isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank) 
                                                    || (suitStats[nw].suitPresent[mySuit] && suitStats[nw].minRank[mySuit] > myRank)) {
                                                weights[w] = 16;
                                            }
                                            else {
                                                weights[w] = -16;
                                            }
                                        }
                                    }
                                }
                                else {
                                    // Suit 3 cards above rank 11 reach this branch.
                                    weights[w] = -4 - myRank;
                                }
                                break;
                            }
                            case MODE_NORMAL_1: {
                                // Rank 10 leads work like the mode 0 special card, and ranks above
                                // 10 give -4 - myRank. Lower ranks use the length formula, and
                                // lookahead can replace it with 16 + myRank or -4 - myRank.
                                if (myRank == 10) {
                                    weights[w] = -16;
                                    if (choose) {
                                        if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                || (!isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank) 
                                                || (suitStats[nw].suitPresent[mySuit] && suitStats[nw].minRank[mySuit] > myRank)) {
                                            weights[w] = 16;
                                        }
                                    }
                                }
                                else if (myRank > 10) {
                                    weights[w] = -4 - myRank;
                                }
                                else {
                                    weights[w] = 12 - mySuitCards.size() + myRank / 2;
                                    if (choose) {
                                        // The lookahead fires only when an opponent is void in
                                        // this suit and has a positive tenCount. It then depends
                                        // on whether some opponent holds the suit only above this
                                        // card.
                                        if ((!suitStats[ns].suitPresent[mySuit] && suitStats[ns].tenCount > 0) 
                                                || (!isPartnership() && !suitStats[ne].suitPresent[mySuit] && suitStats[ne].tenCount > 0) 
                                                || (!suitStats[nw].suitPresent[mySuit] && suitStats[nw].tenCount > 0)) {
                                            if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                                    || (!isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank) 
                                                    || (suitStats[nw].suitPresent[mySuit] && suitStats[nw].minRank[mySuit] > myRank)) {
                                                weights[w] = 16 + myRank;
                                            }
                                            else {
                                                weights[w] = -4 - myRank;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            case MODE_NORMAL_2:
                            case MODE_NORMAL_3: {
                                // Modes 2 and 3 prefer low leads from long suits. Example: rank 4
                                // in an 8-card suit gives 15 - (4 + 1) = 10. Lookahead replaces
                                // this with 16 + myRank when an opponent holds the suit only above
                                // it, and with -4 - myRank otherwise.
                                weights[w] = 15 - (myRank + (3 - mySuitCards.size() / 4));
                                if (choose) {
                                    if ((suitStats[ns].suitPresent[mySuit] && suitStats[ns].minRank[mySuit] > myRank) 
                                            || (!isPartnership() && suitStats[ne].suitPresent[mySuit] && suitStats[ne].minRank[mySuit] > myRank) 
                                            || (suitStats[nw].suitPresent[mySuit] && suitStats[nw].minRank[mySuit] > myRank)) {
                                        weights[w] = 16 + myRank;
                                    }
                                    else {
                                        weights[w] = -4 - myRank;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Same selection as chooseBestLevel: highest weight wins, and ties are drawn at random.
        int maxWeight = 0;
        Vector result = new Vector();
        for (int w = 0; w < weights.length; ++w) {
            if (w == 0 || weights[w] > maxWeight) {
                maxWeight = weights[w];
                result.removeAllElements();
                result.addElement(vec.elementAt(w));
            }
            else if (weights[w] == maxWeight) {
                result.addElement(vec.elementAt(w));
            }
        }

        if (result.size() > 0) {
            return (Integer)result.elementAt(Math.abs(rng.nextInt()) % result.size());
        }
        return null;
    }

    static {
        // Runs once when the class loads, so every engine shares this one generator.
        rng = new Random();
    }
}
