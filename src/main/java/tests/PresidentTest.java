/*
 * Works the President window through Swing as a user would: it clicks menu items and buttons found
 * by their text, fills the New Game dialog, and reads the GameEngine the window holds through
 * reflection to check each result. Every touch of a component or of the engine runs through onEdt,
 * which runs a task on the event thread and waits for its result. waitFor polls a condition there
 * until it holds or TIMEOUT passes, which gives the robots, playing with the delay that
 * setRobotsSpeed sets, time to advance the game. Actions that open a modal dialog start with
 * invokeLater, since invokeAndWait would not return while that dialog is open, and the test thread
 * then finds and closes the dialog. setUp keeps the stats file, and tearDown ends the game,
 * disposes every window and puts that file back.
 */
package tests;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import gui.NewGameDialog;
import gui.PlayerPanel;
import gui.PlayerStatsDialog;
import gui.President;
import gui.ScoreDialog;
import gui.TablePanel;

import model.GameEngine;
import model.Hand;
import model.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import robots.BetterRobot;
import robots.TestPluginRobot;

import util.Card;
import util.CardGroup;

/**
 * Tests the President window as a user works it: it needs a display (xvfb-run on a machine with none).
 */
public class PresidentTest {
	/** The player's name that the New Game dialog proposes. */
	private static final String HUMAN = System.getProperty("user.name");
	/**
	 * Milliseconds that one waitFor may take before the test fails.
	 */
	private static final long TIMEOUT = 20000;
	/**
	 * Bounds the rounds testEndOfRound plays while waiting for both kinds of exchange.
	 */
	private static final int MAX_ROUNDS = 50;
	/** The wins and games played of the players, which the engine writes when a game ends. */
	private static final Path STATS = Paths.get("stats.txt");

	/**
	 * A new window for each test, made in setUp.
	 */
	private President fPresident;
	/** The stats file as the test found it, or null. */
	private byte[] fStats;

	@Before
	public void setUp() throws Exception {
		// Read before the window exists, so the copy is the file as it stood before any game this
		// test plays.
		fStats = Files.exists(STATS) ? Files.readAllBytes(STATS) : null;
		// Swing components are built on the event thread, as Swing requires.
		fPresident = onEdt(() -> new President());
	}

	@After
	public void tearDown() throws Exception {
		// engine() reads the window's current engine, which may be one loaded from a file during
		// the test.
		onEdt(() -> {
			engine().endGame(); // stops the robots
			// Disposing every window, dialogs too, means no dialog from this test can match
			// window() in the next one.
			for (Window aWindow : Window.getWindows())
				aWindow.dispose();
			return null;
		});
		// the tests leave the stats as they found them
		if (fStats == null)
			Files.deleteIfExists(STATS);
		else
			Files.write(STATS, fStats);
	}

	/**
	 * FutureTask keeps the task's result or exception, and get hands it back to the test thread,
	 * any exception wrapped in an ExecutionException.
	 */
	private static <T> T onEdt(Callable<T> pTask) throws Exception {
		FutureTask<T> lTask = new FutureTask<T>(pTask);
		SwingUtilities.invokeAndWait(lTask);
		return lTask.get();
	}

	/**
	 * The condition runs on the event thread every 20 milliseconds, and the assertion fails once
	 * TIMEOUT has passed.
	 */
	private static void waitFor(Callable<Boolean> pCondition) throws Exception {
		long lEnd = System.currentTimeMillis() + TIMEOUT;
		while (!onEdt(pCondition)) {
			assertTrue("timed out", System.currentTimeMillis() < lEnd);
			Thread.sleep(20);
		}
	}

	/**
	 * @return the first showing window that matches, once there is one
	 */
	private static Window window(Predicate<Window> pMatch) throws Exception {
		// A one-element array lets the lambda store the first showing match, and later polls keep
		// it.
		Window[] lFound = new Window[1];
		waitFor(() -> {
			for (Window aWindow : Window.getWindows())
				if (lFound[0] == null && aWindow.isShowing() && pMatch.test(aWindow))
					lFound[0] = aWindow;
			return lFound[0] != null;
		});
		return lFound[0];
	}

	/**
	 * @return the showing dialog of the given title, once there is one
	 */
	private static Window dialog(String pTitle) throws Exception {
		return window(w -> w instanceof Dialog && pTitle.equals(((Dialog) w).getTitle()));
	}

	/**
	 * Starts on the event thread an action that shows a message, and closes the message.
	 */
	private static void showsMessage(Runnable pAction, String pTitle) throws Exception {
		// A message dialog is modal, so the action runs later on the event thread and this thread
		// stays free to find and dispose the message.
		SwingUtilities.invokeLater(pAction);
		Window lMessage = dialog(pTitle);
		onEdt(() -> { lMessage.dispose(); return null; });
	}

	/**
	 * @return the components of the given type in the container, the items of its menus too
	 */
	private static <T extends Component> List<T> findAll(Container pRoot, Class<T> pType) {
		List<T> lFound = new ArrayList<T>();
		// A JMenu keeps its items in its popup menu rather than as child components, so
		// getMenuComponents is what lets findAll reach the items of the menu bar.
		Component[] lChildren = pRoot instanceof JMenu ? ((JMenu) pRoot).getMenuComponents() : pRoot.getComponents();
		for (Component aChild : lChildren) {
			if (pType.isInstance(aChild))
				lFound.add(pType.cast(aChild));
			// The depth-first walk returns components in their container order, which testStart
			// relies on for the order of the menus.
			if (aChild instanceof Container)
				lFound.addAll(findAll((Container) aChild, pType));
		}
		return lFound;
	}

	/**
	 * isInstance admits subclasses, so a search for JMenuItem also finds radio and check items
	 * such as Fast and Fullscreen, and JMenus too.
	 */
	private static <T extends AbstractButton> T button(Container pRoot, Class<T> pType, String pText) {
		for (T aButton : findAll(pRoot, pType))
			if (pText.equals(aButton.getText()))
				return aButton;
		throw new AssertionError("no " + pText);
	}

	/**
	 * Clicks the button of the given text in the container, as a user can only if it shows.
	 */
	private static Void click(Container pRoot, String pText) {
		JButton lButton = button(pRoot, JButton.class, pText);
		// doClick fires even on a hidden button, so the check keeps the test to what a user could
		// click.
		assertTrue(pText + " is hidden", lButton.isShowing());
		lButton.doClick();
		return null;
	}

	private void clickMenu(String pText) throws Exception {
		// doClick runs the item's action listener before returning, on the event thread.
		onEdt(() -> { button(fPresident.getJMenuBar(), JMenuItem.class, pText).doClick(); return null; });
	}

	private GameEngine engine() throws Exception {
		// The private field is read on each call, so a call picks up the engine that loadGame put
		// in place.
		Field lField = President.class.getDeclaredField("fEngine");
		lField.setAccessible(true);
		return (GameEngine) lField.get(fPresident);
	}

	private PlayerPanel humanPanel() {
		// A panel is the human's when any of its labels shows the human's name.
		for (PlayerPanel aPanel : findAll(fPresident.getContentPane(), PlayerPanel.class))
			for (JLabel aLabel : findAll(aPanel, JLabel.class))
				if (HUMAN.equals(aLabel.getText()))
					return aPanel;
		throw new AssertionError("no panel for " + HUMAN);
	}

	/**
	 * @return the human's card buttons, from left to right
	 */
	private List<JButton> cardButtons() {
		List<JButton> lCards = new ArrayList<JButton>();
		// The cards sit directly in a JLayeredPane, while buttons such as Play and Pass do not.
		for (JButton aButton : findAll(humanPanel(), JButton.class))
			if (aButton.getParent() instanceof JLayeredPane)
				lCards.add(aButton);
		// testDealAndPlay pairs the hand's n-th card with the n-th button, which holds only if
		// left to right follows the hand's order.
		lCards.sort(Comparator.comparingInt(Component::getX));
		return lCards;
	}

	private NewGameDialog openNewGameDialog() throws Exception {
		clickMenu("New Game...");
		return (NewGameDialog) window(w -> w instanceof NewGameDialog);
	}

	private static JFormattedTextField winningScoreField(NewGameDialog pDialog) {
		// The score field is the component the Winning Score label is set for.
		for (JLabel aLabel : findAll(pDialog, JLabel.class))
			if ("Winning Score".equals(aLabel.getText()))
				return (JFormattedTextField) aLabel.getLabelFor();
		throw new AssertionError("no Winning Score");
	}

	/**
	 * Starts a game with the New Game dialog's settings, one pack, no joker, three robots, and the given winning score.
	 * The robots are BasicRobots, so that the human, who plays as a BetterRobot, soon becomes President.
	 */
	private void startGame(int pWinningScore) throws Exception {
		NewGameDialog lDialog = openNewGameDialog();
		onEdt(() -> {
			winningScoreField(lDialog).setValue(pWinningScore);
			for (JComboBox<?> aChoice : findAll(lDialog, JComboBox.class))
				aChoice.setSelectedItem("BasicRobot"); // the robots' choices, not the number of opponents
			return click(lDialog, "Start");
		});
		// The engine reaches NEWGAME only if the dialog accepted the settings.
		assertEquals(GameEngine.GameState.NEWGAME, onEdt(() -> engine().getGameState()));
	}

	private void deal() throws Exception {
		onEdt(() -> { button(fPresident.getContentPane(), JButton.class, "Deal").doClick(); return null; });
	}

	/**
	 * Lets the robots play, the human playing the way a robot would, until the game is in the given state.
	 */
	private void playUntil(GameEngine.GameState pState) throws Exception {
		// The state is read before the human's play, so a poll returns true only for a state seen
		// at the start of that poll.
		waitFor(() -> {
			GameEngine lEngine = engine();
			GameEngine.GameState lState = lEngine.getGameState();
			if (HUMAN.equals(lEngine.getCurrentPlayerID())
					&& (lState == GameEngine.GameState.NEWTURN || lState == GameEngine.GameState.INGAME))
				lEngine.playHumanPlayerPlay(
						new BetterRobot().chooseCards(lEngine.getTurnHistory(), lEngine.getHumanPlayerHand()));
			return lState == pState;
		});
	}

	/**
	 * @return the pixels of the icon
	 */
	private static int[] pixels(Icon pIcon) {
		// Comparing pixels tells a face from a back whatever Icon objects hold the images.
		BufferedImage lImage = new BufferedImage(pIcon.getIconWidth(), pIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics lGraphics = lImage.getGraphics();
		pIcon.paintIcon(null, lGraphics, 0, 0);
		lGraphics.dispose();
		return lImage.getRGB(0, 0, lImage.getWidth(), lImage.getHeight(), null, 0, lImage.getWidth());
	}

	@Test
	public void testStart() throws Exception {
		assertTrue(onEdt(() -> fPresident.isShowing()));
		List<JMenu> lMenus = findAll(fPresident.getJMenuBar(), JMenu.class);
		assertEquals("Game", lMenus.get(0).getText());
		assertEquals("View", lMenus.get(1).getText());
		assertEquals("Options", lMenus.get(2).getText());
		assertEquals(1, findAll(fPresident.getContentPane(), TablePanel.class).size());
		// The window shows the table and eight player panels before any game starts.
		assertEquals(8, findAll(fPresident.getContentPane(), PlayerPanel.class).size());
	}

	@Test
	public void testNewGame() throws Exception {
		NewGameDialog lDialog = openNewGameDialog();
		JButton lStart = button(lDialog, JButton.class, "Start");

		// A winning score of 0 is refused with an "Invalid format" message, and the engine stays
		// uninitialized.
		onEdt(() -> { winningScoreField(lDialog).setValue(0); return null; });
		showsMessage(lStart::doClick, "Invalid format");
		assertEquals(GameEngine.GameState.NONINITIALIZED, onEdt(() -> engine().getGameState()));

		// The first robot's name field is the one showing its default name.
		JTextField lRobotName = null;
		for (JTextField aField : findAll(lDialog, JTextField.class))
			if ("Robot 1".equals(aField.getText()))
				lRobotName = aField;
		JTextField lName = lRobotName;
		// Naming a robot after the human is refused with a "Naming Conflict" message.
		onEdt(() -> { winningScoreField(lDialog).setValue(3); lName.setText(HUMAN); return null; });
		showsMessage(lStart::doClick, "Naming Conflict");
		assertEquals(GameEngine.GameState.NONINITIALIZED, onEdt(() -> engine().getGameState()));

		// With a unique name Start closes the dialog and starts a game of the human and three
		// robots with a winning score of 3.
		onEdt(() -> { lName.setText("Robbie"); lStart.doClick(); return null; });
		assertFalse(onEdt(() -> lDialog.isShowing()));
		GameEngine lEngine = onEdt(() -> engine());
		assertEquals(GameEngine.GameState.NEWGAME, lEngine.getGameState());
		assertEquals(HUMAN, lEngine.getHumanPlayerID());
		assertEquals(3, lEngine.getWinningScore());
		assertEquals(4, lEngine.getNumPlayers());
		assertTrue(lEngine.getScores().containsKey("Robbie"));
	}

	@Test
	public void testDealAndPlay() throws Exception {
		startGame(20);
		// A 10 millisecond delay lets the robots play quickly.
		onEdt(() -> { engine().setRobotsSpeed(10); return null; });
		deal();
		// One pack of 52 cards dealt to four players gives the human 13 card buttons.
		assertEquals(52 / 4, (int) onEdt(() -> cardButtons().size()));

		// the human's cards show their faces, and the robots' cards their backs
		List<int[]> lImages = onEdt(() -> {
			List<int[]> lPixels = new ArrayList<int[]>();
			lPixels.add(pixels(cardButtons().get(0).getIcon()));
			lPixels.add(pixels(cardButtons().get(1).getIcon()));
			// The size check takes only the first card label inside a player panel, after the
			// human's two faces.
			for (JLabel aLabel : findAll(fPresident.getContentPane(), JLabel.class))
				if (lPixels.size() == 2 && aLabel.getParent() instanceof JLayeredPane
						&& aLabel.getParent().getParent() instanceof PlayerPanel)
					lPixels.add(pixels(aLabel.getIcon())); // the first robot's card
			return lPixels;
		});
		assertFalse(Arrays.equals(lImages.get(0), lImages.get(1)));
		assertFalse(Arrays.equals(lImages.get(0), lImages.get(2)));

		boolean lPlayed = false, lPassed = false;
		// Up to 20 of the human's turns are played until one play and one pass have been made.
		for (int i = 0; i < 20 && !(lPlayed && lPassed); i++) {
			waitFor(() -> HUMAN.equals(engine().getCurrentPlayerID())
					&& button(humanPanel(), JButton.class, "Play").isShowing());
			Hand lHand = onEdt(() -> engine().getHumanPlayerHand());
			CardGroup[] lChoices = onEdt(() -> lHand.playChoices(engine().getTurnHistory().getLastPlay().getCardGroup()));
			if (!lPlayed && lChoices.length > 0) {
				// select the cards of a legal group, then Play
				onEdt(() -> {
					// Clicking a card button selects it; the index walks the hand in step with the
					// buttons.
					int lIndex = 0;
					for (Card aCard : lHand) {
						if (lChoices[0].contains(aCard))
							cardButtons().get(lIndex).doClick();
						lIndex++;
					}
					button(humanPanel(), JButton.class, "Play").doClick();
					return null;
				});
				assertEquals(lHand.size() - lChoices[0].size(), (int) onEdt(() -> engine().getHumanPlayerHand().size()));
				lPlayed = true;
			} else {
				onEdt(() -> { button(humanPanel(), JButton.class, "Pass").doClick(); return null; });
				assertEquals(lHand, onEdt(() -> engine().getHumanPlayerHand()));
				lPassed = true;
			}
			// Either button passes the turn on.
			assertNotEquals(HUMAN, onEdt(() -> engine().getCurrentPlayerID()));
		}
		assertTrue(lPlayed && lPassed);
	}

	@Test
	public void testSaveAndLoad() throws Exception {
		startGame(20);
		// the robots wait, so that none plays in the game loaded from the file before it is checked
		onEdt(() -> { engine().setRobotsSpeed(60000); return null; });
		deal();
		File lFile = File.createTempFile("president", ".sav");
		lFile.deleteOnExit();
		Object[] lSaved = onEdt(() -> {
			fPresident.saveGame(lFile.getPath());
			return new Object[] { engine().getGameState(), engine().getHumanPlayerHand(), engine().getPlayerHandSize() };
		});
		// quickGame moves the engine away from the saved game, so the load below has something to
		// restore.
		onEdt(() -> { engine().quickGame(); return null; });

		Object[] lLoaded = onEdt(() -> {
			// loadGame puts a new engine in the window, and engine() then reads that one.
			fPresident.loadGame(lFile.getPath());
			return new Object[] { engine().getGameState(), engine().getHumanPlayerHand(), engine().getPlayerHandSize(),
					cardButtons().size() };
		});
		assertEquals(lSaved[0], lLoaded[0]);
		assertEquals(lSaved[1], lLoaded[1]);
		assertEquals(lSaved[2], lLoaded[2]);
		// The card buttons are rebuilt for the loaded hand.
		assertEquals(((Hand) lSaved[1]).size(), lLoaded[3]);
		assertTrue(fPresident.getTitle().endsWith(lFile.getPath()));

		// a file that is no saved game
		File lText = File.createTempFile("president", ".txt");
		lText.deleteOnExit();
		Files.write(lText.toPath(), "not a game".getBytes());
		GameEngine lEngine = onEdt(() -> engine());
		showsMessage(() -> fPresident.loadGame(lText.getPath()), "Invalid File");
		// A refused file shows "Invalid File" and leaves the same engine object in place.
		assertSame(lEngine, onEdt(() -> engine()));
	}

	@Test
	public void testMenu() throws Exception {
		startGame(20);

		clickMenu("Fast");
		// Fast stands for a 100 millisecond delay.
		assertEquals(100, (int) onEdt(() -> engine().getRobotsSpeed()));

		clickMenu("Scores");
		window(w -> w instanceof ScoreDialog);
	}

	@Test
	public void testFullscreen() throws Exception {
		GraphicsDevice lScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		clickMenu("Fullscreen");
		// Fullscreen makes the window undecorated and the screen's full-screen window, and the
		// second click undoes both; this needs a display that allows it.
		assertTrue(onEdt(() -> fPresident.isUndecorated() && lScreen.getFullScreenWindow() == fPresident));
		clickMenu("Fullscreen");
		assertTrue(onEdt(() -> !fPresident.isUndecorated() && lScreen.getFullScreenWindow() == null));
	}

	/**
	 * Loads a robot plug-in through the Options menu: the classes folder in the file chooser, then the class name.
	 */
	private void loadPlugin(String pClassName) throws Exception {
		// The classes folder that holds TestPluginRobot, the location the plug-in is loaded from.
		File lClasses = new File(TestPluginRobot.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The file chooser is modal, so the menu item is clicked later on the event thread.
		SwingUtilities.invokeLater(() -> button(fPresident.getJMenuBar(), JMenuItem.class, "Load Robot Plug-in...").doClick());
		// The chooser's dialog is the showing window that contains a JFileChooser.
		Window lChooser = window(w -> !findAll(w, JFileChooser.class).isEmpty());
		onEdt(() -> {
			JFileChooser lFiles = findAll(lChooser, JFileChooser.class).get(0);
			lFiles.setSelectedFile(lClasses);
			// approveSelection closes the chooser as if Open were clicked, and the menu then asks
			// for the class name.
			lFiles.approveSelection();
			return null;
		});
		Window lInput = dialog("Load Robot Plug-in");
		// The input dialog's text field is the first JTextField it holds.
		onEdt(() -> { findAll(lInput, JTextField.class).get(0).setText(pClassName); return click(lInput, "OK"); });
	}

	@Test
	public void testLoadPlugin() throws Exception {
		int lRobots = onEdt(() -> engine().getRobotsMap().size());
		loadPlugin("robots.NoSuchRobot");
		Window lError = dialog("Plug-in Error");
		onEdt(() -> { lError.dispose(); return null; });
		// A class that can't be loaded shows "Plug-in Error" and adds no robot.
		assertEquals(lRobots, (int) onEdt(() -> engine().getRobotsMap().size()));

		loadPlugin("robots.TestPluginRobot");
		// The load runs in the menu's action once the input dialog closes, after this thread's
		// click returns, so the test waits for it.
		waitFor(() -> engine().getRobotsMap().containsKey("TestPluginRobot"));
		boolean lOffered = false;
		// A loaded robot is offered in the New Game dialog's robot choices.
		for (JComboBox<?> aChoice : findAll(openNewGameDialog(), JComboBox.class))
			for (int i = 0; i < aChoice.getItemCount(); i++)
				lOffered |= "TestPluginRobot".equals(aChoice.getItemAt(i));
		assertTrue(lOffered);
	}

	@Test
	public void testEndOfRound() throws Exception {
		// A winning score of 1000 keeps the game going over many rounds, and a 1 millisecond delay
		// makes them quick.
		startGame(1000);
		onEdt(() -> { engine().setRobotsSpeed(1); return null; });
		deal();
		boolean lTableExchanged = false, lHumanExchanged = false;
		for (int i = 0; i < MAX_ROUNDS && !(lTableExchanged && lHumanExchanged); i++) {
			playUntil(GameEngine.GameState.ENDROUND);
			// At the end of a round the score dialog shows, and its Deal button starts the card
			// exchange.
			Window lScores = window(w -> w instanceof ScoreDialog);
			onEdt(() -> click(lScores, "Deal"));
			assertEquals(GameEngine.GameState.EXCHANGECARDS, onEdt(() -> engine().getGameState()));
			if (HUMAN.equals(onEdt(() -> engine().getPlayerByStatus(Player.SocialStatus.PRESIDENT)))) {
				// with advantage ONE the President gives one card, not two
				Hand lHand = onEdt(() -> engine().getHumanPlayerHand());
				onEdt(() -> {
					// Two cards selected, one more than advantage ONE allows.
					cardButtons().get(0).doClick();
					cardButtons().get(1).doClick();
					return click(humanPanel(), "Exchange Cards");
				});
				assertEquals(GameEngine.GameState.ILLEGALEXCHANGE, onEdt(() -> engine().getGameState()));
				// The refused exchange shows an "Illegal Exchange" label in the human's panel.
				assertTrue(onEdt(() -> findAll(humanPanel(), JLabel.class).stream()
						.anyMatch(l -> "Illegal Exchange".equals(l.getText()) && l.isShowing())));
				assertEquals(lHand, onEdt(() -> engine().getHumanPlayerHand()));

				assertEquals(GameEngine.GameState.NEWTURN, onEdt(() -> {
					// A second click deselects the second card, leaving only the first card
					// selected.
					cardButtons().get(1).doClick();
					click(humanPanel(), "Exchange Cards");
					return engine().getGameState();
				}));
				// The card given is the hand's first, the one under the leftmost button.
				assertFalse(onEdt(() -> engine().getHumanPlayerHand().contains(lHand.iterator().next())));
				lHumanExchanged = true;
			} else {
				assertEquals(GameEngine.GameState.NEWTURN, onEdt(() -> {
					// When the human is not President, Exchange Cards on the table runs the
					// exchange.
					click(findAll(fPresident.getContentPane(), TablePanel.class).get(0), "Exchange Cards");
					return engine().getGameState();
				}));
				lTableExchanged = true;
			}
		}
		assertTrue(lTableExchanged && lHumanExchanged);
	}

	@Test
	public void testGameOver() throws Exception {
		// Reads Quick Game's state the way a user sees it, after opening the Game menu, whose
		// listener sets the item from isGameConfigured.
		Callable<Boolean> lQuickGameEnabled = () -> {
			JMenu lGameMenu = fPresident.getJMenuBar().getMenu(0);
			lGameMenu.setSelected(true); // opens the menu, which sets the item
			lGameMenu.setSelected(false);
			return button(lGameMenu, JMenuItem.class, "Quick Game").isEnabled();
		};
		// Before any game is configured Quick Game is disabled.
		assertFalse(onEdt(lQuickGameEnabled));

		// the human has won 3 of 7 games before this one
		Files.write(STATS, (HUMAN + ":3:7\n").getBytes());
		// A winning score of 1 makes the game short.
		startGame(1);
		onEdt(() -> { engine().setRobotsSpeed(1); return null; });
		deal();
		playUntil(GameEngine.GameState.GAMEOVER);
		String lStats = onEdt(() -> engine().getPlayerStats().get(HUMAN));
		// The 7 games before plus this one make 8; the wins are 3 or 4, depending on whether the
		// human won.
		assertTrue(lStats, lStats.matches("[34]:8"));
		Window lFinalScore = window(w -> w instanceof ScoreDialog);
		onEdt(() -> click(lFinalScore, "End Game"));
		assertEquals(GameEngine.GameState.NONINITIALIZED, onEdt(() -> engine().getGameState()));
		// End Game takes the engine back to NONINITIALIZED and writes the human's new stats to the
		// file.
		assertTrue(Files.readAllLines(STATS).contains(HUMAN + ":" + lStats));

		clickMenu("Player Stats");
		List<String> lFigures = new ArrayList<String>();
		for (JLabel aLabel : findAll(window(w -> w instanceof PlayerStatsDialog), JLabel.class))
			lFigures.add(aLabel.getText());
		int lWins = Integer.parseInt(lStats.split(":")[0]);
		// The win percentage is worked in doubles: 4 wins of 8 show "Win %: 50.0", and 3 show "Win
		// %: 37.5".
		assertEquals(Arrays.asList("Player: " + HUMAN, "Wins: " + lWins, "Games Played: 8",
				"Win %: " + (double) lWins / 8 * 100), lFigures);

		// Quick Game starts a game like the last one
		Callable<List<Object>> lSettings = () -> Arrays.asList(engine().getNumberOfPacks(), engine().getNumberOfJokers(),
				engine().getAdvantage());
		List<Object> lLastSettings = onEdt(lSettings);
		assertTrue(onEdt(lQuickGameEnabled));
		clickMenu("Quick Game");
		assertEquals(GameEngine.GameState.NEWGAME, onEdt(() -> engine().getGameState()));
		// Quick Game starts a new game with the last game's packs, jokers and advantage.
		assertEquals(lLastSettings, onEdt(lSettings));
	}
}
