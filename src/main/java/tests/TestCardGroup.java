/*
 * Checks how CardGroup reports what it holds, using the prebuilt groups in AllCardGroupKind, and
 * which card arrays its constructor refuses. Each test either reads a group's state or builds a
 * new group, then asserts on the result.
 */
package tests;

import tests.M1OfficialTests.AllCards;

import java.util.Iterator;

import static org.junit.Assert.*;
import org.junit.Test;

import util.Card;
import util.Card.Rank;
import util.CardGroup;

/**
 * Tests the card group methods
 */
public class TestCardGroup {

  /**
   * The ace group is expected to hold all four suits, while each other rank group is probed only
   * with its spade.
   */
  @Test
  public void testContains() {
    // all the aces should be in A
    assertTrue(AllCardGroupKind.aAGroup.contains(AllCards.aAS));
    assertTrue(AllCardGroupKind.aAGroup.contains(AllCards.aAC));
    assertTrue(AllCardGroupKind.aAGroup.contains(AllCards.aAD));
    assertTrue(AllCardGroupKind.aAGroup.contains(AllCards.aAH));
    
    // each card group should contain its constructed card
    assertTrue(AllCardGroupKind.a2Group.contains(AllCards.a2S));
    assertTrue(AllCardGroupKind.a3Group.contains(AllCards.a3S));
    assertTrue(AllCardGroupKind.a4Group.contains(AllCards.a4S));
    assertTrue(AllCardGroupKind.a5Group.contains(AllCards.a5S));
    assertTrue(AllCardGroupKind.a6Group.contains(AllCards.a6S));
    assertTrue(AllCardGroupKind.a7Group.contains(AllCards.a7S));
    assertTrue(AllCardGroupKind.a8Group.contains(AllCards.a8S));
    assertTrue(AllCardGroupKind.a9Group.contains(AllCards.a9S));
    assertTrue(AllCardGroupKind.aTGroup.contains(AllCards.aTS));
    assertTrue(AllCardGroupKind.aJGroup.contains(AllCards.aJS));
    assertTrue(AllCardGroupKind.aQGroup.contains(AllCards.aQS));
    assertTrue(AllCardGroupKind.aKGroup.contains(AllCards.aKS));
        
    assertTrue(AllCardGroupKind.aJOKERGroup.contains(AllCards.aJOKER));
    
    // test assertFalse
    assertFalse(AllCardGroupKind.aEmptyGroup.contains(AllCards.aAS));
	assertFalse(AllCardGroupKind.aEmptyGroup.contains(AllCards.aJOKER));
	assertFalse(AllCardGroupKind.aJOKERGroup.contains(AllCards.a9S));
	assertFalse(AllCardGroupKind.aAGroup.contains(AllCards.aKS));
	// A null card is expected to give false rather than throw.
	assertFalse(AllCardGroupKind.aAGroup.contains(null));
  }
  

  @Test
  public void testSize() {
    // These sizes pin down the prebuilt groups: four aces, one joker, and no cards in the empty
    // group.
    assertEquals(AllCardGroupKind.aAGroup.size(),4);
    assertEquals(AllCardGroupKind.aJOKERGroup.size(),1);
    assertEquals(AllCardGroupKind.aEmptyGroup.size(),0);
  }
  
  @Test
  public void testGetRank() {
    assertEquals(Rank.ACE, AllCardGroupKind.aAGroup.getRank());   
    assertEquals(Rank.SEVEN, AllCardGroupKind.a7Group.getRank());   
    assertEquals(Rank.QUEEN, AllCardGroupKind.aQGroup.getRank());   
    // A joker group has no rank, so getRank is expected to return null for it.
    assertEquals(null, AllCardGroupKind.aJOKERGroup.getRank());   
  }
  
  @Test
  public void isJoker() {
     assertTrue(AllCardGroupKind.aJOKERGroup.isJoker());
     assertFalse(AllCardGroupKind.aJGroup.isJoker());
     // The empty group is not a joker group, even though it has no single rank either.
     assertFalse(AllCardGroupKind.aEmptyGroup.isJoker());
  }
  
  /**
   * Only equality is checked here: a fresh new CardGroup() must compare as 0 to the prebuilt empty
   * group.
   */
  @Test
  public void testCompareTo() {
    // two passes are equal
    assertEquals(0, AllCardGroupKind.aEmptyGroup.compareTo(new CardGroup()));
  }
  
  @Test
  public void testIterator() {
	  // Iteration must return the cards in the order they were passed: spades, clubs, hearts,
	  // diamonds.
	  Card[] testCards = {AllCards.aAS, AllCards.aAC, AllCards.aAH, AllCards.aAD};
	  CardGroup testCardGroup = new CardGroup(testCards);
	  Iterator<Card> it = testCardGroup.iterator();
	  assertEquals(it.next(), AllCards.aAS);
	  assertEquals(it.next(), AllCards.aAC);
	  assertEquals(it.next(), AllCards.aAH);
	  assertEquals(it.next(), AllCards.aAD);
	  assertFalse(it.hasNext());
		  
  }
  
  @Test(expected=IllegalArgumentException.class)
  public void illegalCardGroup() {
	  // Two aces with a two mix ranks, so the constructor must throw.
	  Card[] testCards = {AllCards.aAS, AllCards.aAC, AllCards.a2S};
	  new CardGroup(testCards);
	  
  }
  @Test(expected=IllegalArgumentException.class)
  public void illegalCardGroup2() {
	    // Two jokers are also refused, which matches the joker group's size of one.
	    Card[] testCards = {AllCards.aJOKER, AllCards.aJOKER};
	    new CardGroup(testCards);
		  
	  }
}
