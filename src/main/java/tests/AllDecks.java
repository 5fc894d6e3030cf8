/*
 * Six shared Deck constants, one for each pairing of one or two packs with zero, one or two
 * jokers, built once and reused by tests.
 */
package tests;

import util.Deck;

public interface AllDecks
{
	Deck a1Pack0JokerDeck = new Deck(Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.ZERO);
	Deck a1Pack1JokerDeck = new Deck(Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.ONE);
	Deck a1Pack2JokerDeck = new Deck(Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.TWO);
	
	Deck a2Pack0JokerDeck = new Deck(Deck.NumberOfPacks.TWO, Deck.NumberOfJokers.ZERO);
	Deck a2Pack1JokerDeck = new Deck(Deck.NumberOfPacks.TWO, Deck.NumberOfJokers.ONE);
	Deck a2Pack2JokerDeck = new Deck(Deck.NumberOfPacks.TWO, Deck.NumberOfJokers.TWO);
}
