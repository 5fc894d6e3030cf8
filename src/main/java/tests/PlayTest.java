/*
 * Checks that a Play keeps the player ID and card group it was built with, and that it counts as a
 * pass only when its group is the empty group.
 */
package tests;

import model.Play;

import static org.junit.Assert.*;
import org.junit.Test;

public class PlayTest {

	@Test
	public void testPlay() {
		Play play = new Play("toto",AllCardGroupKind.aAGroup);
		assertEquals(AllCardGroupKind.aAGroup, play.getCardGroup());
		assertEquals("toto", play.getPlayerID());
	}

	@Test
	public void testGetPlayerID() {
		Play play = new Play("toto",AllCardGroupKind.aAGroup);
		assertEquals(play.getPlayerID(), "toto");
	}

	@Test
	public void testGetCardGroup() {
		Play play = new Play("toto",AllCardGroupKind.aAGroup);
		assertEquals(play.getCardGroup(), AllCardGroupKind.aAGroup);
	}

	@Test
	public void testIsPass() {
		Play play = new Play("toto",AllCardGroupKind.aAGroup);
		assertEquals(play.isPass(), false);
		// The constructor is the same, so isPass turning true must come from the empty group
		// alone.
		play = new Play("foo",AllCardGroupKind.aEmptyGroup);
		assertEquals(play.isPass(), true);
	}

}
