/*
 * Drives GameEngine through adding and removing players, a full robot-played game, and
 * duplicate-ID checks. In the full-game test, a TestObserver registered on the engine records the
 * latest state and current player it is told about. The test compares those against the engine's
 * own getters to confirm notifications keep pace. Play follows newGame, deal, repeated
 * playCurrentPlayerPlay, then deal and exchangeCards between rounds, until GAMEOVER and endGame.
 */
package tests;

import java.io.IOException;
import java.util.logging.Level;

import model.BadPluginException;
import model.GameEngine;
import model.GameInterface;
import model.GameObserver;
import model.IllegalExchangeException;
import model.IllegalPlayException;
import model.PlayerAlreadyExistsException;

import org.junit.Assert;
import org.junit.Test;

import robots.AdvancedRobot;
import robots.BasicRobot;
import robots.BetterRobot;

import util.Card;
import util.CardGroup;
import util.Deck;

public class TestGameEngine { 	
	/**
	 * Test Observers for GameEngine
	 */
	private class TestObserver extends GameObserver {
		private GameEngine.GameState testGameState;
		private String testCurrentPlayerID;
		
		public TestObserver() {
			testGameState = null;
			testCurrentPlayerID = null;
		}
		
		public GameEngine.GameState getTestGameState()
		{
			return testGameState;
		}

		public String getTestCurrentPlayerID()
		{
			return testCurrentPlayerID;
		}
		
		@Override		
		public void gameStateChanged(GameInterface lEngine, GameEngine.GameState newGameState)
		{
			testGameState = newGameState;
		}

		@Override
		public void currentPlayerChanged(GameInterface lEngine, String currentPlayerID)
		{
			testCurrentPlayerID = currentPlayerID;
		}
	}
	
	private GameEngine theGame;
	
	/**
	 * JUnit 4 builds a new instance for each test method, so every test starts from a fresh engine
	 * with no players. The zero-player assertions in the duplicate tests rely on this.
	 */
	public TestGameEngine() {
		theGame = new GameEngine(Level.INFO, true, true);
	}
	
	@Test
	public void testGamePlayers() {
		try {
			theGame.addPlayer("Bob1", new BetterRobot());
			theGame.addPlayer("Bob2", new BetterRobot());
			theGame.newGame(Deck.NumberOfPacks.TWO, Deck.NumberOfJokers.TWO, GameEngine.Advantage.TWO);
			Assert.assertEquals(GameEngine.GameState.NONINITIALIZED, theGame.getGameState()); //test cant play game while not loaded
			
			theGame.removeAllPlayers();
			Assert.assertEquals(0, theGame.getNumPlayers());
			
			theGame.addPlayer("Bob1", new BetterRobot());
			theGame.addPlayer("Bob2", new BetterRobot());
			theGame.addPlayer("Bob3", new BetterRobot());
			theGame.addPlayer("Bob4", new BetterRobot());
			Assert.assertEquals(4, theGame.getNumPlayers()); //test 4 player
			
			theGame.addPlayer("Bob5", new BetterRobot());
			Assert.assertEquals(5, theGame.getNumPlayers()); //test 5 player
			
			theGame.removePlayer("Bob3");
			Assert.assertEquals(4, theGame.getNumPlayers()); //test 4 player again
			
			theGame.addPlayer("Bob3", new BetterRobot());
			theGame.addPlayer("Bob6", new BetterRobot());
			theGame.addPlayer("Bob7", new BetterRobot());
			theGame.addPlayer("Bob8", new BetterRobot());
			theGame.addPlayer("Bob9", new BetterRobot());
			
			theGame.removePlayer("Bob8");
			Assert.assertEquals(7, theGame.getNumPlayers()); //test 7 player
			
			// Loads the robot by class name. A BadPluginException becomes a test failure here,
			// while a duplicate-name exception still reaches the outer catch.
			try {
				theGame.addPlayer("Pluggable", "robots.BetterRobot");
			} catch (BadPluginException e) {
				Assert.fail("Couldn't load plug-in robot...");
			}
			
			Assert.assertEquals(8, theGame.getNumPlayers()); //test 8 player
			
		} catch(PlayerAlreadyExistsException e) {
			Assert.fail("GameEngine did not let us add a player altough none of them should repeat.");
		} 
	}
	
	@Test
	public void testnewGame() throws IllegalPlayException, IllegalExchangeException, IOException {
		theGame.gamblingModeON();
		theGame.setBuyin(100);
		
		TestObserver theObserver = new TestObserver();
		theGame.addObserver(theObserver);
		// Calls the callbacks directly, so the observer holds the engine's present state and
		// player before any event arrives.
		theObserver.gameStateChanged(theGame, theGame.getGameState());
		theObserver.currentPlayerChanged(theGame, theGame.getCurrentPlayerID());
		
		try {
			theGame.addPlayer("Kev", new BetterRobot());
			theGame.addPlayer("Gab", new BetterRobot());
			theGame.addPlayer("PL", new BasicRobot());
			theGame.addPlayer("Alex", new AdvancedRobot());
		} catch(PlayerAlreadyExistsException e) {
			Assert.fail("GameEngine did not let us add a player altough none of them should repeat.");
		} 

		theGame.newGame(Deck.NumberOfPacks.ONE, Deck.NumberOfJokers.TWO, GameEngine.Advantage.TWO);
		Assert.assertEquals(GameEngine.GameState.NEWGAME, theGame.getGameState());
		Assert.assertEquals(GameEngine.GameState.NEWGAME, theObserver.getTestGameState());
		
		theGame.deal();
		Assert.assertEquals(GameEngine.GameState.NEWTURN, theGame.getGameState());
		Assert.assertEquals(GameEngine.GameState.NEWTURN, theObserver.getTestGameState());
		Assert.assertTrue(theGame.getPlayedCards().isEmpty());
		Assert.assertEquals(theGame.getCurrentPlayerID(), theObserver.getTestCurrentPlayerID());
		
		// Reads the planned play before making it, so its cards can be looked for on the table
		// afterwards.
		CardGroup firstPlay = theGame.getCurrentPlayerPlay();
		theGame.playCurrentPlayerPlay();
		for (Card aCard: firstPlay) {
			Assert.assertTrue(theGame.getPlayedCards().contains(aCard));
		}
		// Clears the group returned by getPlayedCards. The next assertion checks that the engine
		// still reports firstPlay.size() cards, that is, clearing the returned group leaves the
		// engine's count as it was.
		theGame.getPlayedCards().clear();
		Assert.assertEquals(firstPlay.size(), theGame.getPlayedCards().size());
		Assert.assertEquals(GameEngine.GameState.INGAME, theGame.getGameState());
		Assert.assertEquals(GameEngine.GameState.INGAME, theObserver.getTestGameState());
		
		// The only exit is the break after GAMEOVER, so the test finishes only once the robots
		// complete a game.
		while (true)
		{
			// Play while there is a fight to be fought
			while (theGame.getGameState() == GameEngine.GameState.INGAME ||
				theGame.getGameState() == GameEngine.GameState.NEWTURN)
			{
				Assert.assertEquals(theGame.getCurrentPlayerID(), theObserver.getTestCurrentPlayerID());
				theGame.playCurrentPlayerPlay();
			}
			
			// exchange time
			if (theGame.getGameState() != GameEngine.GameState.GAMEOVER)
			{
				// Between rounds the test deals again and then exchanges cards. The table is
				// expected to start the new round empty.
				theGame.deal();
				theGame.exchangeCards();
				Assert.assertTrue(theGame.getPlayedCards().isEmpty());
			}
			if (theGame.getGameState() == GameEngine.GameState.GAMEOVER)
			{
				Assert.assertEquals(GameEngine.GameState.GAMEOVER, theObserver.getTestGameState());
				// endGame is expected to notify observers with NONINITIALIZED, which the next
				// assertion reads from the observer rather than the engine.
				theGame.endGame();
				Assert.assertEquals(GameEngine.GameState.NONINITIALIZED, theObserver.getTestGameState());
				break;
			}
		}
		
	}
	
	/**
	 * PlayerAlreadyExistsException needs no catch or throws clause, so it is unchecked. The test
	 * passes only if the second add with the same ID throws.
	 */
	@Test(expected=PlayerAlreadyExistsException.class)
	public void testCantAddSamePlayer() {
		Assert.assertEquals(0, theGame.getNumPlayers());
		theGame.addPlayer("David", new BasicRobot());
		theGame.addPlayer("David", new BasicRobot());
	}
	
	@Test(expected=PlayerAlreadyExistsException.class)
	public void testCantAddSamePlayerPlugin() {
		Assert.assertEquals(0, theGame.getNumPlayers());
		try {
			// Same duplicate check through the class-name path. Only BadPluginException is caught,
			// so the duplicate exception leaves the method as the annotation expects.
			theGame.addPlayer("David", "robots.BasicRobot");
			theGame.addPlayer("David", "robots.BasicRobot");
		} catch (BadPluginException e) {
			Assert.fail();
		}
	}
}
