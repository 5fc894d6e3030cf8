package model;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Stack;
import java.util.TreeMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.Player.SocialStatus;

import robots.AdvancedRobot;
import robots.BasicRobot;
import robots.BetterRobot;
import robots.IRobot;

import util.Card;
import util.CardGroup;
import util.Deck;
import util.Deck.NumberOfJokers;
import util.Deck.NumberOfPacks;
import util.EmptyDeckException;

/**
 * GameEngine is the model component of the game.
 * It keeps track of the state of the game (players, deck, turns, rounds, card exchanges and gambling)
 * and notifies its observers whenever the game state or the current player changes.
 * 
 * Stats:
 * Wins and games played are loaded from Stats when a new game starts and saved when the game ends.
 * 
 * Logging:
 * GameEngine logs the events of the game to the console and, optionally, to log/log.txt and log/finelog.txt.
 * Format of the log is set by the VerySimpleFormatter class.
 * 
 * @see VerySimpleFormatter
 */
public class GameEngine extends Observable implements GameInterface, Serializable {
	
	private static final long serialVersionUID = 5387011441871171111L;
    /**
     * assignNewStatus gives the last finisher the status with this ordinal, so it must be the
     * ordinal of the lowest SocialStatus.
     */
    private static final int NUM_SOCIAL_STATUS = 7; //Must be changed according to how many social status there are on the Player class!
    private final static int DEFAULT_WINNINGSCORE = 20;
    private final static int MIN_NUM_PLAYERS = 4;
    private final static int MAX_NUM_PLAYERS = 8;
    private final static int DEFAULT_BUYIN = 10;
    private static final int ONE_MB = 1024*1024;
    private static final int DEFAULT_NUM_FILES = 3;
    private static final int DEFAULT_ROBOT_SPEED = 500;

    /**
     * Every available robot class, saved with its short name.
     * 
     * @see addRobotPlugin(Class)
     */
    private HashMap<String, Class<?>> fRobotsMap;
    
    /**
     * fDeck is the deck being used by the game.
     */
    private Deck fDeck;
    
    /**
     * playedCards is the stack of cards that gets updated each time cards are played
     */
    private Stack<Card> fPlayedCards;
    
    /**
     * Number of packs in the used deck.
     * 
     * @see getNumberOfPacks()
     * @see Deck
     */
    private NumberOfPacks fNumberOfPacks;
    
    /**
     * Number of Jokers in the used deck.
     * 
     * @see getNumberOfJokers()
     * @see Deck
     */
    private NumberOfJokers fNumberOfJokers;
    
    /**
     * Reference to the current player in the game
     */
    private Player fCurrentPlayer;

	/**
     * Reference to the human player
     */
    private Player fHumanPlayer;
    
    /**
     * This is the list containing each players for the game, in
     * order of play.
     */
    private ArrayList<Player> fListPlayers;

    /**
     * This is the list of every play of the current turn.
     * It is reset whenever a turn ends.
     */
    private TurnHistory fTurnHistory;
    
    /**
     * This is the current GameState, which change throughout the game according to how players play
     */
    private GameState fGameState;
    
    /**
     * This specifies how many cards are exchanged between the President and the Beggar,
     * and whether the Vice-President and the Vice-Beggar exchange cards too.
     */
    private Advantage fPresidentAdvantage;
    
    /**
     * fPlayerWentOut tells whether the current player just went out by emptying her hand with the last play.
     * In that case the next player becomes the last non-pass player and no new turn is started.
     */
    private boolean fPlayerWentOut;
    
    /**
     * The last player who made a non-Pass play. When the play comes back to this player,
     * a new turn begins.
     */
    private Player fLastNonPassPlay;
    
    /**
     * This is the score which is required for a Player to win in order for the entire game to end.
     * 
     * @see setWinningScore(int)
     */
    private int fWinningScore;
    
    /**
     * During a round, the player's finish order is tracked in this ArrayList. When the round ends,
     * it becomes the new order of play and is reset back to empty.
     */
    private ArrayList<Player> fFinishOrder;
    
    /**
     * This is a boolean that tells wether this round is the first round of a game, i.e. will be triggered true when a new game is created and disabled after one round is finished.
     */
    private boolean fIsFirstRound;

    private int fRobotsSpeed;
    
    /**
     * This Boolean tells wether gambling mode is activated
     */
    private boolean fGamblingModeON;

    /**
     * This map saves the winnings awarded to each player at the end of the current game. 
     */
    private TreeMap<String, Integer> fPlayerWinnings;
    
    /**
     * BuyinPrice is the current fee that players will have to pay to play in the game (if in gambling mode). 
     */
    private int fBuyinPrice;

    /**
     * MoneyPot is a variable that contains the current total amount of money that goes in the game if in gambling mode. 
     */
    private int fMoneyPot;
    
    /**
     * This object is used to keep statistics on the games played.
     */
    private transient Stats fStats;
    
    /**
     * This field is not serialized; reInitLogger restores it.
     */
    private transient Logger fLogger;
    
    /**
     * With advantage ONE, the President and the Beggar exchange one card each.
     * With advantage TWO, they exchange two cards each and the Vice-President and the Vice-Beggar exchange one card each.
     */
    public enum Advantage{
    	ONE,TWO
    }
    
    /**
     * State of the game. Observers are notified each time it changes.
     * 
     * @see setGameState(GameState)
     */
    public static enum GameState{
    	NONINITIALIZED,NEWGAME,NEWTURN,EXCHANGECARDS,INGAME,ENDROUND,ILLEGALPLAY,GAMEOVER,ILLEGALEXCHANGE
    }
    /** 
     * Initializes the GameEngine with default properties. Player list is empty and current player is null.
     * Logs warnings to the console only.
     */
    public GameEngine(){
    	init(Level.WARNING, false, false);
    }
    
   
    
    /**
     * Initializes the GameEngine with default properties. Player list is empty and current player is null.
     * Logs to the console and to both log files.
     * 
     * @param lConsoleLevel: set the Level of the console outputs
     */
    public GameEngine(Level lConsoleLevel){
    	init(lConsoleLevel, true, true);
    }
    
    
    
    public GameEngine(Level lConsoleLevel, boolean useFileLog, boolean useFineFileLog){
    	init(lConsoleLevel, useFileLog, useFineFileLog);
    }
    
    
    
    /**
     * Initialisation of the GameEngine.
     * 
     * @param lConsoleLevel: define what kind of real-time output you want for the game
     * @param useFileLog: true if events should be logged to log/log.txt
     * @param useFineFileLog: true if all details should be logged to log/finelog.txt
     */


	private void init( Level lConsoleLevel, boolean useFileLog, boolean useFineFileLog) {
    	fRobotsMap = new HashMap<String, Class<?>>();
    	
    	addRobotPlugin(BasicRobot.class);
    	addRobotPlugin(BetterRobot.class);
    	addRobotPlugin(AdvancedRobot.class);
    	
		fDeck = null;
		fPlayedCards = null;
		fCurrentPlayer = null;
		fHumanPlayer = null;
    	fListPlayers = new ArrayList<Player>();
    	fTurnHistory =null;
    	fPresidentAdvantage = null;
    	// No observer can be registered yet, so this only sets the initial state.
    	setGameState(GameState.NONINITIALIZED);
    	
    	fLastNonPassPlay = null;
    	
    	fWinningScore = DEFAULT_WINNINGSCORE;
    	fFinishOrder = null;
    	fIsFirstRound=false;
    	
    	fPlayerWentOut=false;
    	
    	fGamblingModeON = false;
    	
    	setRobotsSpeed(DEFAULT_ROBOT_SPEED);
    	fBuyinPrice = DEFAULT_BUYIN;
    	fMoneyPot = 0;
    	
    	fStats = new Stats();
    	
    	// create our logger and set its name
        // The logger forwards the events of the game to its associated handlers
        fLogger = Logger.getLogger("GameLogger");
         
        // The logger passes everything through, and each handler's own level decides what it
        // writes.
        fLogger.setLevel(Level.ALL);
        clearHandlers();
        
        // create the console
        addConsoleHandler(lConsoleLevel);
        
       addFileHandlers(useFileLog, useFineFileLog);
        fLogger.fine("CREATED NEW GAME ENGINE");
    }



	private void clearHandlers() {
		
        // The parent here is the root logger. Its handlers are removed so messages are not printed
        // a second time by its console handler. This affects every logger in the JVM, and the
        // parent's handlers are removed without being closed.
        for (Handler aHandler : fLogger.getParent().getHandlers()) 
        	{
            fLogger.getParent().removeHandler(aHandler);
	        }
		
        for (Handler aHandler : fLogger.getHandlers()) 
        	{
            fLogger.removeHandler(aHandler);
            // Closing releases the log files held by file handlers from an earlier init or
            // reInitLogger.
            aHandler.close();
	        }
	}


	

    private void addConsoleHandler(Level lLevel) {
	    ConsoleHandler lConsole = new ConsoleHandler();
        lConsole.setFormatter(new VerySimpleFormatter());
        lConsole.setLevel(lLevel);
        fLogger.addHandler(lConsole);
	}


	private void addFileHandlers(boolean useFileLog, boolean useFineFileLog) {
		
		if(useFileLog){
	        try{
	        // This keeps up to 3 rotating files of 1 MB each. FileHandler does not create the log
	        // directory. Any failure is only logged, and the engine continues without this file.
	        FileHandler lFileHandler= new FileHandler("log/log.txt",ONE_MB,DEFAULT_NUM_FILES);
	        lFileHandler.setLevel(Level.INFO);
	        lFileHandler.setFormatter(new VerySimpleFormatter());
	        fLogger.addHandler(lFileHandler);
	        } catch(IOException e){
	        	// This message goes to the console handler, which was added before the file
	        	// handlers.
	        	fLogger.severe("IO Error creating log file log.txt");
	        } catch (SecurityException e) {
				fLogger.severe("Security Error creating log file log.txt");
			}
        }

        if(useFineFileLog){
	        try{
	        FileHandler lFineFileHandler= new FileHandler("log/finelog.txt",ONE_MB,DEFAULT_NUM_FILES);
	        lFineFileHandler.setLevel(Level.FINEST);
	        lFineFileHandler.setFormatter(new VerySimpleFormatter());
	        fLogger.addHandler(lFineFileHandler);
	        } catch(IOException e){
	        	fLogger.severe("IO Error creating log file finelog.txt");
	        } catch (SecurityException e) {
				fLogger.severe("Security Error creating log file finelog.txt");
			}
        }
	}
    
    /**
     * fLogger and fStats are transient, so after deserialization this must be called before any
     * method that logs or reads stats.
     */
    public void reInitLogger(Level lConsoleLevel, boolean useFileLog, boolean useFineFileLog){
    	fLogger = Logger.getLogger("GameLogger");
         
        fLogger.setLevel(Level.ALL);
        
        clearHandlers();
        
        addConsoleHandler(lConsoleLevel);
        
        addFileHandlers(useFileLog, useFineFileLog);
        fLogger.fine("GAME ENGINE LOADED - LOGGER REINITIALIZED");
        fStats = new Stats();
    }


	/**
     * Starts a new game with the same packs, jokers and advantage as the last configured game.
     * @see GameEngine#newGame(NumberOfPacks, NumberOfJokers, Advantage)
     */
    public void quickGame(){
		// This uses the settings stored by the last newGame that had enough players.
		newGame(fNumberOfPacks,fNumberOfJokers,fPresidentAdvantage);
    }
    
    /**
     * Starts a new game with a new deck. Needs at least 4 players.
     * 
     * @param numPacks : number of packs in the deck
     * @param numJokers : number of jokers in the deck
     * @param presidentAdvantage : the card exchange mode
     * @see Deck
     * @see Deck.NumberOfPacks NumberOfPacks
     * @see Deck.NumberOfJokers NumberOfJokers
     */
    public void newGame(NumberOfPacks numPacks, NumberOfJokers numJokers, Advantage presidentAdvantage ){
    	
    	
    	if(fListPlayers.size()>=MIN_NUM_PLAYERS){
    		
    		fLogger.info("\n\n\t-----NEW GAME-----\n\n");
    		
    		// A pot left from an unfinished game is returned first. The buy-ins below then start
    		// from an empty pot, as the assertion expects.
    		if(fMoneyPot>0){
	    		/* a game has already begun, we should give the money of the pot back to the players */
	    		redistributeMoneyEvenly();
    		}
    		
    		fDeck = new Deck(numPacks,numJokers);
    		
	        fPresidentAdvantage = presidentAdvantage;
	        fNumberOfJokers=numJokers;
	        fNumberOfPacks=numPacks;
	        
	        setWins();
	        setGP();
	        /* each player has their actual stats now, next step is to put them in order */
	        
	        fIsFirstRound = true;
	        ArrayList<Player> randomPlacement = new ArrayList<Player>();
	        while(!fListPlayers.isEmpty()){
	        	// Math.random() is below 1, so the index stays within 0..size-1. Picking and
	        	// removing one player at a time gives a random seating.
	        	int rndPlayer = (int) Math.floor(Math.random()*fListPlayers.size());
	        	randomPlacement.add(fListPlayers.get(rndPlayer));
	        	fListPlayers.remove(rndPlayer);
	        }
	        fListPlayers = randomPlacement;
	        
	        /* ListPlayers is now randomized, next step is choosing a first player randomly for first round */
	        int rndPlayer = (int) Math.floor(Math.random()*fListPlayers.size());
	        setCurrentPlayer(fListPlayers.get(rndPlayer));
	        
	        fTurnHistory= new TurnHistory(new Stack<Play>());
	        for (Player aPlayer : fListPlayers)
	        	aPlayer.resetScore();
	        
	        // Aliasing fFinishOrder to the shuffled list makes assignNewStatus rank players by
	        // seat. Index 0 gets ordinal 0 and the last index gets the mirrored status.
	        fFinishOrder = fListPlayers; /* hack to use the private assignNewStatus() function and get a status from the random order */
	        assignNewStatus();
	        
	        /* All players have a status now, next step is cleaning the hands of each players */
	        fFinishOrder = new ArrayList<Player>();
	        for (Player aPlayer : fListPlayers) {
		        aPlayer.clearHand();
	        }
	        
	        if(fGamblingModeON){
	        	assert(fMoneyPot==0);
	        	
	        	for (Player aPlayer : fListPlayers) {
	        		/* each player has to pay buyin to enter */
	        		fMoneyPot += aPlayer.buyIn(fBuyinPrice);
	        		fLogger.info(aPlayer.getPlayerID()+" is paying the "+fBuyinPrice+"$ fee to get in the game.");
	        	}
	        	
	        }
	        
	        setGameState(GameState.NEWGAME); 
	        
    	}else{
    		fLogger.warning("Can't start without 4 players!");
    	}
    	
    }
    
    public void endGame(){
    	try {
			fTurnHistory= new TurnHistory(new Stack<Play>());
			
			if(fMoneyPot>0){
				/* a game has already begun, we should give the money of the pot back to the players */
				redistributeMoneyEvenly();
			}
			
			for (Player aPlayer : fListPlayers) {
				aPlayer.clearHand();
			}
			
			// The state returns to NONINITIALIZED before stats are saved, so players can be
			// changed even if saving fails.
			setGameState(GameState.NONINITIALIZED);
			
	    	fStats.saveStats(fListPlayers);	
    	} catch (IOException e) {
			fLogger.severe("IOException occured while ending game");
		}
    	
    }
    
    public void loadPlugin(String aJarPath, String aClassName) throws BadPluginException{
    	//This method loads any plugin (IRobot) from a file, then adds it
    	//to the robots map
    	
    	fLogger.info("Loading new plugin from file "+aJarPath+" with class name "+aClassName);
    	
    	try{
    		URL lPluginUrl = new URL(aJarPath);
    		URLClassLoader lLoader = new URLClassLoader(new URL[]{lPluginUrl});
    		
    		@SuppressWarnings("unchecked")
    		Class<IRobot> lPluginClass = (Class<IRobot>) Class.forName(aClassName,true,lLoader);
    		// The Class cast checks nothing at runtime. Assigning the instance to IRobot is where
    		// a class that does not implement it fails with ClassCastException. Creating this test
    		// instance also shows the class has an accessible no-argument constructor before it is
    		// registered.
    		IRobot lTestRobot = lPluginClass.newInstance();
    		
    		addRobotPlugin(lPluginClass);
    		
    	} catch(MalformedURLException e){
    		fLogger.warning("Error while loading ressource plugin at" + aJarPath + ". Malformed url.");
    		throw(new BadPluginException("Error while loading ressource plugin at" + aJarPath + ". Malformed url."));
    		
    	} catch(ClassNotFoundException e){
    		fLogger.warning("Plugin class "+aClassName+" was not found.");
    		throw(new BadPluginException("Plugin class "+aClassName+" was not found."));
    		
    	} catch (ClassCastException e){
    		fLogger.warning("The given class was not an implementation of robots.IRobot");
    		throw(new BadPluginException("The given class was not an implementation of robots.IRobot"));
    		
    	} catch (InstantiationException e){
    		fLogger.severe("Error while instantiating plugin "+aJarPath);
    		throw(new BadPluginException("Error while instantiating plugin "+aJarPath));
    		
    	} catch (IllegalAccessException e){
    		fLogger.severe("Error while loading plugin. Could not access "+aJarPath);
    		throw(new BadPluginException("Error while loading plugin. Could not access "+aJarPath));
    	}
    }
    
    public void addPlayer(String playerID) throws PlayerAlreadyExistsException{

    	if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
			if(fListPlayers.size()<MAX_NUM_PLAYERS){
				for (Player aPlayer : fListPlayers) {
					if(aPlayer.getPlayerID().compareTo(playerID)==0)
						throw new PlayerAlreadyExistsException();
				}	
				/* there is only one human player, the previous one is replaced */
				if(fHumanPlayer!=null) removePlayer(fHumanPlayer.getPlayerID());
				fHumanPlayer = new Player(playerID);
				fListPlayers.add(fHumanPlayer);
			}else{
				fLogger.warning("Already "+MAX_NUM_PLAYERS+" Players, cannot add more!");
			}
    	}else{
    		fLogger.warning("Can't add players while in game. Need to end game first. =>GameState: "+fGameState);
    	}
    }
    
    public void addPlayer(String playerID, IRobot aRobot) throws PlayerAlreadyExistsException {
    	if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
			if(fListPlayers.size()<MAX_NUM_PLAYERS){
				for (Player aPlayer : fListPlayers) {
					if(aPlayer.getPlayerID().compareTo(playerID)==0)
						throw new PlayerAlreadyExistsException();
				}	
		       
				fListPlayers.add(new Player(playerID,aRobot));
				
				if(aRobot instanceof GameObserver){
					addObserver((GameObserver) aRobot);
				}
			}else{
				fLogger.warning("Already "+MAX_NUM_PLAYERS+" Players, cannot add more!");
			}
    	}else{
    		fLogger.warning("Can't add players while in game. Need to end game first. =>GameState: "+fGameState);
    	}
		
		
	}

    /**
	 * @throws PlayerAlreadyExistsException 
	 * @throws BadPluginException 
	 * @see addPlayer(string,IRobot)
	 */
	public void addPlayer(String aPlayerID, String aPluginPath) throws BadPluginException, PlayerAlreadyExistsException {
    	
    	if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
			if(fListPlayers.size()<MAX_NUM_PLAYERS){
		        try {
					// Class.forName here uses the engine's own class loader, so the class must
					// already be on the classpath.
					Class<IRobot> lUserClass = (Class<IRobot>) Class.forName(aPluginPath);
					IRobot lRobotInstance = lUserClass.newInstance();
					// This overload repeats the state, size and duplicate-ID checks.
					addPlayer(aPlayerID, lRobotInstance);
				} catch (InstantiationException e) {
					fLogger.severe("Error while instanciating plugin "+aPluginPath);
					throw(new BadPluginException("Error while instanciating plugin "+aPluginPath));
				} catch (IllegalAccessException e) {
					fLogger.severe("Error while loading plugin. No such class as "+aPluginPath);
					throw(new BadPluginException("Error while loading plugin. No such class as "+aPluginPath));
				}catch (ExceptionInInitializerError e){
					fLogger.severe("Error while initializating plugin"+aPluginPath);
					throw(new BadPluginException("Error while initializating plugin"+aPluginPath));
				}catch (ClassNotFoundException e){
					fLogger.severe("Error while loading plugin. No such class as "+aPluginPath);
					throw(new BadPluginException("Error while loading plugin. No such class as "+aPluginPath));
				}catch (ClassCastException e){
					fLogger.severe("The given class was not an implementation of robots.IRobot");
					throw(new BadPluginException("The given class was not an implementation of robots.IRobot"));
					
				}
			}else{
				fLogger.warning("Already "+MAX_NUM_PLAYERS+" Players, cannot add more!");
			}
    	}else{
    		fLogger.warning("Can't add players while in game. Need to end game first. =>GameState: "+fGameState);
    	}
	}
    
    


	public void addPlayer(String aPlayerID, String aJarPath, String aClassName) throws BadPluginException, PlayerAlreadyExistsException {
    	//This method loads a plugin (IRobot) from a file, then adds
    	//a player using it
    	
    	fLogger.info("Loading new plugin from file "+aJarPath+" with class name "+aClassName);
    	
    	try{
    		URL lPluginUrl = new URL(aJarPath);
    		URLClassLoader lLoader = new URLClassLoader(new URL[]{lPluginUrl});
    		@SuppressWarnings("unchecked")
    		Class<IRobot> lPluginClass = (Class<IRobot>) Class.forName(aClassName,true,lLoader);
    		IRobot lRobotInstance = lPluginClass.newInstance();
    		
			addPlayer(aPlayerID, lRobotInstance);
    	} catch(MalformedURLException e){
    		fLogger.warning("Error while loading ressource plugin at" + aJarPath + ". Malformed url.");
    		throw(new BadPluginException("Error while loading ressource plugin at" + aJarPath + ". Malformed url."));
    		
    	} catch(ClassNotFoundException e){
    		fLogger.warning("Plugin class "+aClassName+" was not found.");
    		throw(new BadPluginException("Plugin class "+aClassName+" was not found."));
    		
    	} catch (ClassCastException e){
    		fLogger.warning("The given class was not an implementation of robots.IRobot");
    		throw(new BadPluginException("The given class was not an implementation of robots.IRobot"));
    		
    	} catch (InstantiationException e){
    		fLogger.severe("Error while instantiating plugin "+aJarPath);
    		throw(new BadPluginException("Error while instantiating plugin "+aJarPath));
    		
    	} catch (IllegalAccessException e){
    		fLogger.severe("Error while loading plugin. Could not access "+aJarPath);
    		throw(new BadPluginException("Error while loading plugin. Could not access "+aJarPath));
    	}
    }

	
	public void removePlayer(String playerID){
		if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
			for (Player aPlayer : fListPlayers) {
				if(aPlayer.getPlayerID().equals(playerID)){
					// Removing while iterating works here only because the loop breaks right
					// after.
					fListPlayers.remove(aPlayer);
					deleteRobotObserver(aPlayer);
					if(aPlayer==fHumanPlayer){
						fHumanPlayer = null;
					}
					break;
				}
			}
		}else{
			fLogger.warning("Can't remove players while in game. Need to end game first. =>GameState: "+fGameState);
		}
	}

	/**
	 * Stops the robot of the given player from observing the game, if it does, as addPlayer made it.
	 */
	private void deleteRobotObserver(Player pPlayer) {
		if(pPlayer.getRobot() instanceof GameObserver){
			deleteObserver((GameObserver) pPlayer.getRobot());
		}
	}

	public void removeAllPlayers() {
		if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
			for (Player aPlayer : fListPlayers) {
				deleteRobotObserver(aPlayer);
			}
			fListPlayers.clear();
		}else{
			fLogger.warning("Can't remove all players while in game. Need to end game first. =>GameState: "+fGameState);
		}
		
	}
	
	public void playHumanPlayerPlay(CardGroup playedGroup){
		// Unlike playCurrentPlayerPlay, ILLEGALPLAY is accepted here so the human can try again.
		if(fGameState.compareTo(GameState.NEWTURN)==0 || fGameState.compareTo(GameState.INGAME)==0 || fGameState.compareTo(GameState.ILLEGALPLAY)==0){
			
			if(fCurrentPlayer == fHumanPlayer){
				
				try {
					fCurrentPlayer.play(fTurnHistory,playedGroup);
					finishPlay(playedGroup);
				} catch (IllegalPlayException e) {
					setGameState(GameState.ILLEGALPLAY);
				} 
			}else{
				fLogger.warning("Can't use playHumanPlayerPlay() when it's not the human's turn");
			}
		}else{
			fLogger.warning("Can't play....not in game... =>GameState: "+fGameState);
		}
		
	}

	public CardGroup getCurrentPlayerPlay(){
		return fCurrentPlayer.choosePlay(fTurnHistory);
	}
	
    public void playCurrentPlayerPlay() throws IllegalPlayException{
    	CardGroup playedGroup;
    	if(fGameState.compareTo(GameState.NEWTURN)==0 || fGameState.compareTo(GameState.INGAME)==0){
    		if(fCurrentPlayer != fHumanPlayer){
    			fLogger.fine("Current Player: "+fCurrentPlayer);
    			for (Player aPlayer : fListPlayers) {
					if(aPlayer!=fCurrentPlayer){
						fLogger.finer("Other Player: "+aPlayer);
					}
				}
        		
        		// An IllegalPlayException from a robot goes to the caller and leaves the game
        		// state unchanged.
        		playedGroup = fCurrentPlayer.play(fTurnHistory);
        	
			

				finishPlay(playedGroup);
    		}else{
    			fLogger.warning("Must use playHumanPlayerPlay(CardGroup) when it's the human's turn");
    		}
    	}else{
    		fLogger.warning("Can't play....not in game... =>GameState: "+fGameState);
    	}
        
    }


	/**
	 * fPlayedCards is created only in deal, so deal must run before the first play. An empty group
	 * is a pass and pushes nothing.
	 */
	private void finishPlay(CardGroup playedGroup) {
		
		for (Card aCard : playedGroup)
			fPlayedCards.push(aCard);
		
		if(playedGroup.isJoker()){
			fLogger.info(fCurrentPlayer.getPlayerID().toString()+" JOKER!");
		}else if(playedGroup.size()>0){
			fLogger.info(fCurrentPlayer.getPlayerID().toString()+":"+playedGroup.size()+" "+playedGroup.getRank().toString());
		}else{
			fLogger.info(fCurrentPlayer.getPlayerID().toString()+" PASS!");
		}			
		if(playedGroup.size()!=0)
			fLastNonPassPlay = fCurrentPlayer;
		
		//We put the last CardGroup into the TurnHistory
		Stack<Play> newTurnHistory = new Stack<Play>();
		// The new play goes into a fresh TurnHistory built from a copy. The previous TurnHistory
		// object is not modified.
		for(Play aPlay : fTurnHistory)
			newTurnHistory.add(aPlay);
		newTurnHistory.add(new Play(fCurrentPlayer.getPlayerID(),playedGroup));
		fTurnHistory = new TurnHistory(newTurnHistory);
		
		
		Player newPlayer = nextPlayer();
		        
        
        // Play has come back to the last player who did not pass, so everyone else passed. When a
        // player has just gone out, nextPlayer made the next player this reference, and the flag
        // keeps the turn going instead of clearing it.
        if(newPlayer!=fCurrentPlayer && newPlayer==fLastNonPassPlay){
        	if(!fPlayerWentOut){
	        	fLogger.info("------NEW TURN--------");
	        	newTurn();
	        }
        }else if(fGameState.compareTo(GameState.NEWTURN)==0 || fGameState.compareTo(GameState.ILLEGALPLAY)==0){
        	setGameState(GameState.INGAME);
        }
        
        setCurrentPlayer(newPlayer);
	}
    
       /**
      * Exchanges the cards chosen by the robots.<br>
      * The game must be in EXCHANGECARDS gameState.
      * If the human player is the President, or the Vice-President with Advantage TWO, 
      * exchangeCards(ArrayList<Card> exchangedCards) must be used instead.
      * 
      * @see exchangeCards(ArrayList<Card> exchangedCards)
      * @throws IllegalExchangeException 
      */
     public void exchangeCards() throws IllegalExchangeException{
     	
     	if(fGameState.compareTo(GameState.EXCHANGECARDS)==0){
         	// && binds tighter than ||, so the Vice-President counts as a human exchanger only
         	// with Advantage TWO.
         	if(fHumanPlayer!=null && (fHumanPlayer.getSocialStatus()==SocialStatus.PRESIDENT || fHumanPlayer.getSocialStatus()==SocialStatus.VICEPRESIDENT && fPresidentAdvantage == Advantage.TWO)){
         		fLogger.warning("Human was President or VicePresident and exchangeCards() was called with no parameter.");
         	}else{
         		//the first player is the PRESIDENT
         		ArrayList<Card> pres = null, beg = null, vPres = null, vBeg = null ;
         		// Index 0 and the last index hold the President and the Beggar because the player
         		// list is kept in status order. Both newGame and endRound assign statuses by list
         		// position.
         		pres = fListPlayers.get(0).chooseExchange(fPresidentAdvantage);
         		beg = fListPlayers.get(getNumPlayers()-1).chooseExchange(fPresidentAdvantage);
         		if (fPresidentAdvantage == Advantage.TWO){
             		vPres = fListPlayers.get(1).chooseExchange(Advantage.ONE);
             		vBeg = fListPlayers.get(getNumPlayers()-2).chooseExchange(Advantage.ONE);
         		}
         		
             	// An IllegalExchangeException from a robot's choice propagates to the caller, and
             	// the state stays EXCHANGECARDS.
             	finishExchange(beg, vBeg, vPres, pres);
         		
         		// finishExchange has already set NEWTURN, and setGameState notifies only on a real
         		// change, so no second notification is sent.
         		setGameState(GameState.NEWTURN);
         	}
         	
         }else{
         	fLogger.warning("Tried to exchange cards outside of card exchange state... =>GameState: "+fGameState);
         }
     }
     
     /**
      * Exchanges the cards given by the human player, and the cards chosen by the robots for the other players.<br>
      * The game must be in EXCHANGECARDS or ILLEGALEXCHANGE gameState, and the human player must be the President,
      * or the Vice-President with Advantage TWO.
      * If the exchange is illegal, the gameState becomes ILLEGALEXCHANGE.
      *
      * @see exchangeCards()
      */
     public void exchangeCards(ArrayList<Card> exchangedCards){
    	 
    	 if(fGameState == GameState.EXCHANGECARDS || fGameState == GameState.ILLEGALEXCHANGE){
    		 
    		 if(fHumanPlayer!=null && (fHumanPlayer.getSocialStatus()==SocialStatus.PRESIDENT || fHumanPlayer.getSocialStatus()==SocialStatus.VICEPRESIDENT && fPresidentAdvantage == Advantage.TWO)){
    			 
    			 //the first player is the PRESIDENT
         		ArrayList<Card> pres = null, beg = null, vPres = null, vBeg = null ;
         		
         		if(fHumanPlayer.getSocialStatus().compareTo(SocialStatus.PRESIDENT)==0){
         			pres = exchangedCards;
         		}else{
         			pres = fListPlayers.get(0).chooseExchange(fPresidentAdvantage);
         		}
         		beg = fListPlayers.get(getNumPlayers()-1).chooseExchange(fPresidentAdvantage);
         		if (fPresidentAdvantage == Advantage.TWO){
         			if(fHumanPlayer.getSocialStatus().compareTo(SocialStatus.VICEPRESIDENT)==0){
	             		vPres = exchangedCards;
         			}else{
	             		vPres = fListPlayers.get(1).chooseExchange(Advantage.ONE);
         			}
             		vBeg = fListPlayers.get(getNumPlayers()-2).chooseExchange(Advantage.ONE);
         		}
         		
         		boolean legalExchange = true;
         		try{
         			finishExchange(beg, vBeg, vPres, pres);
         		}catch(IllegalExchangeException e){
         			setGameState(GameState.ILLEGALEXCHANGE);
         			legalExchange = false;
         		}
         		
             	
             	if(legalExchange)
             		setGameState(GameState.NEWTURN);
    		 	
    		 }else{
    			 fLogger.warning("Human was NOT President or VicePresident and exchangeCards(ArrayList<Card>) was used.");
    		 }
    	 }else{
         	fLogger.warning("Tried to exchange cards outside of card exchange state... =>GameState: "+fGameState);
         }
     }
     
     private void finishExchange(ArrayList<Card> beg, ArrayList<Card> vBeg, ArrayList<Card> vPres, ArrayList<Card> pres) throws IllegalExchangeException{
		       
    	 fLogger.info("------EXCHANGING CARDS--------");
         
		// Sizes are checked before any card moves, so a throw leaves every hand as it was and the
		// exchange can be tried again.
		if(fPresidentAdvantage==Advantage.ONE){
			if(pres.size() != 1 || beg.size() != 1)
				throw new IllegalExchangeException();
		}else if(fPresidentAdvantage==Advantage.TWO){
			// With TWO the four exchangers are indices 0, 1, n-2 and n-1. These are distinct
			// because a game cannot start with fewer than 4 players.
			if(pres.size() != 2 || beg.size() != 2 || vPres.size() != 1 || vBeg.size() != 1)
				throw new IllegalExchangeException();
		}
     		
         		
         		fLogger.info("President("+fListPlayers.get(0).getPlayerID()+"): "+pres);
         		fLogger.info("Beggar("+fListPlayers.get(getNumPlayers()-1).getPlayerID()+"): "+beg);
         		fListPlayers.get(0).exchange(pres, beg);
         		fListPlayers.get(getNumPlayers()-1).exchange(beg, pres);
         		
         		if (fPresidentAdvantage == Advantage.TWO){
         			//the second player is the VicePRESIDENT
             		fLogger.info("Vice-President("+fListPlayers.get(1).getPlayerID()+"): "+vPres);
             		fLogger.info("Vice-Beggar("+fListPlayers.get(getNumPlayers()-2).getPlayerID()+"): "+vBeg);
             		fListPlayers.get(1).exchange(vPres, vBeg);
             		fListPlayers.get(getNumPlayers()-2).exchange(vBeg, vPres);
         		}
         		fLogger.info("------DONE EXCHANGING CARDS--------");
         		
         		
         		setGameState(GameState.NEWTURN);
         		setChanged();
         		// setCurrentPlayer is not called here, so observers are sent the current player's
         		// ID again to learn who leads the first turn after the exchange.
         		notifyObservers(fCurrentPlayer.getPlayerID()); //NOTE THAT HERE WE USE THE CURRENT PLAYER
         		clearChanged();
	}

	/**
     * Deal the current deck, starting with the current player.
     * Before dealing, each player's hand is cleared and the deck is shuffled.
     */
    public void deal(){  
    	if(fGameState.compareTo(GameState.NEWGAME)==0 || fGameState.compareTo(GameState.ENDROUND)==0 ){
			fLogger.info("------DEALING--------");
			for (Player aPlayer : fListPlayers) {
		        aPlayer.clearHand();
	        }
	        fDeck.shuffle();
	        // Dealing starts at the current player and wraps around. The loop ends only when the
	        // deck is empty.
	        int playerIndex = fListPlayers.indexOf(fCurrentPlayer);
	        while (true) {
	            Player playerDealtTo=fListPlayers.get(playerIndex);
		    
        		// get the next card, unless we have run out of them 	
				try {
			        Card aCard = fDeck.draw(); 
					playerDealtTo.dealACard(aCard);
				} catch (EmptyDeckException e) {
					// clear play list and turn history for fresh new round 
			        fPlayedCards = new Stack<Card>();
			    	fTurnHistory= new TurnHistory(new Stack<Play>());
				        	
			    	for (Player aPlayer : fListPlayers) {
						fLogger.finer(aPlayer.toString());
					}
		
			    	
			    	
			    	// After the first round, cards are exchanged before play begins. A new game
			    	// goes straight to its first turn.
			    	if(fGameState.compareTo(GameState.ENDROUND)==0){
			    		setGameState(GameState.EXCHANGECARDS);
				        break;
			    	}else{
			    		setGameState(GameState.NEWTURN);
			    		
			    		setChanged();
			    		notifyObservers(fCurrentPlayer.getPlayerID()); //NOTE THAT HERE WE USE THE CURRENT PLAYER
						clearChanged();
						break;
					}
				} 
				
	        	// update counter
				playerIndex = (playerIndex + 1) % getNumPlayers();
	        		
	        }
        }else{
			fLogger.warning("Can't deal now, need to be starting a new round. =>GameState: "+fGameState);
		}
    } 
    
    
    /***************************Configurability of the options of a new game & customization*************************/
    
    /**
     * Sets the winning score to winningScore.
     * @param winningScore: a number of points the players need to reach to win the game
     */
    public void setWinningScore(int winningScore){
    	if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
	    	fWinningScore = winningScore;
    	}else{
    		fLogger.warning("Can't change winning score while in game. =>GameState: "+fGameState);
    	}
    }

    /**
     * Enable gambling gameMode.
     * Each player pays the buyin to enter a new game, and the money pot is shared
     * between the players according to their scores when the game is over.
     * 
     * @see setBuyin()
     */
	public void gamblingModeON() {
		if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
	    	fGamblingModeON = true;
    	}else{
    		fLogger.warning("Can't change gambling mode while in game. =>GameState: "+fGameState);
    	}
	}

    /**
     * Turn off gambling gameMode.
     */
	public void gamblingModeOFF() {
		if(fGameState.compareTo(GameState.NONINITIALIZED)==0 ){
	    	fGamblingModeON = false;
    	}else{
    		fLogger.warning("Can't change gambling mode while in game. =>GameState: "+fGameState);
    	}
	}

    /**
     * 
     * @param newBuyinPrice: set the price that each player has to pay to begin the game.
     * @see gamblingModeON()
     */
	public void setBuyin(int newBuyinPrice) {
		// There is no state check here. The new price is charged at the next newGame in gambling
		// mode.
		fBuyinPrice = newBuyinPrice;
	}
    
	/**
	 * Sets the speed of the robots and notifies the observers.
	 * @param newRobotsSpeed: the new robots speed
	 */
	public void setRobotsSpeed(int newRobotsSpeed) {
		this.fRobotsSpeed = newRobotsSpeed;
		
		setChanged();
		notifyObservers(new Integer(fRobotsSpeed));
		clearChanged();
		}
	
	/**************************************Getters methods to provide information to the GUI ***********************************************/
    
	public Hand getHumanPlayerHand(){
		if(fHumanPlayer!=null){
			return fHumanPlayer.getHand();
		}else{
			fLogger.warning("Attempted to get human player's hand when humanPlayer was null.");
			return null;
		}
	}
	
	@Override
	public String getPlayerByStatus(Player.SocialStatus pStatus){
		for (Player aPlayer : fListPlayers) {
			if(aPlayer.getSocialStatus()==pStatus){
				return aPlayer.getPlayerID();
			}
		}
		return null;
	}
	
	/**
     * @return fGameState, the current GameState of the game.
     * @see GameState
     */
    @Override
    public GameState getGameState() { return fGameState; }

    
    
    public TurnHistory getTurnHistory() {return fTurnHistory; }

	@Override
	public int getNumPlayers() {return fListPlayers.size();}
	
	@Override
	public String getWinnerID() {
		Player lWinner=null;
		int lBestScore=0;
		for (Player aPlayer : fListPlayers) {
			if(aPlayer.getScore()>lBestScore){
				lWinner=aPlayer;
				lBestScore=aPlayer.getScore();
			}else if(aPlayer.getScore()==lBestScore){
				// Equal scores are decided by position in fFinishOrder. indexOf gives -1 for a
				// player who is not in that list.
				if(fFinishOrder.indexOf(aPlayer)<fFinishOrder.indexOf(lWinner)){
					lWinner=aPlayer;
					lBestScore=aPlayer.getScore();
				}
			}
		}
		if(lWinner!=null){
			return lWinner.getPlayerID();
		}else{
			return null;
		}
	}


	@Override
	public NumberOfPacks getNumberOfPacks() { return fNumberOfPacks; }

	@Override
	public NumberOfJokers getNumberOfJokers() { return fNumberOfJokers; }
	
	@Override
	public String getCurrentPlayerID() {
		if(fCurrentPlayer==null){
			return null;
		}
		return fCurrentPlayer.getPlayerID();
	}

	@Override
	public TreeMap<String, Integer> getPlayerHandSize() {
		// The map is sorted by player ID, not by order of play.
		TreeMap<String,Integer> playersHandSize = new TreeMap<String,Integer>();
		for (Player aPlayer : fListPlayers) {
			playersHandSize.put(aPlayer.getPlayerID(),aPlayer.getHandSize());
		}
		return playersHandSize;
	}

	/**
	 * Gets the money of all players.
	 * 
	 * @return a TreeMap containing key = player's ID and <br> 
	 * 					value = player money.
	 */
    @Override
    public TreeMap<String, Integer> getPlayerMoney() {
    	TreeMap<String,Integer> playersMoney = new TreeMap<String,Integer>();
		for (Player aPlayer : fListPlayers) {
			playersMoney.put(aPlayer.getPlayerID(),aPlayer.getMoney());
		}
		return playersMoney;
	}

    
    /**
     * Gets the wins and games played of all players.
     * 
     * @return a TreeMap containing key = player's ID and <br> value = "wins:games played" of the player.
     */
	@Override
	public TreeMap<String, String> getPlayerStats() {
		TreeMap<String,String> playersWins = new TreeMap<String,String>();
		for (Player aPlayer : fListPlayers) {
			// The value has the form "3:10" for 3 wins in 10 games.
			playersWins.put(aPlayer.getPlayerID(), aPlayer.getWins()+":"+aPlayer.getGP());
		}
		return playersWins;
    }

	@Override
	public Stack<Card> getPlayedCards() {
		// This is a shallow copy. Callers cannot change the engine's stack, but the Card objects
		// are shared.
		return (Stack<Card>) fPlayedCards.clone();
	}
	@Override
	public TreeMap<String, Integer> getPlayerWinning() {
		// fPlayerWinnings is first assigned in endRound, when a game has a winner.
		return (TreeMap<String, Integer>) fPlayerWinnings.clone();
	}
	
	@Override
	public String getHumanPlayerID() {
		if(fHumanPlayer!=null){return fHumanPlayer.getPlayerID();}
		return null;
	}



	@Override
	public Advantage getAdvantage() {
		return fPresidentAdvantage;
	}

	@Override
	public TreeMap<String, Integer> getScores() {
		TreeMap<String,Integer> playersScores = new TreeMap<String,Integer>();
		for (Player aPlayer : fListPlayers) {
			playersScores.put(aPlayer.getPlayerID(), aPlayer.getScore());
		}
		return playersScores;
	}



	@Override
	@SuppressWarnings("unchecked")
	public HashMap<String, Class<?>> getRobotsMap() {
		return (HashMap<String, Class<?>>) fRobotsMap.clone();
	}



	@Override
	public int getRobotsSpeed() {
		return fRobotsSpeed;
	}

	@Override
	public int getWinningScore() {
		return fWinningScore;
	}



	@Override
	public boolean isFirstRound() {
		return fIsFirstRound;
	}


	@Override
	public boolean isGameConfigured() {
		// quickGame reuses these values, and only a newGame that had enough players sets them.
		if(fNumberOfPacks!=null && fNumberOfJokers!=null && fPresidentAdvantage!=null){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean isGamblingOn() {
		
		return fGamblingModeON;
	}

	/*****************************************END Getters methods***********************************************/

 /**
 * Method to change fGameState and also notify the Observers: the message is the new GameState.
 * 
 * @param newState: The new fGameState.
 */
private void setGameState(GameState newState){
	 
	 // Observers receive messages of three types. This method sends a GameState. setCurrentPlayer
	 // and the exchange and deal steps send a player ID String. setRobotsSpeed sends an Integer.
	 if(fGameState == null || newState.compareTo(fGameState)!=0){
		 fGameState = newState;
		 // The first call comes from init, before fLogger exists.
		 if(fLogger!=null){
			 fLogger.finest("GameState changed to "+newState);
		 }
		 
		 setChanged();
		 notifyObservers(fGameState);
		 clearChanged();
	 }
}

/**
 * Changes the current player and notifies the Observers with the new current player's ID.
 * 
 * @param aPlayer: The new current player
 */
 private void setCurrentPlayer(Player aPlayer){
	 fCurrentPlayer = aPlayer;
	 fLogger.finest("CurrentPlayer is now: "+aPlayer.getPlayerID());
	 setChanged();
	 notifyObservers(aPlayer.getPlayerID());
	 clearChanged();
 } 
	 
	 
	 			
/**
 * Loads the wins from the stats and sets them to the players of the game.
 */
private void setWins(){
	HashMap<String, Integer> thePlayers=new HashMap<String, Integer>();
	try {
		thePlayers = fStats.getStatsWins();
	} catch (IOException e) {
		thePlayers= new HashMap<String, Integer>();
	}
	
	// Players without a saved record keep their current value.
	for (Player p : fListPlayers) 
		if(thePlayers.containsKey(p.getPlayerID().toString()))
			p.setWins(thePlayers.get((p.getPlayerID().toString())));
}
/**
 * Loads the games played from the stats and sets them to the players of the game.
 */
private void setGP(){
	HashMap<String, Integer> thePlayers=fStats.getStatsGP();
	for (Player p : fListPlayers) 
		if(thePlayers.containsKey(p.getPlayerID().toString()))
			p.setGP(thePlayers.get((p.getPlayerID().toString())));
}

/**
 * Finds the next player that still has cards.
 * If the current player just emptied her hand, she is added to the finish order; if only one player
 * is left, the round ends and the current player is returned.
 * 
 * @return the next player
 */
 private Player nextPlayer(){
     
	// The flag is reset on every call, so it only reflects the play just made.
	fPlayerWentOut=false;
	
	/* if currentPlayer emptied her hand, we need to take her off list */
	if(fCurrentPlayer.isHandEmpty() && !fFinishOrder.contains(fCurrentPlayer)){
		fFinishOrder.add(fCurrentPlayer);
		fLogger.info(fCurrentPlayer.getPlayerID()+" just finished!!!");
		
		if(fFinishOrder.size()==this.fListPlayers.size()-1 ){ 
			/* if number of players - players that are out so far is 1, round is over! */
			fLogger.info(fCurrentPlayer.getPlayerID() + " played last card, only one player left so end game!");
			endRound();
			// This reads fCurrentPlayer after endRound. For a round that does not end the game,
			// endRound has already moved it to the first player of the new order. finishPlay then
			// sees newPlayer equal to fCurrentPlayer and starts no new turn.
			return fCurrentPlayer;
		}
		fPlayerWentOut=true;			
	}
	
	/* now we browse our playerList looking for next player that didn't finish */
	int currentIndex = this.fListPlayers.indexOf(fCurrentPlayer);
	Player nextPlayer;
	// The loop terminates because the round ends while one player still holds cards. Finished
	// players all have empty hands and are skipped.
	do{
		currentIndex++;
		nextPlayer=this.fListPlayers.get(currentIndex%this.fListPlayers.size());
	}while(nextPlayer.isHandEmpty());
	
	/* if player finished, then nextPlayer is lastNonPassPlay */
	if(fPlayerWentOut)
		fLastNonPassPlay=nextPlayer;
	/* next player is found */
		return nextPlayer;
 }

private void endRound() { 
	fLogger.info("------END ROUND--------");
	int numPlayers = getNumPlayers();
	// nextPlayer calls this only when one player is left, so the remaining player is always
	// appended here.
	if(fFinishOrder.size()<numPlayers){
		fFinishOrder.add(nextPlayer()); //the remaining player finishes last
	}
	
	/******************************************add points to players****************************************************/
	for(int i=0; i<numPlayers; i++){
		Player aPlayer=fFinishOrder.get(i);
		// The first finisher gets n-1 points and the last gets 0. With 5 players that is 4, 3, 2,
		// 1 and 0.
		aPlayer.addScore(numPlayers-i-1);
		fLogger.info(aPlayer.getPlayerID().toString()+": "+aPlayer.getScore());
		}
		
	/******************************************ship player to new status ************************************************/
	fIsFirstRound=false;
	assignNewStatus();
	fLogger.info("-----NEW STATUS----");
	for (Player aPlayer : fFinishOrder) {
		fLogger.info(aPlayer.getPlayerID()+": "+aPlayer.getSocialStatus());
	}
	// now that new socialStatus are assigned, the finish order becomes the new order of play
	fListPlayers = fFinishOrder;
	// fListPlayers is now this same list, so it has to be replaced rather than cleared, as in
	// newGame.
	fFinishOrder = new ArrayList<Player>();
	
	/****************************************************Check for a winner! *******************************************/
	boolean haveWinner=false;
	for (Player aPlayer : fListPlayers) {
		// Reaching the winning score exactly is enough.
		if(aPlayer.getScore()>=fWinningScore){
			haveWinner=true;
			break;
		}
	}
	if(haveWinner){
		fPlayerWinnings = new TreeMap<String, Integer>();
		/******************************************send data to stat saving ************************************************/
		fLogger.info("Winner is: "+getWinnerID());
		for(Player p: fListPlayers){
			if(p.getPlayerID().toString().compareTo(getWinnerID())==0)
				p.setWins(p.getWins()+1);
			p.setGP(p.getGP()+1);
		}
		if(fGamblingModeON){
			/* it is time to give back the money to every player */
			int lTotalScore = 0;
			for (Player aPlayer : fListPlayers)
				lTotalScore += aPlayer.getScore();
			
			int lTotalMoney = fMoneyPot;
			
			for (Player aPlayer : fListPlayers) {
				// Shares are rounded down. Example: a pot of 40 with scores 7, 5, 3 and 1 (total
				// 16) gives 17, 12, 7 and 2, leaving 2 for the winner below.
				int moneyGranted = (int) Math.floor(lTotalMoney*( (float) aPlayer.getScore()/ (float) lTotalScore));
				fMoneyPot -= moneyGranted;
				fPlayerWinnings.put(aPlayer.getPlayerID(), moneyGranted );
				aPlayer.giveWinnings(moneyGranted);
				
				fLogger.info(aPlayer.getPlayerID()+": "+"won "+moneyGranted+"$");
			}
			
			assert(fMoneyPot>=0);
			if(fMoneyPot>0){
				String lWinner = getWinnerID();
				for (Player aPlayer : fListPlayers){
					if(aPlayer.getPlayerID() == lWinner){
						/* winner receives money that was left (due to rounding) */
						aPlayer.giveWinnings(fMoneyPot);
						
						int winnings = fPlayerWinnings.get(lWinner) + fMoneyPot ;
						fPlayerWinnings.remove(lWinner);
						fPlayerWinnings.put(lWinner, winnings);
						fLogger.info(aPlayer.getPlayerID()+" was awarded the "+fMoneyPot+" remaining $ for winning the game!");
						fMoneyPot = 0;
						break;
					}
				}
			}
		}
		
		setGameState(GameState.GAMEOVER);
		
	}else{
		setGameState(GameState.ENDROUND);
		// The new order starts with the President, who is dealt to first and leads the next round.
		setCurrentPlayer(fListPlayers.get(0));
	}
}

private void assignNewStatus() {
	int numPlayers = getNumPlayers();
	// Worked example: 5 players gives ceil(2.5) = 3 passes. The pairs are indices 0 and 4, then 1
	// and 3, and index 2 is its own mirror, so it gets only the good status 2. With 4 players the
	// pairs are 0 and 3, then 1 and 2.
	int halfPlayerList = (int) Math.ceil((numPlayers/2.0));
	for(int i=0; i<halfPlayerList; i++){
		/* find the good player, i.e. PRESIDENT, VICEPRESIDENT, etc */
		Player goodPlayer = fFinishOrder.get(i);
		
		/* find the equivalent bad player at the mirrored position */
		Player badPlayer = null;
		int badPlayerIndex = numPlayers-i-1;
		
		if(badPlayerIndex!=i) 			
			badPlayer = fFinishOrder.get(badPlayerIndex);
		
		goodPlayer.setSocialStatus(getSocialStatusByInt(i));
		if(badPlayer!=null){
			// NUM_SOCIAL_STATUS - i must be a valid SocialStatus ordinal, or getSocialStatusByInt
			// throws IllegalArgumentException. With i = 0 the last finisher gets ordinal 7 and
			// with i = 1 ordinal 6, mirroring the good statuses 0 and 1.
			badPlayer.setSocialStatus(getSocialStatusByInt(NUM_SOCIAL_STATUS-i));
		}
	}
	
}

private void redistributeMoneyEvenly(){
	// This is integer division. For example, a pot of 40 among 4 players gives 10 each. Any
	// remainder would stay in fMoneyPot.
	int moneyEach = fMoneyPot/fListPlayers.size();
	for (Player aPlayer : fListPlayers){
		fLogger.info("Giving "+moneyEach+"$ back to "+aPlayer.getPlayerID());
		aPlayer.giveWinnings(moneyEach);
		fMoneyPot-=moneyEach;
	}
	assert(fMoneyPot==0);
}


/**
 * Starts a new turn: the turn history is cleared and the gameState becomes NEWTURN.
 */ 
 private void newTurn(){
    fTurnHistory= new TurnHistory(new Stack<Play>());
    setGameState(GameState.NEWTURN);
}
	
private void addRobotPlugin(Class<?> pRobotClass){
	String lName = pRobotClass.getName();
	
	// For example, "robots.BasicRobot" is stored as "BasicRobot", while classes from other
	// packages keep their full name. A class with the same key replaces the earlier entry.
	if(lName.startsWith("robots.")){
		//Remove the "robots." part and keep only the robots's shortname
		lName=lName.substring("robots.".length());
	}
	
	fRobotsMap.put(lName, pRobotClass);
}

private SocialStatus getSocialStatusByInt(int i) throws IllegalArgumentException{
	
	for(SocialStatus aStatus: SocialStatus.values()){
		// Throws if i is not the ordinal of any status.
		if(aStatus.ordinal()==i){
			return aStatus;
		}
	}

	throw(new IllegalArgumentException());
}

/**
 * 
 * 
 * @param aValue: set a number corresponding to which Advantage you want to set
 * @return the Advantage corresponding to the set number.<br>
 * Note that it will return a One Advantage if not defined.
 */
public static Advantage intToAdvantage(int aValue) {

	switch(aValue) {
	case 1:
		return Advantage.ONE;
	case 2:
		return Advantage.TWO;
	default:
		// Any value other than 2 gives ONE.
		return Advantage.ONE;
	}
}

}
