package util;

import java.io.Serializable;

/**
 * A playing card: a rank and a suit, or a joker, which has neither.
 * Cards are ordered by rank, THREE lowest and TWO highest, then by suit; jokers come after every other card.
 */
public final class Card implements Comparable<Card>, Serializable {

    private static final long serialVersionUID = 6713412937384521075L;

    public enum Rank {
        THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE, TWO
    }

    public enum Suit {
        CLUBS, DIAMONDS, HEARTS, SPADES
    }

    private final Rank fRank;

    private final Suit fSuit;

    public Card(Rank rank, Suit suit) {
        fRank = rank;
        fSuit = suit;
    }

    /**
     * Creates a joker.
     */
    public Card() {
        fRank = null;
        fSuit = null;
    }

    /**
     * @return the rank of the card, null for a joker
     */
    public Rank getRank() {
        return fRank;
    }

    /**
     * @return the suit of the card, null for a joker
     */
    public Suit getSuit() {
        return fSuit;
    }

    public boolean isJoker() {
        return fRank == null;
    }

    public int compareTo(Card card) {
        if (isJoker() || card.isJoker())
            return (isJoker() ? 1 : 0) - (card.isJoker() ? 1 : 0);
        if (fRank != card.getRank())
            return fRank.compareTo(card.getRank());
        return fSuit.compareTo(card.getSuit());
    }

    public boolean equals(Object gCard) {
        if (gCard == null)
            return false;
        else if (gCard == this)
            return true;
        else if (gCard.getClass() != this.getClass())
            return false;
        return compareTo((Card) gCard) == 0;
    }

    public int hashCode() {
        if (isJoker())
            return Rank.values().length * Suit.values().length + 1;
        return fRank.ordinal() * Suit.values().length + fSuit.ordinal() + 1;
    }

    public String toString() {
        if (isJoker())
            return "JOKER";
        return fRank + " of " + fSuit;
    }

}
