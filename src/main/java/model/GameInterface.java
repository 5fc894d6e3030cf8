/*
 * Gives read-only access to game state through getters alone, with no setters, so holders can
 * query players, scores, played cards and settings but not change them through this type;
 * observers receive the engine cast to it.
 */
package model;

import java.util.HashMap;
import java.util.Stack;
import java.util.TreeMap;

import util.Card;
import util.Deck;

/**
 * A common interface for IRobots so that they can access the game state without being able to modify it.
 *
 */
public interface GameInterface {
	/**
	 * TablePanel compares this result with getHumanPlayerID using Objects.equals, which tolerates
	 * null.
	 */
	public String getPlayerByStatus(Player.SocialStatus pStatus);
	public GameEngine.GameState getGameState();
	public int getNumPlayers();
	public String getWinnerID();
	public Deck.NumberOfPacks getNumberOfPacks();
	public Deck.NumberOfJokers getNumberOfJokers();
	
	public String getCurrentPlayerID();
	public TreeMap<String, Integer> getPlayerHandSize();
	public TreeMap<String, Integer> getPlayerMoney();
	public TreeMap<String, String> getPlayerStats();
	public Stack<Card> getPlayedCards();
	public TreeMap<String, Integer> getPlayerWinning();
	
	public String getHumanPlayerID();
	
	/**
	 * An Advantage of TWO makes a human vice president skip the exchange button.
	 */
	public GameEngine.Advantage getAdvantage();
	
	public TreeMap<String, Integer> getScores();
	
	public HashMap<String, Class<?>> getRobotsMap();
	public int getRobotsSpeed();
	public int getWinningScore();
	public boolean isFirstRound();
	public boolean isGameConfigured();
	public boolean isGamblingOn();
}
