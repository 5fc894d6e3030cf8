/*
 * Strategy contract: pick a play from the turn history and a hand, and pick numCards cards to
 * exchange.
 */
package robots;

import java.util.ArrayList;

import model.Hand;
import model.TurnHistory;

import util.Card;
import util.CardGroup;

public interface IRobot
{    
    public CardGroup chooseCards(TurnHistory aTurnHistory, Hand aHand);
    
    public ArrayList<Card> exchangeCards(Hand aHand, int numCards);
}
