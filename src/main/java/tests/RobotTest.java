/*
 * Checks which cards BetterRobot picks against fixed turn histories. Because this is a JUnit 3
 * TestCase, setUp runs before each test and builds an empty hand, a new robot and three histories:
 * a single six then a single seven, no plays at all, and a lone pair of fives.
 */
package tests;

import tests.M1OfficialTests.AllCards;

import java.util.Stack;

import junit.framework.TestCase;

import model.Hand;
import model.Play;
import model.TurnHistory;

import org.junit.Test;

import robots.BetterRobot;

import util.Card;
import util.Card.Rank;
import util.CardGroup;

public class RobotTest extends TestCase {

	private TurnHistory fHistory;
	private TurnHistory fHistory2;
	private TurnHistory fHistoryPair5s;
	private Play fFirstPlay;
	private Play fLastPlay;
	private Hand fHand;
	private BetterRobot fRobotTest;

	protected void setUp() {
		fHand = new Hand();
		fRobotTest = new BetterRobot();

		Card[] cards = { AllCards.a6C };
		Card[] cards2 = { AllCards.a7C };
		Card[] cardsPair5s = { AllCards.a5C, AllCards.a5S };

		CardGroup aCardGroup = new CardGroup(cards);
		CardGroup aCardGroup2 = new CardGroup(cards2);
		CardGroup aCardGroupPair5s = new CardGroup(cardsPair5s);

		Stack<Play> playsHistory = new Stack<Play>();
		Stack<Play> playsHistory2 = new Stack<Play>();
		Stack<Play> playsHistoryPair5s = new Stack<Play>();

		fFirstPlay = new Play("Foo", aCardGroup);
		playsHistory.push(fFirstPlay);
		fLastPlay = new Play("Bar", aCardGroup2);
		playsHistory.push(fLastPlay);

		// fLastPlay is reassigned here, so after setUp it holds the pair-of-fives play, not the
		// seven.
		fLastPlay = new Play("Koo", aCardGroupPair5s);
		playsHistoryPair5s.push(fLastPlay);

		fHistory = new TurnHistory(playsHistory);
		fHistory2 = new TurnHistory(playsHistory2);
		fHistoryPair5s = new TurnHistory(playsHistoryPair5s);
	}

	/**
	 * Test for the robot if the cards it chooses are correct and good.
	 * Makes sure it does not pass always and does what it is suppose to
	 */
	@Test
	public void testRobot() {
		fHand.add(AllCards.aJH);
		fHand.add(AllCards.aKD);
		assertEquals(Rank.JACK, fRobotTest.chooseCards(fHistory, fHand).getRank());
		// Even with no plays in the history, the robot is expected to lead the jack rather than
		// the king.
		assertEquals(Rank.JACK, fRobotTest.chooseCards(fHistory2, fHand).getRank());

		fHand.add(AllCards.aJC);
		fHand.remove(AllCards.aKD);
		assertEquals(Rank.JACK, fRobotTest.chooseCards(fHistory, fHand).getRank());

		// The hand now holds two jacks, but against a single seven the robot must return one card,
		// not the pair.
		assertEquals(1, fRobotTest.chooseCards(fHistory, fHand).size());

		fHand.clear();
		fHand.add(AllCards.a4C);

		// A lone four cannot beat the seven, so the expected result is an empty group, which
		// PlayTest treats as a pass.
		assertEquals(0, fRobotTest.chooseCards(fHistory, fHand).size());
	}

	/**
	 * Test for hard hands
	 * To test to see if the robot was picking hands correctly and trying to
	 * make good plays
	 */
	@Test
	public void testRobot2() {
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

		// Against a pair of fives this hand could answer with sevens, queens, twos or jokers, and
		// the robot is expected to pick the queens.
		assertEquals(Rank.QUEEN, fRobotTest.chooseCards(fHistoryPair5s, fHand).getRank());

	}
}
