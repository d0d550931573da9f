package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class PauseTest {

	private WildNight_N240_320 game;
	private DanceCanvas dance;
	private MenuCanvas menu;

	@Before
	public void onTheDanceStage() throws Exception {
		game = Phone.start();
		dance = game.danceCanvas;
		menu = game.mainCanvas;
		Phone.startDanceStage();
	}

	@Test
	public void hashPausesAndResumesBothStages() throws Exception {
		Phone.run(() -> {
			// While paused, painting leaves the notes where they are. After the resume they move
			// up, so y falls.
			Phone.press(dance, '#');
			assertTrue((Boolean) Phone.get(dance, "localPaused"));
			int y = game.notes[0].y;
			Phone.paint(dance, 3);
			assertEquals(y, game.notes[0].y);
			Phone.press(dance, '#');
			assertFalse((Boolean) Phone.get(dance, "localPaused"));
			Phone.paint(dance, 3);
			assertTrue(game.notes[0].y < y);

			// The puzzle, state 4, pauses and resumes the same way.
			Phone.set(dance, "screenState", 4);
			Phone.press(dance, '#');
			assertTrue((Boolean) Phone.get(dance, "localPaused"));
			Phone.paint(dance, 1);
			Phone.press(dance, '#');
			assertFalse((Boolean) Phone.get(dance, "localPaused"));
		});
	}

	@Test
	public void thePauseMenuContinuesRestartsAndGoesToTheMenu() throws Exception {
		// * shows the main canvas in its submenu state, the pause menu.
		Phone.run(() -> Phone.press(dance, '*'));
		Phone.run(() -> {
			assertSame(menu, game.display.getCurrent());
			assertEquals("submenu", menu.state);
			Phone.paint(menu, 1);
			// 5 on the first entry continues the stage in state 3.
			Phone.press(menu, '5');
		});
		Phone.run(() -> {
			assertSame(dance, game.display.getCurrent());
			assertEquals(3, Phone.get(dance, "screenState"));
			Phone.press(dance, '*');
			// 6 then 5 restarts, back to the story, state 1.
			Phone.press(menu, '6');
			Phone.press(menu, '5');
		});
		Phone.run(() -> {
			assertSame(dance, game.display.getCurrent());
			assertEquals(1, Phone.get(dance, "screenState"));
			Phone.set(dance, "screenState", 3);
			Phone.press(dance, '*');
			// Two presses of 4 from the first entry reach the entry leading to the main menu,
			// which opens on entry 0.
			Phone.press(menu, '4');
			Phone.press(menu, '4');
			Phone.press(menu, '5');
			assertEquals("menu", menu.state);
			assertEquals(0, menu.selectedIndex);
			Phone.paint(menu, 1);
			// A game left mid-stage labels the first entry Continue. After the end screen, state
			// 15, it reads Play Again.
			assertEquals("Continue", ((String[]) Phone.get(menu, "menuLabels"))[0]);

			Phone.set(dance, "screenState", 15);
			Phone.paint(dance, 1);
			Phone.press(dance, '5');
			Phone.press(menu, '#');
			Phone.paint(menu, 1);
			assertEquals("Play Again", ((String[]) Phone.get(menu, "menuLabels"))[0]);
		});
	}

	@Test
	public void aResumeAfterPauseShowsThePauseMenuWithTheSamePlayers() throws Exception {
		Player intro = game.introPlayer;
		Player techno = game.technoPlayer;
		// A pause and resume of the MIDlet shows the pause menu again and keeps both players.
		game.pauseApp();
		game.startApp();
		Phone.run(() -> {
			assertSame(menu, game.display.getCurrent());
			assertEquals("submenu", menu.state);
			assertSame(intro, game.introPlayer);
			assertSame(techno, game.technoPlayer);
			// The console buffer lasts for the whole JVM, so a count of one means only the first
			// start printed checkLaunch.
			assertEquals(1, Phone.printed().split("LevelRules.checkLaunch").length - 1);
		});
	}
}
