package tests;

import static org.junit.Assert.*;
import org.junit.Test;

import tests.M1OfficialTests.AllCards;
import util.Card;

/**
 * Tests the rules of a card: its order, and when two cards are equal
 */
public class TestCard {

  @Test
  public void testOrder() {
    // THREE is the lowest rank, then up to KING, ACE, and TWO on top
    assertTrue(AllCards.a3S.compareTo(AllCards.a4C) < 0);
    assertTrue(AllCards.aKC.compareTo(AllCards.aAC) < 0);
    assertTrue(AllCards.aAS.compareTo(AllCards.a2C) < 0);
    // jokers come after every ranked card
    assertTrue(AllCards.a2S.compareTo(AllCards.aJOKER) < 0);
    assertTrue(AllCards.aJOKER.compareTo(AllCards.a2S) > 0);
    // the same rank is ordered by suit, so that equal cards only compare to 0
    assertTrue(AllCards.a7C.compareTo(AllCards.a7S) < 0);
  }

  @Test
  public void testEquals() {
    assertEquals(new Card(), AllCards.aJOKER);
    assertEquals(new Card(Card.Rank.TEN, Card.Suit.HEARTS), AllCards.aTH);
    assertEquals(AllCards.aTH.hashCode(), new Card(Card.Rank.TEN, Card.Suit.HEARTS).hashCode());
    assertFalse(AllCards.aTH.equals(AllCards.aTD));
    assertFalse(AllCards.aJOKER.equals(AllCards.a2S));
    assertFalse(AllCards.aTH.equals(null));
  }
}
