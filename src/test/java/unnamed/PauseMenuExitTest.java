package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseMenuExitTest {

	@Test
	public void exitOnThePauseMenuLeavesThroughExitGame() throws Exception {
		WildNight_N240_320 game = Phone.start();
		Phone.run(() -> {
			game.danceCanvas.danceScore = 5010;
			game.danceCanvas.challengeCount = 1;
			// State 4 is the puzzle. * opens the pause menu, where one press of 4 from the first
			// entry wraps to exit.
			Phone.set(game.danceCanvas, "screenState", 4);
			Phone.press(game.danceCanvas, '*');
			Phone.press(game.mainCanvas, '4');
			Phone.press(game.mainCanvas, '5');
		});
		// exitGame saves 5010 with 1 level.
		Phone.await("exitGame saves the score", () -> Phone.printed().contains("LevelRules.saveScore 100 5010 1"));
		Phone.await("the MIDlet is destroyed", () -> MIDletBridge.getCurrentMIDlet() != game);
	}
}
