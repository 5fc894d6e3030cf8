/*
 * Unchecked exception thrown by Deck.draw when no undealt cards remain.
 */
package util;

public class EmptyDeckException extends RuntimeException {

    public EmptyDeckException() {
        super("Attempting to draw a card from an empty deck");
    }

}
