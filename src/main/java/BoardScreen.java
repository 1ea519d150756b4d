/*
 * Draws and drives the card table for a four-seat trick game: seat 0 is played from the keypad,
 * and when the game is not simulated, seats 1 to 3 are played by TurnRunner threads. init builds
 * the TrickPlayEngine, then showNotify starts a drawing thread that repaints about every 100 ms
 * until hideNotify stops it. keyPressed branches on game.getState() to pick an engine call and
 * keeps cursor and selectedOption on a usable card slot or menu option. paint branches on the same
 * state to the hand, table, menu and summary painters, all laid out against a fixed 192 pixel play
 * height.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

class BoardScreen
extends BaseCanvas
implements Runnable
{
    /**
     * Single shared instance, created on first use by getInstance; the constructor is private.
     */
    private static BoardScreen myInstance = null;

    /**
     * Null until init runs, yet showNotify, hideNotify, keyPressed and paint all dereference it,
     * so init must run before the screen is first shown.
     */
    private TrickPlayEngine game = null;
    /**
     * One runner per computer seat, index i holding seat i + 1; all null in a simulated game or
     * after releaseSlots.
     */
    private TurnRunner[] tasks = null;
    /**
     * Set by the star or pound key in states 0 to 2; while set, paint shows the current results,
     * and the next key press is swallowed and clears it.
     */
    private boolean ignoreNextKey = false;
    /**
     * Index 0 to 4 of the highlighted menu option in state 0, or -1 once seat 0's hand reports
     * every flag set.
     */
    private int selectedOption = 0;
    /**
     * Slot of seat 0's selected card, 0 to HAND_SIZE - 1, or -1 when that hand is empty.
     */
    private int cursor = 0;
    /**
     * stopped asks the drawing thread to end, and running is true while its loop is live; both are
     * volatile because the UI thread and the drawing thread read each other's writes.
     */
    private volatile boolean stopped = true;
    private volatile boolean running = false;

    public static BoardScreen getInstance() {
	if (myInstance == null) {
	    myInstance = new BoardScreen();
	}
	return myInstance;
    }

    private BoardScreen() {
	tasks = new TurnRunner[3];
    }

    public void showNotify() {
	super.showNotify();
	game.setHandVisible(false);
	// 描画スレッド起動
	if (running) return;
	// Cleared before the thread starts so run's loop condition holds on its first check.
	stopped = false;
	Thread t = new Thread(this);
	t.start();
    }

    public void hideNotify() {
	super.hideNotify();
	game.setHandVisible(true);
	stopped = true;
	// 描画スレッド停止を待つ
	while (running) {
	}
	// Replays key -7, which returns to MainMenu with the continue entry shown in states 0 to 4 and
	// hidden in state 5.
	keyPressed(-7);
    }

    public void init(boolean simulated, boolean partnership) {
	game = new TrickPlayEngine(simulated, partnership);
	// A finished game leaves selectedOption at -1, which the new game's kingdom menu cannot use.
	selectedOption = 0;
	// A simulated game gets no runner threads.
	if (!simulated) {
	    createSlots();
	}
    }

    public void createSlots() {
	// Runners from a previous game are stopped before new ones start.
	releaseSlots();
	for (int i = 0; i < 3; i++) {
	    // Each runner gets the shared engine, its seat number 1 to 3 and the skill set for that
	    // seat.
	    tasks[i] = new TurnRunner(game, i + 1, MainMenu2.getInstance().getSkill(i + 1));
	    tasks[i].start();
	}
    }

    public void releaseSlots() {
	for (int i = 0; i < 3; i++) {
	    if (tasks[i] != null) {
		tasks[i].stop();
		tasks[i] = null;
	    }
	}
    }

    /**
     * Moves selectedOption forward, wrapping after 4, to the first option whose flag is clear,
     * staying put if the current one is clear. Example: flags set at 1 and 2 and selectedOption 1
     * give 2, then 3. The allFlagsSet check keeps the loop from spinning forever.
     */
    private void advanceSelection() {
	Hand hand = game.getHand(0);
	if (!hand.allFlagsSet()) {
	    while (hand.getFlag(selectedOption)) {
		selectedOption++;
		if (selectedOption >= 5) selectedOption = 0;
	    }
	}
	else {
	    selectedOption = -1;
	}
    }

    /**
     * Searches outward from cursor in both directions at once, i leftward wrapping to 12 and j
     * rightward wrapping at HAND_SIZE, and prefers j when both find a card in the same step.
     * Example: slot 5 just played, cards at 3 and 8: step one checks 4 and 6, step two finds 3
     * while 7 is empty, so cursor becomes 3. The isEmpty guard keeps the search finite.
     */
    private void advanceCursor() {
	Hand hand = game.getHand(0);
	if (!hand.isEmpty()) {
	    int i, j;
	    i = j = cursor;
	    while ((hand.getCard(i) == null) && (hand.getCard(j) == null)) {
		i--; if (i < 0) i = 12;
		j++; if (j >= Hand.HAND_SIZE) j = 0;
	    }
	    if (hand.getCard(j) != null) {
		cursor = j;
	    }
	    else if (hand.getCard(i) != null) {
		cursor = i;
	    }
	}
	else {
	    cursor = -1;
	}
    }

    /**
     * Acts only when seat 0 is the declarer, and moves the highlight only if chooseLevel accepts
     * the option.
     */
    private void tryChooseKingdom() {
	if ((game.getDeclarerSeat() == 0) && game.chooseLevel(selectedOption)) {
	    advanceSelection();
	}
    }

    /**
     * Acts only on seat 0's turn, and moves the cursor only if applyPlay accepts the slot.
     */
    private void tryPlayCard() {
	if ((game.getCurrentSeat() == 0) && game.applyPlay(cursor)) {
	    advanceCursor();
	}
    }

    /**
     * Each key maps to an engine call or a cursor move chosen by game.getState(); a key with no
     * case for the current state does nothing.
     */
    public void keyPressed(int keyCode) {
	if (ignoreNextKey) {
	    ignoreNextKey = false;
	    return;
	}
	switch (keyCode) {
	case -7:
	    switch (game.getState()) {
	    case 0:
	    case 1:
	    case 2:
	    case 3:
	    case 4:
		MainMenu.getInstance().setContinueVisible(true);
		Main.getInstance().show(MainMenu.getInstance());
		break;
	    case 5:
		MainMenu.getInstance().setContinueVisible(false);
		Main.getInstance().show(MainMenu.getInstance());
		break;
	    }
	    break;
	case -6:
	    switch (game.getState()) {
	    case 0:
		tryChooseKingdom();
		break;
	    case 1:
		if (game.getCurrentSeat() == 0) {
		    // In mode 4, seat 0 passes -1 to applyPlay instead of the cursor slot, and the cursor
		    // is not moved.
		    if (game.getMode() == 4) {
			game.applyPlay(-1);
		    }
		    else {
			tryPlayCard();
		    }
		}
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
	    break;
	case KEY_NUM5:
	case -5:
	    switch (game.getState()) {
	    case 0:
		tryChooseKingdom();
		break;
	    case 1:
		tryPlayCard();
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
	    // Runs after every action key, whatever the state, so the highlight and cursor re-point to
	    // a clear option and an occupied slot after the engine changes seat 0's hand.
	    advanceSelection();
	    advanceCursor();
	    break;
	case KEY_NUM6:
	case -4:
	    switch (game.getState()) {
	    case 1:
		if (game.getCurrentSeat() == 0) {
		    Hand hand = game.getHand(0);
		    if (!hand.isEmpty()) {
			// The do-while always moves at least one slot, wrapping from the last slot to 0;
			// isEmpty being false guarantees an occupied slot, so it ends.
			do {
			    cursor++;
			    if (cursor >= Hand.HAND_SIZE) cursor = 0;
			} while (hand.getCard(cursor) == null);
		    }
		    else {
			cursor = -1;
		    }
		}
		break;
	    }
	    break;
	case KEY_NUM4:
	case -3:
	    switch (game.getState()) {
	    case 1:
		if (game.getCurrentSeat() == 0) {
		    Hand hand = game.getHand(0);
		    if (!hand.isEmpty()) {
			do {
			    cursor--;
			    if (cursor < 0) cursor = 12;
			} while (hand.getCard(cursor) == null);
		    }
		    else {
			cursor = -1;
		    }
		}
		break;
	    }
	    break;
	case KEY_NUM8:
	case -2:
	    switch (game.getState()) {
	    case 0:
		if (game.getDeclarerSeat() == 0) {
		    Hand hand = game.getHand(0);
		    if (!hand.allFlagsSet()) {
			// Steps to the next option with a clear flag, wrapping from 4 to 0; allFlagsSet being
			// false guarantees one exists.
			do {
			    selectedOption++;
			    if (selectedOption >= 5) selectedOption = 0;
			} while (hand.getFlag(selectedOption));
		    }
		    else {
			selectedOption = -1;
		    }
		}
		break;
	    }
	    break;
	case KEY_NUM2:
	case -1:
	    switch (game.getState()) {
	    case 0:
		if (game.getDeclarerSeat() == 0) {
		    Hand hand = game.getHand(0);
		    if (!hand.allFlagsSet()) {
			do {
			    // Same search backwards, wrapping from 0 to 4.
			    selectedOption--;
			    if (selectedOption < 0) selectedOption = 4;
			} while (hand.getFlag(selectedOption));
		    }
		    else {
			selectedOption = -1;
		    }
		}
		break;
	    }
	    break;
	case KEY_STAR:
	case KEY_POUND:
	    switch (game.getState()) {
	    case 0:
	    case 1:
	    case 2:
		// States 3 to 5 already show a summary, so the results overlay is only armed in states 0
		// to 2.
		ignoreNextKey = true;
		break;
	    }
	    break;
	}
    }

    public void run() {
	running = true;
	while (!stopped) {
	    long t = System.currentTimeMillis();
	    repaint();		// 再描画要求
	    // t becomes start + 100 - now, the time left in the frame: start 1000 and now 1030 give a
	    // 70 ms sleep, and a frame of 100 ms or more skips the sleep.
	    t += 100 - System.currentTimeMillis();
	    if (t > 0) {
		try {
		    Thread.sleep(t);
		}
		catch (Exception ee) {
		}
	    }
	}
	// Cleared last, so hideNotify's wait ends only after the loop has made its final repaint
	// request.
	running = false;
    }

    public void paintStatusIcon(Graphics g) {
	clipToScreen(g);
	CardImages images = CardImages.getInstance();
	int w = SCREEN_WIDTH;
	int h = 192;
	// cardHeight, the 192 pixel area less half a face height, is the table height every painter
	// lays out against.
	int cardHeight = h - (images.faceHeight >> 1);
	g.drawImage(images.typeIcons[game.getMode()], w >> 1, cardHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
    }

    public void paintHands(Graphics g) {
	CardImages images = CardImages.getInstance();
	int w = SCREEN_WIDTH;
	int h = 192;
	int cardHeight = h - (images.faceHeight >> 1);
	for (int i = 0; i < 4; i++) {
	    clipToScreen(g);
	    Hand hand = game.getHand(i);
	    int cardWidth = 0;
	    int x = 0;
	    int y = 0;
	    int newY;
	    boolean active = false;
	    // The arrow marks the seat choosing in state 0 or playing in state 1.
	    if (((game.getState() == 0) &&
		 (game.getDeclarerSeat() == i)) ||
		((game.getState() == 1) &&
		 (game.getCurrentSeat() == i))) {
		active = true;
	    }
	    switch (i) {
	    case 0:	// 下
		// 各カードのオーバーラップ幅を決める
		cardWidth = images.faceWidth >> 1;
		// A 13 slot fan spans 12 overlaps plus one full face: with faceWidth 40 and overlap 20,
		// that is 13 * 20 + 20 = 280 pixels, so x starts 140 left of centre.
		x = (w >> 1) - ((13 * cardWidth + (images.faceWidth - cardWidth)) >> 1);
		y = cardHeight - (images.faceHeight >> 1);
		break;
	    case 1:	// 右
		// 各カードのオーバーラップ幅を決める
		cardWidth = images.faceWidth * 2 >> 3;
		// The other seats overlap by a quarter face width and sit half off screen, at minus or
		// plus half a face height from the edge.
		x = w - (images.faceHeight >> 1);
		newY = (cardHeight >> 1) + ((13 * cardWidth + (images.faceWidth - cardWidth)) >> 1);
		if (active) {
		    g.drawImage(images.rightArrowImage, w, newY, Graphics.RIGHT | Graphics.TOP);
		}
		// Seat 1's cards run upward from newY, so the first card's top is one face width above the
		// fan's bottom end.
		y = newY - images.faceWidth;
		break;
	    case 2:	// 上
		// 各カードのオーバーラップ幅を決める
		cardWidth = images.faceWidth * 2 >> 3;
		x = (w >> 1) + ((13 * cardWidth + (images.faceWidth - cardWidth)) >> 1);
		y = -(images.faceHeight >> 1);
		if (active) {
		    g.drawImage(images.topArrowImage, x, 0, Graphics.LEFT | Graphics.TOP);
		}
		x -= images.faceWidth;
		break;
	    case 3:	// 左
		// 各カードのオーバーラップ幅を決める
		cardWidth = images.faceWidth * 2 >> 3;
		x = -(images.faceHeight >> 1);
		y = (cardHeight >> 1) - ((13 * cardWidth + (images.faceWidth - cardWidth)) >> 1);
		if (active) {
		    g.drawImage(images.leftArrowImage, 0, y, Graphics.LEFT | Graphics.BOTTOM);
		}
		break;
	    }
	    // Collects the suit of each face-up rank 0 card in this hand for the bonus icons below.
	    Vector suits = new Vector(4);
	    for (int j = 0; j < Hand.HAND_SIZE; j++) {
		Card card = hand.getCard(j);
		// Empty slots and back cards are skipped, but the position still advances below, so each
		// card keeps its slot's place.
		if ((card != null) && !card.isBack()) {
		    if (card.getRank() == 0) {
			suits.addElement(new Integer(card.getSuit()));
		    }
		    switch (i) {
		    case 0:
			int offsetY = 0;
			// On seat 0's row, even suits are raised and odd suits lowered by 2 pixels.
			if (card.getSuit() % 2 == 0) {
			    offsetY = -2;
			} else {
			    offsetY = 2;
			}
			switch (game.getState()) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			    card.draw(g, x, y + offsetY);
			    break;
			case 1:
			    card.draw(g, x, y + offsetY);
			    // The selection frame is centred on the card at cursor, and only during seat 0's
			    // own turn.
			    if ((j == cursor) && (game.getCurrentSeat() == 0)) {
				Card.drawSelectionFrame(g, x + (images.faceWidth >> 1), y + offsetY + (images.faceHeight >> 1));
			    }
			    break;
			}
			break;
		    case 1:
			// Seats 1 to 3 are drawn with the static drawOriented, not the card's own draw.
			Card.drawOriented(g, x, y, true);
			break;
		    case 2:
			Card.drawOriented(g, x, y, false);
			break;
		    case 3:
			Card.drawOriented(g, x, y, true);
			break;
		    }
		}
		switch (i) {
		case 0:
		    x += cardWidth;
		    break;
		case 1:
		    y -= cardWidth;
		    break;
		case 2:
		    x -= cardWidth;
		    break;
		case 3:
		    y += cardWidth;
		    break;
		}
	    }
	    // Each icon is cut from suitsSheet as a vertical strip: the clip is one icon cell, and the
	    // sheet is shifted up by suit * suitHeight so only that suit's cell shows.
	    if (game.hasSpecialBonus()) {
		for (int j = 0; j < suits.size(); j++) {
		    clipToScreen(g);
		    int suit = ((Integer) suits.elementAt(j)).intValue();
		    switch (i) {
		    case 0:
			// Seat 0's icons form a row above its hand, with suit 0 two cells left of centre;
			// seats 1 and 2 run their rows the opposite way.
			x = (w >> 1) - ((images.suitWidth + 2) << 1) + suit * (images.suitWidth + 2);
			y = cardHeight - (images.faceHeight >> 1) - 2 - 2 - images.suitHeight;
			break;
		    case 1:
			x = w - (images.faceHeight >> 1) - images.suitWidth - 2;
			y = (cardHeight >> 1) + (images.suitHeight + 2) - suit * (images.suitHeight + 2);
			break;
		    case 2:
			x = (w >> 1) + (images.suitWidth + 2) - suit * (images.suitWidth + 2);
			y = (images.faceHeight >> 1) + 2;
			break;
		    case 3:
			x = (images.faceHeight >> 1) + 2;
			y = (cardHeight >> 1) - ((images.suitHeight + 2) << 1) + suit * (images.suitHeight + 2);
			break;
		    }
		    g.setClip(x, y, images.suitWidth, images.suitHeight);
		    g.drawImage(images.suitsSheet, x, y - suit * images.suitHeight, Graphics.LEFT | Graphics.TOP);
		}
	    }
	}
    }

    public void paintTable(Graphics g) {
	CardImages images = CardImages.getInstance();
	int w = SCREEN_WIDTH;
	int h = 192;
	int cardHeight = h - (images.faceHeight >> 1);
	for (int i = 0; i < 4; i++) {
	    clipToScreen(g);
	    // getCardAt gives a Card per seat in modes 0 to 3 and a Vector of Cards in mode 4.
	    Object obj = game.getCardAt(i);
	    int x = 0;
	    int y = 0;
	    switch (game.getMode()) {
	    case 0:
	    case 1:
	    case 2:
	    case 3:
		switch (i) {
		// Each seat's played card sits beside the centre on its own side, with the placeholder
		// image when that seat has none.
		case 0:
		    x = ((w - images.faceWidth) >> 1);
		    y = cardHeight - (images.faceHeight << 1);
		    break;
		case 1:
		    x = w - images.faceHeight - images.faceWidth;
		    y = (cardHeight - images.faceHeight) >> 1;
		    break;
		case 2:
		    x = (w - images.faceWidth) >> 1;
		    y = images.faceHeight;
		    break;
		case 3:
		    x = images.faceHeight;
		    y = (cardHeight - images.faceHeight) >> 1;
		    break;
		}
		if (obj != null) {
		    Card card = (Card) obj;
		    card.draw(g, x, y);
		}
		else {
		    g.drawImage(images.placeholderImage, x, y, Graphics.LEFT | Graphics.TOP);
		}
		break;
	    case 4:
		if (obj != null) {
		    Vector cards = (Vector) obj;
		    if (cards.size() > 0) {
			// Mode 4 shows each seat's cards as a column. ww is a quarter of the width left after
			// one face height, two suit widths and 4 pixels; hh is the height a column may use.
			int ww = (w - images.faceHeight - (images.suitWidth << 1) - 4) >> 2;
			int hh = cardHeight - images.faceHeight - 10 - (images.suitHeight << 1) - 4;
			x = ((images.faceHeight - images.faceWidth) >> 1) + ww * i + (ww >> 1) + images.suitWidth + 2;
			// A card sits 13 - rank steps down, so rank 13 is at the top; hh 230 and faceHeight 48
			// give cardOffset 14, and rank 0 sits 182 pixels lower.
			int cardOffset = (hh - images.faceHeight) / 13;
			int m = cards.size();
			for (int j = 0; j < m; j++) {
			    // Drawn from the last element to the first, and the card drawn first is raised one
			    // extra step.
			    Card card = (Card) cards.elementAt(m - j - 1);
			    y = (images.faceHeight >> 1) + 5 + images.suitHeight + 2 + cardOffset * (13 - card.getRank());
			    if (j == 0) y -= cardOffset;
			    card.draw(g, x, y);
			}
		    }
		}
		break;
	    }
	}
    }

    public void paintMenu(Graphics g) {
	// The menu is shown only while seat 0 is choosing.
	if (game.getDeclarerSeat() != 0) {
	    return;
	}
	clipToScreen(g);
	CardImages images = CardImages.getInstance();
	int w = SCREEN_WIDTH;
	int h = 192;
	int cardHeight = h - (images.faceHeight >> 1);
	int x = 18;
	// A 102 pixel box, a one pixel black border round a 100 pixel green fill, holds five 20 pixel
	// rows and is centred within cardHeight.
	int y = (cardHeight - 102) >> 1;
	g.setColor(0);
	g.fillRect(x, y, w - 2 * x, 102);
	g.setColor(GREEN_FULL);
	g.fillRect(x + 1, y + 1, w - 2 * (x + 1), 100);
	Hand hand = game.getHand(0);
	int cursorX = x + 2;
	int cursorY = y + 1;
	g.setFont(BOLD_FONT);
	for (int i = 0; i < 5; i++) {
	    // Flagged options get no row, so the remaining rows close up.
	    if (!hand.getFlag(i)) {
		if (i == selectedOption) {
		    g.setColor(GRAY);
		    g.fillRect(cursorX - 1, cursorY, w - 2 * cursorX + 2, 20);
		    g.setColor(HIGHLIGHT);
		}
		else {
		    g.setColor(WHITE_TEXT);
		}
		g.drawString(Strings.getInstance().kingdomNames[i], w >> 1, cursorY + ((20 - g.getFont().getHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
		cursorY += 20;
	    }
	}
    }

    // The game-finished summary (mode 2) shows the whole-game score, since nextDealer clears the
    // kingdom totals before the game ends. The others show the kingdom total.
    private int score(int seat, int mode) {
	Hand hand = game.getHand(seat);
	return (mode == 2) ? hand.getGameScore() : hand.getTotal();
    }

    public void paintSummary(Graphics g, int mode) {
	clipToScreen(g);
	CardImages images = CardImages.getInstance();
	Strings strings = Strings.getInstance();
	int w = SCREEN_WIDTH;
	int h = SCREEN_HEIGHT;
	g.drawImage(images.gameBackImage, w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
	int titleTop = 0;
	g.setFont(TITLE_FONT);
	String title = "";
	switch (game.getState()) {
	case 3:
	    title = strings.partFinishedLabel;
	    break;
	case 4:
	    title = strings.kingdomFinishedLabel;
	    break;
	case 5:
	    title = strings.gameFinishedLabel;
	    break;
	default:
	    title = strings.currentResultsLabel;
	    break;
	}
	drawOutlinedText(g, title, w >> 1, titleTop + ((TITLE_HEIGHT - g.getFont().getHeight()) >> 1), Graphics.HCENTER | Graphics.TOP, WHITE_LABEL);
	int rowTop = titleTop + TITLE_HEIGHT;
	g.setFont(DEFAULT_FONT);
	int[] index = new int[4];
	for (int i = 0; i < 4; i++)
	    index[i] = i;
	// Bubble sort of seats by descending score. It swaps only on strict <, so tied seats keep seat
	// order.
	for (int i = 0; i < 3; i++) {
	    for (int j = 0; j < 3 - i; j++) {
		if (score(index[j], mode) < score(index[j + 1], mode)) {
		    int t = index[j];
		    index[j] = index[j + 1];
		    index[j + 1] = t;
		}
	    }
	}
	// Rows follow the sorted order and are numbered 1 to 4 by rank.
	for (int i = 0; i < 4; i++) {
	    int cursorY = rowTop + (LINE_HEIGHT >> 1);
	    int baseY = cursorY - (g.getFont().getHeight() >> 1);
	    int seat = index[i];
	    Hand hand = game.getHand(seat);
	    String name = hand.getTitle();
	    String result = "" + score(seat, mode);
	    int color = LIGHT_BLUE;
	    // In partnership play, odd seats, the ones summed into the second team total below, are
	    // drawn pale yellow.
	    if (((seat % 2) != 0) && game.isPartnership()) {
		color = PALE_YELLOW;
	    }
	    switch (mode) {
	    case 0:
		// Mode 0 shows the score over the tally, with the trick count in brackets; mode 1 shows
		// the total over the game score.
		result += "/" + hand.getTally() + " (" + hand.getTrickCount() + ")";
		if (seat == game.getDeclarerSeat()) {
		    g.drawImage(images.kingdomImage, 10, cursorY, Graphics.HCENTER | Graphics.VCENTER);
		}
		break;
	    case 1:
		result += "/" + hand.getGameScore();
		if (seat == game.getDeclarerSeat()) {
		    g.drawImage(images.kingdomImage, 18, cursorY, Graphics.RIGHT | Graphics.VCENTER);
		}
		break;
	    case 2:
		// Single winners are marked only without partnerships; team winners are marked below.
		if (!game.isPartnership()) {
		    // maxScore starts at 0 and only strictly greater scores replace it, so ties go to the
		    // lowest seat, and seat 0 is marked when no score is positive.
		    int maxScore = 0;
		    int maxSeat = 0;
		    for (int j = 0; j < 4; j++) {
			if (score(j, mode) > maxScore) {
			    maxScore = score(j, mode);
			    maxSeat = j;
			}
		    }
		    if (seat == maxSeat) {
			color = RED;
			g.drawImage(images.kingdomImage, 18, cursorY, Graphics.RIGHT | Graphics.VCENTER);
		    }
		}
		break;
	    }
	    drawOutlinedText(g, "" + (i + 1) + ". " + name, 20, baseY, Graphics.TOP | Graphics.LEFT, color);
	    drawOutlinedText(g, result, w - 10, baseY, Graphics.TOP | Graphics.RIGHT, color);
	    rowTop += LINE_HEIGHT;
	}
	if (game.isPartnership()) {
	    // Team totals pair seats 0 and 2 against seats 1 and 3; a tie in mode 2 marks neither
	    // team.
	    int t1 = score(0, mode) + score(2, mode);
	    int t2 = score(1, mode) + score(3, mode);
	    // Team rows start one blank line below the last seat row.
	    int cursorY = rowTop + LINE_HEIGHT;
	    int baseY = cursorY + (LINE_HEIGHT >> 1) - (g.getFont().getHeight() >> 1);
	    int color = LIGHT_BLUE;
	    if ((mode == 2) && (t1 > t2)) {
		color = RED;
		g.drawImage(images.kingdomImage, 18, cursorY + (LINE_HEIGHT >> 1), Graphics.RIGHT | Graphics.VCENTER);
	    }
	    drawOutlinedText(g, strings.yourTeamLabel, 20, baseY, Graphics.TOP | Graphics.LEFT, color);
	    drawOutlinedText(g, "" + t1, w - 10, baseY, Graphics.TOP | Graphics.RIGHT, color);
	    cursorY += LINE_HEIGHT;
	    baseY = cursorY + (LINE_HEIGHT >> 1) - (g.getFont().getHeight() >> 1);
	    color = PALE_YELLOW;
	    if ((mode == 2) && (t1 < t2)) {
		color = RED;
		g.drawImage(images.kingdomImage, 18, cursorY + (LINE_HEIGHT >> 1), Graphics.RIGHT | Graphics.VCENTER);
	    }
	    drawOutlinedText(g, strings.opponentTeamLabel, 20, baseY, Graphics.TOP | Graphics.LEFT, color);
	    drawOutlinedText(g, "" + t2, w - 10, baseY, Graphics.TOP | Graphics.RIGHT, color);
	}
    }

    public void paint(Graphics g) {
	clipToScreen(g);
	Strings strings = Strings.getInstance();
	g.setColor(GREEN);
	g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	// While the overlay is armed, the current results replace the table; paintSummary titles it by
	// state, which is 0 to 2 here.
	if (ignoreNextKey) {
	    paintSummary(g, 0);
	}
	else if (game != null) {
	    // Order matters in state 0: the menu is painted after the hands and table so it sits on
	    // top.
	    switch (game.getState()) {
	    case 0:
		paintHands(g);
		paintTable(g);
		paintMenu(g);
		drawSoftKeys(g, null, strings.menuTitle);
		break;
	    case 1:
		paintStatusIcon(g);
		paintHands(g);
		paintTable(g);
		drawSoftKeys(g, null, strings.menuTitle);
		break;
	    case 2:
		paintStatusIcon(g);
		paintHands(g);
		paintTable(g);
		drawSoftKeys(g, null, strings.menuTitle);
		break;
	    case 3:
		// States 3, 4 and 5 use summary modes 0, 1 and 2.
		paintSummary(g, 0);
		drawSoftKeys(g, null, strings.menuTitle);
		break;
	    case 4:
		paintSummary(g, 1);
		drawSoftKeys(g, null, strings.menuTitle);
		break;
	    case 5:
		paintSummary(g, 2);
		drawSoftKeys(g, null, strings.menuTitle);
		break;
	    }
	}
    }
}
