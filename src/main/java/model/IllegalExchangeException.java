package model;

/**
 * An <code>Exception</code> signifying that the player has attempted to enter an exchange selection that is not legal.
 *
 */
public class IllegalExchangeException extends Exception{
	/**
	 * The message is fixed; no detail about the exchange is passed in.
	 */
	public IllegalExchangeException(){
		super("Robot attempted to exchange illegal cards");
	}
}
