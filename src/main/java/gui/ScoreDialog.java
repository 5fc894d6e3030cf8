package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import model.GameEngine;
import model.GameInterface;
import model.GameObserver;

/**
 * Provides score keeping of players and ongoing scores. Also provides a
 * interim dialog between rounds. 
 */
public class ScoreDialog extends JDialog implements Serializable {

	/**
	 * Default serial ID verison. 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Width of a player icon panel. 
	 */
	private static final int WIDTH_PLAYER = 100;

	/**
	 * Height of a player icon panel. 
	 */
	private static final int HEIGHT_PLAYER = 15;

	/**
	 * Padding. 
	 */
	private static final int PAD = 3;

	/**
	 * Border spacing of this dialog. 
	 */
	private static final int BORDER_SPACING = 10;

	/**
	 * Scores panel of this dialog. 
	 */
	private JPanel fScoresPanel;

	/**
	 * Names list of this dialog. 
	 */
	private JPanel fNamesPanel;

	/**
	 * Current game engine. 
	 */
	private GameEngine fGameEngine;

	/**
	 * Current game observer. 
	 */
	private ScoreObserver fScoreObserver;
	
	/**
	 * Ok button of this dialog. 
	 */
	private JButton fOkButton;
	
	/**
	 * Main panel of this dialog. 
	 */
	private JPanel fMainPanel;

	/**
	 * Creates a score dialog that keeps track of the players scores. Also provides
	 * an interim dialog between rounds. 
	 * 
	 * @param pGameEngine - the current game engine
	 */
	public ScoreDialog(GameEngine pGameEngine) {
		fGameEngine = pGameEngine;
		fScoreObserver = new ScoreObserver();
		// The observer stays registered on exactly one engine. changeGameEngine moves it to the
		// new one.
		fGameEngine.addObserver(fScoreObserver);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		fMainPanel = new JPanel();
		fMainPanel.setLayout(new BoxLayout(fMainPanel, BoxLayout.PAGE_AXIS));
		fMainPanel.setBorder(new EmptyBorder(BORDER_SPACING, BORDER_SPACING,
				BORDER_SPACING, BORDER_SPACING));

		fNamesPanel = new JPanel();
		fNamesPanel.setLayout(new FlowLayout());

		fScoresPanel = new JPanel();
		fScoresPanel.setLayout(new BoxLayout(fScoresPanel, BoxLayout.Y_AXIS));
		fScoresPanel.setBorder(new LineBorder(Color.BLACK));

		fMainPanel.add(fNamesPanel);
		fMainPanel.add(fScoresPanel);

		fOkButton = new JButton("OK");
		fOkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);

				// Pressing OK advances the game: at the end of a round it deals the next round,
				// and at game over it ends the game. In any other state it only hides the dialog.
				switch (fGameEngine.getGameState()) {
				case ENDROUND:
					fGameEngine.deal();
					break;
				case GAMEOVER:
					fGameEngine.endGame();
					break;
				default:
					break;
				}
			}
		});

		if (fGameEngine.getGameState() == GameEngine.GameState.GAMEOVER) {
			setTitle("Final Score");
		} else {
			setTitle("Score");
		}

		// The close button does nothing by itself. The listener below hides the dialog and
		// advances the game the same way OK does, so closing cannot skip the deal.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				switch (fGameEngine.getGameState()) {
				case ENDROUND:
					fGameEngine.deal();
					break;
				case GAMEOVER:
					fGameEngine.endGame();
					break;
				default:
					break;
				}
			}
		});

		JPanel lButtonPane = new JPanel();
		lButtonPane.setLayout(new BoxLayout(lButtonPane, BoxLayout.LINE_AXIS));
		lButtonPane
				.setBorder(BorderFactory.createEmptyBorder(BORDER_SPACING, 0, 0,
						0));
		lButtonPane.add(Box.createHorizontalGlue());
		lButtonPane.add(fOkButton);
		fMainPanel.add(lButtonPane);

		add(fMainPanel);
		pack();
	}

	/**
	 * Detects changes in the game state. 
	 */
	private class ScoreObserver extends GameObserver {
		public void gameStateChanged(GameInterface lEngine,
				GameEngine.GameState newGameState) {
			setTitle(newGameState == GameEngine.GameState.GAMEOVER ? "Final Score" : "Score");
			switch (newGameState) {
			case NEWGAME:
				fOkButton.setText("OK");
				// Only a new game clears the rows. Each end of round appends one more row, so the
				// panel holds one row per round played.
				fScoresPanel.removeAll();
				addScores();
				pack();
				break;
			
			case ENDROUND:
				fOkButton.setText("Deal");
				setVisible(true);
				setAlwaysOnTop(true);
				addScores();
				requestFocus();
				pack();
				break;
				
			case GAMEOVER:
				fOkButton.setText("End Game");
				setVisible(true);
				setAlwaysOnTop(true);
				addScores();
				requestFocus();
				// The money row is added once, only at game over and only with gambling on.
				if(fGameEngine.isGamblingOn()) {
					addMoney();
				}
				pack();
				break;
			default:
				fOkButton.setText("OK");
				pack();
				break;
			}
			repaint();
		}
	}

	/**
	 * Adds roundly scores to the panel. 
	 */
	private void addScores() {
		// Names and scores are taken from maps sorted by player key, so the score columns line up
		// under the name columns.
		TreeMap<String, Integer> players = fGameEngine.getScores();

		JPanel newscores = new JPanel();

		for (Map.Entry<String, Integer> entry : players.entrySet()) {
			JPanel player = new JPanel();
			// Each cell is 100 wide and 15 + 2 * 3 = 21 high.
			player.setPreferredSize(new Dimension(WIDTH_PLAYER, HEIGHT_PLAYER + 2 * PAD));
			player.setLayout(new BoxLayout(player, BoxLayout.Y_AXIS));

			JLabel playerScore = new JLabel(entry.getValue() + "");
			player.add(playerScore);

			newscores.add(player);
		}
		fScoresPanel.add(newscores);
		highlightLeader();
	}

	/**
	 * Adds money to the score dialog when gambling is on. 
	 */
	public void addMoney() {
		TreeMap<String, Integer> players = fGameEngine.getPlayerWinning();

		JPanel newscores = new JPanel();

		for (Map.Entry<String, Integer> entry : players.entrySet()) {
			JPanel player = new JPanel();
			player.setPreferredSize(new Dimension(WIDTH_PLAYER, HEIGHT_PLAYER + 2 * PAD));
			player.setLayout(new BoxLayout(player, BoxLayout.Y_AXIS));

			JLabel playerScore = new JLabel(entry.getValue() + "$");
			player.add(playerScore);
			
			player.setBorder(new LineBorder(Color.GREEN));

			newscores.add(player);
		}
		fScoresPanel.add(newscores);
	}
	
	/**
	 * Highlights the names of the players with the leading principal scores
	 * for the game. 
	 */
	private void highlightLeader() {
		// The names row is rebuilt on every call so the highlight follows the current scores.
		fNamesPanel.removeAll();
		TreeMap<String, Integer> players = fGameEngine.getScores();
		// The search starts at 0, so a leader needs a positive score. If all scores are 0,
		// everyone is highlighted. Ties are all highlighted, for example 3, 5, 5 marks both 5s.
		int leader = 0;
		for (Map.Entry<String, Integer> entry : players.entrySet()) {
			if (entry.getValue() > leader) {
				leader = entry.getValue();
			}
		}
		for (Map.Entry<String, Integer> entry : players.entrySet()) {
			JPanel player = new JPanel();
			player.setPreferredSize(new Dimension(WIDTH_PLAYER, HEIGHT_PLAYER + 2 * PAD));
			player.setLayout(new BoxLayout(player, BoxLayout.Y_AXIS));

			if (entry.getValue() == leader) {
				player.setBorder(new LineBorder(Color.BLUE));
			}

			JLabel playerID = new JLabel(entry.getKey() + "");
			player.add(Box.createVerticalStrut(PAD));
			player.add(playerID);
			player.add(Box.createVerticalStrut(PAD));

			fNamesPanel.add(player);
		}
	}
	
	/**
	 * Sets the score dialogs game engine and observer. 
	 * 
	 * @param newGameEngine - the new game engine
	 */
	public void changeGameEngine(GameEngine newGameEngine) {
		// The observer is detached from the old engine first so that engine no longer updates this
		// dialog.
		this.fGameEngine.deleteObserver(fScoreObserver);
		this.fGameEngine = newGameEngine;
		newGameEngine.addObserver(fScoreObserver);
		// This syncs the title and button with the loaded state. At end of round or game over it
		// also shows the dialog.
		fScoreObserver.gameStateChanged(newGameEngine, newGameEngine.getGameState());
		// Rows from the old game are dropped and rebuilt from the new engine's scores.
		fScoresPanel.removeAll();
		addScores();
	}
}
