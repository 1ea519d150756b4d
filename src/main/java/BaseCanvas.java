/*
 * Shared drawing constants and helpers for full-screen canvases laid out for a fixed 176 by 208
 * pixel screen. Other classes read the static fonts, colours and gaps, and the helpers draw
 * outlined text and soft-key labels in the bottom corners.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// base class for canvas screens.
public abstract class BaseCanvas extends FullCanvas
{
	public final static int SCREEN_WIDTH  = 176;
	public final static int SCREEN_HEIGHT = 208;

	public final static int ITEM_GAP = 16;
	public final static int ROW_GAP = 5;
	public final static int SMALL_GAP = 10;
	public final static int SPACING = 8;

	public final static int MARGIN = 20;

	// colors
	public final static int PALE_YELLOW = 0xffff80;
	public final static int LIGHT_BLUE  = 0xa0a0ff;
	public final static int RED         = 0xff0000;
	public final static int GREEN       = 0x006600;
	public final static int GREEN_FULL	= 0x008000;
	public final static int GRAY		= 0x406040;

	public final static int WHITE_BACKGROUND = 0xffffff;
	public final static int HIGHLIGHT    = 0xffff00;

	public final static int WHITE_HIGHLIGHT = 0xffffff;
	public final static int WHITE_LABEL    = 0xffffff;
	public final static int WHITE_TEXT = 0xffffff;
	public final static int WHITE = 0xffffff;
	private final static int YELLOW = 0xffff00;

	public final static int LINE_WIDTH  = 2;
	public final static int SHADOW_OFFSET = 2;

	public final static int BUTTON_WIDTH = 102;

	private static final Font SMALL_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font DEFAULT_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	public static final Font TITLE_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	/**
	 * Derived from the font at class load, so it varies by device: a large bold font 20 pixels
	 * tall gives 20 + 20 = 40.
	 */
	public final static int TITLE_HEIGHT = BaseCanvas.TITLE_FONT.getHeight() + BaseCanvas.MARGIN;

	public final static int PANEL_HEIGHT = 140;

	public final static Font TINY_FONT  = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public final static Font BOLD_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	
	/**
	 * Medium font height plus four pixels of leading, for example 16 + 4 = 20 pixels per line.
	 */
	public final static int LINE_HEIGHT = BaseCanvas.DEFAULT_FONT.getHeight() + 4;

	// clip to screen.
	public static void clipToScreen(Graphics g)
	{
		// Card drawing narrows the clip to single cells, so callers reset it here before drawing
		// anything that spans the screen.
		g.setClip(0, 0, BaseCanvas.SCREEN_WIDTH, BaseCanvas.SCREEN_HEIGHT);
	}

	// draw text with a black outline.
	public static void drawOutlinedText(Graphics g, String text, int x, int y, int anchor, int color)
	{
		// Null or empty text draws nothing and leaves the graphics colour unchanged.
		if (text == null || text.length() <= 0)
			return;

		// Four black copies offset by one pixel up, down, right and left form the outline; the
		// coloured copy drawn last sits on top of them.
		g.setColor(0x000000);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x - 1, y, anchor);

		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	// draw soft key labels.
	public static void drawSoftKeys(Graphics g, String left, String right)
	{
		// Resets the clip first, since the caller may have left a small clip that would hide the
		// labels.
		clipToScreen(g);

		g.setFont(BaseCanvas.SMALL_FONT);

		// Each label is anchored to its own bottom corner, so the right label grows leftward from
		// the screen edge; a null or empty label is skipped.
		if (left != null && left.length() > 0)
			BaseCanvas.drawOutlinedText(g, left, 0, BaseCanvas.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.LEFT, BaseCanvas.YELLOW);

		if (right != null && right.length() > 0)
			BaseCanvas.drawOutlinedText(g, right, BaseCanvas.SCREEN_WIDTH, BaseCanvas.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.RIGHT, BaseCanvas.YELLOW);
	}
	
	public BaseCanvas()
	{
	}
}
