package tests;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs all of the specified test classes for Milestone 1 
 *
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
  // The suite runs these classes in the listed order. A test class runs with the suite only if it
  // is listed here.
  TestCard.class,
  TestCardGroup.class,
  TestDeck.class,
  HandTest.class,
  TurnHistoryTest.class,
  PlayTest.class,
  RobotTest.class
})

public class Milestone1Tests {
	// dummy class
}
