/*
 * Checks deck sizes for one or two packs with zero to two jokers. It also checks that draw shrinks
 * a deck one card at a time, that two equal decks shuffled separately come out in different
 * orders, and that drawing past the end throws EmptyDeckException. testSize and testDraw work on
 * deck instances shared through AllDecks.
 */
package tests;

import org.junit.Assert;
import org.junit.Test;

import util.Deck;
import util.EmptyDeckException;

public class TestDeck {
	
	/**
	 * Expected sizes follow packs × (52 + jokers), so jokers are counted per pack: two packs with
	 * one joker give 2 × 53 = 106.
	 */
	public final static int a1P0JSize = 52;
	public final static int a1P1JSize = 53;
	public final static int a1P2JSize = 54;
	public final static int a2P0JSize = 104;
	public final static int a2P1JSize = 106;
	public final static int a2P2JSize = 108;

	@Test
	 public void testSize() {
		Assert.assertEquals(AllDecks.a1Pack0JokerDeck.size(), a1P0JSize);
			Assert.assertEquals(AllDecks.a1Pack1JokerDeck.size(), a1P1JSize);
			Assert.assertEquals(AllDecks.a1Pack2JokerDeck.size(), a1P2JSize);
			Assert.assertEquals(AllDecks.a2Pack0JokerDeck.size(), a2P0JSize);
			Assert.assertEquals(AllDecks.a2Pack1JokerDeck.size(), a2P1JSize);
			Assert.assertEquals(AllDecks.a2Pack2JokerDeck.size(), a2P2JSize);
	}
	
	@Test
	public void testDraw() {
		Assert.assertEquals(AllDecks.a1Pack2JokerDeck.size(), a1P2JSize);
			AllDecks.a1Pack2JokerDeck.draw();
		Assert.assertEquals(AllDecks.a1Pack2JokerDeck.size(), a1P2JSize - 1);
		// After the first draw, 53 cards remain. Iteration i leaves 54 − 2 − i, so the last pass,
		// i = 52, leaves 0.
		for(int i = 0; i < a1P2JSize - 1; i++){
			AllDecks.a1Pack2JokerDeck.draw();
			Assert.assertEquals(AllDecks.a1Pack2JokerDeck.size(), a1P2JSize - 2 - i);
		}
		Assert.assertEquals(AllDecks.a1Pack2JokerDeck.size(), 0);
		AllDecks.a1Pack2JokerDeck.shuffle(); // puts the drawn cards back, the other tests share this deck
	}
	
	@Test
	public void testShuffle() {
		Deck firstDeck = new Deck(Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.TWO);
		Deck secondDeck = new Deck(Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.TWO);
		
		firstDeck.shuffle(); secondDeck.shuffle();
		int num_cards = firstDeck.size();
		boolean same = true;
		// Stops at the first position where the two decks differ. same stays true only if all 54
		// draws match.
		for(int i = 0; i < num_cards; i++){
			if(!(firstDeck.draw().equals(secondDeck.draw()))){
				same = false;
				break;
			}
		}
		Assert.assertFalse(same);
	}
	
	@Test(expected = EmptyDeckException.class)
	public void empty() {
		Deck testDeck = new Deck(Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.ZERO);
		// Draws exactly the 52 cards of a jokerless pack, so the next draw hits an empty deck.
		for (int i = 0; i < a1P0JSize; ++i)
			testDeck.draw();
		testDeck.draw(); // should raise an exception
	}
}
