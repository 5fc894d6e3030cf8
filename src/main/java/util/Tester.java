/*
 * Passes a null card to a new Hand's add and prints a message if execution continues.
 */
package util;

import model.Hand;

public final class Tester {
	
	private Tester(){}
	
	public static void main (String[] args){
		Hand tHand = new Hand();
		Card tCard = null;
		tHand.add(tCard);
		System.out.println("Did not catch assertion error.");
		
	}
}
