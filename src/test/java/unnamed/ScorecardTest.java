package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import scorecard.ScorecardServer;

public class ScorecardTest {

	private WildNight_N240_320 game;
	private MenuCanvas menu;

	@Before
	public void offerTheScorecard() throws Exception {
		game = Phone.start();
		menu = game.mainCanvas;
		Phone.run(() -> {
			menu.state = "wannacompete";
			// The country picker starts from index 0 in each test, since the MIDlet is shared.
			Phone.set(menu, "countryIndex", 0);
			game.danceCanvas.resetGame();
			game.danceCanvas.danceScore = 2000;
			game.danceCanvas.puzzleScore = 500;
		});
	}

	private static String text(Form form) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof StringItem) {
				text.append(((StringItem) form.get(i)).getText());
			}
		}
		return text.toString();
	}

	private void fillScorecardForm(String nick, String email) throws Exception {
		// * on the scorecard offer opens the nick and e-mail form.
		Phone.run(() -> Phone.press(menu, '*'));
		Phone.run(() -> {
			assertSame(game.scorecardForm, game.display.getCurrent());
			((TextField) game.scorecardForm.get(0)).setString(nick);
			((TextField) game.scorecardForm.get(1)).setString(email);
			Phone.command(game.scorecardForm, "OK");
		});
	}

	@Test
	public void aSubmittedScoreReachesTheScorecardAndIsListedUnderGlobalScore() throws Exception {
		ScorecardServer scorecard = new ScorecardServer();
		// One entry is already held, so the new one ranks 1 of 2.
		scorecard.entries.add(new String[] {"Zed", "", "Peru", "100"});
		// Listens on the port named in the jad's Scorecard-URL.
		HttpServer server = ScorecardServer.start(Phone.scorecardPort, scorecard);
		try {
			fillScorecardForm("Kay", "kay@example.org");
			Phone.run(() -> {
				assertSame(menu, game.display.getCurrent());
				assertEquals("setcountry", menu.state);
				// Eight presses of 6 from index 0 select India.
				for (int i = 0; i < 8; i++) {
					Phone.press(menu, '6');
				}
				Phone.paint(menu, 1);
				Phone.press(menu, '5');
			});
			Phone.run(() -> {
				assertSame(game.submitForm, game.display.getCurrent());
				Phone.command(game.submitForm, "Submit");
			});
			Phone.await("SpriteSet shows the answer", () -> text(game.submitForm).contains("Your rank: 1 of 2"));
			// The four lines of the body arrive as one entry, with score 2000 + 500.
			assertArrayEquals(new String[] {"Kay", "kay@example.org", "India", "2500"}, scorecard.entries.get(0));

			Phone.run(() -> {
				menu.state = "HOF";
				Phone.press(menu, '*');
			});
			Phone.run(() -> assertSame(game.globalScoreForm, game.display.getCurrent()));
			// Each row reads rank, nick, country in brackets and score, best first.
			Phone.await("SoundManager lists the entries, best first",
					() -> text(game.globalScoreForm).contains("1. Kay (India) 2500\n2. Zed (Peru) 100"));
		} finally {
			// Stopped in finally so the port is free for later tests.
			server.stop(0);
		}
	}

	@Test
	public void anEmptyNickShowsTheErrorAlertAndCancelGoesBackToTheMenu() throws Exception {
		// An empty nick shows an alert instead of the country picker, and the state stays on the
		// offer.
		fillScorecardForm("", "");
		Phone.run(() -> {
			assertTrue(game.display.getCurrent() instanceof Alert);
			assertEquals("wannacompete", menu.state);
		});
		Phone.await("the alert goes back to the form", () -> game.display.getCurrent() == game.scorecardForm);
		Phone.run(() -> Phone.command(game.scorecardForm, "Cancel"));
		Phone.run(() -> {
			assertSame(menu, game.display.getCurrent());
			assertEquals("menu", menu.state);
			assertEquals(0, menu.selectedIndex);
		});
	}

	@Test
	public void theCountryPickerWrapsBothWaysAndKey5PutsTheCountryInTheSummary() throws Exception {
		Phone.run(() -> {
			menu.state = "setcountry";
			Phone.press(menu, '4');
			// 4 from index 0 wraps to 25, the last, and 6 wraps back to 0.
			assertEquals(25, Phone.get(menu, "countryIndex"));
			Phone.press(menu, '6');
			assertEquals(0, Phone.get(menu, "countryIndex"));
			Phone.press(menu, '2');
			// 2 from item 0 wraps to 6, and 8 wraps back.
			assertEquals(6, Phone.get(menu, "countryItemIndex"));
			Phone.press(menu, '8');
			assertEquals(0, Phone.get(menu, "countryItemIndex"));
			// Thirteen presses of 6 and two of 8 land on the Netherlands.
			for (int i = 0; i < 13; i++) {
				Phone.press(menu, '6');
			}
			Phone.press(menu, '8');
			Phone.press(menu, '8');
			Phone.paint(menu, 1);
			Phone.press(menu, '5');
			assertEquals("Netherlands", game.country);
			assertTrue(text(game.submitForm).contains("Country: Netherlands"));
		});
	}

	@Test
	public void withNoScorecardListeningGlobalScoreShowsTheFailure() throws Exception {
		Phone.run(() -> {
			menu.state = "HOF";
			Phone.press(menu, '*');
		});
		Phone.await("SoundManager shows why", () -> text(game.globalScoreForm).contains("Exception"));
		assertFalse(text(game.globalScoreForm).contains("1. "));
	}
}
