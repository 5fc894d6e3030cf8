package model;

/**
 * This class defines an exception to be thrown when a plugin is invalid.
 *
 */
public class BadPluginException extends Exception{
	/**
	 * Carries only a message; no cause is chained.
	 */
	public BadPluginException(String aMessage){
		super(aMessage);
	}
}
