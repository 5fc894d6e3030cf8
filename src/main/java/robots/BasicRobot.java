/*
 * Plays the first legal choice, or passes with an empty group when nothing can be played on the
 * last non-empty play; an exchange gives the first numCards cards the hand iterates.
 */
package robots;

import java.io.Serializable;
import java.util.ArrayList;

import model.Hand;
import model.TurnHistory;

import util.Card;
import util.CardGroup;

public class BasicRobot implements IRobot, Serializable
{

	private static final long serialVersionUID = -1051519278253573845L;

	public BasicRobot()
	{

	}
	
	@Override
	public CardGroup chooseCards(TurnHistory aTurnHistory, Hand aHand)
	{
		CardGroup lastPlay;
		if(aTurnHistory.size() == 0)
		{
			lastPlay = new CardGroup();
		}
		else
		{
			lastPlay = aTurnHistory.getLastPlay().getCardGroup();
		}
		if(aHand.canPlayOn(lastPlay))
		{
			CardGroup [] choices = aHand.playChoices(lastPlay);
			return choices[0];
		}
		else
		{
			// no choices were made
			return new CardGroup();
		}
		
	}
	
	@Override
	public ArrayList<Card> exchangeCards(Hand aHand, int numCards)
	{
		ArrayList<Card> exchangeCards = new ArrayList<Card>();
		int num = 0;
		// With numCards of zero or less, num never equals it, so every card is taken.
		for(Card aCard: aHand)
		{
			num ++;
			exchangeCards.add(aCard);
			if(num == numCards)
			{
				break;
			}
		}
		
		return exchangeCards;
	}

}
