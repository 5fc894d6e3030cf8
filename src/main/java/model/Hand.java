package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import util.Card;
import util.CardGroup;

/**
 * Representation of a hand either for the human player or a robot
 *
 */
public class Hand implements Iterable<Card>, Cloneable, Serializable{
	private static final long serialVersionUID = 3998608914808316106L;
	
	/**
	 * Kept sorted after every add and remove; groupCards relies on cards of equal rank being
	 * adjacent.
	 */
	private ArrayList<Card> fCards;
	
	/**
	 * Constructor - Instantiates a native collection attribute (ArrayList)
	 *
	 */
	public Hand(){
		fCards = new ArrayList<Card>();
	}
	
	/**
	 * Adds a card to the hand.
	 *
	 * @precondition The card to add cannot be null
	 */
	public void add(Card card){
		// Checked only when assertions are enabled.
		assert card != null;
		
		fCards.add(card);
		Collections.sort(fCards);
	}
	
	/**
	 * Removes the specified card from the hand (if possible).
	 *
	 * @precondition The card to remove cannot be null
	 */
	public void remove(Card card){
		assert card != null;
		
		// The list is re-sorted only when a card was actually removed.
		if(fCards.remove(card))
			Collections.sort(fCards);
	}
	
	/**
	 * Clears the hand
	 *
	 */
	public void clear(){
		fCards.clear();
	}
	
	/**
	 * Returns the number of cards in the hand.
	 *
	 * @return {@code int} - number of cards in hand
	 */
	public int size(){
		return fCards.size();
	}
	
	/**
	 * Returns true if the hand contains the specified card, false otherwise.
	 *
	 * @return {@code boolean} - true if <c>card</c> is in the hand, false otherwise
	 */
	public boolean contains(Card card){
		return fCards.contains(card);
	}
	
	/**
	 * Checks if the card group can be played on top of the top of the pile (in other words, checks if the hand contains cards that are greater than the ones in the specified cardgroup).
	 *
	 * If you want to show a warning to the player, or include the Pass option when choosing what to play, use {@link Hand.playChoices()} first, and see if the size of the array is 0.
	 * 
	 * If so, no combination is available.
	 *
	 * @return {@code true} if the hand has cards to play on top of <c>group</c>, false otherwise (also returns false if the pile is a joker pile awaiting a pass action)
	 */
	public boolean canPlayOn(CardGroup group) {
        // Checked before the joker test, so even a joker cannot be played on a joker pile.
        if (group.isJoker()) return false;
		// A new Card() acts as the joker; holding one beats any pile that is not a joker pile.
		if (fCards.contains(new Card())) return true;	// checks if joker is present
		if (group.size() == 0) return fCards.isEmpty() ? false : true; // fresh pile

		Card.Rank groupRank = group.getRank();
		int groupSize = group.size();
		Iterator<CardGroup> groupIterator = groupCards().iterator();
		
		CardGroup currentGroup;
		Card.Rank currentRank;
		int currentSize;
		while(groupIterator.hasNext()){
			currentGroup = groupIterator.next();
			currentRank = currentGroup.getRank();
			currentSize = currentGroup.size();
			
			if(currentRank.compareTo(groupRank) > 0){// rank is greater
				if(currentSize >= groupSize)
					return true;
			}
			// Against a group ranked below TWO, twos need one card fewer; for example, two twos
			// beat three fives.
			if(groupRank.compareTo(Card.Rank.TWO) < 0){	// twos may beat a lower group with one card less
				if(currentRank.compareTo(Card.Rank.TWO) == 0){
					if(currentSize >= groupSize - 1)
						return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Plays a card group out of the hand (only if the cards exist in the hand).
	 * 
	 * If one of the given cards is not in the hand, an exception is thrown and the hand
	 * is left as it was.
	 *
	 * @return {@code CardGroup} the card group played
	 * @throws IllegalArgumentException if a given card does not exist in the hand
	 */
	public CardGroup playGroup(List<Card> cards) throws IllegalArgumentException{
		Card[] cardArray = new Card[cards.size()];
		// Works on a copy so the hand is unchanged if any card is missing. A card listed twice
		// must be held twice.
		ArrayList<Card> lCards = (ArrayList<Card>) fCards.clone();
		int i = 0;
		for(Card aCard: cards){
			if(!lCards.remove(aCard))
				throw new IllegalArgumentException("There is no " + aCard + " in this hand");
			cardArray[i++] = aCard;
		}
		
		CardGroup lGroup = new CardGroup(cardArray);
		// Removing cards from a sorted list keeps it sorted, so no re-sort is needed.
		fCards = lCards;
		return lGroup;
	}
	
	/**
	 * Returns an array of the possible plays the provided hand can make for the provided group pile. Works by itterating
	 * through the hand and retreving the possible combinations for each group. This is the primary and most essential method
	 * for IRobots to use when making their choices.
	 * Returns an empty array if the pile is a joker pile.
	 *
	 * @return {@code CardGroup []} possible card groups to play as an array
	 */
	public CardGroup[] playChoices(CardGroup group) {
		if (group.isJoker()) return new CardGroup[0];
		ArrayList<CardGroup> possibleGroupsList = new ArrayList<CardGroup>();
		Iterator<CardGroup> allGroups = groupCards().iterator();
		CardGroup currentGroup;
		Card.Rank groupRank = group.getRank();
		int groupSize = group.size();
		Card.Rank currentRank;
		int currentSize;
		
		// On an empty pile, every subset of each rank group is offered, from single cards up to
		// the whole group.
		if(group.size() == 0){
			while(allGroups.hasNext()){
				currentGroup = allGroups.next();
				ArrayList<CardGroup> subGroups = splitGroup(currentGroup, 1, currentGroup.size());
				possibleGroupsList.addAll(subGroups);
			}
		}
		else{
			while(allGroups.hasNext()){
				currentGroup = allGroups.next();
				currentRank = currentGroup.getRank();
				currentSize = currentGroup.size();
				
				if(currentRank==null && currentSize==1) { // joker, id est null rank and size of 1
					possibleGroupsList.add(new CardGroup(new Card()));
				}
				
				else if(currentRank.compareTo(groupRank) > 0 && currentSize >= groupSize
						&& (currentRank.compareTo(Card.Rank.TWO)!=0 || groupSize == 1)){ // rank is greater and group is large enough
					ArrayList<CardGroup> subGroups = splitGroup(currentGroup, groupSize, groupSize);
					possibleGroupsList.addAll(subGroups);
				}
				else if(currentRank.compareTo(Card.Rank.TWO) == 0 && groupRank.compareTo(Card.Rank.TWO) < 0){
					if(currentSize >= groupSize - 1){
						// For example, against three fives, twos may be played as a pair or as a
						// triple.
						ArrayList<CardGroup> subGroups = splitGroup(currentGroup, groupSize - 1, groupSize);
						possibleGroupsList.addAll(subGroups);
					}
				}
			}
		}
		
		// Output as a CardGroup[] type
		CardGroup[] possibleGroups = new CardGroup[possibleGroupsList.size()];
		possibleGroupsList.toArray(possibleGroups);
		return possibleGroups;
	}
	
	@Override
	public Iterator<Card> iterator(){
		return fCards.iterator();
	}
	
	@Override
	public Hand clone(){
		Hand aClone;
		try {
			aClone = (Hand) super.clone();
			// The list is copied so that adding to or removing from the clone leaves the original
			// untouched; the Card objects themselves are shared.
			aClone.fCards = (ArrayList<Card>) fCards.clone();
			return aClone;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object pHand) {
		if(pHand == null)
			return false;
		
		if(pHand == this)
			return true;
		
		if(pHand.getClass() != this.getClass())
			return false;
		
		if(this.size() != ((Hand)pHand).size())
			return false;
		
		for(Card aCard : this.fCards){
			// Compares the hands as multisets, so card order does not matter.
			if(Collections.frequency(((Hand)pHand).fCards, aCard) != Collections.frequency(fCards, aCard))
				return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode(){
		int lHashCode = 1;
		for(Card aCard : fCards){
			// A product is independent of order, so it agrees with equals. Overflow wraps
			// silently.
			lHashCode *= aCard.hashCode();
		}
		
		return lHashCode;
	}
	
	@Override
	public String toString(){
		return fCards.toString();
	}
	
	/**
	 * Private helper method.
	 * Groups the cards inside the hand by ranks to facilitate the computation of eligible combinations for the user.
	 * Each CardGroup in the ArrayList return value share the same Rank - it's just easier to use this way.
	 *
	 * @return {@code ArrayList<CardGroup>} the cards of the hand grouped by rank
	 */
	private ArrayList<CardGroup> groupCards(){
		// Requires sorted cards. Each joker becomes its own one-card group, and it splits any run
		// of equal ranks.
		ArrayList<CardGroup> aGroupList = new ArrayList<CardGroup>();
		Iterator<Card> handIterator = this.iterator();
		
		Card.Rank currentRank = null;
		Card card;
		Card.Rank cardRank;
		ArrayList<Card> currentCardList = new ArrayList<Card>();
		while(handIterator.hasNext()){
			card = handIterator.next();
			cardRank = card.getRank();
			
			// The first card that is not a joker, at the start or right after a joker, opens a new
			// group.
			if(currentRank == null && card.compareTo(new Card())!=0){
				currentRank = cardRank;
				currentCardList.clear();
				currentCardList.add(card);
			}
			else{
				if(cardRank == null){	// encounters a joker
					currentRank = null;	// set to null again
						
					if(!currentCardList.isEmpty()){	// push all the cards previously accumulated into the group list
						addNewGroup(currentCardList, aGroupList);
						currentCardList.clear();
					}
					aGroupList.add(new CardGroup(new Card()));	// create and add a new joker group
				}
				else if(cardRank.compareTo(currentRank) == 0){
					currentCardList.add(card);
				}
				else{
					currentRank = cardRank;
					addNewGroup(currentCardList, aGroupList);
					currentCardList.clear();
					currentCardList.add(card);
				}
			}
		}
		
		if(!currentCardList.isEmpty()){
			addNewGroup(currentCardList, aGroupList);
		}
		
		return aGroupList;
	}
	
	/**
	 * Helper method to add the current group to the provided list.
	 *
	 * @return void
	 */
	private void addNewGroup(ArrayList<Card> newCardList, ArrayList<CardGroup> aGroupList){
		Card [] cardArray = new Card[newCardList.size()];
		newCardList.toArray(cardArray);
		// The list is copied into an array, so clearing the list afterwards does not affect the
		// group.
		aGroupList.add(new CardGroup(cardArray));
	}
	
	/**
	 * Helper method to split a card group into several groups of smaller size for the user to choose to play, if present as plays in his hand.
	 * Used by playChoices(). The minSize parameter and maxSize represents the minimum number of cards to play and the max for the player's eligible cards.
	 *
	 * @precondition minSize should be at least 1 and not greater than maxSize.
	 * @return {@code ArrayList<CardGroup>} of the potential cards that can be played
	 */
	private ArrayList<CardGroup> splitGroup(CardGroup group, int minSize, int maxSize){
		// Returns every distinct subset whose size lies between minSize and maxSize. The recursion
		// drops one card at a time; for example, three cards with min 1 and max 2 give three pairs
		// and three singles.
		assert minSize >= 1;
		assert minSize <= maxSize;
		
		ArrayList<CardGroup> subGroups = new ArrayList<CardGroup>();
		
		// Base case: a group of exactly minSize is returned whole.
		if(minSize == group.size()){
			subGroups.add(group);
			return subGroups;
		}
		
		// A group equal to minSize is handled above, so this covers sizes above minSize up to
		// maxSize.
		if(group.size() <= maxSize && group.size() > minSize){
			subGroups.add(group);
		}
		ArrayList<Card> groupCards = new ArrayList<Card>();
		for(Card aCard: group){
			groupCards.add(aCard);
		}
		ArrayList<Card> nonWithdrawnCards = new ArrayList<Card>();
		
		for(int i = 0; i < group.size(); i++){
			nonWithdrawnCards.clear();
			for(int j = 0; j < group.size(); j++){
				if(j != i)
					nonWithdrawnCards.add(groupCards.get(j));
			}
			
			ArrayList<CardGroup> miniGroups = splitGroup(new CardGroup(nonWithdrawnCards), minSize, maxSize);
			subGroups.addAll(miniGroups);
		}
		
		Iterator<CardGroup> iSubGroups = subGroups.iterator();
		while(iSubGroups.hasNext()){
			CardGroup aCardGroup = iSubGroups.next();
			/*
			 * The recursive calls of splitGroup can return distinct groups that contain the same cards,
			 * possibly in a different order (for example 45K and K45); duplicates are removed here.
			 */
			if(subGroups.indexOf(aCardGroup) != subGroups.lastIndexOf(aCardGroup)){
				subGroups.remove(aCardGroup);
				// Restarting after each removal avoids ConcurrentModificationException; each pass
				// removes one extra copy until every group is unique.
				iSubGroups = subGroups.iterator();
			}
		}

		return subGroups;
	}
}
