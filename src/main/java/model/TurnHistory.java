package model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Stack;

import util.CardGroup;

/**
 * A list of all plays in the current turn.
 * 
 */
public class TurnHistory implements Iterable<Play>, Serializable
{
    private static final long serialVersionUID = 4012267060702171513L;

    
    private final Stack<Play> fPlaysHistory;

    /**
     * Constructor for Turnhistory.
     * 
     * @param plays Stack of plays from model
     */
    public TurnHistory(Stack<Play> plays)
    {
        // Stack.clone is shallow: later pushes to the caller's stack do not show here, but the
        // Play objects are shared.
        fPlaysHistory = (Stack<Play>) plays.clone();
    }

    /**
     * gets the last non empty play this turn.
     * 
     * @return the last non empty play, or an empty play if there is none.
     */
    public Play getLastPlay()
    {
        // Scans from bottom to top and keeps the last non-empty play, skipping passes. If there is
        // none, an empty placeholder is returned.
        Play lastPlay = new Play("", new CardGroup());
        for (Play aPlay : fPlaysHistory)
        {
            if (aPlay.getCardGroup().size() > 0)
            {
                lastPlay = aPlay;
            }
        }
        return lastPlay;

    }

    /**
     * Get the size of the turn history.
     * 
     * @return the size of the turn history.
     */
    public int size()
    {
        return fPlaysHistory.size();
    }

    @Override
    public Iterator<Play> iterator()
    {
        return fPlaysHistory.iterator();
    }
}
