package model;

import java.util.Observable;
import java.util.Observer;

/**
 * This abstract class is inherited by all classes that want to observe a GameEngine.
 * Each inheriter should implement the event methods it wishes to catch.
 * 
 * @see 			GameEngine
 * @see 			GameSettingsObserver
 * @see 			TableObserver
 *
 */
public abstract class GameObserver implements Observer {

	/**
	 * Final, so subclasses override only the event hooks. Dispatch depends on the argument type:
	 * null or any other type is ignored. The Observable must implement GameInterface, or the cast
	 * throws.
	 */
	@Override
	public final void update(Observable lEngine, Object arg) {
		if(arg instanceof GameEngine.GameState){
			this.gameStateChanged((GameInterface)lEngine, (GameEngine.GameState)arg);
		}
		else if(arg instanceof String){
			this.currentPlayerChanged((GameInterface)lEngine, (String)arg);
		}
		else if(arg instanceof Integer){
			this.robotsSpeedChanged((GameInterface)lEngine, (Integer)arg);
		}
			
	}
	
	/**
	 * 
	 * @param newGameState	The name of the event.
	 * @return {@code void}
	 * @see GameState
	 */
	public void gameStateChanged(GameInterface lEngine, GameEngine.GameState newGameState){};
	
	/**
	 * This event covers two situations:
	 * <ul>
	 * <li>[START OF ROUND] The current player is actually the next player;</li>
	 * <li>[END OF ROUND] There was no next player, the current player should be wiped out.
	 * </ul>
	 * 
	 * @param currentPlayerID The name of the new current player
	 * @return {@code void}
	 */
	public void currentPlayerChanged(GameInterface lEngine, String currentPlayerID){};
	
	/**
	 * 
	 * @param newRobotsSpeed
	 * @return {@code void}
	 */
	public void robotsSpeedChanged(GameInterface lEngine, Integer newRobotsSpeed){};

}
