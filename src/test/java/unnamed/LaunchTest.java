package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest {

	@Test
	public void theHostStartsTheLoadingBarThenTheIntroThenKey5GivesTheMenu() throws Exception {
		WildNight_N240_320 game = Phone.start();
		Phone.run(() -> {
			assertSame(game.mainCanvas, game.display.getCurrent());
			// Depending on timing the host may still be on the loading bar or already on the
			// intro. 30 frames reach the intro.
			assertTrue(game.mainCanvas.state.equals("loading") || game.mainCanvas.state.equals("intro"));
			Phone.paint(game.mainCanvas, 30);
			assertEquals("intro", game.mainCanvas.state);
			Phone.press(game.mainCanvas, '5');
			assertEquals("menu", game.mainCanvas.state);
		});
	}
}
