package gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import model.GameInterface;

/**
 * Provides a dialog that indicates the given user player's wins, total games,
 * and win percentage. 
 */
public class PlayerStatsDialog extends JDialog implements Serializable{
	
	/**
	 * Minimum height of this dialog. 
	 */
	private static final int MINIMUM_HEIGHT = 130;
	
	/**
	 * Minimum width of this dialog. 
	 */
	private static final int MINIMUM_WIDTH = 150;
	
	/**
	 * Default serial version ID. 
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Padding between components. 
	 */
	private static final int PAD = 5;
	
	/**
	 * Name of the player for this dialog. 
	 */
	private String fHumanPlayer;
	
	/**
	 * Number of this player's wins. 
	 */
	private int fHumanWins;
	
	/**
	 * Number of this player's game's played.
	 */
	private int fHumanGP;
	 
	/**
	 * Current game engine. 
	 */
	private GameInterface fGameEngine;

	/**
	 * OK button for this dialog. 
	 */
	private JButton fOkButton;
	
	/**
	 * Creates a dialog that indicates the given user player's wins, total games,
	 * and win percentage. 
	 * 
	 * @param pGameEngine - the current game engine. 
	 */
	public PlayerStatsDialog(GameInterface pGameEngine) {
		fGameEngine = pGameEngine;
		fHumanPlayer = pGameEngine.getHumanPlayerID();
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		JPanel stats = new JPanel();
		stats.setBorder(new EmptyBorder(PAD, PAD, PAD, PAD));
		stats.setLayout(new BoxLayout(stats, BoxLayout.Y_AXIS));
		stats.setAlignmentX(LEFT_ALIGNMENT);
		
		stats.add(new JLabel("Player: " + fHumanPlayer));
		
		// Each value is read as "wins:games", so "3:10" gives 3 wins and 10 games played. A value
		// not in that form makes parseInt or the index throw. If the player has no entry, both
		// counts stay 0.
		TreeMap<String,String> players = fGameEngine.getPlayerStats();
		for (Map.Entry<String,String> entry : players.entrySet()) {
			if (entry.getKey().equals(fHumanPlayer)) {
				fHumanWins = Integer.parseInt(entry.getValue().split(":")[0]);
				fHumanGP = Integer.parseInt(entry.getValue().split(":")[1]);
				// Keys are unique in the map, so the first match is the only one.
				break;
			}
		}
		
		stats.add(new JLabel("Wins: " + fHumanWins));
		stats.add(new JLabel("Games Played: " + fHumanGP));
		
		// With no games played the percentage is 0 rather than a division by zero. For 3 of 10 it
		// shows 30.0, unrounded.
		double winPercentage = fHumanGP == 0 ? 0 : (double)fHumanWins / (double)fHumanGP * 100;
		stats.add(new JLabel("Win %: " + winPercentage));
		
		add(stats);
		
		// Set up OK button. 
		fOkButton = new JButton("OK");
		fOkButton.addActionListener(new ActionListener() {
			/**
			 * Closes the dialog window on button clicks. 
			 */
			public void actionPerformed(ActionEvent e) {
				// Hides the dialog without disposing it.
				setVisible(false);
			}
		});
		fOkButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(fOkButton);
		
		// Set up remaining details. 
		setTitle("Players Stats");
		setMinimumSize(new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT));
		// Runs after every component is added, because pack sizes the window from its contents.
		pack();
		setAlwaysOnTop(true);
		setLocationRelativeTo(null);
		// The constructor shows the dialog itself, so callers only create it.
		setVisible(true);
		requestFocus();
	}

}
