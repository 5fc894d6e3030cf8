package robots;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import model.Hand;
import model.TurnHistory;

import util.Card;
import util.CardGroup;

/**
 * Simple robot for testing purposes.
 */
public class TestPluginRobot implements IRobot, Serializable
{
	private static final long serialVersionUID = -1569887076055655897L;

	/**
	 * Chooses the first play that uses every card of its rank in the hand,
	 *	otherwise the first available play, or an empty CardGroup if it
	 *	can't play on the current history
	 */
	@Override
	public CardGroup chooseCards(TurnHistory pHistory, Hand pHand)
	{
		CardGroup lChoice = new CardGroup();
		CardGroup lPlayingOn;
		// With no plays yet the robot leads, so it plays on an empty group.
		if (pHistory.size() == 0) {
			lPlayingOn = new CardGroup();
		} else {
			lPlayingOn = pHistory.getLastPlay().getCardGroup();
		}
		if (pHand.canPlayOn(lPlayingOn)) {
			CardGroup[] lPlays = pHand.playChoices(lPlayingOn);
			int lCount = 0;

			for (CardGroup c : lPlays) {
				// The count restarts for each candidate play. It counts every hand card of that
				// play's rank.
				lCount = 0;
				Iterator<Card> lHandIterator = pHand.iterator();
				while (lHandIterator.hasNext()) {
					Card aCard = lHandIterator.next();
					if (c.getRank() == aCard.getRank()) {
						++lCount;
					}
				}
				// A play is taken only if it uses all hand cards of its rank. With two jacks in
				// hand, a single jack counts 2 against size 1, so it is skipped.
				if (c.size() == lCount) {
					return c;
				}
			}
			// This relies on playChoices giving at least one play whenever canPlayOn was true.
			lChoice = lPlays[0];
		}
		return lChoice;
	}

	/**
	 * Gives away the first cards of the hand
	 */
	@Override
	public ArrayList<Card> exchangeCards(Hand pGivingHand, int pNumberOfCards)
	{
		ArrayList<Card> exchangeCards = new ArrayList<Card>();
		int num = 0;
		for (Card aCard : pGivingHand) {
			num++;
			exchangeCards.add(aCard);
			// Fewer cards than pNumberOfCards returns the whole hand. So does zero or less, since
			// num is already 1 at the first check.
			if (num == pNumberOfCards) {
				break;
			}
		}
		return exchangeCards;
	}
}
