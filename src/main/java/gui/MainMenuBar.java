package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import model.BadPluginException;
import model.GameEngine;

/**
 * The menu bar of the President window: it starts, saves and loads games, shows the scores and
 * the player's stats, and sets the robots' speed and the robot plug-ins.
 */
public class MainMenuBar extends JMenuBar {
	private static final long serialVersionUID = 2319874517601358294L;
	/**
	 * The names of the robots' speeds and their delays in milliseconds.
	 */
	private static final String[] SPEED_NAMES = {"Slow", "Normal", "Fast"};
	private static final int[] SPEEDS = {1000, 500, 100};
	/**
	 * The window whose jobs the menu starts.
	 */
	private final President fPresident;
	/**
	 * The game model the menu acts on.
	 */
	private GameEngine fEngine;
	/**
	 * Starts a game like the last one, enabled once a game is configured.
	 */
	private final JMenuItem fQuickGameItem;

	/**
	 * Builds the Game, View and Options menus.
	 * 
	 * @param pPresident - the window of the game
	 * @param pEngine - the game model
	 */
	public MainMenuBar(final President pPresident, GameEngine pEngine) {
		fPresident = pPresident;
		fEngine = pEngine;

		JMenu lGameMenu = new JMenu("Game");
		addItem(lGameMenu, new JMenuItem("New Game..."), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new NewGameDialog(fEngine);
			}
		});
		fQuickGameItem = addItem(lGameMenu, new JMenuItem("Quick Game"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fEngine.quickGame();
			}
		});
		lGameMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				fQuickGameItem.setEnabled(fEngine.isGameConfigured());
			}
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {}
		});
		lGameMenu.addSeparator();
		addItem(lGameMenu, new JMenuItem("Save Game..."), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser lChooser = new JFileChooser();
				if (lChooser.showSaveDialog(fPresident) == JFileChooser.APPROVE_OPTION) {
					fPresident.saveGame(lChooser.getSelectedFile().getPath());
				}
			}
		});
		addItem(lGameMenu, new JMenuItem("Load Game..."), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser lChooser = new JFileChooser();
				if (lChooser.showOpenDialog(fPresident) == JFileChooser.APPROVE_OPTION) {
					fPresident.loadGame(lChooser.getSelectedFile().getPath());
				}
			}
		});
		lGameMenu.addSeparator();
		addItem(lGameMenu, new JMenuItem("Exit"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		add(lGameMenu);

		JMenu lViewMenu = new JMenu("View");
		addItem(lViewMenu, new JMenuItem("Scores"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fPresident.setScoreDialogVisible();
			}
		});
		addItem(lViewMenu, new JMenuItem("Player Stats"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PlayerStatsDialog(fEngine);
			}
		});
		addItem(lViewMenu, new JCheckBoxMenuItem("Fullscreen"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fPresident.toggleFullscreen(((JCheckBoxMenuItem) e.getSource()).isSelected());
			}
		});
		add(lViewMenu);

		JMenu lOptionsMenu = new JMenu("Options");
		JMenu lSpeedMenu = new JMenu("Robots Speed");
		ButtonGroup lSpeedGroup = new ButtonGroup();
		for (int i = 0; i < SPEEDS.length; i++) {
			final int lSpeed = SPEEDS[i];
			JMenuItem lSpeedItem = addItem(lSpeedMenu, new JRadioButtonMenuItem(SPEED_NAMES[i]), new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fEngine.setRobotsSpeed(lSpeed);
				}
			});
			lSpeedGroup.add(lSpeedItem);
			lSpeedItem.setSelected(lSpeed == fEngine.getRobotsSpeed());
		}
		lOptionsMenu.add(lSpeedMenu);
		addItem(lOptionsMenu, new JMenuItem("Load Robot Plug-in..."), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadPlugin();
			}
		});
		add(lOptionsMenu);
	}

	/**
	 * Changes the game engine the menu acts on, after a game is loaded.
	 * 
	 * @param newGameEngine - the new game engine
	 */
	public void changeGameEngine(GameEngine newGameEngine) {
		fEngine = newGameEngine;
	}

	/**
	 * Asks for a jar and the name of the robot class in it, and adds that robot to the robot choices.
	 */
	private void loadPlugin() {
		JFileChooser lChooser = new JFileChooser();
		if (lChooser.showOpenDialog(fPresident) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String lClassName = JOptionPane.showInputDialog(fPresident, "Robot class name (for example robots.MyRobot):",
				"Load Robot Plug-in", JOptionPane.QUESTION_MESSAGE);
		if (lClassName == null) {
			return;
		}
		try {
			fEngine.loadPlugin(lChooser.getSelectedFile().toURI().toString(), lClassName);
		} catch (BadPluginException e) {
			JOptionPane.showMessageDialog(fPresident, e.getMessage(), "Plug-in Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Adds an item and its action to a menu.
	 * 
	 * @return the item
	 */
	private static JMenuItem addItem(JMenu pMenu, JMenuItem pItem, ActionListener pAction) {
		pItem.addActionListener(pAction);
		pMenu.add(pItem);
		return pItem;
	}
}
