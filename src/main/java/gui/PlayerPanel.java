package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

import model.GameEngine;
import model.GameInterface;
import model.GameObserver;
import model.Hand;
import model.IllegalPlayException;
import model.Player;

import util.Card;
import util.CardGroup;
import util.CardImages;

/**
 * The panel in which either all the cards of the human player must be displayed, or which contains
 * a number of face down cards (representing the cards of a computer player). Several other
 * components like the current money, a possibly played move and buttons to confirm ones own move
 * can be displayed.
 */
public class PlayerPanel extends JPanel implements Serializable {
    private static final long serialVersionUID = -8627737476129904266L;

    /** The horizontal size of this panel in pixel. */
    private static final int HORIZONTAL_SIZE = 450;
    /** The vertical size of this panel in pixel. */
    private static final int VERTICAL_SIZE = 170;
    /** The offset of selected cards to non selected cards in Pixel. */
    private static final int Y_PAD = 20;
    /** The width of cards in Pixel. */
    private static final int CARD_WIDTH = 75;
    /** The height of cards in Pixel. */
    private static final int CARD_HEIGHT = 100;
    /**
     * The horizontal displacement of each card from the one next to it in Pixel.
     */
    private static final int CARD_DISTANCE_OFFSET = 15;
    /**
     * The horizontal displacement of labels from the left and right border of this panel.
     */
    private static final int LABEL_OFFSET = 10;

    /** The GameEngine controlling the game. */
    private GameEngine fEngine;

    /** The JLabel containing the social status of the player. */
    private final JLabel fStatusLabel;
    /** The JLabel containing the ID. */
    private final JLabel fIDLabel;
    /** The JLabel containing the players money. */
    private final JLabel fMoneyLabel;
    /** The JLabel informing the player about an illegal move he tried to make. */
    private final JLabel fIllegalPlayLabel;
    /**
     * The JLabel informing the player, that a card exchange with his cards was illegal.
     */
    private final JLabel fIllegalExchangeLabel;
    /**
     * The JLabel displaying the last move played.
     */
    private final JLabel fLastPlayLabel;
    /** The JButton enabling the player to confirm card exchange. */
    private final JButton fExchangeButton;
    /** The JButton enabling the player to confirm a play. */
    private final JButton fPlayButton;
    /** The JButton enabling the player to pass. */
    private final JButton fPassButton;
    /** The JPanel the labels are attached to. */
    private final JPanel fTextPanel;
    /** The JPanel the cards are attached to. */
    private final JLayeredPane fCardPanel;

    /**
     * The ArrayList containing informations about which of the cards are selected and which are not.
     */
    private ArrayList<Boolean> fCardsSelected;
    /**
     * The previous Hand. Used in graphically indicating selection and non-selection of cards.
     */
    private Hand fPreviousHand;
    /** The last play made. */
    private CardGroup fLastPlay;
    /** The social status this player has. */
    private final Player.SocialStatus fSocialStatus;
    /** The ID of this player. */
    private String fPlayerID;
    /** The speed with which the computer players respond. */
    private int fRobotSpeed;
    /** The background Image. */
    private volatile Image fBackgroundImage;
    /** The observer this Playerpanel is using to incorporate state changes. */
    private final GameObserver fPlayerObserver;

    /**
     * Creates a new PlayerPanel with the given social status.
     * 
     * @param pEngine
     *            The GameEngine controlling the Game.
     * @param pSocialStatus
     *            The social status this player should have.
     */
    public PlayerPanel(final GameEngine pEngine, final Player.SocialStatus pSocialStatus) {
        // save values
        fSocialStatus = pSocialStatus;
        // fPlayerID stays null until changeGameEngine or a NEWGAME event sets it, and until then
        // the observer draws nothing.
        fEngine = pEngine;
        // initialise values
        fLastPlay = null;
        // The cached speed is kept current by robotsSpeedChanged and used as the delay for robot
        // moves.
        fRobotSpeed = fEngine.getRobotsSpeed();
        // create and install PlayerPanelObserver
        fPlayerObserver = new PlayerObserver();
        fEngine.addObserver(fPlayerObserver);

        // Create the upper Text Panel
        fTextPanel = new JPanel();
        fTextPanel.setLayout(new BoxLayout(fTextPanel, BoxLayout.X_AXIS));
        fTextPanel.add(Box.createHorizontalStrut(PlayerPanel.LABEL_OFFSET));
        fStatusLabel = new JLabel(pSocialStatus.toString());
        fTextPanel.add(fStatusLabel);
        // The glue on both sides places the message labels between the status label on the left
        // and the ID and money labels on the right.
        fTextPanel.add(Box.createHorizontalGlue());
        fIllegalPlayLabel = new JLabel("Illegal Play");
        fIllegalPlayLabel.setForeground(Color.RED);
        fIllegalPlayLabel.setVisible(false);
        fTextPanel.add(fIllegalPlayLabel);
        fIllegalExchangeLabel = new JLabel("Illegal Exchange");
        fIllegalExchangeLabel.setForeground(Color.RED);
        fIllegalExchangeLabel.setVisible(false);
        fTextPanel.add(fIllegalExchangeLabel);
        fLastPlayLabel = new JLabel();
        fLastPlayLabel.setForeground(Color.BLUE);
        fLastPlayLabel.setVisible(false);
        fTextPanel.add(fLastPlayLabel);
        fTextPanel.add(Box.createHorizontalGlue());
        // This text is replaced by the player ID in changeGameEngine or on a NEWGAME event.
        fIDLabel = new JLabel("USERNAME");
        fTextPanel.add(fIDLabel);
        fMoneyLabel = new JLabel();
        fTextPanel.add(fMoneyLabel);
        fTextPanel.add(Box.createHorizontalStrut(PlayerPanel.LABEL_OFFSET));

        fExchangeButton = new JButton("Exchange Cards");
        fExchangeButton.setVisible(false);
        fExchangeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // create the cards to be exchanged for better readability
                final ArrayList<Card> exchangedCards = new ArrayList<Card>();
                // The index i follows the iteration order of the hand, so fCardsSelected must hold
                // one entry per card in the same order; drawHumanCards builds it that way.
                int i = 0;
                for (final Card aCard : fEngine.getHumanPlayerHand()) {
                    if (fCardsSelected.get(i).booleanValue()) {
                        exchangedCards.add(aCard);
                    }
                    i++;
                }
                // call the exchange Cards method of the engine
                fEngine.exchangeCards(exchangedCards);
            }
        });
        fTextPanel.add(fExchangeButton);

        fPlayButton = new JButton("Play");
        fPlayButton.setVisible(false);
        fPlayButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // check if it is my turn
                if (Objects.equals(fPlayerID, fEngine.getHumanPlayerID())
                        && Objects.equals(fPlayerID, fEngine.getCurrentPlayerID())) {
                    // create the cards to be played for better readability
                    final ArrayList<Card> playedCards = new ArrayList<Card>();
                    int i = 0;
                    for (final Card aCard : fEngine.getHumanPlayerHand()) {
                        if (fCardsSelected.get(i).booleanValue()) {
                            playedCards.add(aCard);
                        }
                        i++;
                    }
                    try {
                        // An empty selection is turned into the same exception that an invalid
                        // CardGroup throws, so both cases end in the catch below and show "Illegal
                        // Play".
                        if (playedCards.isEmpty()) {
                            throw new IllegalArgumentException();
                        }
                        // try to make the cardGroup
                        final CardGroup playedGroup = new CardGroup(playedCards);
                        // The play is stored before the engine is called, because the engine's
                        // callbacks may reach currentPlayerChanged, which shows fLastPlay as this
                        // player's last move once the turn has passed on.
                        fLastPlay = playedGroup;
                        // call the playPlay Method of the engine
                        fEngine.playHumanPlayerPlay(playedGroup);
                    } catch (final IllegalArgumentException e1) {
                        // if this is only an illegal card group, adjust display
                        fIllegalPlayLabel.setVisible(true);
                    }
                }
            }
        });
        fTextPanel.add(fPlayButton);

        fPassButton = new JButton("Pass");
        fPassButton.setVisible(false);
        fPassButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Set the last play and pass in the engine
                fLastPlay = new CardGroup();
                fEngine.playHumanPlayerPlay(new CardGroup());
            }
        });
        fTextPanel.add(fPassButton);

        // Create the CardPanel
        fCardPanel = new JLayeredPane();
        // Before the first layout, getHeight() of fTextPanel is 0, so at this point the requested
        // card area is the full 450 x 170.
        fCardPanel.setPreferredSize(new Dimension(HORIZONTAL_SIZE, VERTICAL_SIZE
                - fTextPanel.getHeight()));

        // load background
        final ClassLoader lClassLoader = Thread.currentThread().getContextClassLoader();
        final URL lImageURL = lClassLoader.getResource("images/playerPanelBackground.bmp");
        try {
            fBackgroundImage = ImageIO.read(lImageURL);
        } catch (final IOException e) {
            JOptionPane.showMessageDialog(this,
                    "An error occured while loading. Your game experience might be diminished.",
                    "IO Error", JOptionPane.ERROR_MESSAGE);
            // A null image makes paintComponent skip the background entirely.
            fBackgroundImage = null;
        }

        // now add the fTextPanel and the fCardPanel to the PlayerPanel
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setPreferredSize(new Dimension(PlayerPanel.HORIZONTAL_SIZE, PlayerPanel.VERTICAL_SIZE));
        this.add(fTextPanel);
        this.add(fCardPanel);

    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public void paintComponent(final Graphics pDevice) {
        super.paintComponent(pDevice);
        if (fBackgroundImage != null) {
            // check if we need additional scaling
            final int lWidth = getWidth();
            final int lHeight = getHeight();
            final int lImgWidth = fBackgroundImage.getWidth(null);
            final int lImgHeight = fBackgroundImage.getHeight(null);

            // The fast scaled copy makes this paint already match the panel size. The thread below
            // then reloads the resource and scales it smoothly to the same size, replacing the
            // field; the field is volatile because that thread writes it while painting reads it.
            if ((lImgWidth != lWidth) || (lImgHeight != lHeight)) {
                fBackgroundImage = fBackgroundImage.getScaledInstance(getWidth(), getHeight(),
                        Image.SCALE_FAST);

                // register and launch background thread for more appealing scaling
                new Thread(new Runnable() {
                    public void run() {
                        final ClassLoader lClassLoader = Thread.currentThread()
                                .getContextClassLoader();
                        final URL lImageURL = lClassLoader
                                .getResource("images/playerPanelBackground.bmp");
                        // If reading the resource fails, the current image is scaled instead, so
                        // the field is never set to null here.
                        Image lImage = fBackgroundImage;
                        try {
                            lImage = ImageIO.read(lImageURL);
                        }
                        catch (final IOException e) {
                            // We already caught this on loading.
                            // Here we simply suppress it.
                        }
                        // lWidth and lHeight are the sizes captured at the time of this paint, not
                        // at the time the thread finishes.
                        fBackgroundImage = lImage.getScaledInstance(lWidth,
                                lHeight, Image.SCALE_SMOOTH);
                    }
                }).start();
            }
            // now draw background
            pDevice.drawImage(fBackgroundImage, 0, 0, null);
        }
    }

    /**
     * Must be used, if during a single instance of PlayerPanel the gameengine changes.
     */
    public void changeGameEngine(final GameEngine newGameEngine) {
        // switch observers
        fEngine.deleteObserver(fPlayerObserver);
        fEngine = newGameEngine;
        fEngine.addObserver(fPlayerObserver);

        // The result is null when no player holds this social status; the panel is then shown
        // empty below.
        fPlayerID = fEngine.getPlayerByStatus(fSocialStatus);
        fRobotSpeed = fEngine.getRobotsSpeed();

        // intialize labels
        fLastPlayLabel.setVisible(false);
        fIllegalPlayLabel.setVisible(false);
        fIllegalExchangeLabel.setVisible(false);

        // now also initialize values
        fLastPlay = null;

        // Without a player for this status the panel shows no cards, buttons, labels or border.
        if (fPlayerID == null) {
            fIDLabel.setVisible(false);
            fStatusLabel.setVisible(false);
            fCardPanel.removeAll();
            fPassButton.setVisible(false);
            fPlayButton.setVisible(false);
            fExchangeButton.setVisible(false);
            this.setBorder(BorderFactory.createEmptyBorder());

        }
        else {
            fIDLabel.setText(fPlayerID);
            fIDLabel.setVisible(true);
            // In the first round the status label stays hidden; it is turned on at ENDROUND or
            // GAMEOVER.
            if (fEngine.isFirstRound()) {
                fStatusLabel.setVisible(false);
            }
            else {
                fStatusLabel.setVisible(true);
            }
        }

        if (fEngine.isGamblingOn() && (fPlayerID != null)) {
            // Get the money and display
            final String lPlayerMoney = "(" + String.valueOf(fEngine.getPlayerMoney().get(fPlayerID))
                    + "$)";
            fMoneyLabel.setText(lPlayerMoney);
            fMoneyLabel.setVisible(true);
        }
        else {
            fMoneyLabel.setVisible(false);
        }

        // Clearing the previous hand forces drawHumanCards to reset the card selection on the next
        // draw.
        fPreviousHand = null;

        // now send the player panel observer an artificial currentPlayerChanged event
        fPlayerObserver.currentPlayerChanged(fEngine, fEngine.getCurrentPlayerID());
    }

    /**
     * Draws the player's cards or, if he is a robot, an appropriate amount of face down cards on the
     * cardPanel, depending on the gameengines state. It assumes that the players cards are
     * initialized.
     */
    private void drawCards() {
        if (Objects.equals(fPlayerID, fEngine.getHumanPlayerID())) {
            drawHumanCards(fEngine.getHumanPlayerHand());
        }
        else {
            // In the NEWGAME and NONINITIALIZED states no face down cards are shown for robots.
            if ((fEngine.getGameState() == GameEngine.GameState.NEWGAME)
                    || (fEngine.getGameState() == GameEngine.GameState.NONINITIALIZED)) {
                drawRobotCards(0);
            }
            else {
                drawRobotCards(fEngine.getPlayerHandSize().get(fPlayerID));
            }
        }
    }

    /**
     * Draws the given hand of the human player on the fCardPanel.
     * 
     * @param pHand
     *            The Hand of the human player
     */
    private void drawHumanCards(final Hand pHand) {
        // The selection survives only while the hand is equal to the last one drawn; any other
        // hand resets every card to unselected, with one entry per card.
        if ((fPreviousHand == null) || (!fPreviousHand.equals(pHand))) {
            // in this case, the cards in the Panel have to be deselected
            // create new Cardselection array
            fCardsSelected = new ArrayList<Boolean>();
            final int lHandSize = pHand.size();
            for (int i = 0; i < lHandSize; i++) {
                fCardsSelected.add(false);
            }
            // remember actual hand for possible refresh
            fPreviousHand = pHand;
        }

        // first, clear the cardpanel
        fCardPanel.removeAll();

        // get cardGroups
        final CardGroup[] lCardGroupChoices = pHand.playChoices(fEngine.getTurnHistory()
                .getLastPlay().getCardGroup());
        // now get all allowed cards
        final ArrayList<Card> lCardsAllowed = new ArrayList<Card>();
        for (final CardGroup aGroup : lCardGroupChoices) {
            for (final Card aCard : aGroup) {
                if (!lCardsAllowed.contains(aCard)) {
                    lCardsAllowed.add(aCard);
                }
            }
        }

        // now redraw 
        // but first, collect some information during one more loop run
        boolean noCardsAllowed = true;
        int i = 0;
        for (final Card aCard : pHand) {
            final JButton theCard = new JButton();
            theCard.setBackground(Color.white);
            theCard.addActionListener(new CardListener(i));
            // A card is drawn raised (y = 0) only if it is selected and allowed; every other card
            // sits Y_PAD = 20 pixels lower.
            if (fCardsSelected.get(i).booleanValue()
                    && (lCardsAllowed.contains(aCard))) {
                // if cardsAllowed, we can set the appropriate borders
                theCard.setBounds(i * CARD_DISTANCE_OFFSET, 0, CARD_WIDTH, CARD_HEIGHT);
                noCardsAllowed = false;
            }
            else {
                theCard.setBounds(i * CARD_DISTANCE_OFFSET, Y_PAD, CARD_WIDTH, CARD_HEIGHT);
                // A card that is not allowed loses its selection and is disabled, so it cannot be
                // part of a play.
                if (!lCardsAllowed.contains(aCard)) {
                    // if this card is not allowed, remove any selection
                    fCardsSelected.set(i, false);
                    theCard.setEnabled(false);
                }
                else {
                    noCardsAllowed = false;
                }
            }
            theCard.setIcon(CardImages.getCard(aCard));
            // Position 0 is the front of layer 1, so each card added later lies over the one
            // before it.
            fCardPanel.add(theCard, Integer.valueOf(1), 0);
            i++;
        }

        // adjust play Button enable state
        fPlayButton.setEnabled(!noCardsAllowed);

        // Just to be sure
        repaint();
    }

    /**
     * Draws numCards face down cards on the fCardPanel.
     * 
     * @param numCards
     *            The number of face down cards to be drawn
     */
    private void drawRobotCards(final int numCards) {
        // clear panel
        fCardPanel.removeAll();
        // now redraw 
        for (int i = 0; i < numCards; i++) {
            final JLabel theCard = new JLabel();
            theCard.setBackground(Color.white);
            theCard.setBounds(i * CARD_DISTANCE_OFFSET, Y_PAD, CARD_WIDTH, CARD_HEIGHT);
            theCard.setIcon(CardImages.getBack());
            fCardPanel.add(theCard, Integer.valueOf(1), 0);
        }
        // Just to be sure
        repaint();
    }

    /**
     * The Border Width of the RED border used to indicate the current player.
     */
    private static final int BORDER_CURRENT_PLAYER = 2;

    /**
     * This class represents an ActionListener for the card buttons.
     */
    private class CardListener implements ActionListener {
        /** The index of the card on which the listener listens. */
        private final int fCardIndex;

        /**
         * Creates a new card listener for a specific card.
         * 
         * @param cardIndex
         *            The index of the card on which the listener listens.
         */
        public CardListener(final int cardIndex) {
            fCardIndex = cardIndex;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // first, invert the selection state
            fCardsSelected.set(fCardIndex, !fCardsSelected.get(fCardIndex));
            // update player panel
            drawHumanCards(fPreviousHand);
        }
    }

    /**
     * The observer that informs the PlayerPanel about events from the GameEngine.
     */
    private class PlayerObserver extends GameObserver {
        @Override
        public void gameStateChanged(final GameInterface lEngine, final GameEngine.GameState newGameState) {
            // now activate or deactivate components of the panel depending on the new Game State
            switch (newGameState) {    
                case NEWGAME: {
                    // remove border
                    PlayerPanel.this.setBorder(BorderFactory.createEmptyBorder());

                    // turn off status Label
                    fStatusLabel.setVisible(false);
                    // now update our player ID
                    fPlayerID = lEngine.getPlayerByStatus(fSocialStatus);
                    // check for null
                    if (fPlayerID == null) {
                        fIDLabel.setVisible(false);
                        fStatusLabel.setVisible(false);
                        fCardPanel.removeAll();
                        fPassButton.setVisible(false);
                        fPlayButton.setVisible(false);
                        fExchangeButton.setVisible(false);
                        fLastPlayLabel.setVisible(false);
                        fMoneyLabel.setVisible(false);
                        fIllegalPlayLabel.setVisible(false);
                        PlayerPanel.this.setBorder(BorderFactory.createEmptyBorder());

                    }
                    else {
                        fIDLabel.setText(fPlayerID);
                        fIDLabel.setVisible(true);
                    }
                    if (fEngine.isGamblingOn() && (fPlayerID != null)) {
                        // Get the money and display
                        final String lPlayerMoney = "("
                                + String.valueOf(fEngine.getPlayerMoney().get(fPlayerID))
                                + "$)";
                        fMoneyLabel.setText(lPlayerMoney);
                        fMoneyLabel.setVisible(true);
                    }
                    else {
                        fMoneyLabel.setVisible(false);
                    }
                    fLastPlayLabel.setVisible(false);
                    fIllegalPlayLabel.setVisible(false);
                    fIllegalExchangeLabel.setVisible(false);
                    fExchangeButton.setVisible(false);
                    fPreviousHand = null;
                    fLastPlay = null;
                    break;
                }

                case NEWTURN: {
                    // turn off Illegal Play, Illegal Exchange and last Play
                    fIllegalPlayLabel.setVisible(false);
                    fIllegalExchangeLabel.setVisible(false);
                    fLastPlayLabel.setVisible(false);
                    fExchangeButton.setVisible(false);
                    fLastPlay = null;
                    break;
                }

                // The exchange button is shown only on the human player's panel, and only if that
                // player is PRESIDENT, or VICEPRESIDENT when the advantage is TWO.
                case EXCHANGECARDS: {
                    if (Objects.equals(fPlayerID, lEngine.getHumanPlayerID())
                            && ((fSocialStatus == Player.SocialStatus.PRESIDENT)
                            || ((fSocialStatus == Player.SocialStatus.VICEPRESIDENT) 
                            && (lEngine.getAdvantage() == GameEngine.Advantage.TWO)))) {
                        // During an exchange only the exchange button is offered, not the play
                        // button.
                        fPlayButton.setVisible(false);
                        fExchangeButton.setVisible(true);
                    }
                    // otherwise there will be no card exchange
                    break;
                }

                case INGAME: {
                    // turn off Illegal Play
                    fIllegalPlayLabel.setVisible(false);
                    break;
                }
                // ENDROUND falls through to GAMEOVER; both re-read the player for this status and
                // refresh the money, ID and status labels.
                case ENDROUND:
                case GAMEOVER: {
                    fPlayerID = lEngine.getPlayerByStatus(fSocialStatus);
                    // get Money
                    if (fEngine.isGamblingOn() && (fPlayerID != null)) {
                        // Get the money and display
                        final String lPlayerMoney = "("
                                + String.valueOf(fEngine.getPlayerMoney().get(fPlayerID))
                                + "$)";
                        fMoneyLabel.setText(lPlayerMoney);
                        fMoneyLabel.setVisible(true);
                    }

                    // check for null
                    if (fPlayerID != null) {
                        // turn on status Label
                        fStatusLabel.setVisible(true);
                        fIDLabel.setText(fPlayerID);
                    }

                    fPreviousHand = null;
                    fLastPlay = null;
                    break;
                }
                case ILLEGALPLAY: {
                    // Only the panel of the player whose move was rejected shows the message.
                    if (Objects.equals(fPlayerID, lEngine.getCurrentPlayerID())) {
                        fIllegalPlayLabel.setVisible(true);
                    }
                    break;
                }
                case ILLEGALEXCHANGE: {
                    if (Objects.equals(fPlayerID, lEngine.getHumanPlayerID())) {
                        fIllegalExchangeLabel.setVisible(true);
                    }
                    break;
                }
            }

            // now update cardpanel as well
            if (fPlayerID != null) {
                drawCards();
            }
        }

        @Override
        public void currentPlayerChanged(final GameInterface lEngine, final String currentPlayerID) {
            // update only if this panel belongs to a player
            if ((fPlayerID != null)) {
                // first draw new cards
                drawCards();
                // The red border and the buttons are used only while play is running, that is in
                // NEWTURN or INGAME.
                if (Objects.equals(currentPlayerID, fPlayerID)
                        && ((lEngine.getGameState() == GameEngine.GameState.NEWTURN) 
                                || (lEngine.getGameState() == GameEngine.GameState.INGAME))) {
                    // now add border
                    PlayerPanel.this.setBorder(new LineBorder(Color.RED, BORDER_CURRENT_PLAYER));
                    // turn off last play visibility
                    fLastPlayLabel.setVisible(false);

                    // if this is humanPlayerID, turn on playbutton and passbutton
                    if (Objects.equals(fEngine.getHumanPlayerID(), fPlayerID)) {
                        fPlayButton.setVisible(true);
                        fPassButton.setVisible(true);
                    }
                    else {// otherwise robot makes his choice
                        // The Swing Timer fires on the event thread after fRobotSpeed milliseconds
                        // and repeats until it is stopped after a successful play. A later speed
                        // change affects only timers created after it.
                        final Timer lPlayTimer = new Timer(fRobotSpeed,
                                new ActionListener() {
                                    public void actionPerformed(final ActionEvent e) {
                                        try {
                                            // first get the play
                                            final CardGroup play = fEngine.getCurrentPlayerPlay();
                                            // now save it and just play it
                                            fLastPlay = play;
                                            fEngine.playCurrentPlayerPlay();
                                            ((Timer) e.getSource()).stop();
                                        }
                                        catch (final IllegalPlayException e2) {
                                            // A rejected robot play is rethrown as an unchecked
                                            // exception, since actionPerformed cannot throw
                                            // IllegalPlayException.
                                            throw new RuntimeException("The robot of " + fPlayerID
                                                    + " commited an IllegalPlay.");
                                        }
                                    }
                                });
                        lPlayTimer.start();
                    }
                }
                else {
                    // if last play != null, display it
                    if (fLastPlay != null) {
                        // set color according to pass or play
                        if (fLastPlay.equals(new CardGroup())) {
                            fLastPlayLabel.setForeground(Color.ORANGE);
                        }
                        else {
                            fLastPlayLabel.setForeground(Color.BLUE);
                        }
                        fLastPlayLabel.setText(fLastPlay.toString());
                        fLastPlayLabel.setVisible(true);
                    }
                    else {
                        fLastPlayLabel.setVisible(false);
                    }

                    // remove border
                    PlayerPanel.this.setBorder(BorderFactory.createEmptyBorder());

                    // turn off play buttons
                    fPlayButton.setVisible(false);
                    fPassButton.setVisible(false);
                }
            }
        }

        @Override
        public void robotsSpeedChanged(final GameInterface lEngine, final Integer newRobotsSpeed) {
            fRobotSpeed = newRobotsSpeed;
        }
    }

}
