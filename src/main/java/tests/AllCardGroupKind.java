/*
 * Shared card fixtures for tests. There is one four-card array per rank in clubs, diamonds,
 * spades, hearts order, and a CardGroup wrapping each array. There is also a joker group and an
 * empty group. Interface fields are implicitly static and final, so every implementing or
 * importing test reads the same instances.
 */
package tests;

import tests.M1OfficialTests.AllCards;

import util.Card;
import util.CardGroup;

public interface AllCardGroupKind
{
	/**
	 * Each array lists one card of each suit, so its group is a four-of-a-kind of that rank.
	 */
	public static Card[] aAcards 
							= { 
								AllCards.aAC, 
								AllCards.aAD, 
								AllCards.aAS, 
								AllCards.aAH 
							};
	
	
	public static Card[] a2cards 
							= { 
								AllCards.a2C, 
								AllCards.a2D, 
								AllCards.a2S, 
								AllCards.a2H 
							};
	
	public static Card[] a3cards 
							= { 
								AllCards.a3C, 
								AllCards.a3D, 
								AllCards.a3S,
								AllCards.a3H 
							};
	
	public static Card[] a4cards 
							= {
								AllCards.a4C, 
								AllCards.a4D, 
								AllCards.a4S, 
								AllCards.a4H 
							};
	
	public static Card[] a5cards 
							= {	
								AllCards.a5C, 
								AllCards.a5D, 
								AllCards.a5S, 
								AllCards.a5H 
							};
	
	public static Card[] a6cards 
							= {
								AllCards.a6C, 
								AllCards.a6D, 
								AllCards.a6S, 
								AllCards.a6H 
							};
	
	public static Card[] a7cards 
							= {
								AllCards.a7C, 
								AllCards.a7D, 
								AllCards.a7S, 
								AllCards.a7H 
							};
	
	public static Card[] a8cards 
							= {
								AllCards.a8C, 
								AllCards.a8D, 
								AllCards.a8S, 
								AllCards.a8H 
							};
	
	public static Card[] a9cards 
							= {
								AllCards.a9C, 
								AllCards.a9D, 
								AllCards.a9S, 
								AllCards.a9H 
							};
	
	public static Card[] aTcards 
							= {
								AllCards.aTC, 
								AllCards.aTD, 
								AllCards.aTS,
								AllCards.aTH 
							};
	
	public static Card[] aJcards 
							= {
								AllCards.aJC, 
								AllCards.aJD, 
								AllCards.aJS, 
								AllCards.aJH 
							};
	
	public static Card[] aQcards 
							= {
								AllCards.aQC, 
								AllCards.aQD, 
								AllCards.aQS, 
								AllCards.aQH 
							};
	
	public static Card[] aKcards 
							= {
								AllCards.aKC, 
								AllCards.aKD, 
								AllCards.aKS, 
								AllCards.aKH 
							};

	
	/**
	 * These groups must stay below the arrays they wrap; interface fields initialise in textual
	 * order, and referring to an array before its declaration will not compile.
	 */
	public static CardGroup aAGroup = new CardGroup(aAcards);
	public static CardGroup a2Group = new CardGroup(a2cards);	
	public static CardGroup a3Group = new CardGroup(a3cards);
	public static CardGroup a4Group = new CardGroup(a4cards);
	public static CardGroup a5Group = new CardGroup(a5cards);
	public static CardGroup a6Group = new CardGroup(a6cards);
	public static CardGroup a7Group = new CardGroup(a7cards);
	public static CardGroup a8Group = new CardGroup(a8cards);
	public static CardGroup a9Group = new CardGroup(a9cards);
	public static CardGroup aTGroup = new CardGroup(aTcards);
	public static CardGroup aJGroup = new CardGroup(aJcards);
	public static CardGroup aQGroup = new CardGroup(aQcards);
	public static CardGroup aKGroup = new CardGroup(aKcards);

	/**
	 * A one-card group holding a single joker.
	 */
	public static CardGroup aJOKERGroup = new CardGroup(AllCards.aJOKER);
	/**
	 * A group with no cards.
	 */
	public static CardGroup aEmptyGroup = new CardGroup();	
	
}
