/*
 * Builds a shuffled pile from one or two packs plus optional jokers and deals cards from its
 * front. Each drawn card moves to a dealt list, and shuffle merges that list back into the pile
 * before reordering it.
 */
package util;

import java.io.Serializable;
import java.util.LinkedList;

public class Deck implements Serializable {

    private static final long serialVersionUID = 7275381042822115203L;

    public enum NumberOfJokers {
        ZERO, ONE, TWO
    }

    public enum NumberOfPacks {
        ONE, TWO
    }

    private LinkedList<Card> fDeck;
    private LinkedList<Card> fDealtCards;

    public Deck(NumberOfPacks numberOfPacks, NumberOfJokers numberOfJokers) {
        // Ordinals become counts: ONE pack is 1 and TWO is 2. The joker choice is per pack, so TWO
        // jokers with TWO packs gives 4.
        int nOfPacks = numberOfPacks.ordinal() + 1;
        int nOfJokers = numberOfJokers.ordinal() * nOfPacks;
        fDeck = new LinkedList<Card>();
        fDealtCards = new LinkedList<Card>();

        while (nOfPacks > 0) {
            for (Card.Rank aRank : Card.Rank.values())
                for (Card.Suit aSuit : Card.Suit.values())
                    fDeck.add(new Card(aRank, aSuit));
            // The counter reaches zero during the first pack, so all jokers are added in that
            // pass.
            while (nOfJokers > 0) {
                fDeck.add(new Card());
                nOfJokers--;
            }
            nOfPacks--;
        }

        shuffle();
    }

    public void shuffle() {
        LinkedList<Card> shuffledDeck = new LinkedList<Card>();

        for (Card dealtCard : fDealtCards)
            fDeck.add(dealtCard);
        fDealtCards.clear();

        while (!fDeck.isEmpty()) {
            // floor(random * size) yields an index from 0 to size - 1, so each remaining card is
            // equally likely to come next.
            int next = (int) Math.floor(Math.random() * fDeck.size());
            shuffledDeck.add(fDeck.remove(next));
        }
        fDeck = shuffledDeck;
    }

    public Card draw() throws EmptyDeckException {
        if (fDeck.isEmpty())
            throw new EmptyDeckException();
        Card cardDealt = fDeck.removeFirst();
        // Kept so the next shuffle can return the card to the deck.
        fDealtCards.add(cardDealt);
        return cardDealt;
    }

    public int size() {
        return fDeck.size();
    }

    /**
     * Returns null for anything but 1 or 2; the constructor calls ordinal() on its argument, so
     * check the result first.
     */
    public static NumberOfPacks intToNumberOfPacks(int aValue) {
        switch (aValue) {
            case 1:
                return NumberOfPacks.ONE;
            case 2:
                return NumberOfPacks.TWO;
            default:
                return null;
        }
    }

    public static NumberOfJokers intToNumberOfJokers(int aValue) {
        switch (aValue) {
            case 0:
                return NumberOfJokers.ZERO;
            case 1:
                return NumberOfJokers.ONE;
            case 2:
                return NumberOfJokers.TWO;
            default:
                return null;
        }
    }

}
