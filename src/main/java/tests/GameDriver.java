/*
 * Benchmarks robots by playing repeated games on one GameEngine and counting the winner of each
 * game per agent name. Construction registers two BetterRobot and two AdvancedRobot players with
 * both the engine and the score map. playGame starts a game, and playRound and endRound then call
 * each other, dealing and exchanging between rounds, until gameOver records the winner. main runs
 * a default benchmark and then loops forever reading a robot class name from standard input. For
 * each name it resets the engine, reloads the four built-ins plus the plugin, plays the requested
 * number of games and prints fresh statistics.
 */
package tests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import model.BadPluginException;
import model.GameEngine;
import model.IllegalExchangeException;
import model.IllegalPlayException;

import robots.AdvancedRobot;
import robots.BetterRobot;
import robots.IRobot;

import util.Deck;

/**
 * The GameDriver simulates a bunch of games and records who wins the
 * most times between multiple bots
 */
public class GameDriver
{
	private static final int 		DEFAULT_ITERATIONS = 1000;
	private int 					fIterations;
	private GameEngine 				fEngine = new GameEngine();
	/**
	 * Maps agent names to robot instances; printStatistics uses these instances to total scores by
	 * robot type.
	 */
	private Map<String, IRobot>		fAgents;
	/** The number of games won by each agent **/
	private Map<String, Integer>	fStatistics = new HashMap<String, Integer>();
	
	/**
	 * Instantiates a driver for the default number of games
	 */
	public GameDriver()
	{
		fAgents = new HashMap<String, IRobot>();
		fIterations = DEFAULT_ITERATIONS;
		
		loadRobots();
	}
	
	/**
	 * Creates a driver for playing a specified number of games
	 * @param aIterations the number of iterations to play
	 */
	public GameDriver(int aIterations)
	{
		fAgents = new HashMap<String, IRobot>();
		fIterations = aIterations;
		
		loadRobots();
	}
	
	/**
	 * Create some bots
	 * 2 are beginner bots
	 * 2 are advanced bots
	 */
	public void loadRobots()
	{
		fAgents.put("Basic Robot 1", new BetterRobot());
		fAgents.put("Basic Robot 2", new BetterRobot());
		fAgents.put("Advanced Robot 1", new AdvancedRobot());
		// Robots reach the engine in HashMap iteration order, not in the order they were put.
		fAgents.put("Advanced Robot 2", new AdvancedRobot());
		
		for (Map.Entry<String, IRobot> entry : fAgents.entrySet()) {
			fEngine.addPlayer(entry.getKey(), entry.getValue());
			fStatistics.put(entry.getKey(), 0);
		}
	}
	
	/**
	 * Registers the four built-ins and then one reflectively created robot under the name
	 * "Pluggable Robot". The class needs an accessible no-argument constructor and must implement
	 * IRobot, or a BadPluginException is thrown after the built-ins are already registered.
	 */
	public void loadRobots(String aPath) throws BadPluginException
	{
		loadRobots();
		try {
			fAgents.put("Pluggable Robot", (IRobot) Class.forName(aPath).newInstance());
		} catch (ReflectiveOperationException | ClassCastException aException) {
			throw new BadPluginException(aException.toString());
		}
		fStatistics.put("Pluggable Robot", 0);
		// The engine is given the class path string rather than the instance stored in fAgents.
		fEngine.addPlayer("Pluggable Robot", aPath);
	}
	
	/**
	 * Clears engine players, agents and scores, so each plugin batch is counted from zero.
	 */
	public void resetGame() {
		fEngine.endGame();
		fEngine.removeAllPlayers();
		fAgents.clear();
		fStatistics.clear();
	}
	/**
	 * Plays a game using the driver
	 * @throws IllegalPlayException 
	 * @throws IllegalExchangeException 
	 */
	public void playGame() throws IllegalPlayException, IllegalExchangeException
	{
		// Every game uses two packs, two jokers and Advantage.TWO.
		fEngine.newGame(Deck.NumberOfPacks.TWO, Deck.NumberOfJokers.TWO, GameEngine.Advantage.TWO);
		fEngine.deal();
		playRound();
	}
	
	/**
	 * Plays turns until the round or the game ends
	 * @throws IllegalPlayException 
	 * @throws IllegalExchangeException 
	 */
	public void playRound() throws IllegalPlayException, IllegalExchangeException 
	{
		// Each call plays one turn; the loop stops only when the round or the whole game ends.
		while (fEngine.getGameState() != GameEngine.GameState.ENDROUND && fEngine.getGameState() != GameEngine.GameState.GAMEOVER) {
			fEngine.playCurrentPlayerPlay();
		}
		
		// Each finished round recurses through endRound back into playRound, so stack depth grows
		// by one per round.
		if (fEngine.getGameState() == GameEngine.GameState.ENDROUND) {
			endRound();
		} else if (fEngine.getGameState() == GameEngine.GameState.GAMEOVER){
			gameOver();
		}
	}
	
	public void gameOver() {
		String lWinnerID = fEngine.getWinnerID();
		System.out.print(lWinnerID + " won!\n");
		Integer lWins = fStatistics.get(lWinnerID);
		// Only a winner present in fStatistics is counted, and endGame is reached only in that
		// case.
		if (lWins != null) {
			fStatistics.put(lWinnerID, lWins + 1);
			fEngine.endGame();
		}
	}
	
	public void endRound() throws IllegalExchangeException, IllegalPlayException {
		fEngine.deal();
		fEngine.exchangeCards();
		// Checked only when assertions are enabled.
		assert (fEngine.getGameState() == GameEngine.GameState.NEWTURN);
		playRound();
	}
	
	/**
	 * Displays the statistics for all the games played - all agents, scores, etc.
	 */
	public void printStatistics()
	{
		int lMaximumScore = 0;
		String lMaximumAgentID = "";
		int lRobotScore = 0;
		int lAdvancedRobotScore = 0;
		System.out.println("\n" + fIterations + " game(s) were played\n\n");

		System.out.printf("%20s %4s\n\n", "Agent", "Games won");
		for (Map.Entry<String, Integer> entry : fStatistics.entrySet()) {
			String lAgentID = entry.getKey();
			int lAgentScore = entry.getValue();

			System.out.printf("%20s %4d\n", lAgentID, lAgentScore);
			
			// A strictly greater test keeps the first agent met among ties; if every score is 0,
			// the reported name stays empty.
			if (lAgentScore > lMaximumScore) {
				lMaximumAgentID = lAgentID;
				lMaximumScore = lAgentScore;
			}
			
			// Grouping is by instance type, so a plugin loaded as robots.BetterRobot adds to the
			// Basic total, while other plugin classes join neither total.
			if (fAgents.get(lAgentID) instanceof BetterRobot) {
				lRobotScore += lAgentScore;
			} else if (fAgents.get(lAgentID) instanceof AdvancedRobot) {
				lAdvancedRobotScore += lAgentScore;
			}
			
		}
		System.out.println("\nAgent \"" + lMaximumAgentID + "\" won the most.");
		
		// A tie goes to "Basic Robot".
		String lBestRobot = lAdvancedRobotScore > lRobotScore ? 
								"Advanced Robot" : "Basic Robot";
		System.out.println("Robot of type \"" + lBestRobot + "\" was the best.");
	}

	public void benchmark() {
		benchmark(fIterations);
	}
	
	public void benchmark(int pRepetitions) {
		for (int i = 0; i < pRepetitions; i++) {
			// The denominator is fIterations, not pRepetitions; main sets the two equal before
			// calling.
			System.out.print("Playing Game " + (i+1) + "/" + fIterations + ": ");
			try {
				playGame();
			} catch (IllegalPlayException |IllegalExchangeException aException) {
				// games that fail are skipped
			}
		}
	}
	
	public static void main(String[] aArgs)
	{
		GameDriver lDriver = new GameDriver(DEFAULT_ITERATIONS);
		System.out.println("Benchmark started");
		lDriver.benchmark();
		lDriver.printStatistics();
		
		//load and run dynamic plugins
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			String lPath;
			int lRepetitions = 0;
			System.out.println("\nTesting dynamic loading of Robots");
		    try {
		    	boolean success = false;
		    	do {
		    		lDriver.resetGame();
					System.out.println("Enter the fully qualified path to a robot plugin <robots.Robot>:");
					lPath = input.readLine();
					// A null line means end of input, which stops the program with status 1.
					if (lPath == null) {
						System.out.println("User Interruption...Halting");
						System.exit(1);
					}
					// An empty line falls back to robots.BetterRobot.
					if (lPath.isEmpty()) {
						lPath = "robots.BetterRobot";
					}
					try {
						lDriver.loadRobots(lPath);
						success = true;
					} catch (BadPluginException aException) {
						System.out.println("INVALID PATH: Path needs to be "
								+ "robots.x, where 'x' is a valid robot.");
						success = false;
					}
				} while (!success);
		    	System.out.println("Enter the number of games to play:");
		    	// Unparseable input leaves lRepetitions at 0, so no games are played and the
		    	// cleared statistics are printed.
		    	lRepetitions = Integer.parseInt(input.readLine());
		    } catch (IOException | NumberFormatException aException) {
		    	aException.printStackTrace();
		    }
		    lDriver.fIterations = lRepetitions;
		    lDriver.benchmark(lRepetitions);
			lDriver.printStatistics();
		}
	}
}
