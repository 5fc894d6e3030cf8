package tests;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.Card;
import util.CardGroup;

/**
 * Tests the President window as a user works it: it needs a display (xvfb-run on a machine with none).
 */
public class PresidentTest {
	/** The player's name that the New Game dialog proposes. */
	private static final String HUMAN = System.getProperty("user.name");
	private static final long TIMEOUT = 20000;

	private President fPresident;

	@Before
	public void setUp() throws Exception {
		fPresident = onEdt(() -> new President());
	}

	@After
	public void tearDown() throws Exception {
		onEdt(() -> {
			engine().endGame(); // stops the robots
			for (Window aWindow : Window.getWindows())
				aWindow.dispose();
			return null;
		});
	}

	private static <T> T onEdt(Callable<T> pTask) throws Exception {
		FutureTask<T> lTask = new FutureTask<T>(pTask);
		SwingUtilities.invokeAndWait(lTask);
		return lTask.get();
	}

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
	 * Starts on the event thread an action that shows a message, and closes the message.
	 */
	private static void showsMessage(Runnable pAction, String pTitle) throws Exception {
		SwingUtilities.invokeLater(pAction);
		Window lMessage = window(w -> w instanceof Dialog && pTitle.equals(((Dialog) w).getTitle()));
		onEdt(() -> { lMessage.dispose(); return null; });
	}

	/**
	 * @return the components of the given type in the container, the items of its menus too
	 */
	private static <T extends Component> List<T> findAll(Container pRoot, Class<T> pType) {
		List<T> lFound = new ArrayList<T>();
		Component[] lChildren = pRoot instanceof JMenu ? ((JMenu) pRoot).getMenuComponents() : pRoot.getComponents();
		for (Component aChild : lChildren) {
			if (pType.isInstance(aChild))
				lFound.add(pType.cast(aChild));
			if (aChild instanceof Container)
				lFound.addAll(findAll((Container) aChild, pType));
		}
		return lFound;
	}

	private static <T extends AbstractButton> T button(Container pRoot, Class<T> pType, String pText) {
		for (T aButton : findAll(pRoot, pType))
			if (pText.equals(aButton.getText()))
				return aButton;
		throw new AssertionError("no " + pText);
	}

	private void clickMenu(String pText) throws Exception {
		onEdt(() -> { button(fPresident.getJMenuBar(), JMenuItem.class, pText).doClick(); return null; });
	}

	private GameEngine engine() throws Exception {
		Field lField = President.class.getDeclaredField("fEngine");
		lField.setAccessible(true);
		return (GameEngine) lField.get(fPresident);
	}

	private PlayerPanel humanPanel() {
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
		for (JButton aButton : findAll(humanPanel(), JButton.class))
			if (aButton.getParent() instanceof JLayeredPane)
				lCards.add(aButton);
		lCards.sort(Comparator.comparingInt(Component::getX));
		return lCards;
	}

	private NewGameDialog openNewGameDialog() throws Exception {
		clickMenu("New Game...");
		return (NewGameDialog) window(w -> w instanceof NewGameDialog);
	}

	private static JFormattedTextField winningScoreField(NewGameDialog pDialog) {
		for (JLabel aLabel : findAll(pDialog, JLabel.class))
			if ("Winning Score".equals(aLabel.getText()))
				return (JFormattedTextField) aLabel.getLabelFor();
		throw new AssertionError("no Winning Score");
	}

	/**
	 * Starts a game with the New Game dialog's settings: one pack, no joker, three robots.
	 */
	private void startGame() throws Exception {
		NewGameDialog lDialog = openNewGameDialog();
		onEdt(() -> { button(lDialog, JButton.class, "Start").doClick(); return null; });
		assertEquals(GameEngine.GameState.NEWGAME, onEdt(() -> engine().getGameState()));
	}

	private void deal() throws Exception {
		onEdt(() -> { button(fPresident.getContentPane(), JButton.class, "Deal").doClick(); return null; });
	}

	@Test
	public void testStart() throws Exception {
		assertTrue(onEdt(() -> fPresident.isShowing()));
		List<JMenu> lMenus = findAll(fPresident.getJMenuBar(), JMenu.class);
		assertEquals("Game", lMenus.get(0).getText());
		assertEquals("View", lMenus.get(1).getText());
		assertEquals("Options", lMenus.get(2).getText());
		assertEquals(1, findAll(fPresident.getContentPane(), TablePanel.class).size());
		assertEquals(8, findAll(fPresident.getContentPane(), PlayerPanel.class).size());
	}

	@Test
	public void testNewGame() throws Exception {
		NewGameDialog lDialog = openNewGameDialog();
		JButton lStart = button(lDialog, JButton.class, "Start");

		onEdt(() -> { winningScoreField(lDialog).setValue(0); return null; });
		showsMessage(lStart::doClick, "Invalid format");
		assertEquals(GameEngine.GameState.NONINITIALIZED, onEdt(() -> engine().getGameState()));

		JTextField lRobotName = null;
		for (JTextField aField : findAll(lDialog, JTextField.class))
			if ("Robot 1".equals(aField.getText()))
				lRobotName = aField;
		JTextField lName = lRobotName;
		onEdt(() -> { winningScoreField(lDialog).setValue(3); lName.setText(HUMAN); return null; });
		showsMessage(lStart::doClick, "Naming Conflict");
		assertEquals(GameEngine.GameState.NONINITIALIZED, onEdt(() -> engine().getGameState()));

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
		startGame();
		onEdt(() -> { engine().setRobotsSpeed(10); return null; });
		deal();
		assertEquals(52 / 4, (int) onEdt(() -> cardButtons().size()));

		boolean lPlayed = false, lPassed = false;
		for (int i = 0; i < 20 && !(lPlayed && lPassed); i++) {
			waitFor(() -> HUMAN.equals(engine().getCurrentPlayerID())
					&& button(humanPanel(), JButton.class, "Play").isShowing());
			Hand lHand = onEdt(() -> engine().getHumanPlayerHand());
			CardGroup[] lChoices = onEdt(() -> lHand.playChoices(engine().getTurnHistory().getLastPlay().getCardGroup()));
			if (!lPlayed && lChoices.length > 0) {
				// select the cards of a legal group, then Play
				onEdt(() -> {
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
			assertNotEquals(HUMAN, onEdt(() -> engine().getCurrentPlayerID()));
		}
		assertTrue(lPlayed && lPassed);
	}

	@Test
	public void testSaveAndLoad() throws Exception {
		startGame();
		// the robots wait, so that none plays in the game loaded from the file before it is checked
		onEdt(() -> { engine().setRobotsSpeed(60000); return null; });
		deal();
		File lFile = File.createTempFile("president", ".sav");
		lFile.deleteOnExit();
		Object[] lSaved = onEdt(() -> {
			fPresident.saveGame(lFile.getPath());
			return new Object[] { engine().getGameState(), engine().getHumanPlayerHand(), engine().getPlayerHandSize() };
		});
		onEdt(() -> { engine().quickGame(); return null; });

		Object[] lLoaded = onEdt(() -> {
			fPresident.loadGame(lFile.getPath());
			return new Object[] { engine().getGameState(), engine().getHumanPlayerHand(), engine().getPlayerHandSize(),
					cardButtons().size() };
		});
		assertEquals(lSaved[0], lLoaded[0]);
		assertEquals(lSaved[1], lLoaded[1]);
		assertEquals(lSaved[2], lLoaded[2]);
		assertEquals(((Hand) lSaved[1]).size(), lLoaded[3]);
		assertTrue(fPresident.getTitle().endsWith(lFile.getPath()));

		// a file that is no saved game
		File lText = File.createTempFile("president", ".txt");
		lText.deleteOnExit();
		Files.write(lText.toPath(), "not a game".getBytes());
		GameEngine lEngine = onEdt(() -> engine());
		showsMessage(() -> fPresident.loadGame(lText.getPath()), "Invalid File");
		assertSame(lEngine, onEdt(() -> engine()));
	}

	@Test
	public void testMenu() throws Exception {
		startGame();

		clickMenu("Player Stats");
		PlayerStatsDialog lStats = (PlayerStatsDialog) window(w -> w instanceof PlayerStatsDialog);
		boolean lNamed = false;
		for (JLabel aLabel : findAll(lStats, JLabel.class))
			lNamed |= ("Player: " + HUMAN).equals(aLabel.getText());
		assertTrue(lNamed);

		clickMenu("Fast");
		assertEquals(100, (int) onEdt(() -> engine().getRobotsSpeed()));

		clickMenu("Scores");
		window(w -> w instanceof ScoreDialog);
	}
}
