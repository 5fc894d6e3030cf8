/*
 * Chooses plays and exchange cards for a computer player from what the game engine reports.
 * gameStateChanged on NEWGAME stores the engine, the pack and joker counts and the per-rank group
 * limit. It must run before chooseCards or handSizeStrategy, since both read the engine.
 * chooseCards counts the cards of each rank not yet seen, using those limits, the hand and the
 * engine's played cards. When leading, it first asks handSizeStrategy for a play sized against the
 * opponents' hand sizes.
 */
package robots;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import model.GameEngine;
import model.GameInterface;
import model.GameObserver;
import model.Hand;
import model.TurnHistory;

import util.Card;
import util.Card.Rank;
import util.CardGroup;
import util.Deck;

public class AdvancedRobot extends GameObserver implements IRobot,
		Serializable
{

	private static final long serialVersionUID = 3262701894428396531L;
	private static final int MAXGROUPSIZE2PACK = 8;
	private static final int MAXGROUPSIZE1PACK = 4;
	private static final int NUMBEROFPOSSIBLERANK = 14;
	private GameInterface fGameEngine = null;
	private int fNumberOfPacks = 0;
	private int fNumberOfJokers = 0;
	/**
	 * Per-rank card limit, set in gameStateChanged only for one or two packs; otherwise it keeps
	 * its previous value, starting at 0.
	 */
	private int fMaxGroupSize;
	/**
	 * Opponent hand sizes by player ID, refreshed from the engine on each chooseCards call and
	 * read by handSizeStrategy.
	 */
	private TreeMap<String,Integer> fPlayersHandSize = new TreeMap<String,Integer>();
	

	public AdvancedRobot()
	{
		
	}
	
	@Override
	public CardGroup chooseCards(TurnHistory aTurnHistory, Hand aHand)
	{
		int size = 0;
		CardGroup myChoice = new CardGroup();
		fPlayersHandSize = fGameEngine.getPlayerHandSize();
		CardGroup lastPlay;
		// An empty history means the robot leads, so it plays against an empty group.
		if (aTurnHistory.size() == 0)
		{
			lastPlay = new CardGroup();
		}
		else
		{
			lastPlay = aTurnHistory.getLastPlay().getCardGroup();
		}
		if (aHand.canPlayOn(lastPlay))
		{

			CardGroup[] choices = aHand.playChoices(lastPlay);

			// get a sorted list of all of the choices and go through each of them
			ArrayList<CardGroup> arrayChoices = new ArrayList<CardGroup>();
			for (CardGroup aChoice : choices)
			{
				arrayChoices.add(aChoice);
			}
			// Sorted by CardGroup's natural order; handSizeStrategy looks for later entries of the
			// same rank in this list.
			Collections.sort(arrayChoices);

			// When leading, a non-empty strategy result is played at once; an empty group falls
			// through to the general rules below.
			if(aTurnHistory.size() == 0 && !arrayChoices.isEmpty())
			{
				myChoice = handSizeStrategy(arrayChoices, aHand);
				if(!myChoice.equals(new CardGroup()))
				{
					return myChoice;
				}
			}
			
			// count the cards of each rank (jokers last) not yet seen
			int[] lCardsLeft = new int[NUMBEROFPOSSIBLERANK];
			// Each rank starts at fMaxGroupSize and the joker slot at jokers times packs, then own
			// and played cards are subtracted; with one pack, holding two TENs with one TEN played
			// leaves 4 - 2 - 1 = 1 unseen.
			for (int j = 0; j < NUMBEROFPOSSIBLERANK - 1; j++)
			{
				lCardsLeft[j] = fMaxGroupSize;
			}
			lCardsLeft[NUMBEROFPOSSIBLERANK - 1] = fNumberOfJokers
					* fNumberOfPacks;
			for (Card c : aHand)
			{
				if (c.isJoker())
				{
					lCardsLeft[NUMBEROFPOSSIBLERANK - 1]--;
				}
				else
				{
					lCardsLeft[c.getRank().ordinal()]--;
				}

			}
			for (Card c : fGameEngine.getPlayedCards())
			{
				if (c.isJoker())
				{
					lCardsLeft[NUMBEROFPOSSIBLERANK - 1]--;
				}
				else
				{
					lCardsLeft[c.getRank().ordinal()]--;
				}
			}
			// Recomputed, so this loop walks the order playChoices returns, not the sorted list.
			choices = aHand.playChoices(lastPlay);

			for (CardGroup c : choices)
			{
				// Joker groups are returned at once; a TWO group is held back while the slot after
				// TWO's index still has unseen cards and playing it would not empty the hand.
				if (c.isJoker()
						|| (c.getRank() == Rank.TWO))
				{
					if ((c.getRank() == Rank.TWO)
							&& (lCardsLeft[Rank.TWO.ordinal() + 1] > 0)
							&& (aHand.size() > c.size()))
					{
						continue;
					}
					else
					{
						return c;
					}
				}

				// Counts hand cards of this choice's rank, so only groups using all of them reach
				// the checks below.
				Iterator<Card> handIterator = aHand.iterator();
				size = 0;
				while (handIterator.hasNext())
				{
					Card aCard = handIterator.next();
					if (c.getRank() == aCard.getRank())
					{
						size++;
					}
				}

				if (c.size() == size)
				{
					// An ACE group waits while TWOs remain unseen, and a group that would empty
					// the hand is kept back.
					if (c.getRank() == Rank.ACE
							&& (lCardsLeft[Rank.TWO.ordinal()] > 0))
					{
						continue;
					}
					// skip a group that would use up the whole hand
					if (aHand.size() <= c.size())
					{
						continue;
					}
					else
					{
						return c;
					}
				}
			}
			// Fallback: the first choice is played unless it is ACE or TWO, which is played only
			// if its rank matches the first card the hand iterates; otherwise the robot passes.
			if ((choices[0].getRank() == Rank.ACE)
					|| (choices[0].getRank() == Rank.TWO))
			{
				if((choices[0].getRank() == aHand.iterator().next().getRank()))
						{
					return choices[0];
						}
				else
				{
					return new CardGroup();
				}
			}
			else
			{
				return choices[0];

			}
		}
		else
		{
			// no choices were made
			return new CardGroup();
		}

	}
	
	/**
	 * Gives away cards up to TEN that share no rank with a neighbour, one per pass; a pass stops
	 * at the first joker or card above TEN, and if nothing was taken the first remaining card goes
	 * instead.
	 */
	@Override
	public ArrayList<Card> exchangeCards(Hand aHand, int numCards)
	{
		ArrayList<Card> cardToExchange = new ArrayList<Card>();
		ArrayList<Card> arrayHand = new ArrayList<Card>();
		int cardsAdded = 0;
		for (Card aCard : aHand)
		{
			arrayHand.add(aCard);
		}

		while (cardsAdded < numCards)
		{
			boolean added = false;
			for (int i = 0; i < arrayHand.size(); i++)
			{
				if ((arrayHand.get(i).isJoker())
						|| (arrayHand.get(i).getRank().ordinal() > Rank.TEN
								.ordinal()))
				{
					break;
				}
				// At i = 0, Math.abs(i - 1) makes index 1 the "previous" neighbour.
				if (!((i + 1 < arrayHand.size()) && (arrayHand.get(i).getRank() == arrayHand.get(i + 1)
						.getRank()))
						&& !(arrayHand.get(i).getRank() == arrayHand
								.get(Math.abs(i - 1)).getRank()))
				{
					cardToExchange.add(arrayHand.get(i));
					arrayHand.remove(arrayHand.get(i));
					cardsAdded++;
					added = true;
					break;
				}

				else if ((numCards == 2)
						&& (cardsAdded == 0)
						&& !((i + 2 < arrayHand.size()) && (arrayHand.get(i).getRank() == arrayHand.get(i + 2)
								.getRank())))
				{
					cardToExchange.add(arrayHand.get(i));
					cardToExchange.add(arrayHand.get(i + 1));
					return cardToExchange;
				}
			}
			if (added)
			{
				added = false;
			}
			else
			{
				cardToExchange.add(arrayHand.get(0));
				arrayHand.remove(arrayHand.get(0));
				cardsAdded++;
			}
		}

		return cardToExchange;
	}

	@Override
	public void gameStateChanged(GameInterface lEngine, GameEngine.GameState newGameState)
	{
		if (newGameState == GameEngine.GameState.NEWGAME)
		{
			// Pack count is the enum ordinal plus one, while the joker count is the raw ordinal.
			fNumberOfPacks = lEngine.getNumberOfPacks().ordinal() + 1;
			fNumberOfJokers = lEngine.getNumberOfJokers().ordinal();
			fGameEngine = lEngine;
			if (lEngine.getNumberOfPacks() == Deck.NumberOfPacks.ONE)
			{
				fMaxGroupSize = MAXGROUPSIZE1PACK;
			}
			else if (lEngine.getNumberOfPacks() == Deck.NumberOfPacks.TWO)
			{
				fMaxGroupSize = MAXGROUPSIZE2PACK;
			}
		}
	}
	
	/**
	 * Method that loops through the arrayList of possible choices analyses other players hand sizes and gives a strategy play if it exists otherwise
	 * 	return empty cardgroup  
	 * 
	 * @param arrayChoices - choices for the robot to play
	 * @param aHand - current hand of the robot
	 * @return - the robot choice to play
	 */
	private CardGroup handSizeStrategy(ArrayList<CardGroup> arrayChoices, Hand aHand)
	{
		CardGroup myChoice = new CardGroup();
		
		// Largest positive hand size among players other than the current player ID; stays 0 if
		// there is none.
		int maxHandSize = 0;
		for(String playerID: fPlayersHandSize.keySet())
		{
			if((fPlayersHandSize.get(playerID) > maxHandSize) && (!playerID.equals(fGameEngine.getCurrentPlayerID())))
			{
				int newMaxHandSize = fPlayersHandSize.get(playerID);
				if(newMaxHandSize > 0)
				{
				maxHandSize = newMaxHandSize;
				}
			}
		}
			
			
	
		// First pass returns the first choice that has no later choice of its rank, is not a
		// joker, ranks below TEN and is no larger than maxHandSize.
		for(CardGroup aCardGroup: arrayChoices)
		{
			boolean partOfBiggerGroup = false;
			Rank iRank = aCardGroup.getRank();
			for(int j = arrayChoices.indexOf(aCardGroup) + 1; j < arrayChoices.size(); j ++)
			{
				if(arrayChoices.get(j).getRank() == iRank)
				{
					partOfBiggerGroup = true;
					break;
				}
			}
			if(!partOfBiggerGroup)
			{
				if((aCardGroup.isJoker()) || (aCardGroup.size() > maxHandSize) || (aCardGroup.getRank().ordinal() >= Rank.TEN.ordinal()))
				{
					continue;
				}
				else
				{
					return aCardGroup;
				}
			}
			
				
		}
			// Same unseen-card count as in chooseCards.
			int[] lCardsLeft = new int[NUMBEROFPOSSIBLERANK];
			for (int j = 0; j < NUMBEROFPOSSIBLERANK - 1; j++)
			{
				lCardsLeft[j] = fMaxGroupSize;
			}
			lCardsLeft[NUMBEROFPOSSIBLERANK - 1] = fNumberOfJokers
					* fNumberOfPacks;
			for (Card c : aHand)
			{
				if (c.isJoker())
				{
					lCardsLeft[NUMBEROFPOSSIBLERANK - 1]--;
				}
				else
				{
					lCardsLeft[c.getRank().ordinal()]--;
				}

			}
			for (Card c : fGameEngine.getPlayedCards())
			{
				if (c.isJoker())
				{
					lCardsLeft[NUMBEROFPOSSIBLERANK - 1]--;
				}
				else
				{
					lCardsLeft[c.getRank().ordinal()]--;
				}
			}
			
			boolean playIt = false;
			// Joker groups are skipped unless their rank is TWO. A group no larger than
			// maxHandSize is played only if no jokers remain unseen, unseen TWOs are at most |size
			// - 2|, each rank above it and below TWO has at most |size - 1| unseen, and no later
			// choice has its rank; a pair therefore needs zero unseen TWOs.
			for(int i = 0; i< arrayChoices.size(); i++)
			{
				if((arrayChoices.get(i).isJoker())&& (!(arrayChoices.get(i).getRank() == Rank.TWO)))
				{
					continue;
				}
				else if((arrayChoices.get(i).size() <= maxHandSize))
				{
					playIt = true;
					if((lCardsLeft[NUMBEROFPOSSIBLERANK - 1] != 0) || (lCardsLeft[Rank.TWO.ordinal()] > Math.abs(arrayChoices.get(i).size() - 2)))
					{
						playIt = false;
					}
					for(int j = arrayChoices.get(i).getRank().ordinal()+1; j < Rank.TWO.ordinal(); j++)
					{
						if(lCardsLeft[j] > Math.abs(arrayChoices.get(i).size() -1))
						{
							playIt = false;
							break;
						}
					}
					Rank iRank = arrayChoices.get(i).getRank();
					for(int j = i+1; j < arrayChoices.size(); j++)
					{
						if(arrayChoices.get(j).getRank() == iRank)
						{
							playIt = false;
							break;
						}
					}
				}
				// A group larger than maxHandSize needs only that no later choice share its rank.
				if(arrayChoices.get(i).size() > maxHandSize)
				{
					playIt = true;
					Rank iRank = arrayChoices.get(i).getRank();
					for(int j = i+1; j < arrayChoices.size(); j++)
					{
						if(arrayChoices.get(j).getRank() == iRank)
						{
							playIt = false;
							break;
						}
					}
				}
				if(playIt)
				{
					myChoice = arrayChoices.get(i);
					break;
				}
			}
			
			// An empty group here tells chooseCards to apply its general rules.
			return myChoice;
		}

}
