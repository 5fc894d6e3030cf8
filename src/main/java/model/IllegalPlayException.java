package model;

/**
 * An <code>Exception</code> signifying that the robot has attempted to enter a play selection that is not legal.
 *
 */
public class IllegalPlayException extends Exception{
	/**
	 * The message is fixed; no detail about the play is passed in.
	 */
	public IllegalPlayException(){
		super("A robot attempted to make an illegal play.");
	}
}
