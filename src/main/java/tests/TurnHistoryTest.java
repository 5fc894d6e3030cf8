/*
 * JUnit runs setUp before each test, building a fresh two-play TurnHistory from a Stack. The tests
 * check its last play, its size and its iteration order.
 */
package tests;

import java.util.Iterator;
import java.util.Stack;

import junit.framework.TestCase;

import model.Play;
import model.TurnHistory;

import org.junit.Test;

/**
 * Test to make sure that our iterator works as expected and has coherent methods
 */
public class TurnHistoryTest extends TestCase {
    private TurnHistory fHistory;
    private Play fFirstPlay;
    private Play fLastPlay;

    @Override
	protected void setUp() {
        // Plays are pushed first to last, so "Foo" sits at the bottom and "Bar" on top.
        Stack<Play> playsHistory = new Stack<Play>();

    	fFirstPlay = new Play("Foo", AllCardGroupKind.a2Group);
        playsHistory.push(fFirstPlay);
    	
        fLastPlay = new Play("Bar", AllCardGroupKind.aAGroup);
        playsHistory.push(fLastPlay);
        
        fHistory = new TurnHistory(playsHistory);
    }

    @Test
	public void testGetLastPlay() {
        assertEquals(fLastPlay, fHistory.getLastPlay());
    }
    
    @Test
	public void testSize() {
        assertEquals(2, fHistory.size());
    }

    @Test
	public void testIterator() {
        Iterator<Play> iter = fHistory.iterator();

        assertTrue(iter.hasNext());
        // Expects iteration from the first pushed play to the last, bottom of the stack to top,
        // while getLastPlay returns the top.
        assertEquals(fFirstPlay, iter.next());
        assertEquals(fLastPlay, iter.next());
        assertFalse(iter.hasNext());
    }
}
