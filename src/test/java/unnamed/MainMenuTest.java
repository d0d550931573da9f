package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MainMenuTest {

	private WildNight_N240_320 game;
	private MenuCanvas menu;

	@Before
	public void onTheMainMenu() throws Exception {
		game = Phone.start();
		menu = game.mainCanvas;
		Phone.run(() -> {
			menu.state = "menu";
			menu.selectedIndex = 0;
		});
	}

	@Test
	public void keys4And6CycleTheSevenEntriesBothWays() throws Exception {
		Phone.run(() -> {
			for (int i = 1; i <= 7; i++) {
				Phone.press(menu, '6');
				Phone.paint(menu, 1);
				// Seven presses of 6 from entry 0 wrap back to 0.
				assertEquals(i % 7, menu.selectedIndex);
			}
			Phone.press(menu, '4');
			assertEquals(6, menu.selectedIndex);
			// Key code -3 moves back one entry, as 4 does.
			Phone.press(menu, -3);
			assertEquals(5, menu.selectedIndex);
		});
	}

	@Test
	public void key5OpensEachScreenAndHashGoesBackToTheFirstEntry() throws Exception {
		// null marks entries without a screen of their own. Entry 0 starts a game and entry 2
		// switches sound.
		String[] screens = {null, "instruction", null, "topscore", "HOF", "about"};
		for (int i = 1; i < screens.length; i++) {
			if (screens[i] == null) {
				continue;
			}
			int entry = i;
			Phone.run(() -> {
				menu.selectedIndex = entry;
				Phone.press(menu, '5');
				assertEquals(screens[entry], menu.state);
				Phone.paint(menu, 2);
				Phone.press(menu, '#');
				assertEquals("menu", menu.state);
				assertEquals(0, menu.selectedIndex);
			});
		}
	}

	/**
	 * Images are compared by their top-left pixel only.
	 */
	private static int colour(Image image) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0];
	}

	@Test
	public void theSoundEntrySwitchesItsLabelAndTheGamesSoundFlag() throws Exception {
		Phone.run(() -> {
			String[] labels = (String[]) Phone.get(menu, "menuLabels");
			menu.selectedIndex = 2;
			Phone.press(menu, '5');
			assertEquals("Sound(off)", labels[2]);
			assertFalse(game.danceCanvas.soundOn);
			// The menu is hidden and shown again before its sound icon is checked.
			game.display.setCurrent(game.danceCanvas);
		});
		Phone.run(() -> game.display.setCurrent(menu));
		Phone.run(() -> {
			String[] labels = (String[]) Phone.get(menu, "menuLabels");
			assertEquals(colour(Image.createImage("/music_off.png")),
					colour(((Image[]) Phone.get(menu, "menuImages"))[2]));
			Phone.press(menu, '5');
			assertEquals("Sound(on)", labels[2]);
			assertTrue(game.danceCanvas.soundOn);
		});
	}
}
