package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import model.GameEngine;
import model.GameInterface;
import model.GameObserver;
import model.IllegalExchangeException;
import model.Play;
import model.Player;
import model.TurnHistory;

import util.Card;
import util.CardImages;

/**
 *This class is the JPanel on which are drawn the cards on the discard pile as well as the exchange button when needed.
 *@see			    GamePanel
 *@see				TableObserver
 */
public class TablePanel extends JPanel implements Serializable {
	private static final long serialVersionUID = 8472627619821851125L;
	/**
	 * Card layout origin in pixels; each card in a play moves right by X_CARD_DIST and each
	 * non-empty play moves down by Y_CARD_DIST, so the third card of the second row sits at (150,
	 * 130).
	 */
	private static final int X_COORD = 120;
	private static final int Y_COORD = 100;
	private static final int X_WIDTH = 75;
	private static final int Y_HEIGHT = 100;
	
	private static final int X_CARD_DIST = 15;
	private static final int Y_CARD_DIST = 30;
	
	private final JLayeredPane fCardPanel;
	private final JButton fControlButton;
	
	private GameEngine fEngine;						// The game engine
	private final GameObserver fTableObserver; 	// The observer that watches the GameEngine in order to display cards.
	
	/**
	 * Volatile because the background thread started in paintComponent replaces this image while
	 * the Swing thread reads it.
	 */
	private volatile Image fBackgroundImage;
	
	/**
	 * Creates a new TablePanel
	 * 
	 * @param pGameEngine		The game engine to display
	 */
	public TablePanel(GameEngine pGameEngine){
		fEngine = pGameEngine;
		
		fTableObserver = new TableObserver();
		fEngine.addObserver(fTableObserver);
		
		fControlButton = new JButton();
		fControlButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				switch(fEngine.getGameState()){
				case NEWGAME:
				case ENDROUND:
					fEngine.deal();
					break;
				case EXCHANGECARDS:
					try {
						fEngine.exchangeCards();
					} catch (IllegalExchangeException e1) {
						// The checked exception cannot leave actionPerformed, so it is rethrown
						// unchecked.
						throw new RuntimeException("Robots attempted to make an illegal exchange of cards");
					}
					break;
				}
			}
		});
		// Hidden until the observer shows it for the NEWGAME or EXCHANGECARDS states.
		fControlButton.setVisible(false);
		add(fControlButton);
		
		fCardPanel = new JLayeredPane();
		add(fCardPanel);
		
		ClassLoader lClassLoader = Thread.currentThread().getContextClassLoader();
		URL lImageURL = lClassLoader.getResource("images/table1.bmp");
		try {
			fBackgroundImage = ImageIO.read(lImageURL);
		} catch (IOException e1) {
			JOptionPane.showMessageDialog(this, "An error occured while loading. Your game experience might be diminished.", "IO Error", JOptionPane.ERROR_MESSAGE);
			fBackgroundImage = null;
		}
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
	
	@Override
	public void paintComponent(Graphics pDevice){
	    super.paintComponent(pDevice);
	    if(fBackgroundImage != null){
	    	int lWidth = getWidth();
			int lHeight = getHeight();
			int lImgWidth = fBackgroundImage.getWidth(null);
			int lImgHeight = fBackgroundImage.getHeight(null);
			// Any size mismatch triggers a fast rescale now and a smooth rescale in a new thread;
			// once the smooth image matches the panel size, no more threads start until the size
			// changes again.
			if((lImgWidth != lWidth) || (lImgHeight != lHeight)){
				// Quick rescale now, then reload and rescale smoothly in the background
				fBackgroundImage = fBackgroundImage.getScaledInstance(getWidth(), getHeight(), Image.SCALE_FAST);
				
				new Thread(new Runnable(){
					@Override
					public void run(){
						ClassLoader lClassLoader = Thread.currentThread().getContextClassLoader();
						URL lImageURL = lClassLoader.getResource("images/table1.bmp");
						// If the reload fails, the fast-scaled image is rescaled instead.
						Image lImage = fBackgroundImage;
						try {
							lImage = ImageIO.read(lImageURL);
						} catch (IOException e) {}
						
						// Uses the size captured when the thread was started, not the current
						// panel size.
						fBackgroundImage = lImage.getScaledInstance(lWidth, lHeight, Image.SCALE_SMOOTH);
					}
				}).start();
			}
			// Centred; the offsets are 0 when the image already matches the panel.
			pDevice.drawImage(fBackgroundImage, 
					(lWidth - fBackgroundImage.getWidth(null)) / 2, 
					(lHeight - fBackgroundImage.getHeight(null)) / 2, null);
	    }
	}
	
	/**
	 * Unregisters the TablePanel from the old GameEngine and configure it to represent the state of the new GameEngine.
	 *
	 * @return void
	 */
	public void changeGameEngine(GameEngine newGameEngine){
		fEngine.deleteObserver(fTableObserver);
		fEngine = newGameEngine;
		fEngine.addObserver(fTableObserver);
		// Replays the current state so the cards and button match the new engine without waiting
		// for its next event.
		fTableObserver.gameStateChanged(fEngine, fEngine.getGameState());
	}
	
	/**
	 * Draw a representation of the current turn.
	 * To be used by its observer only. 
	 * 
	 * This functions totally rewrites the JPanel component.
	 *
	 * @precondition TurnHistory cannot be null
	 * @return void
	 */
	private void drawTurnHistory(TurnHistory pTurnHistory){
		fCardPanel.removeAll();
		int posY = Y_COORD;
		// Each play is one row; a pass has an empty group and adds no row.
		for (Play curPlay : pTurnHistory) {
			int posIndex = X_COORD;
			for(Card c: curPlay.getCardGroup()){
				JLabel theCard = new JLabel();
				theCard.setBackground(Color.white);
				theCard.setBounds(posIndex, posY, X_WIDTH, Y_HEIGHT);
				theCard.setIcon(CardImages.getCard(c));
				// Layer 1, position 0 puts each new label on top within the layer, so later cards
				// overlap earlier ones.
				fCardPanel.add(theCard, 1, 0);
				posIndex += X_CARD_DIST;
			}
			if(curPlay.getCardGroup().size() > 0)
				posY += Y_CARD_DIST;
		}
		this.repaint();
	}

	/**
	 * The observer aims at monitoring the game engine to get the history of the current turn and draw it on the JPanel attribute.
	 * 
	 * @see 			GameEngine
	 * @see				drawTurnHistory
	 */
	private class TableObserver extends GameObserver {
		@Override
		public void gameStateChanged(GameInterface lEngine, GameEngine.GameState newGameState) {
			// Reads through the field, not the argument, so it always follows the engine set by
			// changeGameEngine.
			TurnHistory lHistory = fEngine.getTurnHistory();
			if(lHistory != null)
				drawTurnHistory(lHistory);
			switch(newGameState){
			case NEWGAME:
				fControlButton.setText("Deal");
				fControlButton.setVisible(true);
				break;
			case EXCHANGECARDS:
				String lPresidentID = lEngine.getPlayerByStatus(Player.SocialStatus.PRESIDENT);
				String lVPID = lEngine.getPlayerByStatus(Player.SocialStatus.VICEPRESIDENT);
				
				// The button stays hidden when the human is the president, or the vice-president
				// under advantage TWO; otherwise it triggers the exchange.
				if(Objects.equals(lEngine.getHumanPlayerID(), lPresidentID) || (Objects.equals(lEngine.getHumanPlayerID(), lVPID) && (lEngine.getAdvantage() == GameEngine.Advantage.TWO))){
					fControlButton.setVisible(false);
				}else{
					fControlButton.setText("Exchange Cards");
					fControlButton.setVisible(true);
				}
				break;
			default:
				fControlButton.setVisible(false);
				break;
			}
		}

		@Override
		public void currentPlayerChanged(GameInterface lEngine, String currentPlayerID) {
			TurnHistory lHistory = fEngine.getTurnHistory();
			if(lHistory != null)
				drawTurnHistory(lHistory);
		}
	}
}
