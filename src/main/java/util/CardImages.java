package util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Draws the pictures of the cards: a plain white face with the short rank and the suit
 * of the card in its top-left corner, the only part of a fanned card that shows, and a plain back.
 */
public final class CardImages {

    private static final int WIDTH = 75;
    private static final int HEIGHT = 100;
    private static final int ARC = 8;
    private static final int TEXT_X = 2;
    private static final int LINE_HEIGHT = 14;
    /** A narrow font, so that "10" fits in the part of a fanned card that shows. */
    private static final Font CORNER_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12).deriveFont(AffineTransform.getScaleInstance(0.75, 1));
    private static final Color BACK_COLOR = new Color(40, 70, 150);

    /** The short ranks, in the order of Card.Rank. */
    private static final String[] RANKS = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2" };

    /** The suit symbols, in the order of Card.Suit. */
    private static final String[] SUITS = { "\u2663", "\u2666", "\u2665", "\u2660" };

    private static final String[] JOKER = { "J", "O", "K", "E", "R" };

    private CardImages() {
    }

    /**
     * @return the face of the given card
     */
    public static Icon getCard(Card card) {
        if (card.isJoker())
            return draw(Color.WHITE, Color.BLACK, JOKER);
        Color lInk = (card.getSuit() == Card.Suit.HEARTS || card.getSuit() == Card.Suit.DIAMONDS) ? Color.RED : Color.BLACK;
        return draw(Color.WHITE, lInk, new String[] { RANKS[card.getRank().ordinal()], SUITS[card.getSuit().ordinal()] });
    }

    /**
     * @return the back of a card
     */
    public static Icon getBack() {
        return draw(BACK_COLOR, BACK_COLOR, new String[0]);
    }

    private static Icon draw(Color background, Color ink, String[] cornerLines) {
        BufferedImage lImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D lGraphics = lImage.createGraphics();
        lGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        lGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        lGraphics.setColor(background);
        lGraphics.fillRoundRect(0, 0, WIDTH - 1, HEIGHT - 1, ARC, ARC);
        lGraphics.setColor(Color.BLACK);
        lGraphics.drawRoundRect(0, 0, WIDTH - 1, HEIGHT - 1, ARC, ARC);
        lGraphics.setColor(ink);
        lGraphics.setFont(CORNER_FONT);
        for (int i = 0; i < cornerLines.length; i++)
            lGraphics.drawString(cornerLines[i], TEXT_X, (i + 1) * LINE_HEIGHT);
        lGraphics.dispose();
        return new ImageIcon(lImage);
    }

}
