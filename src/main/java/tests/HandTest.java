package tests;

import tests.M1OfficialTests.AllCards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.Hand;

import static org.junit.Assert.*;
import org.junit.BeforeClass;
import org.junit.Test;

import util.Card;
import util.CardGroup;
import util.Deck;

/**
 * This class is used to test the hand class.
 * Test just a few methods but as much as possible
 *
 */
public class HandTest {

	/**
	 * Nothing is shared between tests; every test builds its own Hand.
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}
	/**
	 * test the Hand() constructor
	 */
	@Test
	public void testHand() {
		Hand hand = new Hand();
		assertTrue(hand.size() == 0);
	}

	/**
	 * Tests the add method
	 */
	@Test
	public void testAdd() {
		Hand hand = new Hand();
		hand.add(AllCards.aAC);
		assertTrue(hand.size() == 1);
	}

	/**
	 * Tests the remove method
	 */
	@Test
	public void testRemove() {
		Hand hand = new Hand();
		hand.add(AllCards.aAC);
		hand.remove(AllCards.aAC);
		assertTrue(hand.size() == 0);
	}

	/**
	 * Tests the clear method
	 */
	@Test
	public void testClear() {
		Hand hand = new Hand();
		hand.add(AllCards.aAC);
		hand.add(AllCards.a2C);
		hand.add(AllCards.a3C);
		hand.add(AllCards.a4C);
		assertTrue(hand.size() == 4);
		hand.clear();
		assertTrue(hand.size() == 0);
	}

	/**
	 * Tests the size method
	 */
	@Test
	public void testSize() {
		// testing size was done in all the test classes to ensure 
		// that the methods were working the basic tests are here for completeness 
		Hand hand = new Hand();
		hand.add(AllCards.aAC);
		hand.add(AllCards.a2C);
		hand.add(AllCards.a3C);
		hand.add(AllCards.a4C);
		assertTrue(hand.size() == 4);
	}

	/**
	 * Tests the contains method
	 */
	@Test
	public void testContains() {
		Hand hand = new Hand();
		hand.add(AllCards.aAC);
		assertTrue(hand.contains(AllCards.aAC));
		assertFalse(hand.contains(AllCards.a5C));
	}

	/**
	 * Tests the canPlayOn method
	 * tests a number of different possible hands
	 * with an already played hand to ensure that the 
	 * hand would be able to be played or not be able
	 */
	@Test
	public void testCanPlayOn() {

		// test with empty hands
		Hand hand = new Hand();
		// An empty hand has no move, even on a group it would otherwise beat.
		assertFalse(hand.canPlayOn(AllCardGroupKind.aQGroup));

		hand.add(AllCards.a2C);
		// A single two does not beat a joker.
		assertFalse(hand.canPlayOn(AllCardGroupKind.aJOKERGroup));

		hand.clear();
		hand.add(AllCards.a3C);
		hand.add(AllCards.a3S);
		hand.add(AllCards.a4D);
		// Any non-empty hand can lead on an empty group.
		assertTrue(hand.canPlayOn(new CardGroup()));

		hand.clear();
		// An empty hand cannot even lead.
		assertFalse(hand.canPlayOn(new CardGroup()));

		// test to ensure a joker can be played on three kings
		hand.clear();
		hand.add(AllCards.a4C);
		Card[] a3KsCards = { AllCards.aKC, AllCards.aKS, AllCards.aKH };
		CardGroup a3KsGroup = new CardGroup(a3KsCards);
		// A lone four cannot beat three kings.
		assertFalse(hand.canPlayOn(a3KsGroup));

		hand.add(AllCards.aJOKER);
		// Adding a joker makes the same hand playable on three kings.
		assertTrue(hand.canPlayOn(a3KsGroup));

		// test to ensure four aces can be played on the queen group
		hand.clear();
		hand.add(AllCards.aAC);
		hand.add(AllCards.aAS);
		hand.add(AllCards.aAH);
		hand.add(AllCards.aAD);
		assertTrue(hand.canPlayOn(AllCardGroupKind.aQGroup));

		hand = new Hand();
		hand.add(AllCards.a3S);
		hand.add(AllCards.a7D);
		hand.add(AllCards.a7H);
		hand.add(AllCards.a7C);
		hand.add(AllCards.a9D);
		hand.add(AllCards.aTS);
		hand.add(AllCards.aQS);
		hand.add(AllCards.aQD);
		hand.add(AllCards.aAC);
		hand.add(AllCards.a2C);

		// test when too weak
		Card[] tooStrongCards = { AllCards.a8D, AllCards.a8S, AllCards.a8C };
		CardGroup tooStrongGroup = new CardGroup(tooStrongCards);
		// The hand's only triple is sevens, and it has one two and no joker, so three eights stay
		// unbeaten.
		assertFalse(hand.canPlayOn(tooStrongGroup));

		// test when a group of equal size and rank
		Card[] equalCards = { AllCards.a7S, AllCards.a7H, AllCards.a7C };
		CardGroup equalGroup = new CardGroup(equalCards);
		// Equal rank and size is not enough; the played group must be beaten strictly.
		assertFalse(hand.canPlayOn(equalGroup));

		// test when a group that can be played on
		Card[] weakCards = { AllCards.aKC, AllCards.aKD };
		CardGroup weakGroup = new CardGroup(weakCards);
		// Expected playable even though the hand's pairs are only sevens and queens.
		assertTrue(hand.canPlayOn(weakGroup));

		// test with a single card of the same rank as your best card
		CardGroup equalGroup2 = new CardGroup(AllCards.a2S);
		// A two does not beat another two, even as the hand's highest card.
		assertFalse(hand.canPlayOn(equalGroup2));

	}

	/**
	 * Test the playGroup method
	 * checks that the correct card group is returned and
	 * the hand size is reduced appropriately and correctly
	 */
	@Test
	public void testPlayGroup() {
		Hand hand = new Hand();

		hand.add(AllCards.a3S);
		hand.add(AllCards.a7D);
		hand.add(AllCards.a7H);
		hand.add(AllCards.a7C);
		hand.add(AllCards.a9D);
		hand.add(AllCards.aTS);
		hand.add(AllCards.aQS);
		hand.add(AllCards.aQD);
		hand.add(AllCards.aAC);
		hand.add(AllCards.a2C);


		// test the size to ensure correctly added
		assertEquals(hand.size(), 10);
		List<Card> aCardList = new ArrayList<Card>();
		aCardList.add(AllCards.a7H);
		aCardList.add(AllCards.a7D);

		CardGroup playedGroup = hand.playGroup(aCardList);
		assertEquals(playedGroup.size(), 2);
		// Played cards leave the hand: 10 - 2 = 8 remain.
		assertEquals(hand.size(), 10 - playedGroup.size());
		assertTrue(playedGroup.contains(AllCards.a7H));
		assertTrue(playedGroup.contains(AllCards.a7D));
		// Only the requested cards are played, not every seven held.
		assertFalse(playedGroup.contains(AllCards.a7C));

	}

	/**
	 * Tests that an IllegalArgumentException is thrown.
	 * When the supplied cards are not in the hand
	 */
	@Test(expected=IllegalArgumentException.class)
	public void testPlayGroupException() {
		// create a test hand tHand
		Hand tHand = new Hand();
		tHand.add(AllCards.a3C);
		tHand.add(AllCards.aTD);
		tHand.add(AllCards.aJH);

		List<Card> aCardList = new ArrayList<Card>();
		aCardList.add(AllCards.a7H);
		aCardList.add(AllCards.a7D);

		// neither card is in the hand
		tHand.playGroup(aCardList);		
	}

	/**
	 * Tests that the playChoices method works as expected
	 * and is returns all the possible choices for a number of hands
	 * and played groups.
	 */
	@Test
	public void testPlayChoices() {
		Hand hand = new Hand();

		// create a random test hand
		hand.add(AllCards.a3S);
		hand.add(AllCards.a7D);
		hand.add(AllCards.a7H);
		hand.add(AllCards.a7C);
		hand.add(AllCards.a9D);
		hand.add(AllCards.aTS);
		hand.add(AllCards.aQS);
		hand.add(AllCards.aQD);
		hand.add(AllCards.aAC);
		hand.add(AllCards.a2C);
		hand.add(AllCards.a2S);
		hand.add(AllCards.aJOKER);
		hand.add(AllCards.aJOKER);

		Card[] group1 = { AllCards.a4C, AllCards.a4D };
		Card[] group2 = { AllCards.a6C, AllCards.a6H, AllCards.a6D };
		Card[] group3 = { AllCards.a7C, AllCards.a7D };
		Card[] group4 = { AllCards.a9S };
		Card[] group5 = { AllCards.aAS, AllCards.aAD };
		Card[] group6 = { AllCards.a2H };
		Card[] group7 = { AllCards.aJOKER };

		// 9 = three pairs of sevens, the queen pair, the pair of twos, each single two, and each
		// joker.
		CardGroup[] possibleGroups = hand.playChoices(new CardGroup(group1));
		assertEquals(possibleGroups.length, 9);
		// Choices are ordered with sevens first, twos after them, and jokers at the end.
		assertEquals(possibleGroups[0].size(), 2);
		assertEquals(possibleGroups[0].getRank(), Card.Rank.SEVEN);
		assertEquals(possibleGroups[5].getRank(), Card.Rank.TWO);
		assertEquals(possibleGroups[5].size(), 1);
		assertTrue(possibleGroups[7].isJoker());

		possibleGroups = hand.playChoices(new CardGroup(group2));
		// 4 = the triple of sevens, the pair of twos, and each joker.
		assertEquals(possibleGroups.length, 4);
		assertEquals(possibleGroups[0].getRank(), Card.Rank.SEVEN);

		possibleGroups = hand.playChoices(new CardGroup(group3));
		// 6 = the queen pair, the pair of twos, each single two, and each joker.
		assertEquals(possibleGroups.length, 6);

		possibleGroups = hand.playChoices(new CardGroup(group4));
		// 8 = the singles ten, queen, queen, ace, two, two, and each joker.
		assertEquals(possibleGroups.length, 8);
		for (int i = 0; i < 5; i++) {
			// The first five choices are plain singles; the jokers come last.
			assertEquals(possibleGroups[i].size(), 1);
		}

		possibleGroups = hand.playChoices(new CardGroup(group5));
		// 5 = the pair of twos, each single two, and each joker.
		assertEquals(possibleGroups.length, 5);

		possibleGroups = hand.playChoices(new CardGroup(group6));
		// Only the two jokers beat a single two.
		assertEquals(possibleGroups.length, 2);

		possibleGroups = hand.playChoices(new CardGroup(group7));
		// Nothing beats a joker.
		assertEquals(possibleGroups.length, 0);

		possibleGroups = hand.playChoices(new CardGroup());
		// 19 = 13 singles, three pairs of sevens, the triple of sevens, the queen pair, and the
		// pair of twos.
		assertEquals(possibleGroups.length, 19);

	}

	/**
	 * Test for testing the iterator method
	 */
	@Test
	public void testIterator() {
		Hand hand = new Hand();
		hand.add(AllCards.aAC);
		hand.add(AllCards.a2C);
		Iterator<Card> iter = hand.iterator();
		// The iterator returns cards in the order they were added.
		assertEquals(iter.next(), AllCards.aAC);
		assertTrue(iter.hasNext());
		assertEquals(iter.next(), AllCards.a2C);
		assertFalse(iter.hasNext());
	}

	/**
	 * a test to ensure that cards are being distributed
	 * correctly over 4 hands.
	 */
	@Test
	public void dealingHands() {

		Deck tDeck = new Deck(Deck.NumberOfPacks.TWO, Deck.NumberOfJokers.TWO);
		int initNumCards = tDeck.size();
		final int NUM_HAND = 4;

		Hand[] tHands = new Hand[NUM_HAND];

		// The hand count is written as a literal here; it must stay equal to NUM_HAND.
		for (int i = 0; i < 4; i++) {
			tHands[i] = new Hand();
		}

		int currentHand = 0;

		// Deals round-robin until the two-pack, two-joker deck is empty.
		while (tDeck.size() != 0) {
			tHands[currentHand].add(tDeck.draw());
			if (currentHand < NUM_HAND - 1)
				currentHand++;
			else
				currentHand = 0;
		}

		int dealtNumCards = 0;

		for (int i = 0; i < NUM_HAND; i++) {
			dealtNumCards = dealtNumCards + tHands[i].size();
		}

		// No card is lost or duplicated in dealing.
		assertEquals(initNumCards, dealtNumCards);

	}

	/**
	 * Tests that the hand can be cloned properly and 
	 * that the new hand has the correct values
	 */
	@Test
	public void testClone() {
		Hand hand = new Hand();
		hand.add(AllCards.aAC);
		hand.add(AllCards.a2C);
		Hand clonedHand = hand.clone();
		// test that the clone worked and that the cards are there
		assertTrue(clonedHand.contains(AllCards.aAC));
		assertTrue(clonedHand.contains(AllCards.a2C));
		assertFalse(clonedHand.contains(AllCards.a2S));
		// add another card this time to ensure that it is
		// adding correctly.
		clonedHand.add(AllCards.aAS);
		CardGroup[] possible = clonedHand.playChoices(new CardGroup());
		// 4 = the singles ace, two, and ace, plus the pair of aces. The added card counts in the
		// clone.
		assertEquals(4, possible.length);
	}

}
