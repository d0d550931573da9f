package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class TopScoresTest {

	private WildNight_N240_320 game;

	@Before
	public void anEmptyTable() throws Exception {
		game = Phone.start();
		// The table is static and the MIDlet shared, so each test starts from a fresh table.
		ScoreTable.names = new String[] {"---", "---", "---", "---", "---", "---"};
		ScoreTable.scores = new int[6];
	}

	/** Ends a game with the score on the end screen and presses 5. */
	private void finishGame(int score) throws Exception {
		Phone.run(() -> {
			game.danceCanvas.resetGame();
			game.danceCanvas.danceScore = score;
			// State 15 is the end screen, and key 5 there checks the score against the table.
			Phone.set(game.danceCanvas, "screenState", 15);
			Phone.paint(game.danceCanvas, 1);
			Phone.press(game.danceCanvas, '5');
		});
	}

	private void enterName(String name) throws Exception {
		Phone.run(() -> {
			assertSame(game.resultScreen, game.display.getCurrent());
			((TextField) game.resultScreen.get(0)).setString(name);
			Phone.command(game.resultScreen, "OK");
		});
		Phone.run(() -> assertSame(game.mainCanvas, game.display.getCurrent()));
	}

	private void showTopScores() throws Exception {
		Phone.run(() -> {
			game.mainCanvas.state = "menu";
			game.mainCanvas.selectedIndex = 3;
			Phone.press(game.mainCanvas, '5');
			assertEquals("topscore", game.mainCanvas.state);
			Phone.paint(game.mainCanvas, 1);
		});
	}

	@Test
	public void aHighScoreAsksForANameThatTheTopScoreScreenListsFirst() throws Exception {
		// 2500 beats the empty table's zeros, so a name is asked for.
		finishGame(2500);
		enterName("Ana");
		assertEquals("wannacompete", game.mainCanvas.state);
		showTopScores();
		assertEquals("Ana", ScoreTable.names[0]);
		assertEquals(2500, ScoreTable.scores[0]);
	}

	@Test
	public void aScoreBeatingNoneOfTheFiveGoesStraightToTheScorecardOffer() throws Exception {
		// 400 beats none of the five, so no name is asked and the table stays unchanged.
		ScoreTable.names = new String[] {"a", "b", "c", "d", "e", "---"};
		ScoreTable.scores = new int[] {900, 800, 700, 600, 500, 0};
		finishGame(400);
		Phone.run(() -> {
			assertSame(game.mainCanvas, game.display.getCurrent());
			assertEquals("wannacompete", game.mainCanvas.state);
		});
		assertArrayEquals(new String[] {"a", "b", "c", "d", "e", "---"}, ScoreTable.names);
		assertArrayEquals(new int[] {900, 800, 700, 600, 500, 0}, ScoreTable.scores);
	}

	@Test
	public void severalHighScoresListTheFiveBestHighestFirst() throws Exception {
		// After five games cy's 100 is lowest and sits in slot 5. Fay's 600 overwrites it and
		// sorts to the top.
		String[] names = {"ann", "bob", "cy", "dee", "eve", "fay"};
		int[] scores = {300, 500, 100, 400, 200, 600};
		for (int i = 0; i < names.length; i++) {
			finishGame(scores[i]);
			enterName(names[i]);
		}
		showTopScores();
		assertArrayEquals(new String[] {"fay", "bob", "dee", "ann", "eve"},
				java.util.Arrays.copyOf(ScoreTable.names, 5));
		assertArrayEquals(new int[] {600, 500, 400, 300, 200}, java.util.Arrays.copyOf(ScoreTable.scores, 5));
	}
}
