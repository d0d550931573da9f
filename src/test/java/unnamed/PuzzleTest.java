package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PuzzleTest {

	private WildNight_N240_320 game;
	private DanceCanvas dance;

	@Before
	public void start() throws Exception {
		game = Phone.start();
		dance = game.danceCanvas;
		Phone.run(() -> {
			dance.resetGame();
			game.display.setCurrent(dance);
		});
	}

	/** From the 'how high' screen, key 5 and the loading screen lead to the puzzle. */
	private void startPuzzle() throws Exception {
		// State 13 is the how-high screen. Key 5 and 21 frames of loading lead to the puzzle,
		// state 4.
		Phone.set(dance, "screenState", 13);
		Phone.paint(dance, 1);
		Phone.press(dance, '5');
		Phone.paint(dance, 21);
		assertEquals(4, Phone.get(dance, "screenState"));
	}

	/** Shows a question of the kind, answers it right or wrong, and paints the answer's frame. */
	private void answer(int kind, boolean right) throws Exception {
		Phone.set(dance, "chooseQuestion", false);
		Phone.set(dance, "questionType", kind);
		// Paints until the memorize time of 20 plus 10 per tile has passed. With 3 tiles that is
		// past 50. One more frame shows the choices.
		while ((Integer) Phone.get(dance, "memorizeTimer") <= 20 + (Integer) Phone.get(dance, "tileCount") * 10) {
			Phone.paint(dance, 1);
		}
		Phone.paint(dance, 1);
		int correctSlot = (Integer) Phone.get(dance, "correctSlot");
		// A wrong answer takes the slot after the right one, wrapping over three. Each 6 moves one
		// slot right.
		int slot = right ? correctSlot : (correctSlot + 1) % 3;
		for (int i = 0; i < slot; i++) {
			Phone.press(dance, '6');
		}
		Phone.press(dance, '5');
		Phone.paint(dance, 1);
	}

	/** Paints past the shown answer, to the next question or screen. */
	private void next() {
		Phone.paint(dance, 51);
	}

	@Test
	public void eachQuestionKindScoresARightAnswerAndCountsAWrongOne() throws Exception {
		Phone.run(() -> {
			startPuzzle();
			for (int kind = 0; kind < 4; kind++) {
				int score = dance.score;
				int right = (Integer) Phone.get(dance, "correctCount");
				answer(kind, true);
				int timeTaken = (Integer) Phone.get(dance, "timeTaken");
				assertTrue(timeTaken < 10);
				// A right answer scores 100 plus 10 for each unit under 10 taken. A timeTaken of 3
				// gives 170.
				assertEquals("kind " + kind, score + 100 + 10 * (10 - timeTaken), dance.score);
				assertEquals(right + 1, Phone.get(dance, "correctCount"));
				next();
				int wrong = (Integer) Phone.get(dance, "wrongCount");
				answer(kind, false);
				assertEquals("kind " + kind, wrong + 1, Phone.get(dance, "wrongCount"));
				// A wrong answer leaves the score as the right one left it.
				assertEquals(score + 100 + 10 * (10 - timeTaken), dance.score);
				next();
			}
		});
	}

	@Test
	public void enoughRightAnswersPassTheLevelAndKey5MakesNotesFaster() throws Exception {
		Phone.run(() -> {
			startPuzzle();
			// With four right already, the fifth passes the level, state 14. Key 5 there sets
			// tempoDivisor 2 and goes to state 10.
			Phone.set(dance, "correctCount", 4);
			answer(0, true);
			assertEquals(14, Phone.get(dance, "screenState"));
			Phone.paint(dance, 1);
			Phone.press(dance, '5');
			assertEquals(2, dance.tempoDivisor);
			assertEquals(10, Phone.get(dance, "screenState"));
		});
	}

	@Test
	public void tooFewRightAnswersOfTenEndTheGame() throws Exception {
		Phone.run(() -> {
			startPuzzle();
			// One more wrong makes ten answers with only two right, which ends the game on state
			// 15.
			Phone.set(dance, "correctCount", 2);
			Phone.set(dance, "wrongCount", 7);
			answer(0, false);
			assertEquals(15, Phone.get(dance, "screenState"));
		});
	}

	@Test
	public void theSixthLevelPassedBringsYellowNotesAndLevel2PuzzleRules() throws Exception {
		Phone.run(() -> {
			// With five rounds won, key 5 on the pass screen makes the sixth and raises difficulty
			// to 2.
			Phone.set(dance, "roundsWon", 5);
			Phone.set(dance, "screenState", 14);
			Phone.press(dance, '5');
			assertEquals(2, dance.difficulty);
			Phone.paint(dance, 21);
			Note note = game.notes[0];
			note.y = -20;
			dance.ticks = 41;
			Phone.paint(dance, 1);
			int kind = (Integer) Phone.get(note, "kind");
			// Kinds 11 to 15 are the yellow notes.
			assertTrue("yellow kind " + kind, kind >= 11 && kind <= 15);

			startPuzzle();
			Phone.set(dance, "correctCount", 5);
			Phone.set(dance, "wrongCount", 4);
			// At difficulty 2, five right of ten keeps the puzzle going, and a twelfth right
			// passes.
			answer(0, false);
			next();
			assertEquals(4, Phone.get(dance, "screenState"));
			Phone.set(dance, "correctCount", 11);
			answer(0, true);
			assertEquals(14, Phone.get(dance, "screenState"));

			Phone.press(dance, '5');
			Phone.paint(dance, 21);
			// A score of 5000 with a hit made ends the stage within one frame.
			dance.score = 5000;
			dance.hitMade = true;
			Phone.paint(dance, 1);
			startPuzzle();
			Phone.set(dance, "correctCount", 13);
			Phone.set(dance, "wrongCount", 6);
			answer(0, true);
			assertEquals(14, Phone.get(dance, "screenState"));
		});
	}
}
