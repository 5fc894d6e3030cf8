package tests;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.BadPluginException;

import org.junit.Test;

/**
 * Tests the robot benchmark program: its games and its statistics, and its refusal of an invalid plug-in.
 */
public class GameDriverTest {
	private static final int GAMES = 3;

	@Test
	public void testBenchmark() {
		PrintStream lOut = System.out;
		ByteArrayOutputStream lPrinted = new ByteArrayOutputStream();
		// Standard output is captured so the printed statistics can be checked; the finally block
		// restores System.out even if the benchmark throws.
		System.setOut(new PrintStream(lPrinted));
		try {
			GameDriver lDriver = new GameDriver(GAMES);
			lDriver.benchmark();
			lDriver.printStatistics();
		} finally {
			System.setOut(lOut);
		}
		String lText = lPrinted.toString();
		assertTrue(lText.contains(GAMES + " game(s) were played"));

		// the rows of the table, after its header, count the games each robot won
		String lTable = lText.substring(lText.indexOf("Games won") + "Games won".length(), lText.indexOf("Agent \""));
		// With (?m), ^ and $ match at each line, so a row is a name, then spaces, then a count
		// that ends the line.
		Matcher lRow = Pattern.compile("(?m)^ *(\\S.*?) +(\\d+)$").matcher(lTable);
		int lRows = 0, lWon = 0;
		while (lRow.find()) {
			lRows++;
			lWon += Integer.parseInt(lRow.group(2));
		}
		assertEquals(4, lRows);
		// Every game has exactly one winner, so the counts add up to GAMES.
		assertEquals(GAMES, lWon);
	}

	@Test(expected = BadPluginException.class)
	public void testInvalidPlugin() throws BadPluginException {
		GameDriver lDriver = new GameDriver(GAMES);
		lDriver.resetGame();
		lDriver.loadRobots("robots.NoSuchRobot");
	}
}
