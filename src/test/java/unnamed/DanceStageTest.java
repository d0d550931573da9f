package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class DanceStageTest {

	/** The key of each tap note kind's lane: left 4, up 2, centre 5, down 8, right 6. */
	private static final char[] LANE_KEYS = {0, '4', '2', '5', '8', '6'};

	private WildNight_N240_320 game;
	private DanceCanvas dance;

	@Before
	public void start() throws Exception {
		game = Phone.start();
		dance = game.danceCanvas;
	}

	/** Puts a note at y, presses the key of its lane and paints one frame. */
	private void hit(int index, int y) throws Exception {
		Note note = game.notes[index];
		note.y = y;
		// The kind is private, so it is read by reflection.
		char key = LANE_KEYS[(Integer) Phone.get(note, "kind")];
		dance.keyPressed(key);
		Phone.paint(dance, 1);
		dance.keyReleased(key);
	}

	@Test
	public void aNewGameScrollsTheStoryPicksTheDancerAndLoadsTheStage() throws Exception {
		Phone.run(() -> {
			dance.resetGame();
			game.mainCanvas.state = "menu";
			game.mainCanvas.selectedIndex = 0;
			// Key 5 on the first entry starts a new game, opening the story screen, state 1.
			Phone.press(game.mainCanvas, '5');
		});
		Phone.run(() -> {
			assertSame(dance, game.display.getCurrent());
			assertEquals(1, Phone.get(dance, "screenState"));
			dance.keyPressed('8');
			// Holding 8 for three frames scrolls the story to -15, five a frame. Holding 2 for two
			// frames brings it back to -5.
			Phone.paint(dance, 3);
			dance.keyReleased('8');
			assertEquals(-15, Phone.get(dance, "textScroll"));
			dance.keyPressed('2');
			Phone.paint(dance, 2);
			dance.keyReleased('2');
			assertEquals(-5, Phone.get(dance, "textScroll"));
			// 5 leaves the story, and 6 and 4 move the dancer choice between 1 and 2.
			Phone.press(dance, '5');
			Phone.press(dance, '6');
			assertEquals(2, Phone.get(dance, "selectedCharacter"));
			Phone.press(dance, '4');
			assertEquals(1, Phone.get(dance, "selectedCharacter"));
			Phone.press(dance, '6');
			Phone.paint(dance, 1);
			Phone.press(dance, '5');
			Phone.press(dance, '5');
			// Two more presses of 5 confirm the dancer. 21 frames of loading reach the stage,
			// state 3, with the girl's images loaded and the boy's not.
			Phone.paint(dance, 21);
			assertEquals(3, Phone.get(dance, "screenState"));
			assertNotNull(Phone.get(dance, "girlDance1"));
			assertNull(Phone.get(dance, "boyDance1"));
			Phone.paint(dance, 8);
		});
	}

	@Test
	public void theMiddleBandGivesAPerfectHit() throws Exception {
		Phone.startDanceStage();
		Phone.run(() -> {
			dance.ticks = 41;
			// At y 40 the note is in the middle band. The first hit gives streak 1, multiplier 2
			// and 20 points.
			hit(0, 40);
			assertTrue(dance.perfectHit);
			assertEquals(0, dance.missCount);
			assertEquals(1, dance.streak);
			assertEquals(2, dance.multiplier);
			assertEquals(20, dance.score);
		});
	}

	@Test
	public void theTopAndBottomBandsGiveGoodHits() throws Exception {
		Phone.startDanceStage();
		Phone.run(() -> {
			// 33 and 47 lie in the good bands above and below the middle. The second hit, at
			// multiplier 3, adds 60.
			hit(0, 33);
			assertTrue(dance.goodHit);
			assertFalse(dance.perfectHit);
			assertEquals(1, dance.streak);
			hit(1, 47);
			assertEquals(2, dance.streak);
			assertEquals(3, dance.multiplier);
			assertEquals(20 + 60, dance.score);
		});
	}

	@Test
	public void aHeldNoteScoresOnlyOnceItsBarIsUsedUp() throws Exception {
		Phone.startDanceStage();
		Phone.run(() -> {
			for (int i = 0; i < 5; i++) {
				// Kinds 6 to 10 are held notes.
				Phone.set(game.notes[i], "kind", 6 + i);
			}
			game.notes[0].y = 56;
			dance.keyPressed('2');
			// Seven frames of holding score nothing. The eighth uses up the bar, and the release
			// counts the hit.
			Phone.paint(dance, 7);
			assertEquals(0, dance.streak);
			Phone.paint(dance, 1);
			dance.keyReleased('2');
			assertEquals(1, dance.streak);
			assertTrue(dance.perfectHit || dance.goodHit);

			game.notes[2].y = 48;
			dance.keyPressed('5');
			Phone.paint(dance, 8);
			dance.keyReleased('5');
			assertEquals(2, dance.streak);
			assertTrue(dance.perfectHit);
		});
	}

	@Test
	public void aNotePassingItsTargetUnhitIsAMiss() throws Exception {
		Phone.startDanceStage();
		Phone.run(() -> {
			dance.streak = 3;
			dance.multiplier = 4;
			// From y 24 the note passes its target within three frames unhit. The miss drops the
			// streak to 0 and the multiplier to 1.
			game.notes[0].y = 24;
			Phone.paint(dance, 3);
			assertTrue(dance.showMiss);
			assertEquals(1, dance.missCount);
			assertEquals(0, dance.streak);
			assertEquals(1, dance.multiplier);
		});
	}

	@Test
	public void at5000PointsTheStageEndsAndTheLevelGoesToTheAdCheck() throws Exception {
		Phone.startDanceStage();
		Phone.run(() -> {
			// 4990 plus the hit's 20 gives 5010, past 5000, so the stage ends on the how-high
			// screen, state 13.
			dance.score = 4990;
			hit(0, 40);
			assertEquals(5010, dance.danceScore);
			assertEquals(13, Phone.get(dance, "screenState"));
			Phone.paint(dance, 1);
		});
		// The ad check runs from a timer task, so its print is awaited rather than asserted at
		// once.
		Phone.await("LevelOverTask hands percentage, score and levels to the ad check",
				() -> Phone.printed().contains("LevelRules.check 5 5010 1"));
	}
}
