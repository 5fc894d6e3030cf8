package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import robots.IRobot;

import util.Card;
import util.CardGroup;

/**
 * 
 * A player in the game. The player stores all the necessary information that
 * game engine will need.
 * 
 */
public class Player implements Serializable
{
    /**
     * Changing this id makes players serialized earlier unreadable by Java deserialization.
     */
    private static final long serialVersionUID = 8516722429451940082L;

    /**
     * Enum representing possible player social status.
     */
    public enum SocialStatus
    {
        PRESIDENT(),
        VICEPRESIDENT(),
        SECRETARY(),
        CLERK(),
        MUSICIAN(),
        JANITOR(),
        VICEBEGGAR(),
        BEGGAR()

    }

    private static final int STARTING_MONEY = 1000;
    private IRobot fRobot;
    private Hand fHand;
    private SocialStatus fSocialStatus;
    private final String fPlayerID;
    private int fScore;
    private int fMoney;
    private int fWins;
    /**
     * No constructor sets this, so it starts at 0 like the other counters.
     */
    private int fGP;
    private boolean fIsHumanPlayer;

    /**
     * Constructor for a player where the user has to make all his own moves.
     * 
     * @param playerID the name of the player.
     */
    public Player(String playerID)
    {
        fPlayerID = playerID;
        // A human player has no robot, so choosePlay, play(TurnHistory) and a president's
        // chooseExchange throw NullPointerException until setRobot is called.
        fRobot = null;
        fHand = new Hand();
        fSocialStatus = null;
        fScore = 0;
        fMoney = STARTING_MONEY;
        fWins = 0;
        fIsHumanPlayer = true;
    }

    /**
     * Constructor for a player where the user chose a robot type to play the
     * game.
     * 
     * @param playerID the name of the player.
     * @param aRobot the type of the robot.
     */
    public Player(String playerID, IRobot aRobot)
    {
        fPlayerID = playerID;
        fRobot = aRobot;
        fHand = new Hand();
        fSocialStatus = null;
        fScore = 0;
        fMoney = STARTING_MONEY;
        fWins = 0;
        fIsHumanPlayer = false;
    }

    /**
     * Choose a play for the player. The player's hand is not changed.
     * 
     * @param aTurnHistory TurnHistory, the historic plays of the current turn.
     * @return CardGroup that happen to be chosen by the robot
     */
    public CardGroup choosePlay(TurnHistory aTurnHistory)
    {
        // The robot gets a clone rather than fHand itself; cards leave the hand only through
        // play(TurnHistory, CardGroup).
        return fRobot.chooseCards(aTurnHistory, fHand.clone());
    }

    /**
     * ask a robot to choose cards to exchange.
     * 
     * @param adv the exchange advantage
     * @return list of 0 or more cards
     */
    public ArrayList<Card> chooseExchange(GameEngine.Advantage adv)
    {
        // Needs a social status set first, since a null status throws here. Every status except
        // PRESIDENT and VICEPRESIDENT gives up cards automatically; only those two let the robot
        // choose.
        if (fSocialStatus.compareTo(SocialStatus.PRESIDENT) != 0
                && fSocialStatus.compareTo(SocialStatus.VICEPRESIDENT) != 0)
        // if beggar or vicebeggar
        {
            ArrayList<Card> exchangedCards = new ArrayList<Card>();
            Stack<Card> myHand = new Stack<Card>();

            // Pushing in hand order means the pops take the last cards iterated. Advantage ordinal
            // 0 gives 1 card, ordinal 1 gives 2. A hand with too few cards throws
            // EmptyStackException.
            for (Card aCard : fHand)
            {
                myHand.push(aCard);
            }

            // order starts at 0 so add one.
            for (int i = 0; i <= adv.ordinal(); i++)
            {
                exchangedCards.add(myHand.pop());
            }
            return exchangedCards;
        }
        else
        // else if president or vice president
        {

            // Same count as above, ordinal + 1, and it needs fRobot even when the player is human.
            return fRobot.exchangeCards(fHand.clone(), adv.ordinal() + 1); // +1 for same reason as above
        }

    }

    /**
     * The the action for the player to play in his turn.
     *
     * @param aTurnHistory
     *            TurnHistory, the historical plays of the current turn.
     */
    public CardGroup play(TurnHistory aTurnHistory) throws IllegalPlayException
    {
        CardGroup chosenPlay = fRobot.chooseCards(aTurnHistory, fHand.clone());

        return play(aTurnHistory, chosenPlay);
    }

    /**
     * Checks the chosen group against the hand's legal choices. An empty group is a pass: it is
     * always accepted and leaves the hand unchanged.
     */
    public CardGroup play(TurnHistory aTurnHistory, CardGroup chosenPlay)
            throws IllegalPlayException
    {
        CardGroup[] legalPlays;
        // if turn history size is 0 can play anything in player's hands.
        if (aTurnHistory.size() == 0)
        {
            // for rhs pass empty CardGroup and allow player to play anything
            // from their hand.
            legalPlays = fHand.playChoices(new CardGroup());
        }
        else
        {
            // Compared with the last non-empty play, so passes in between do not lower what has to
            // be beaten.
            legalPlays = fHand
                    .playChoices(aTurnHistory.getLastPlay().getCardGroup());

        }

        boolean legal = false;
        // check to see if player's choice is one of the legal plays.
        for (CardGroup aPlay : legalPlays)
        {
            // Legality rests on CardGroup.equals matching one of the generated choices.
            if (chosenPlay.equals(aPlay))
            {
                legal = true;
                break;
            }
        }

        // Check for if player chose an illegal play. Throw illegal move exception.
        // if chosenPlay is an empty group not an illegal move.
        if (!legal && chosenPlay.size() != 0)
        {
            throw new IllegalPlayException();
        }

        List<Card> lCards = new ArrayList<Card>();

        for (Card aCard : chosenPlay)
        {
            lCards.add(aCard);
        }

        // if chosen play is legal and only empty cards played then do nothing.
        if (chosenPlay.size() != 0)
        {
            fHand.playGroup(lCards);
        }

        return chosenPlay;
    }

    /**
     * Remove the given cards from the hand and add the new ones.
     * 
     * @param rem the cards to remove, all of which must be in the hand.
     * @param add the cards to add.
     * @throws IllegalExchangeException if a card to remove is not in the hand.
     */
    public void exchange(ArrayList<Card> rem, ArrayList<Card> add)
            throws IllegalExchangeException
    {
        // Each entry is checked with contains on its own, so a card listed twice counts twice even
        // if the hand holds one copy.
        int legalCards = 0;
        for (Card aChoice : rem)
        {
            if (!fHand.contains(aChoice))
            {
                continue;
            }
            legalCards++;
            if (legalCards == rem.size())
            {
                break;
            }

        }

        // All or nothing: the hand changes only when every card passed the check. An empty rem
        // always passes and only adds cards.
        if (legalCards == rem.size())
        {
            for (Card c : rem)
            {
                fHand.remove(c);
            }
            for (Card c : add)
            {
                fHand.add(c);
            }

        }
        else
        {
            throw new IllegalExchangeException();
        }
    }

    /**
     * Get the social status for the player.
     * 
     * @return the social status of a player.
     */
    public SocialStatus getSocialStatus()
    {
        return fSocialStatus;
    }

    /**
     * Set the social status of a player.
     * 
     * @param aSocialStatus the new social status to set.
     */
    public void setSocialStatus(SocialStatus aSocialStatus)
    {
        fSocialStatus = aSocialStatus;
    }

    /**
     * Deal a card to the player.
     * 
     * @param aCard the card dealt to the player.
     */
    public void dealACard(Card aCard)
    {
        fHand.add(aCard);
    }

    /**
     * Clear out the player's hand.
     */
    public void clearHand()
    {
        fHand.clear();
    }

    /**
     * Set the strategy of the player.
     * 
     * @param aRobot the strategy the player is to use.
     */
    public void setRobot(IRobot aRobot)
    {
        fRobot = aRobot;
    }

    /**
     * getter for Robot.
     * 
     * @return the strategy the player uses.
     */
    public IRobot getRobot()
    {
        return fRobot;
    }

    /**
     * Get the unique ID for the player.
     * 
     * @return the unique ID for the player.
     */
    public String getPlayerID()
    {
        return fPlayerID;
    }

    /**
     * One of the the end of game conditions.
     * 
     * @return true if empty
     */
    public boolean isHandEmpty()
    {
        if (fHand.size() == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Get the player's score.
     * 
     * @return the players score.
     */
    public int getScore()
    {
        return fScore;
    }

    /**
     * Add points to the player's score.
     * 
     * @param points the number of points to add.
     */
    public void addScore(int points)
    {
        fScore += points;
    }

    /**
     * Reset the player's score.
     */
    public void resetScore()
    {
        fScore = 0;
    }

    /**
     * Get the size of the players hand.
     * 
     * @return the size of the players hand.
     */
    public int getHandSize()
    {
        return fHand.size();
    }

    /**
     * Subtract money for the buy in.
     * 
     * @param buyInPrice the cost to buy in.
     */
    public int buyIn(int buyInPrice)
    {
        // The balance is not checked, so money can go below zero; the price is returned unchanged.
        fMoney -= buyInPrice;

        return buyInPrice;

    }

    /**
     * add money to player.
     * 
     * @param winnings the winnings to add to the players money.
     */
    public void giveWinnings(int winnings)
    {
        fMoney += winnings;
    }

    /**
     * getter for player money.
     * 
     * @return the players money.
     */
    public int getMoney()
    {
        return fMoney;
    }

    /**
     * getter for fWins.
     * 
     * @return the number of games won by the player.
     */
    public int getWins()
    {
        return fWins;
    }

    /**
     * getter for fGP.
     * 
     * @return the number games played by the player.
     */
    public int getGP()
    {
        return fGP;
    }

    /**
     * getter for player hand. Can only be used if player is actually a human
     * player not robot.
     * 
     * @return a clone of the players hand.
     */
    public Hand getHand()
    {
        // Robot players get null, so callers must check before using the result.
        if (fIsHumanPlayer)
        {
            return fHand.clone();

        }
        else
        {
            return null;

        }

    }

    /**
     * set the number of wins.
     * 
     * @param wins number of wins to set.
     */
    public void setWins(int wins)
    {
        fWins = wins;
    }

    /**
     * setter for fGP.
     * 
     * @param gp the number of games played.
     */
    public void setGP(int gp)
    {
        fGP = gp;
    }

    @Override
    public String toString()
    {
        return fPlayerID + ": " + fHand;
    }

}
