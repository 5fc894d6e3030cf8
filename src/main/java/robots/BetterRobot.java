/*
 * Plays the first legal choice that uses every card of its rank in the hand, otherwise the first
 * legal choice, and passes with an empty group when nothing can be played; an exchange gives the
 * first numCards cards the hand iterates.
 */
package robots;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import model.Hand;
import model.TurnHistory;

import util.Card;
import util.CardGroup;

public class BetterRobot implements IRobot, Serializable
{

	private static final long serialVersionUID = -1569887076055655897L;

	public BetterRobot()
	{

	}
	
	@Override
	public CardGroup chooseCards(TurnHistory aTurnHistory, Hand aHand)
	{
		int size = 0;
		CardGroup empty = new CardGroup();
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

			// prefer a choice that uses every card of its rank in the hand
			for(CardGroup c: choices)
			{
				Iterator<Card> handIterator = aHand.iterator();
				size = 0;
				while(handIterator.hasNext())
				{
					Card aCard = handIterator.next();
					if(c.getRank() == aCard.getRank())
					{
						size ++;
					}
				}
				if(c.size() == size)
				{
					return c;
				}
			}
			
			// No choice used a whole rank, so the first legal choice is played.
			return choices[0];
		}
		else
		{
			// no choices were made
			return empty;
		}
		
	}
	
	@Override
	public ArrayList<Card> exchangeCards(Hand aHand, int numCards)
	{
		ArrayList<Card> exchangeCards = new ArrayList<Card>();
		int num = 0;
		// With numCards of zero or less, num never equals it and the whole hand is returned.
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
