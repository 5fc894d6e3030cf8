/*
 * Drives a GameEngine directly through whole games and checks its state, hands, scores, money and
 * stats after each job the window or the driver would start. newGame configures and starts a game
 * with BetterRobot players, plus a human seat when one is named HUMAN. playRobots, playRound and
 * playToGameOver advance the game by calling playCurrentPlayerPlay while a turn is due, and they
 * pass the human's turns to playHumanPlayerPlay with the cards a fresh BetterRobot would choose.
 * Every round needs deal before its first play, and after ENDROUND the next deal comes before
 * exchangeCards. Each test builds its own engines; only files the engine writes, such as the stats
 * and the logs, outlive a test.
 */
package tests;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.logging.Level;

import model.BadPluginException;
import model.GameEngine;
import model.Hand;
import model.IllegalExchangeException;
import model.IllegalPlayException;
import model.Player;

import org.junit.Test;

import robots.BetterRobot;
import robots.TestPluginRobot;

import util.Card;
import util.CardGroup;
import util.Deck;

/**
 * Tests the jobs of the GameEngine as the window and the GameDriver drive it:
 * the human's turn, the card exchange, the end of a gambling game, quick games, plug-ins and file logs.
 */
public class GameEngineJobsTest {
	/**
	 * Only this name gets a seat with no robot, so playRobots stops at its turn and waits for the
	 * caller.
	 */
	private static final String HUMAN = "Human";
	/**
	 * Bounds the loops that wait on the luck of the deal, so a deal that never brings the wanted
	 * case ends the test instead of running forever.
	 */
	private static final int MAX_ROUNDS = 200;

	/**
	 * @return the engine in a new game with the given players: robots, and the human if one is named HUMAN
	 */
	private static GameEngine newGame(GameEngine pEngine, int pWinningScore, Deck.NumberOfPacks pPacks,
			Deck.NumberOfJokers pJokers, GameEngine.Advantage pAdvantage, String... pPlayers) {
		// The settings and players go in before newGame, which starts the game with them; the deal
		// is left to the caller.
		pEngine.setWinningScore(pWinningScore);
		for (String aPlayer : pPlayers) {
			// A name alone makes the human seat; any other name gets its own new BetterRobot.
			if (aPlayer.equals(HUMAN))
				pEngine.addPlayer(aPlayer);
			else
				pEngine.addPlayer(aPlayer, new BetterRobot());
		}
		pEngine.newGame(pPacks, pJokers, pAdvantage);
		return pEngine;
	}

	/**
	 * A player is due to play only in NEWTURN or INGAME; any other state, such as ENDROUND,
	 * EXCHANGECARDS, ILLEGALPLAY or GAMEOVER, stops the loops that use this.
	 */
	private static boolean inTurn(GameEngine pEngine) {
		return pEngine.getGameState() == GameEngine.GameState.NEWTURN
				|| pEngine.getGameState() == GameEngine.GameState.INGAME;
	}

	/**
	 * Plays the robots until it is the human's turn or the round ends.
	 */
	private static void playRobots(GameEngine pEngine) throws IllegalPlayException {
		// playCurrentPlayerPlay is called only while a robot holds the turn; the human's play goes
		// through playHumanPlayerPlay.
		while (inTurn(pEngine) && !HUMAN.equals(pEngine.getCurrentPlayerID()))
			pEngine.playCurrentPlayerPlay();
	}

	/**
	 * Plays until the round ends, the human playing the way a robot would.
	 */
	private static void playRound(GameEngine pEngine) throws IllegalPlayException {
		while (inTurn(pEngine)) {
			playRobots(pEngine);
			// A turn still due after playRobots belongs to the human; if the chosen cards were
			// refused, the state would leave the turn states and the loop would end.
			if (inTurn(pEngine))
				pEngine.playHumanPlayerPlay(new BetterRobot().chooseCards(pEngine.getTurnHistory(), pEngine.getHumanPlayerHand()));
		}
	}

	/**
	 * Plays the robots' rounds, with their card exchanges, until the game is over.
	 */
	private static void playToGameOver(GameEngine pEngine) throws IllegalPlayException, IllegalExchangeException {
		// With no human seat, exchangeCards() runs every exchange itself, so this loop reaches
		// GAMEOVER with no other input.
		pEngine.deal();
		while (pEngine.getGameState() != GameEngine.GameState.GAMEOVER) {
			if (pEngine.getGameState() == GameEngine.GameState.ENDROUND) {
				pEngine.deal();
				pEngine.exchangeCards();
			} else {
				pEngine.playCurrentPlayerPlay();
			}
		}
	}

	private static CardGroup lastPlay(GameEngine pEngine) {
		// The group on top of the pile, which playChoices needs to list the groups that can follow
		// it.
		return pEngine.getTurnHistory().getLastPlay().getCardGroup();
	}

	@Test
	public void testHumanTurn() throws IllegalPlayException {
		// Four players share one pack with no joker, so the human holds only part of the pack and
		// the search below finds a card outside the hand.
		GameEngine lEngine = newGame(new GameEngine(), 20, Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.ZERO,
				GameEngine.Advantage.ONE, HUMAN, "Robot 1", "Robot 2", "Robot 3");
		lEngine.deal();
		playRobots(lEngine);
		Hand lHand = lEngine.getHumanPlayerHand();

		// a card the human does not hold is an illegal play: the hand and the turn stay
		Card lNotHeld = null;
		// Keeps the last rank and suit pair the hand lacks.
		for (Card.Rank aRank : Card.Rank.values())
			for (Card.Suit aSuit : Card.Suit.values())
				if (!lHand.contains(new Card(aRank, aSuit)))
					lNotHeld = new Card(aRank, aSuit);
		lEngine.playHumanPlayerPlay(new CardGroup(lNotHeld));
		assertEquals(GameEngine.GameState.ILLEGALPLAY, lEngine.getGameState());
		assertEquals(lHand, lEngine.getHumanPlayerHand());
		assertEquals(HUMAN, lEngine.getCurrentPlayerID());

		// a pass keeps the hand and passes the turn
		lEngine.playHumanPlayerPlay(new CardGroup());
		assertEquals(lHand, lEngine.getHumanPlayerHand());
		assertNotEquals(HUMAN, lEngine.getCurrentPlayerID());

		// a legal group leaves the hand, goes on the pile and passes the turn
		CardGroup[] lChoices = new CardGroup[0];
		// Each pass lets the robots play round to the human again; up to MAX_ROUNDS tries are made
		// until the hand holds a legal group.
		for (int i = 0; i < MAX_ROUNDS && lChoices.length == 0; i++) {
			playRobots(lEngine);
			lChoices = lEngine.getHumanPlayerHand().playChoices(lastPlay(lEngine));
			if (lChoices.length == 0)
				lEngine.playHumanPlayerPlay(new CardGroup());
		}
		int lSize = lEngine.getHumanPlayerHand().size();
		lEngine.playHumanPlayerPlay(lChoices[0]);
		// The hand shrinks by exactly the size of the group played.
		assertEquals(lSize - lChoices[0].size(), lEngine.getHumanPlayerHand().size());
		for (Card aCard : lChoices[0])
			assertTrue(lEngine.getPlayedCards().contains(aCard));
		assertNotEquals(HUMAN, lEngine.getCurrentPlayerID());
		assertNotEquals(GameEngine.GameState.ILLEGALPLAY, lEngine.getGameState());
	}

	@Test
	public void testPresidentExchange() throws IllegalPlayException, IllegalExchangeException {
		// A winning score of 1000 keeps the game going over the many rounds it may take the human
		// to become President.
		GameEngine lEngine = newGame(new GameEngine(), 1000, Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.ZERO,
				GameEngine.Advantage.ONE, HUMAN, "Robot 1", "Robot 2", "Robot 3");
		lEngine.deal();
		for (int i = 0; i < MAX_ROUNDS; i++) {
			playRound(lEngine);
			lEngine.deal();
			// The check comes after deal, while the state is EXCHANGECARDS, so the human still has
			// to give cards; otherwise exchangeCards() lets the engine run the exchange.
			if (HUMAN.equals(lEngine.getPlayerByStatus(Player.SocialStatus.PRESIDENT)))
				break;
			lEngine.exchangeCards();
		}
		assertEquals(HUMAN, lEngine.getPlayerByStatus(Player.SocialStatus.PRESIDENT));
		assertEquals(GameEngine.GameState.EXCHANGECARDS, lEngine.getGameState());
		Hand lHand = lEngine.getHumanPlayerHand();
		ArrayList<Card> lGiven = new ArrayList<Card>();
		// The hand's cards in its own order, so the sublists below name definite cards.
		for (Card aCard : lHand)
			lGiven.add(aCard);

		// with advantage ONE the President gives one card, not two
		lEngine.exchangeCards(new ArrayList<Card>(lGiven.subList(0, 2)));
		// The refused exchange leaves the hand as it was.
		assertEquals(GameEngine.GameState.ILLEGALEXCHANGE, lEngine.getGameState());
		assertEquals(lHand, lEngine.getHumanPlayerHand());

		lEngine.exchangeCards(new ArrayList<Card>(lGiven.subList(0, 1)));
		assertEquals(GameEngine.GameState.NEWTURN, lEngine.getGameState());
		Hand lNewHand = lEngine.getHumanPlayerHand();
		// The President gave one card and got one back, so the size holds but the hand changes.
		assertEquals(lHand.size(), lNewHand.size());
		assertFalse(lNewHand.contains(lGiven.get(0)));
		assertNotEquals(lHand, lNewHand);
	}

	@Test
	public void testGamblingGameOver() throws IllegalPlayException, IllegalExchangeException {
		final int lBuyin = 10;
		String[] lPlayers = { "Gambler 1", "Gambler 2", "Gambler 3", "Gambler 4" };
		GameEngine lEngine = new GameEngine();
		lEngine.gamblingModeON();
		lEngine.setBuyin(lBuyin);
		newGame(lEngine, 5, Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.ZERO, GameEngine.Advantage.ONE, lPlayers);
		TreeMap<String, String> lStatsBefore = lEngine.getPlayerStats();
		TreeMap<String, Integer> lMoneyBefore = lEngine.getPlayerMoney();
		// Every gambler starts with 1000 less the buy-in of 10, which is 990.
		for (String aPlayer : lPlayers)
			assertEquals(Integer.valueOf(1000 - lBuyin), lMoneyBefore.get(aPlayer));

		playToGameOver(lEngine);
		TreeMap<String, Integer> lScores = lEngine.getScores();
		TreeMap<String, Integer> lWinnings = lEngine.getPlayerWinning();
		int lTotalScore = 0, lTotalWinnings = 0;
		for (String aPlayer : lPlayers) {
			lTotalScore += lScores.get(aPlayer);
			lTotalWinnings += lWinnings.get(aPlayer);
		}
		// Integer division can leave part of the pot unshared, and the test lets the winner hold
		// it: scores 5, 2, 1 and 1 give shares 22, 8, 4 and 4, which sum to 38, so the winner's
		// winning may be 24 while the total stays 40.
		int lPot = lBuyin * lPlayers.length;
		assertEquals(lPot, lTotalWinnings);
		String lWinner = lEngine.getWinnerID();
		TreeMap<String, String> lStatsAfter = lEngine.getPlayerStats();
		for (String aPlayer : lPlayers) {
			int lShare = lPot * lScores.get(aPlayer) / lTotalScore;
			int lWinning = lWinnings.get(aPlayer);
			assertTrue(aPlayer.equals(lWinner) ? lWinning >= lShare : lWinning == lShare);
			assertEquals(Integer.valueOf(1000 - lBuyin + lWinning), lEngine.getPlayerMoney().get(aPlayer));
			// The stats hold "wins:games played"; the game just played adds one game to each
			// player and one win to the winner.
			String[] lBefore = lStatsBefore.get(aPlayer).split(":");
			int lWins = Integer.parseInt(lBefore[0]) + (aPlayer.equals(lWinner) ? 1 : 0);
			assertEquals(lWins + ":" + (Integer.parseInt(lBefore[1]) + 1), lStatsAfter.get(aPlayer));
		}

		// the stats are saved at the end of the game, and the next game loads them
		lEngine.endGame();
		// A new engine that seats the same names reads the stats that endGame saved.
		GameEngine lNextEngine = newGame(new GameEngine(), 5, Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.ZERO,
				GameEngine.Advantage.ONE, lPlayers);
		assertEquals(lStatsAfter, lNextEngine.getPlayerStats());
	}

	@Test
	public void testQuickGame() throws IllegalPlayException, IllegalExchangeException {
		// Two packs, one joker and advantage TWO differ from newGame's other uses, so quickGame
		// must copy them and not fall back on defaults.
		GameEngine lEngine = newGame(new GameEngine(), 3, Deck.NumberOfPacks.TWO, Deck.NumberOfJokers.ONE,
				GameEngine.Advantage.TWO, "Robot 1", "Robot 2", "Robot 3", "Robot 4");
		playToGameOver(lEngine);
		lEngine.endGame();

		lEngine.quickGame();
		assertEquals(GameEngine.GameState.NEWGAME, lEngine.getGameState());
		assertEquals(Deck.NumberOfPacks.TWO, lEngine.getNumberOfPacks());
		assertEquals(Deck.NumberOfJokers.ONE, lEngine.getNumberOfJokers());
		assertEquals(GameEngine.Advantage.TWO, lEngine.getAdvantage());
		lEngine.deal();
		int lCards = 0;
		for (int aSize : lEngine.getPlayerHandSize().values())
			lCards += aSize;
		// After the deal the hands hold the whole deck of two packs and one joker.
		assertEquals(TestDeck.a2P1JSize, lCards);
	}

	@Test
	public void testPlugins() throws Exception {
		// The folder or jar that holds the compiled TestPluginRobot, as a URL string, the form
		// loadPlugin takes.
		String lUrl = TestPluginRobot.class.getProtectionDomain().getCodeSource().getLocation().toString();
		GameEngine lEngine = new GameEngine();
		lEngine.loadPlugin(lUrl, "robots.TestPluginRobot");
		// The robots map is keyed by the class's simple name.
		assertEquals(TestPluginRobot.class, lEngine.getRobotsMap().get("TestPluginRobot"));
		lEngine.addPlayer("Plugged", lUrl, "robots.TestPluginRobot");
		assertEquals(1, lEngine.getNumPlayers());

		// a missing class and a class that is no IRobot are refused
		int lRobots = lEngine.getRobotsMap().size();
		String[] lBadClasses = { "robots.NoSuchRobot", "model.Hand" };
		// Each bad class is tried both ways; fail runs only if no BadPluginException was thrown.
		for (String aClass : lBadClasses) {
			try {
				lEngine.loadPlugin(lUrl, aClass);
				fail(aClass + " was loaded as a robot");
			} catch (BadPluginException e) {
			}
			try {
				lEngine.addPlayer(aClass, lUrl, aClass);
				fail(aClass + " was added as a robot");
			} catch (BadPluginException e) {
			}
		}
		// Neither refused call left a robot or a player behind.
		assertEquals(lRobots, lEngine.getRobotsMap().size());
		assertEquals(1, lEngine.getNumPlayers());
	}

	@Test
	public void testFileLog() throws Exception {
		// The time makes the name unique, so the text found in a log is this run's and not an
		// earlier one's.
		String lPlayer = "Logged " + System.nanoTime();
		GameEngine lEngine = newGame(new GameEngine(Level.OFF, true, false), 20, Deck.NumberOfPacks.ONE,
				Deck.NumberOfJokers.ZERO, GameEngine.Advantage.ONE, lPlayer, "Robot 1", "Robot 2", "Robot 3");
		lEngine.deal();
		// in the first turn every player plays once
		for (int i = 0; i < 4; i++)
			lEngine.playCurrentPlayerPlay();

		boolean lLogged = false;
		// Log files may carry a suffix after log.txt, while the .lck files are locks, such as
		// java.util.logging's FileHandler keeps beside its logs, and are skipped.
		for (File aFile : new File("log").listFiles())
			if (aFile.getName().startsWith("log.txt") && !aFile.getName().endsWith(".lck"))
				lLogged |= new String(Files.readAllBytes(aFile.toPath())).contains(lPlayer);
		assertTrue(lLogged);
	}
}
