package model;

import java.io.Serializable;

import util.CardGroup;

/**
 * Data structure representing a play within the game. That is, one person plays a card(s) and it is stored.
 * 
 * It is used to keep track of the history of cards played during the turn.
 */
public final class Play implements Serializable{
	private static final long serialVersionUID = 4792085983532996388L;

	private String fPlayerID;
	private CardGroup fCardGroup;
	
	/**
	 * Creates a new {@code Play} object containing two attributes - a CardGroup and the playerID.
	 */
	public Play(String playerID, CardGroup group){
		// Both values are stored as given, with no null check.
		this.fPlayerID = playerID;
		this.fCardGroup = group;
	}
	
	/**
	 * Gets the player ID.
	 *
	 * @return {@code String} - the player ID
	 */
	public String getPlayerID(){
		return fPlayerID;
	}
	
	/**
	 * Returns the played card group
	 *
	 * @return {@code CardGroup} - the played card group
	 */
	public CardGroup getCardGroup(){
		return fCardGroup;
	}
	
	/**
	 * Indicates whether the player is passing his turn.
	 *
	 * @return {@code boolean} - indicates whether the play was a pass
	 */
	public boolean isPass(){
		// An empty group marks a pass; TablePanel draws no row for it. A null group would throw
		// here.
		if(fCardGroup.size() == 0)
			return true;
		return false;
	}
}
