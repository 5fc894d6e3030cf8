/*
 * Tests robot card choices against fixed turn histories. setUp builds three histories and an empty
 * hand before every test. Each test then fills the hand and asserts on the rank or size of the
 * group that BetterRobot.chooseCards returns, or on what AdvancedRobot.exchangeCards gives away.
 */
package tests;

import tests.M1OfficialTests.AllCards;

import java.util.Stack;

import junit.framework.TestCase;

import model.Hand;
import model.Play;
import model.TurnHistory;

import org.junit.Test;

import robots.AdvancedRobot;
import robots.BetterRobot;

import util.Card;
import util.CardGroup;

public class AdvancedRobotTest extends TestCase
{
	
	private TurnHistory fHistory;
	private TurnHistory fHistory2;
	private TurnHistory fHistoryPair5s;
	private Play fFirstPlay;
	private Play fLastPlay;
	private Hand fHand;
	private BetterRobot fRobotTest;
	
	@Override
	protected void setUp()
	{
		fHand = new Hand();
		fRobotTest = new BetterRobot();
		
		Card[] cards = {AllCards.a6C};
		Card[] cards2 = {AllCards.a7C};
		Card[] cardsPair5s = {AllCards.a5C, AllCards.a5S};
		
		CardGroup aCardGroup = new CardGroup(cards);
		CardGroup aCardGroup2 = new CardGroup(cards2);
		CardGroup aCardGroupPair5s = new CardGroup(cardsPair5s);
		
		Stack<Play> playsHistory = new Stack<Play>();
		Stack<Play> playsHistory2 = new Stack<Play>();
		Stack<Play> playsHistoryPair5s = new Stack<Play>();
		
		// fHistory gets a single 6 and then a single 7, so its last play, the one robots must
		// beat, is the single 7.
		fFirstPlay = new Play("Foo", aCardGroup);
		playsHistory.push(fFirstPlay);
		fLastPlay = new Play("Bar", aCardGroup2);
		playsHistory.push(fLastPlay);
		// fLastPlay is reassigned here, so after setUp it holds the pair-of-5s play rather than
		// the single 7.
		fLastPlay = new Play("Koo", aCardGroupPair5s);
		playsHistoryPair5s.push(fLastPlay);
		
		fHistory = new TurnHistory(playsHistory);
		// Nothing is pushed onto playsHistory2, so fHistory2 is an empty history and chooseCards
		// plays on no prior group.
		fHistory2 = new TurnHistory(playsHistory2);
		fHistoryPair5s = new TurnHistory(playsHistoryPair5s);
		
	}
	
	/*
	 * Tests the chooseCards() method with numerous Histories and Hands
	 */
	@Test
	public void testChooseCards()
	{
		fHand.add(AllCards.aJH);
		fHand.add(AllCards.aKD);
		// With a Jack and a King in hand, the test expects the Jack both against the single 7 and
		// on the empty history.
		assertEquals(Card.Rank.JACK, fRobotTest.chooseCards(fHistory, fHand).getRank());
		assertEquals(Card.Rank.JACK, fRobotTest.chooseCards(fHistory2, fHand).getRank());
		fHand.add(AllCards.aJC);
		fHand.remove(AllCards.aKD);
		// With two Jacks in hand, the expected play is still of rank Jack but only one card, as
		// the next assert checks.
		assertEquals(Card.Rank.JACK, fRobotTest.chooseCards(fHistory, fHand).getRank());
		assertEquals(1, fRobotTest.chooseCards(fHistory, fHand).size());
		fHand.clear();
		fHand.add(AllCards.a4C);
		// A lone 4 against a single 7 is expected to produce an empty group.
		assertEquals(0, fRobotTest.chooseCards(fHistory, fHand).size());
	}
	
	/*
	 * Tests the chooseCards() method when playing on a pair
	 */
	@Test
	public void testExchangeCards()
	{
		fHand = new Hand();
		fHand.add(AllCards.a3S);
		fHand.add(AllCards.a7D);
		fHand.add(AllCards.a7H);
		fHand.add(AllCards.a7C);
		fHand.add(AllCards.a9D);
		fHand.add(AllCards.aTS);
		fHand.add(AllCards.aQS);
		fHand.add(AllCards.aQD);
		fHand.add(AllCards.aAC);
		fHand.add(AllCards.a2C);
		fHand.add(AllCards.a2S);
		fHand.add(AllCards.aJOKER);
		fHand.add(AllCards.aJOKER);
		// Against a pair of 5s, this thirteen-card hand is expected to yield a play of rank Queen;
		// it holds two Queens among its cards.
		assertEquals(Card.Rank.QUEEN, fRobotTest.chooseCards(fHistoryPair5s, fHand).getRank());
	}
	
	/*
	 * Tests the exchange of a hand whose cards are all ten or lower, down to its last card
	 */
	@Test
	public void testExchangeLowCards()
	{
		fHand.add(AllCards.a3S);
		fHand.add(AllCards.a3C);
		fHand.add(AllCards.a5D);
		// From 3, 3 and 5 one card is requested, and the test expects the 5.
		assertEquals(AllCards.a5D, new AdvancedRobot().exchangeCards(fHand, 1).get(0));
		fHand.add(AllCards.a3D);
		fHand.add(AllCards.a3H);
		fHand.remove(AllCards.a5D);
		// With four 3s and two cards requested, only the count is checked, not which 3s are given.
		assertEquals(2, new AdvancedRobot().exchangeCards(fHand, 2).size());
	}
	
	@Test
	public void testGameStateChanged()
	{
		fHand = new Hand();
		fHand.add(AllCards.a3S);
		fHand.add(AllCards.a7D);
		fHand.add(AllCards.a7H);
		fHand.add(AllCards.a7C);
		fHand.add(AllCards.a9D);
		fHand.add(AllCards.aTS);
		fHand.add(AllCards.aQS);
		fHand.add(AllCards.aQD);
		fHand.add(AllCards.aAC);
		fHand.add(AllCards.a2C);
		fHand.add(AllCards.a2S);
		fHand.add(AllCards.aJOKER);
		fHand.add(AllCards.aJOKER);
		assertEquals(Card.Rank.QUEEN, fRobotTest.chooseCards(fHistoryPair5s, fHand).getRank());
	}
	
}
