package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitOnTheMenuSavesScoreAndLevelsWithTheAdSdkAndEndsTheMidlet() throws Exception {
		WildNight_N240_320 game = Phone.start();
		Phone.run(() -> {
			game.danceCanvas.danceScore = 1200;
			game.danceCanvas.puzzleScore = 300;
			game.danceCanvas.challengeCount = 4;
			game.mainCanvas.state = "menu";
			// Entry 6, the last of seven, exits. The saved score is 1200 + 300 = 1500, with the 4
			// levels.
			game.mainCanvas.selectedIndex = 6;
			Phone.press(game.mainCanvas, '5');
		});
		Phone.await("the score and level count reach saveScore",
				() -> Phone.printed().contains("LevelRules.saveScore 100 1500 4"));
		// The MIDlet ends off the event thread, so that is polled too.
		Phone.await("the MIDlet is destroyed", () -> MIDletBridge.getCurrentMIDlet() != game);
	}
}
