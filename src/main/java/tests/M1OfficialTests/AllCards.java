/*
 * Defines a shared Card constant for every rank of every suit plus one joker, so tests can name a
 * specific card instead of building it each time. Fields in an interface are implicitly static, so
 * each constant is created once, when the interface is first used, and every test that refers to
 * it sees that same instance. Each name is "a", then the rank (A, 2 to 9, T, J, Q or K), then the
 * suit initial.
 */
package tests.M1OfficialTests;

import util.Card;

/**
 * Holds all our cards. We can refer easily to every card in our deck.
 */
public interface AllCards {
    /**
     * The clubs block runs from ace to king. The diamonds, hearts and spades blocks below repeat
     * the same rank order with only the suit changed.
     */
    public final Card aAC = new Card(Card.Rank.ACE, Card.Suit.CLUBS);
    public final Card a2C = new Card(Card.Rank.TWO, Card.Suit.CLUBS);
    public final Card a3C = new Card(Card.Rank.THREE, Card.Suit.CLUBS);
    public final Card a4C = new Card(Card.Rank.FOUR, Card.Suit.CLUBS);
    public final Card a5C = new Card(Card.Rank.FIVE, Card.Suit.CLUBS);
    public final Card a6C = new Card(Card.Rank.SIX, Card.Suit.CLUBS);
    public final Card a7C = new Card(Card.Rank.SEVEN, Card.Suit.CLUBS);
    public final Card a8C = new Card(Card.Rank.EIGHT, Card.Suit.CLUBS);
    public final Card a9C = new Card(Card.Rank.NINE, Card.Suit.CLUBS);
    /**
     * T is used for ten so that every name keeps a single character for the rank, just as ace,
     * jack, queen and king do.
     */
    public final Card aTC = new Card(Card.Rank.TEN, Card.Suit.CLUBS);
    public final Card aJC = new Card(Card.Rank.JACK, Card.Suit.CLUBS);
    public final Card aQC = new Card(Card.Rank.QUEEN, Card.Suit.CLUBS);
    public final Card aKC = new Card(Card.Rank.KING, Card.Suit.CLUBS);

    public final Card aAD = new Card(Card.Rank.ACE, Card.Suit.DIAMONDS);
    public final Card a2D = new Card(Card.Rank.TWO, Card.Suit.DIAMONDS);
    public final Card a3D = new Card(Card.Rank.THREE, Card.Suit.DIAMONDS);
    public final Card a4D = new Card(Card.Rank.FOUR, Card.Suit.DIAMONDS);
    public final Card a5D = new Card(Card.Rank.FIVE, Card.Suit.DIAMONDS);
    public final Card a6D = new Card(Card.Rank.SIX, Card.Suit.DIAMONDS);
    public final Card a7D = new Card(Card.Rank.SEVEN, Card.Suit.DIAMONDS);
    public final Card a8D = new Card(Card.Rank.EIGHT, Card.Suit.DIAMONDS);
    public final Card a9D = new Card(Card.Rank.NINE, Card.Suit.DIAMONDS);
    public final Card aTD = new Card(Card.Rank.TEN, Card.Suit.DIAMONDS);
    public final Card aJD = new Card(Card.Rank.JACK, Card.Suit.DIAMONDS);
    public final Card aQD = new Card(Card.Rank.QUEEN, Card.Suit.DIAMONDS);
    public final Card aKD = new Card(Card.Rank.KING, Card.Suit.DIAMONDS);

    public final Card aAH = new Card(Card.Rank.ACE, Card.Suit.HEARTS);
    public final Card a2H = new Card(Card.Rank.TWO, Card.Suit.HEARTS);
    public final Card a3H = new Card(Card.Rank.THREE, Card.Suit.HEARTS);
    public final Card a4H = new Card(Card.Rank.FOUR, Card.Suit.HEARTS);
    public final Card a5H = new Card(Card.Rank.FIVE, Card.Suit.HEARTS);
    public final Card a6H = new Card(Card.Rank.SIX, Card.Suit.HEARTS);
    public final Card a7H = new Card(Card.Rank.SEVEN, Card.Suit.HEARTS);
    public final Card a8H = new Card(Card.Rank.EIGHT, Card.Suit.HEARTS);
    public final Card a9H = new Card(Card.Rank.NINE, Card.Suit.HEARTS);
    public final Card aTH = new Card(Card.Rank.TEN, Card.Suit.HEARTS);
    public final Card aJH = new Card(Card.Rank.JACK, Card.Suit.HEARTS);
    public final Card aQH = new Card(Card.Rank.QUEEN, Card.Suit.HEARTS);
    public final Card aKH = new Card(Card.Rank.KING, Card.Suit.HEARTS);

    /**
     * Spades complete the four suits, giving 4 × 13 = 52 ranked constants. With the joker, the
     * interface holds 53.
     */
    public final Card aAS = new Card(Card.Rank.ACE, Card.Suit.SPADES);
    public final Card a2S = new Card(Card.Rank.TWO, Card.Suit.SPADES);
    public final Card a3S = new Card(Card.Rank.THREE, Card.Suit.SPADES);
    public final Card a4S = new Card(Card.Rank.FOUR, Card.Suit.SPADES);
    public final Card a5S = new Card(Card.Rank.FIVE, Card.Suit.SPADES);
    public final Card a6S = new Card(Card.Rank.SIX, Card.Suit.SPADES);
    public final Card a7S = new Card(Card.Rank.SEVEN, Card.Suit.SPADES);
    public final Card a8S = new Card(Card.Rank.EIGHT, Card.Suit.SPADES);
    public final Card a9S = new Card(Card.Rank.NINE, Card.Suit.SPADES);
    public final Card aTS = new Card(Card.Rank.TEN, Card.Suit.SPADES);
    public final Card aJS = new Card(Card.Rank.JACK, Card.Suit.SPADES);
    public final Card aQS = new Card(Card.Rank.QUEEN, Card.Suit.SPADES);
    public final Card aKS = new Card(Card.Rank.KING, Card.Suit.SPADES);

    /**
     * The only constant built with the no-argument Card constructor, so no rank or suit is passed.
     */
    public final Card aJOKER = new Card(); // a Joker
}
