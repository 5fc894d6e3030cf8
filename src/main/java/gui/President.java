package gui;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import model.GameEngine;
import model.Player;

/**
 * The main program and JFrame for the president card game.
 * Contains a menu, a tabletop panel with center cards, a dealer image, and a score panel.
 * Allows one to play the game in real time.
 */
public class President extends JFrame {
	/**
	 * Id
	 */
	private static final long serialVersionUID = -3081648422516515260L;
	/**
	 * Number of horizontal panels such as the left and the right.
	 */
	private static final int NUM_HORIZ_PANELS = 3;
	/**
	 * Static variable for the program name.
	 */
	private static final String PROGRAM_NAME = "President";
	/**
	 * Minimum width of the window.
	 */
	private static final int MINIMUM_WIDTH = 750;
	/**
	 * Minimum height of the window. 
	 */
	private static final int MINIMUM_HEIGHT = 550;
	/**
	 * DEBUG mode static variable for testing.
	 */
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;
	/**
	 * The game model object for key components.
	 */
	private GameEngine fEngine;
	/**
	 * Holds JPanel instances designed as a card GUI.
	 */		
	private final JPanel fLeftPlayers;
	/**
	 * Holds JPanel instances designed as a card GUI.
	 */
	private final TablePanel fTable;
	/**
	 * Holds JPanel instances designed as a card GUI.
	 */	
	private final JPanel fRightPlayers;
	/**
	 * Holds a menubar.
	 */
	final private MainMenuBar fMenuBar;
	/**
	 * Holds a ScoreDialog which upon setting visible keeps track of the round and final scores.
	 */
	final private ScoreDialog fScoreDialog;
	/**
	 * This list allows a for-loop to reset the player hands 
	 */
	private final ArrayList<PlayerPanel> fPlayerPanels;
	/**
	 * Builds the entire window.
	 * Contains a menu, a tabletop panel with center cards, a dealer image, and a score panel.
	 */
	public President() {
		// The engine starts with logging off; loadGame re-initializes a restored engine with the
		// same settings.
		fEngine = new GameEngine(Level.OFF, false, false);
		fPlayerPanels = new ArrayList<PlayerPanel>();
		// The order of this list sets the screen layout. The first half of the panels go to the
		// left column and the rest to the right.
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.BEGGAR));
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.VICEBEGGAR));
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.JANITOR));
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.MUSICIAN));
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.PRESIDENT));
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.VICEPRESIDENT));
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.SECRETARY));
		fPlayerPanels.add(new PlayerPanel(fEngine,Player.SocialStatus.CLERK));
		
		fLeftPlayers = new JPanel();
		fLeftPlayers.setLayout(new BoxLayout(fLeftPlayers,BoxLayout.Y_AXIS));
		fRightPlayers = new JPanel();
		fRightPlayers.setLayout(new BoxLayout(fRightPlayers,BoxLayout.Y_AXIS));
		for(PlayerPanel playerPanel: fPlayerPanels){
			// size()/2 is 4 for eight panels, so indexes 0 to 3 (BEGGAR to MUSICIAN) go left and 4
			// to 7 go right.
			if(fPlayerPanels.indexOf(playerPanel) <
					fPlayerPanels.size()/2){ //left is top half
				fLeftPlayers.add(playerPanel);
			}else{
				fRightPlayers.add(playerPanel);
			}
		}
		fTable = new TablePanel(fEngine);		
		
		// One row of three columns, filled in the order the panels are added: left players, table,
		// right players.
		setLayout(new GridLayout(1, NUM_HORIZ_PANELS));
		
		// Players are then added in by location
		add(fLeftPlayers);
		add(fTable);
		add(fRightPlayers);
		
		// Add title and icon to frame
		setTitle(PROGRAM_NAME);
		ClassLoader lClassLoader = Thread.currentThread().getContextClassLoader();//using Thread and the loader, can find other imgs in folder
		URL lImageURL = lClassLoader.getResource("images/Spade.png");
		Image lProgramIcon = null;
		// If the image cannot be read, the frame gets no icon and still opens.
		try {
			lProgramIcon = ImageIO.read(lImageURL);
		} catch (IOException e) {
			lProgramIcon = null;
		}
		setIconImage(lProgramIcon);
		
		fMenuBar = new MainMenuBar(this, fEngine);
		setJMenuBar(fMenuBar);
		
		// The score dialog starts hidden. Its observer shows it at the end of a round or game.
		fScoreDialog = new ScoreDialog(fEngine);
		fScoreDialog.setLocationRelativeTo(this);

		// Set up program exit on window close
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		
		pack();			
		setLocationRelativeTo(null); // Centers window on screen
		setVisible(true);
		// The minimum size is set after pack and setVisible, so the first size comes from the
		// contents and later resizing cannot go below 750 by 550.
		setMinimumSize(new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT));
	}

	/**
	 * A method that saves the current game to a file
	 * 
	 * @param aFilename - A string for the filename
	 */
	public void saveGame(String aFilename) {
		// try-with-resources closes the stream even when writing fails.
		try (ObjectOutputStream lObjStream 
				= new ObjectOutputStream(new FileOutputStream(aFilename))) {
			
			lObjStream.writeObject(fEngine);
			// The title changes only after the whole engine has been written.
			setTitle(PROGRAM_NAME + " - " + aFilename);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					"An error occured while saving " + aFilename,
					"IO Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * A method that loads the current game from a file
	 * 
	 * @param aFilename - A string for the filename
	 */	
	public void loadGame(String aFilename) {
		try (ObjectInputStream lObjStream 
				= new ObjectInputStream(new FileInputStream(aFilename))) {
			// A file holding some other object fails this cast and is reported as an invalid file.
			GameEngine lRestoredGame = (GameEngine) lObjStream.readObject();
			// The restored engine gets the same logger settings the constructor uses.
			lRestoredGame.reInitLogger(Level.OFF, false, false);
			// The title and the engine change only after a complete read, so a failed load keeps
			// the current game.
			changeGameEngine(lRestoredGame); // Needed to update all the subsequently nested panels
			setTitle(PROGRAM_NAME + " - " + aFilename);
		} catch (ClassNotFoundException | ClassCastException e) {
			JOptionPane.showMessageDialog(this,
					"Invalid File",
					"Invalid File",
					JOptionPane.WARNING_MESSAGE);			
		} catch (StreamCorruptedException e) {
			JOptionPane.showMessageDialog(this,
					"Invalid File",
					"Invalid File",
					JOptionPane.WARNING_MESSAGE);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(this,
					aFilename + " not found.",
					"File not found",
					JOptionPane.WARNING_MESSAGE);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					"An error occured while opening " + aFilename,
					"IO Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * A method that toggles between fullscreen and nonfullscreen mode.
	 */	
	public void toggleFullscreen(boolean pIsFullscreen) {
		GraphicsDevice lGraphDevice = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice();
		if (pIsFullscreen) {
			// The frame is disposed first because decorations can only be changed on a frame that
			// is not displayable. setVisible afterwards makes it displayable again.
			dispose();
			setUndecorated(true); // Must make the frame undecorated
			setResizable(false);
			lGraphDevice.setFullScreenWindow(this);
			setVisible(true);
		} else {
			dispose();
			setUndecorated(false);
			setResizable(true);
			lGraphDevice.setFullScreenWindow(null);
			setVisible(true);
		}
	}
	
	/**
	 * Changes existing game engines. Useful for resetting or loading games.
	 * 
	 * @param newGameEngine - A game engine to replace the current fEngine with.
	 */
	private void changeGameEngine(GameEngine newGameEngine) {
		// Every holder of the engine must be switched. A panel left out would keep showing and
		// observing the old game.
		fEngine = newGameEngine;
		for(PlayerPanel playerPanel : fPlayerPanels){
			playerPanel.changeGameEngine(newGameEngine);
		}
		fTable.changeGameEngine(newGameEngine);
		fMenuBar.changeGameEngine(newGameEngine);
		fScoreDialog.changeGameEngine(newGameEngine);
	}
	
	/**
	 * A method that allows the score dialog to be set to visible.
	 */
	public void setScoreDialogVisible() {
		// The dialog is made visible before it asks for focus.
		fScoreDialog.setVisible(true);
		fScoreDialog.setAlwaysOnTop(true);
		fScoreDialog.requestFocus();
	}
	
	/**
	 * Main execution thread for this program. 
	 * @param args - given arguments at start up. 
	 */
	public static void main(String[] args) {
		// Optional loading of a saved game
		President lPresident = new President();
			
		// The saved game loads only after the frame exists, because loading replaces the engine in
		// every panel. If loading fails, the new game stays.
		if (args.length > 0) { // First argument is the saved game's file name
			lPresident.loadGame(args[0]);
		}
	}
}
