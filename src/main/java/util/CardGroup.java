/*
 * Represents cards of a single rank played together, where an empty group prints as a pass and a
 * lone joker forms its own group. Constructors check that every card shares the first card's rank
 * and that a joker appears only alone, then copy the cards into a private list. compareTo places a
 * joker group above any other group, and otherwise orders groups by size first and rank ordinal
 * second. equals and hashCode both ignore card order, so the same cards listed in a different
 * order compare equal and hash alike.
 */
package util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class CardGroup implements Iterable<Card>, Comparable<CardGroup>, Serializable {

    private static final long serialVersionUID = -2509218941750747359L;

    /**
     * Holds cards in insertion order and is filled only by the constructors.
     */
    private final ArrayList<Card> fCardGroup;

    /**
     * Rank shared by every card; it stays null for the empty group, and getRank returns that null
     * as is.
     */
    private final Card.Rank fGroupRank;

    public Iterator<Card> iterator() {
        return fCardGroup.iterator();
    }

    public CardGroup() {
        fCardGroup = new ArrayList<Card>();
        fGroupRank = null;
    }

    public CardGroup(Card card) {
        assert (card != null);

        fCardGroup = new ArrayList<Card>();
        fGroupRank = card.getRank();
        fCardGroup.add(card);
    }

    /**
     * Checks all cards before adding any; a joker passes only as the sole card, so an array of a
     * joker plus any other card throws.
     */
    public CardGroup(Card[] cards) throws IllegalArgumentException {
        assert (cards != null);
        assert (cards.length > 0);

        fCardGroup = new ArrayList<Card>();
        Card.Rank rank = cards[0].getRank();

        for (Card aCard : cards) {
            if (!(aCard.getRank() == rank))
                throw new IllegalArgumentException("All the cards should have the same rank!");
            if (aCard.isJoker() && (cards.length > 1))
                throw new IllegalArgumentException("Only a single joker can be part of a CardGroup!");
        }
        fGroupRank = rank;
        for (Card aCard : cards) {
            fCardGroup.add(aCard);
        }
    }

    /**
     * Same checks as the array constructor, applied to a list; the given list itself is not kept,
     * only its cards.
     */
    public CardGroup(ArrayList<Card> cards) throws IllegalArgumentException {
        assert (cards != null);
        assert (cards.size() > 0);

        fCardGroup = new ArrayList<Card>();
        Card.Rank rank = cards.get(0).getRank();

        for (Card aCard : cards) {
            if (!(aCard.getRank() == rank))
                throw new IllegalArgumentException("All the cards should have the same rank!");
            if (aCard.isJoker() && (cards.size() > 1))
                throw new IllegalArgumentException("Only a single joker can be part of a CardGroup!");
        }
        fGroupRank = rank;
        for (Card aCard : cards) {
            fCardGroup.add(aCard);
        }
    }

    public boolean contains(Card card) {
        assert (card != null);

        for (Card aCard : fCardGroup)
            if (aCard.equals(card))
                return true;

        return false;
    }

    public int size() {
        return fCardGroup.size();
    }

    public Card.Rank getRank() {
        return fGroupRank;
    }

    public boolean isJoker() {
        if ((fCardGroup.size() == 1) && (fCardGroup.get(0).isJoker()))
            return true;
        return false;
    }

    public int compareTo(CardGroup cardGroup) {
        int lReturn = 0;

        // Size is compared before rank, so a pair of the lowest rank beats a single of the highest
        // rank.
        if ((!isJoker()) && (!cardGroup.isJoker())) {
            if (this.size() < cardGroup.size())
                lReturn = -1;
            else if (this.size() > cardGroup.size())
                lReturn = 1;
            else if (this.size() == 0)
                lReturn = 0;
            else if (this.fGroupRank.ordinal() < cardGroup.getRank().ordinal())
                lReturn = -1;
            else if (this.fGroupRank.ordinal() > cardGroup.getRank().ordinal())
                lReturn = 1;
            else
                lReturn = 0;
        } else if (this.isJoker()) {
            // A joker ties only with another joker and outranks every non-joker group, including
            // an empty one.
            if (cardGroup.isJoker())
                lReturn = 0;
            else
                lReturn = 1;
        } else
            lReturn = -1;

        return lReturn;
    }

    public boolean equals(Object pCardGroup) {
        if (pCardGroup == null)
            return false;
        else if (pCardGroup == this)
            return true;
        else if (pCardGroup.getClass() != this.getClass())
            return false;
        else if ((this.isJoker()) && !((CardGroup) pCardGroup).isJoker())
            return false;
        else if (!(this.isJoker()) && (((CardGroup) pCardGroup).isJoker()))
            return false;
        else if ((this.isJoker()) && (((CardGroup) pCardGroup).isJoker()))
            return true;
        else if (!(this.size() == ((CardGroup) pCardGroup).size()))
            return false;
        else {
            // Containment is checked in both directions after the size check, so card order plays
            // no part.
            for (Card aCard : this)
                if (!(((CardGroup) pCardGroup).contains(aCard)))
                    return false;
            for (Card aCard : (CardGroup) pCardGroup)
                if (!(this.contains(aCard)))
                    return false;
        }
        return true;
    }

    public int hashCode() {
        // Multiplying card hashes makes the result independent of order, as equals needs: card
        // hashes 3 and 5 give 15 either way. An empty group hashes to 1, and the product may wrap
        // on overflow.
        int lHashCode = 1;

        for (Card aCard : fCardGroup)
            lHashCode = lHashCode * aCard.hashCode();

        return lHashCode;
    }

    public String toString() {
        if (this.isJoker())
            return "JOKER";
        else if (fCardGroup.size() == 0)
            return "PASS";
        return fCardGroup.size() + " " + fGroupRank;
    }

}
