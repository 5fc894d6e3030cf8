package model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps per-player wins and games played in stats.txt in the working directory, one line per
 * player as id:wins:gamesPlayed.
 */
public class Stats {

	
	private HashMap<String, Integer> fPlayerWins = new HashMap<String,Integer>();
	private HashMap<String, Integer> fPlayerGP = new HashMap<String,Integer>();

	/**
	 * Reads wins and games played from the stats.txt file, creating the file if it can't be read.
	 * @return map of player ID to number of wins.
	 */
	public HashMap<String, Integer> getStatsWins()throws IOException {
		
		
		BufferedReader inputStream = null;

        try {
            inputStream = new BufferedReader(new FileReader("stats.txt"));

            String l;
            while ((l = inputStream.readLine()) != null) 
            {
            	// each line is id:wins:gamesPlayed
            	String[] temp = l.split("\\:");
            	// A line with fewer than three fields, or with non-numeric counts, throws an
            	// exception that is not caught here. An ID containing ':' splits into the wrong
            	// fields.
            	fPlayerWins.put(temp[0], Integer.parseInt(temp[1]));
            	fPlayerGP.put(temp[0], Integer.parseInt(temp[2]));
            	
            }
        } catch (IOException e) {
        	// A missing file raises FileNotFoundException, an IOException, so it is created empty
        	// and the maps keep whatever was already loaded.
        	File f = new File("stats.txt");
        	
        	if(!f.exists()){f.createNewFile();}

        } finally {
            if (inputStream != null) 
            {
            	inputStream.close();
            }
        }
		
        return fPlayerWins;
	}
	
	/**
	 * getter for fPlayerGP
	 * @return map of player ID to number of games played.
	 */
	public HashMap<String, Integer> getStatsGP() {
		
		// Returns a fresh empty map when no wins were loaded, otherwise the live map.
		if(fPlayerWins.size() == 0)
		{
			return new HashMap<String,Integer>();
		}
		else
		{
			return fPlayerGP;

		}
		
	}
	/**
	 * Getter to get the number of wins a player.
	 * 
	 * @param playerID
	 */
	public int getWins(String playerID)
	{
		//for loop to iterate over hashmap.
		for(Map.Entry<String, Integer> entry : fPlayerWins.entrySet())
		{
			if(entry.getKey().equals(playerID))
			{
				return fPlayerWins.get(playerID);
			}
		}
		return 0;
	}
	
	/**
	 * getter to get number of games played by player.
	 * @param playerID
	 * @return the number of games played, 0 if the player is unknown.
	 */
	public int getGP(String playerID)
	{
		//for loop to iterate over hashmap.
		for(Map.Entry<String, Integer> entry : fPlayerGP.entrySet())
		{
			if(entry.getKey().equals(playerID))
			{
				return fPlayerGP.get(playerID);
			}
		}
		return 0;
	}
	/**
	 * Saves players data to stats.txt 
	 */
	public void saveStats(ArrayList<Player> players) throws IOException
	{ 

		PrintWriter outStream = null;
		
        try 
        {
        	// An empty list leaves the file untouched.
        	if(players.size() > 0)
        	{
        		// FileWriter truncates the file, so entries must already be loaded through
        		// getStatsWins, or players missing from the list are lost.
        		outStream = new PrintWriter(new FileWriter("stats.txt"));
        	
           
        		for(Player cp: players)
        		{
        			if(fPlayerWins.containsValue(cp.getPlayerID().toString()))
        			{
                        //remove old stats
        				fPlayerWins.remove(cp.getPlayerID().toString());
        				fPlayerGP.remove(cp.getPlayerID().toString());

        			}
        			
        				// put replaces any loaded entry for this ID; players not in the list keep
        				// their loaded values.
        				fPlayerWins.put(cp.getPlayerID().toString(),cp.getWins());
        				fPlayerGP.put(cp.getPlayerID().toString(),cp.getGP());

        		}
                //write everything back in to the file

        		for (Map.Entry<String, Integer> entry : fPlayerWins.entrySet()) 
                {
        			// Lines are written in HashMap iteration order, which is not stable.
        			outStream.println(entry.getKey() + ":" + entry.getValue() + ":"+fPlayerGP.get(entry.getKey()));

                }
        	}
        } 
        
        finally 
        {
        	
            if (outStream != null) 
            {
                outStream.close();
            }
        }
		
	}

	
}
