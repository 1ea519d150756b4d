import javax.microedition.lcdui.Image;

/**
 * Loads every image once. Any image that fails to load stays null, and its cell sizes stay 0, so
 * callers must check an image before drawing from it.
 */
public class CardImages
{
        /** The singleton instance of the images */
    private static CardImages instance = null;

    /**
     * Return the singleton instance of the images
     */
    public static CardImages getInstance()
    {
        if (instance == null) {
            instance = new CardImages();
        }

        return instance;
    }

    /** Card placeholder image */
    public Image placeholderImage = null;

    /** Back of the vertical card */
    public Image backVerticalImage = null;
    /** Back of the horizontal card */
    public Image backHorizontalImage = null;

    /** Face cards sheet */
    public Image faceSheet = null;
    public int faceWidth = 0;
    public int faceHeight = 0;

    /** Suits cards sheet */
    public Image suitsSheet = null;
    public int suitWidth = 0;
    public int suitHeight = 0;

    /** Values cards sheet */
    public Image valuesSheet = null;
    public int valueWidth = 0;
    public int valueHeight = 0;

    /** Selection cards sheet */
    public Image selectionSheet = null;
    public int selectionWidth = 0;
    public int selectionHeight = 0;

    /** Number of suits, and the type icons */
    public static final int SUIT_COUNT = 4;
    public Image typeIcons[] = null;

    /** Arrow images */
    public Image leftArrowImage = null;
    public Image topArrowImage = null;
    public Image rightArrowImage = null;

    /** Background and kingdom images */
    public Image gameBackImage = null;
    public Image kingdomImage = null;

    /**
     * Create an instance
     */
    private CardImages()
    {
        /* Create placeholder image of the card */
        try {
            placeholderImage = Image.createImage("/images/card/place.png");
        } catch (Exception ex) {
            placeholderImage = null;
        }

        /* Create card backs */
        try {
            backVerticalImage = Image.createImage("/images/card/backVer.png");
        } catch (Exception ex) {
            backVerticalImage = null;
        }
        try {
            backHorizontalImage = Image.createImage("/images/card/backHor.png");
        } catch (Exception ex) {
            backHorizontalImage = null;
        }

        /* Try loading face */
        try {
            /* Create the image */
            faceSheet = Image.createImage("/images/card/face.png");
            /* Convert to width and height of each card */
            faceWidth = faceSheet.getWidth();
            // The face sheet is used whole, so its cell size is the full image size.
            faceHeight = faceSheet.getHeight();
        } catch (Exception ex) {
            // If loading fails, faceWidth and faceHeight stay 0.
            faceSheet = null;
        }

        /* Try loading suits */
        try {
            /* Create the image */
            suitsSheet = Image.createImage("/images/card/suits.png");
            // The sheet holds 2 columns and SUIT_COUNT rows. For example, a 40x80 sheet gives
            // 20x20 cells.
            suitWidth = suitsSheet.getWidth() / 2;
            suitHeight = suitsSheet.getHeight() / SUIT_COUNT;
        } catch (Exception ex) {
            suitsSheet = null;
        }

        /* Try loading values */
        try {
            /* Create the image  */
            valuesSheet = Image.createImage("/images/card/values.png");
            // The sheet holds 4 columns and 13 rows. For example, a 52x130 sheet gives 13x10
            // cells.
            valueWidth = valuesSheet.getWidth() / 4;
            valueHeight = valuesSheet.getHeight() / 13;
        } catch (Exception ex) {
            valuesSheet = null;
        }

        /* Try loading selection, cards */
        try {
            /* Create the image  */
            selectionSheet = Image.createImage("/images/card/selection.png");
            // The sheet holds 4 columns in a single row.
            selectionWidth = selectionSheet.getWidth() / 4;
            selectionHeight = selectionSheet.getHeight();
        } catch (Exception ex) {
            selectionSheet = null;
        }

        /* Load the icons */
        typeIcons = new Image[SUIT_COUNT + 1];
        // One more icon than suits, so files 0.png to 4.png are loaded.
        for(int i = 0; i < (SUIT_COUNT + 1); i++) {
            try {
                typeIcons[i] = Image.createImage("/images/types/" + i + ".png");
            } catch (Exception ex) {
                // A missing icon leaves a null slot and does not stop the remaining icons from
                // loading.
                typeIcons[i] = null;
            }
        }

        /* Load the arrow */
        try {
            leftArrowImage = Image.createImage("/images/arrows/left.png");
        } catch (Exception ex) {
            leftArrowImage = null;
        }
        try {
            topArrowImage = Image.createImage("/images/arrows/top.png");
        } catch (Exception ex) {
            topArrowImage = null;
        }
        try {
            rightArrowImage = Image.createImage("/images/arrows/right.png");
        } catch (Exception ex) {
            rightArrowImage = null;
        }

        /* Try loading the game background */
        try {
            gameBackImage = Image.createImage("/images/gameBack.png");
        } catch (Exception ex) {
            gameBackImage = null;
        }

        /* Try loading the kingdom image */
        try {
            kingdomImage = Image.createImage("/images/kingdom.png");
        } catch (Exception ex) {
            kingdomImage = null;
        }
    }
}
