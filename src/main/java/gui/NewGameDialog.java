/*
 * Builds a two-tab window for starting a game and, when Start is pressed, turns the chosen widget
 * values into calls on the shared GameEngine. The constructor builds the settings tab first,
 * because that creates the opponent-count combo and other fields the later steps read. It then
 * builds all seven opponent panels up front and shows only the three that are selected by default.
 * The combo only hides or shows those prebuilt panels. createNewGame reads the first N panels by
 * component position, rebuilds the player list, validates the scores, sets gambling mode and
 * starts the game. The dialog closes only when all of that succeeds.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import model.GameEngine;
import model.PlayerAlreadyExistsException;

import robots.IRobot;

import util.Deck;

/**
 * New Game Dialog: allow to create a new game by setting the
 * general game parameters (like number of packets, number of opponents, etc.)
 * and the individual opponents' parameters (name, robot intelligence, etc.)
 */

public class NewGameDialog extends JDialog {

	// for players
	private static final int DEFAULT_BUY_IN = 10;
	private static final int DEFAULT_WINNING_SCORE = 20;
	/**
	 * These bounds count opponents only, not the human player. Combo index 0 maps to
	 * MIN_NUMBER_PLAYER (3), and exactly MAX_NUMBER_PLAYER panels are built.
	 */
	private static final int MAX_NUMBER_PLAYER = 7;
	private static final int MIN_NUMBER_PLAYER = 3;
	/**
	 * The spinner bounds below are the only values the spinners can return, so the Deck and
	 * GameEngine converters in createNewGame receive only these ranges.
	 */
	private static final int MAX_NUMBER_PACKET = 2;
	private static final int MIN_NUMBER_PACKET = 1;
	private static final int MAX_ADVANTAGE = 2;
	private static final int MIN_ADVANTAGE = 1;
	private static final int MAX_NUMBER_JOKER = 2;
	private static final int MIN_NUMBER_JOKER = 0;

	// layout
	private static final int BORDER_SPACING = 10;
	private static final int BUTTON_PAD = 10;
	private static final int NAME_FIELD_WIDTH = 20;

	// To keep track of the individual opponents declared
	private ArrayList<JPanel> fIndividualOpponentPanel = new ArrayList<JPanel>();

	private JSpinner fPackSpinner, fJokerSpinner, fAdvantageSpinner;
	private JTextField fHumanPlayerTextField;
	private JComboBox fNumOpponentsCombo;
	private GameEngine fEngine;
	private JFormattedTextField fWinningScoreTextField;
	private JFormattedTextField fBuyInScoreTextField;
	private JCheckBox fGamblingCheckBox;

	/**
	 * Create a dialog to set up a new game
	 *
	 * @param aGameEngine is the engine used to create the new game
	 */
  public NewGameDialog(GameEngine aGameEngine) {
		// The engine must be set before the opponent panels are built, because createOpponentPanel
		// fills each robot combo from fEngine.getRobotsMap().
		fEngine = aGameEngine;
		JPanel lGameParamPanel = drawGeneralParamPanel();
		JPanel lOpponentsPanel = createMainOpponentPanel();
		// This relies on createMainOpponentPanel having already filled fIndividualOpponentPanel.
		// It hides panels 4 to 7 to match the combo's default selection.
		redrawOpponentPanels(MIN_NUMBER_PLAYER);

		JButton lCloseButton = new JButton("Start");
		lCloseButton.addActionListener(new ActionListener () {
		public void actionPerformed(ActionEvent e) {
			// On failure createNewGame has already shown a message, so the dialog stays open and
			// the user can correct the input and press Start again.
			if (createNewGame()) {
				setVisible(false);
				dispose();
		  }
		}
		});
		JPanel lButtonPane = new JPanel ();
		lButtonPane.setLayout(new BoxLayout(lButtonPane, BoxLayout.LINE_AXIS));
		lButtonPane.setBorder(BorderFactory.createEmptyBorder (0, BUTTON_PAD, BUTTON_PAD, BUTTON_PAD));
		lButtonPane.add(Box.createHorizontalGlue());
		lButtonPane.add(Box.createRigidArea(new Dimension(BUTTON_PAD, BUTTON_PAD)));
		lButtonPane.add(lCloseButton);

		JTabbedPane lTabPane = new JTabbedPane();
		lTabPane.setBorder(new EmptyBorder(BORDER_SPACING, BORDER_SPACING, BORDER_SPACING, BORDER_SPACING));
		lTabPane.add("Game Settings", lGameParamPanel);
		lTabPane.add("Opponents", lOpponentsPanel);

		getContentPane().add(lTabPane, BorderLayout.PAGE_START);
		getContentPane().add(lButtonPane, BorderLayout.PAGE_END);

		setTitle("New Game");
		// pack() sizes the window from its components before it is shown.
		pack();
		setVisible(true);
		requestFocus();
		setAlwaysOnTop(true);
  }

  /**
   * Instantiate a new game and add all the players
   *
   * @return true if everything worked fine, false otherwise
   */
  private boolean createNewGame() {
  	// we need to remove first the current game if there is one and all the players
  	fEngine.endGame();
  	// Each attempt begins by clearing the engine, so a retry after a failed attempt never keeps
  	// players added on the earlier try.
  	fEngine.removeAllPlayers();
  	
  	// These are declared outside the try so the catch blocks can name the robot type and player
  	// that were being handled when the exception was thrown.
  	JTextField lName = null;
  	String lRobotName = null;
  	
  	try {
	  	// create all the opponents
	  	int lNumberOpponentsSelected = fNumOpponentsCombo.getSelectedIndex() + MIN_NUMBER_PLAYER;
	  	for (int i=0; i<lNumberOpponentsSelected; ++i) {
	  		// Index 0 is the name field and index 2 is the robot combo. Index 1 is the vertical
	  		// strut added in createOpponentPanel, so changing the add order there breaks these
	  		// casts.
	  		lName = (JTextField) fIndividualOpponentPanel.get(i).getComponent(0);
	  		JComboBox lRobotChoice = (JComboBox) fIndividualOpponentPanel.get(i).getComponent(2);
	  		lRobotName = (String) lRobotChoice.getSelectedItem();
	  		
	  		IRobot lRobot = null;
	  		
	  		HashMap<String, Class<?>> lRobotsMaps = fEngine.getRobotsMap();
	  		if (lRobotName.compareTo("Random") == 0) {
	  			// pick a random robot type by walking the map up to the chosen index
	  			int choice = new Random().nextInt(lRobotsMaps.size());
	  			int k=0;
	  			for (Class<?> aRobot: lRobotsMaps.values()) {
		  			if (choice == k) {
		  				lRobot = (IRobot) aRobot.newInstance();
		  			}
		  			++k;
	  			}
	  		} else {
	  			// Every non-"Random" entry in the combo comes from this map's keys, so the lookup
	  			// finds a class.
	  			lRobot = (IRobot) lRobotsMaps.get(lRobotName).newInstance();
	  		}
	  		fEngine.addPlayer(lName.getText(), lRobot);
	  	}
	  	// create the human player
	  	lName = fHumanPlayerTextField;
	  	// The human player is added after the robots, and lName now points at the human's field. A
	  	// naming clash at this step therefore reports the human's name.
	  	String lHumanPlayerName = fHumanPlayerTextField.getText();
	  	fEngine.addPlayer(lHumanPlayerName);

	  	Integer lNumPacks = (Integer) fPackSpinner.getValue();
	  	Integer lNumJokers = (Integer) fJokerSpinner.getValue();
	  	Integer lAdvantage = (Integer) fAdvantageSpinner.getValue();
	  	// The formatted field's value is a Number whose type depends on the parsed text.
	  	// intValue() truncates, so an entry of 0.5 becomes 0 and is rejected below.
	  	Integer lWinningScore = ((Number)fWinningScoreTextField.getValue()).intValue();
	  	Integer lBuyinScore = ((Number)fBuyInScoreTextField.getValue()).intValue();
	  	
			// A non-positive value is reported through the same NumberFormatException handler as
			// bad input. This happens after the players were added, which is harmless because the
			// next attempt clears them again.
			if (lWinningScore <= 0) {
				throw new NumberFormatException();
			}
			if (lBuyinScore <= 0) {
				throw new NumberFormatException();
			}

			// create the new game with the right parameters
			fEngine.setWinningScore(lWinningScore);
	  	
			// The buy-in is validated even when gambling is off, but it is passed to the engine
			// only when the box is checked.
			if(fGamblingCheckBox.isSelected()) {
				fEngine.gamblingModeON();
				// Sets the buy in price
				fEngine.setBuyin(lBuyinScore);
			} else {
				//disables the buy in mode
				fEngine.gamblingModeOFF();
			}
	  	
	  	// The spinner integers are converted to the engine's own parameter types right before the
	  	// game is created.
	  	fEngine.newGame(
	  			Deck.intToNumberOfPacks(lNumPacks),
	  			Deck.intToNumberOfJokers(lNumJokers),
	  			GameEngine.intToAdvantage(lAdvantage));
	  	return true;
  	} catch (InstantiationException e) {
  		// The same message format is used for both reflection failures, naming the robot type and
  		// the opponent's name.
  		JOptionPane.showMessageDialog(
					this,
					new StringBuilder("Could not create a ").append(lRobotName)
						.append(" for ").append(lName.getText())
						.append(". He will not play this game").toString(),
						"Instantiation Error",
						JOptionPane.ERROR_MESSAGE);
  	} catch (IllegalAccessException e) {
  		JOptionPane.showMessageDialog(
					this,
					new StringBuilder("Could not create a ").append(lRobotName)
						.append(" for ").append(lName.getText())
						.append(". He will not play this game").toString(),
						"IllegalAccess Error",
						JOptionPane.ERROR_MESSAGE);
  	} catch (PlayerAlreadyExistsException e) {
  		// lName holds whichever field was being processed when addPlayer rejected the name.
  		JOptionPane.showMessageDialog(
					this,
					new StringBuilder("There is already one player named ").append(lName.getText())
						.append(". Two players may not have the same name.").toString(),
						"Naming Conflict",
						JOptionPane.WARNING_MESSAGE);
  	} catch (NumberFormatException e) {
  		// This message is reached both from the explicit positivity checks and from genuine format
  		// errors.
  		JOptionPane.showMessageDialog(
					this,
					"Invalid format: Winning score and buy-in amount must be positive integers",
					"Invalid format",
					JOptionPane.WARNING_MESSAGE);
  	}

  	return false; // if we get here, then something did not work quite right
  }

  /**
   * Draw the general parameters: number of packs, number of jokers, etc.
   *
   * @return the panel constructed
   */
  private JPanel drawGeneralParamPanel() {
		JPanel lGameParamPanel = new JPanel();
		lGameParamPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SPACING,
				  BORDER_SPACING, BORDER_SPACING, BORDER_SPACING));
		// Zero rows lets the grid grow as needed. The two columns hold label/control pairs.
		lGameParamPanel.setLayout(new GridLayout(0,2,BORDER_SPACING,BORDER_SPACING));

		JLabel lPackLabel = new JLabel("Number of Packs");
		SpinnerModel lPackModel = new SpinnerNumberModel(
				MIN_NUMBER_PACKET,
				MIN_NUMBER_PACKET,
				MAX_NUMBER_PACKET,
				1);
		fPackSpinner = new JSpinner(lPackModel);
		lPackLabel.setLabelFor(fPackSpinner);
		lGameParamPanel.add(lPackLabel);
		lGameParamPanel.add(fPackSpinner);

		JLabel lJokerLabel = new JLabel("Number of Jokers");
		SpinnerModel lJokerModel = new SpinnerNumberModel(
				MIN_NUMBER_JOKER,
				MIN_NUMBER_JOKER,
				MAX_NUMBER_JOKER,
				1);
		fJokerSpinner = new JSpinner(lJokerModel);
		lJokerLabel.setLabelFor(fJokerSpinner);
		lGameParamPanel.add(lJokerLabel);
		lGameParamPanel.add(fJokerSpinner);

		JLabel lAdvantageLabel = new JLabel("Advantage");
		SpinnerModel lAdvantageModel = new SpinnerNumberModel(
				MIN_ADVANTAGE,
				MIN_ADVANTAGE,
				MAX_ADVANTAGE,
				1);
		fAdvantageSpinner = new JSpinner(lAdvantageModel);
		lAdvantageLabel.setLabelFor(fAdvantageSpinner);
		lGameParamPanel.add(lAdvantageLabel);
		lGameParamPanel.add(fAdvantageSpinner);
		
		JLabel lWinningScoreLabel = new JLabel("Winning Score");
		fWinningScoreTextField = new JFormattedTextField(NumberFormat.getInstance());
		fWinningScoreTextField.setValue(DEFAULT_WINNING_SCORE);
		lWinningScoreLabel.setLabelFor(fWinningScoreTextField);
		lGameParamPanel.add(lWinningScoreLabel);
		lGameParamPanel.add(fWinningScoreTextField);

		JLabel lHumanPlayerLabel = new JLabel("Your Name");
		fHumanPlayerTextField = new JTextField(NAME_FIELD_WIDTH);
		// The human's name defaults to the operating-system account name.
		fHumanPlayerTextField.setText(System.getProperty("user.name"));
		lHumanPlayerLabel.setLabelFor(fHumanPlayerTextField);
		lGameParamPanel.add(lHumanPlayerLabel);
		lGameParamPanel.add(fHumanPlayerTextField);

		String[] lNumOpponents = {"3", "4", "5", "6", "7"};
		fNumOpponentsCombo = new JComboBox(lNumOpponents);
		// Index 0 matches the three panels that the constructor makes visible.
		fNumOpponentsCombo.setSelectedIndex(0);
		fNumOpponentsCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("rawtypes")
				JComboBox lCombo = (JComboBox) e.getSource();
				// Same index-to-count mapping as in createNewGame, e.g. index 4 gives 7 opponents.
				int lSelected = lCombo.getSelectedIndex() + MIN_NUMBER_PLAYER;
				redrawOpponentPanels(lSelected);
			}
		});
		JLabel lNumOpponentsLabel = new JLabel("Number of Opponents");
		lNumOpponentsLabel.setLabelFor(fNumOpponentsCombo);
		lGameParamPanel.add(lNumOpponentsLabel);
		lGameParamPanel.add(fNumOpponentsCombo);
		
		fGamblingCheckBox = new JCheckBox("Enable Gambling Mode");
		fGamblingCheckBox.setMnemonic(KeyEvent.VK_G);
		fGamblingCheckBox.setSelected(false);
		fGamblingCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		fGamblingCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final JCheckBox lCheckBox = (JCheckBox) e.getSource();
				// Enables the buy-in field only while gambling is checked. It starts disabled
				// because the box starts unchecked.
				fBuyInScoreTextField.setEnabled(lCheckBox.isSelected());
			}
		});
		lGameParamPanel.add(fGamblingCheckBox);
		
		JLabel lEmptyCell = new JLabel("");
		// The filler cell keeps the two-column grid aligned so that the Buy-In label and its field
		// share a row.
		lGameParamPanel.add(lEmptyCell);
		
		JLabel lBuyInPriceLabel = new JLabel("Buy-In Price");
		fBuyInScoreTextField = new JFormattedTextField(NumberFormat.getNumberInstance());
		fBuyInScoreTextField.setValue(DEFAULT_BUY_IN);
		fBuyInScoreTextField.setEnabled(false);
		lBuyInPriceLabel.setLabelFor(fBuyInScoreTextField);
		lGameParamPanel.add(lBuyInPriceLabel);
		lGameParamPanel.add(fBuyInScoreTextField);
		
		return lGameParamPanel;
	}

  /**
   * Redraw the opponent panels
   *
   * @param pNumberPlayer is the number of players declared
   */
	private void redrawOpponentPanels(int pNumberPlayer) {
		// pNumberPlayer must be between 0 and MAX_NUMBER_PLAYER, because the list holds exactly
		// MAX_NUMBER_PLAYER panels. Panels past the count are hidden and the first pNumberPlayer
		// are shown.
		for (int i=pNumberPlayer; i<MAX_NUMBER_PLAYER; ++i) {
			fIndividualOpponentPanel.get(i).setVisible(false); // so won't be draw
		}
		for (int i=0; i<pNumberPlayer; ++i) {
			fIndividualOpponentPanel.get(i).setVisible(true);
		}
	}

	/**
	 * Create the main panel that will contain all the information for the opponents
	 *
	 * @return the panel constructed
	 */
	private JPanel createMainOpponentPanel() {
		// 4 rows of 2 cells, enough for all the opponents
		JPanel lAllPlayersPanel = new JPanel(
				new GridLayout(
						4,
						2,
						BORDER_SPACING,BORDER_SPACING));
		// The layout just above uses 4 × 2 = 8 cells, which is enough for the seven panels added
		// below.
		lAllPlayersPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SPACING,
				BORDER_SPACING, BORDER_SPACING, BORDER_SPACING));

		for (int i=0; i<MAX_NUMBER_PLAYER; ++i) {
			// The same string ("Robot 1" to "Robot 7") becomes both the border title and the
			// default editable name. Panels keep their list position, which is what createNewGame
			// indexes.
			JPanel lOpponentPanel = createOpponentPanel(new StringBuilder("Robot ").append(i+1).toString());
			lAllPlayersPanel.add(lOpponentPanel);
			fIndividualOpponentPanel.add(lOpponentPanel);
		}

		return lAllPlayersPanel;
	}

	/**
	 * Create the opponent panel for a single opponent
	 *
	 * @param pDefaultName is the default name of the opponent
	 * @return the panel constructed
	 */
	private JPanel createOpponentPanel(String pDefaultName) {
		JPanel lOpponentPanel = new JPanel();
		lOpponentPanel.setLayout(new BoxLayout(lOpponentPanel, BoxLayout.Y_AXIS));
		TitledBorder lTitle = BorderFactory.createTitledBorder(pDefaultName);
		lOpponentPanel.setBorder(lTitle);

		/* name selection */
		JTextField lNameTextField = new JTextField(pDefaultName, NAME_FIELD_WIDTH);

		/* robot choice */
		String[] lRobotChoice = new String[fEngine.getRobotsMap().size()+1];
		// "Random" at index 0 is the entry createNewGame checks for to pick a robot class at
		// random. The real robot names from the map follow it.
		lRobotChoice[0] = "Random";
		int i=1;
		for (String aRobotChoice: fEngine.getRobotsMap().keySet()) {
			lRobotChoice[i++] = aRobotChoice;
		}
		JComboBox lRobotChoiceCombo = new JComboBox(lRobotChoice);
		// Every opponent defaults to a randomly chosen robot type.
		lRobotChoiceCombo.setSelectedIndex(0);

		lOpponentPanel.add(lNameTextField);
		// The strut sits at component index 1, so the combo lands at index 2 where createNewGame
		// reads it.
		lOpponentPanel.add(Box.createVerticalStrut(5));
		lOpponentPanel.add(lRobotChoiceCombo);

		return lOpponentPanel;
	}
}
