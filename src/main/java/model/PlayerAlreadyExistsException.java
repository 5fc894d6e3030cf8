/*
 * Unchecked exception raised when two players share the same ID.
 */
package model;

@SuppressWarnings("serial")
public class PlayerAlreadyExistsException extends RuntimeException {
	public PlayerAlreadyExistsException()
	{
		super("Can't add two players with the same ID.");
	}
}
