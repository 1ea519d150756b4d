/*
 * Represents one playing card as a packed int and draws it from the sprite sheets in CardImages.
 * Bits 4 and 5 hold the suit, the low four bits the rank, and bit 0x40 marks a face-down card,
 * whose suit and rank read as -1. Each part is drawn by clipping to a small region and offsetting
 * a whole sheet so only the wanted cell shows through.
 */
import javax.microedition.lcdui.Graphics;

class Card
{
	/**
	 * Example: value 0x23 decodes to suit 2, clubs, and rank 3.
	 */
	private static final int BACK_FLAG = 0x40;
	public static final Card BACK = new Card(BACK_FLAG);

	public static final int SUIT_SPADES   = 0;
	public static final int SUIT_DIAMONDS = 1;
	public static final int SUIT_CLUBS    = 2;
	public static final int SUIT_HEARTS   = 3;

	public Card(int value)
	{
		this.value = value; 
	}
	
	public int getValue()
	{
		return value;
	}

	public boolean isBack()
	{
		return (value & BACK_FLAG) != 0;
	}

	public int getSuit()
	{
		if(isBack())
			return -1;

		return (value >> 4) & 0x03;
	}

	public int getRank()
	{
		if(isBack())
			return -1;

		return value & 0x0f;
	}

	/**
	 * Compares the packed values, so cards order by suit first, then rank. For example, spades
	 * rank 12 (0x0c) sorts below diamonds rank 0 (0x10).
	 */
	public int compareValueTo(Card other)
	{
		if(value > other.getValue())
			return 1;
			
		else if(value < other.getValue())
			return -1;
		
		else
			return 0;
	}

	public void draw(Graphics g, int x, int y)
	{
		final CardImages images = CardImages.getInstance();

		int imageX = 0;
		int imageY = 0;

		if(isBack())
		{
			g.setClip(x, y, images.faceWidth, images.faceHeight);
			g.drawImage(images.backVerticalImage, x, y, Graphics.TOP | Graphics.LEFT);
		}

		else
		{
			g.setClip(x, y, images.faceWidth, images.faceHeight);
			g.drawImage(images.faceSheet, x, y, Graphics.TOP | Graphics.LEFT);

			imageX = x + 1;
			imageY = y + images.faceHeight - images.suitHeight - 1 - 1;
			g.setClip(imageX, imageY, images.suitWidth, images.suitHeight);
			// Suit cells stack vertically, so the sheet moves up by suitHeight times the suit:
			// suit 3 with suitHeight 10 starts the sheet 30 pixels above the clip.
			g.drawImage(images.suitsSheet, imageX, imageY - (images.suitHeight * this.getSuit()), Graphics.TOP | Graphics.LEFT);

			imageX = x + images.faceWidth - images.suitWidth - 1 - 1;
			imageY = y + 1;
			g.setClip(imageX, imageY, images.suitWidth, images.suitHeight);
			// The extra suitWidth shift shows the sheet's second column in this corner rather than
			// the first.
			g.drawImage(images.suitsSheet, imageX - images.suitWidth, imageY - (images.suitHeight * this.getSuit()), Graphics.TOP | Graphics.LEFT);

			// horizontal offset into the value sheet, chosen by suit.
			int valueOffset = 0;
			switch(this.getSuit())
			{
				case SUIT_SPADES:
				case SUIT_CLUBS:
					// Spades and clubs read from the value sheet starting two value widths in
					// (valueWidth << 1).
					valueOffset = images.valueWidth << 1;
					break;
					
				case SUIT_DIAMONDS:
				case SUIT_HEARTS:
				default:
					valueOffset = 0;
					break;
			}

			imageX = x + 1;
			imageY = y + 1;
			g.setClip(imageX, imageY, images.valueWidth, images.valueHeight);
			// Rank cells stack vertically like suits; the sheet moves up by valueHeight times the
			// rank and left by the suit's column offset.
			g.drawImage(images.valuesSheet, imageX - valueOffset, imageY - (images.valueHeight * this.getRank()), Graphics.TOP | Graphics.LEFT);

			imageX = x + images.faceWidth - images.suitWidth - 1 - 1;
			imageY = y + images.faceHeight - images.suitHeight - 1 - 1;
			g.setClip(imageX, imageY, images.valueWidth, images.valueHeight);
			// This corner moves one suitWidth further into the sheet than the top-left value.
			g.drawImage(images.valuesSheet, imageX - valueOffset - images.suitWidth, imageY - (images.valueHeight * this.getRank()), Graphics.TOP | Graphics.LEFT);

		}
	}

	public static void drawOriented(Graphics g, int x, int y, boolean horizontal)
	{
		final CardImages images = CardImages.getInstance();

		if (horizontal)
		{
			g.setClip(x, y, images.faceHeight, images.faceWidth);
			g.drawImage(images.backHorizontalImage, x, y, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			g.setClip(x, y, images.faceWidth, images.faceHeight);
			g.drawImage(images.backVerticalImage, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Static and shared, so every call to drawSelectionFrame advances to the next of four frames,
	 * whichever card is framed.
	 */
	private static int animFrame = 0;
	
	public static void drawSelectionFrame(Graphics g, int xCenter, int yCenter)
	{
		CardImages images = CardImages.getInstance();
		
		// Centres the frame: selectionWidth 40 and xCenter 88 give x = 88 - 20 = 68.
		int x = xCenter - (images.selectionWidth >> 1);
		int y = yCenter - (images.selectionHeight >> 1);
		
		g.setClip(x, y, images.selectionWidth, images.selectionHeight);
		// Frames sit side by side, so frame 2 shifts the sheet two frame widths left.
		g.drawImage(images.selectionSheet, x - (animFrame * images.selectionWidth), y, Graphics.TOP | Graphics.LEFT);
		
		animFrame ++;
		if(animFrame >= 4)
			animFrame = 0;
	}
	
	public byte toByte()
	{
		return (byte)value;
	}

	public String toString()
	{
		return "(" + getSuit() + ", " + getRank() + ")";
	}

	private int value = Card.BACK_FLAG;
}
