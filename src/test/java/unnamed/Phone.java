package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone for the tests: starts the MIDlet once per test JVM as the host does, with its
 * Scorecard-URL attribute pointed at a free loopback port, and runs the tests' steps on the
 * phone's event thread, between the game's own repaints.
 */
final class Phone {

	interface Step {
		void run() throws Exception;
	}

	static WildNight_N240_320 game;
	static int scorecardPort;
	static Graphics screen;
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/**
	 * Starts the emulator only once per JVM. Later calls return the same MIDlet, so each test
	 * resets the state it relies on.
	 */
	static synchronized WildNight_N240_320 start() throws Exception {
		if (game == null) {
			final PrintStream console = System.out;
			// Game prints are copied into a buffer for the tests to search, and the console still
			// gets every byte.
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) {
					console.write(b);
					synchronized (printed) {
						printed.write(b);
					}
				}
			}, true));
			// Port 0 asks for any free port. The socket is closed at once so a test's scorecard
			// server can bind it later.
			ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			scorecardPort = free.getLocalPort();
			free.close();
			File jad = File.createTempFile("wildnight", ".jad");
			jad.deleteOnExit();
			FileWriter writer = new FileWriter(jad);
			// This attribute is read by SpriteSet.exchange.
			writer.write("Scorecard-URL: http://localhost:" + scorecardPort + "/scorecard\n");
			writer.close();
			Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jad.getPath(),
					"unnamed.WildNight_N240_320"});
			game = (WildNight_N240_320) MIDletBridge.getCurrentMIDlet();
			// Frames are painted into an off-screen 240 by 320 image, so paint runs without a
			// window.
			screen = Image.createImage(240, 320).getGraphics();
			// An empty step waits until the event thread has handled startup.
			run(() -> { });
		}
		return game;
	}

	/** Runs the step on the event thread and waits for it and for the screens it shows. */
	static void run(Step step) throws Exception {
		Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			// Counted down from a second serial call queued after the step, so screens the step
			// showed are handled first.
			game.display.callSerially(done::countDown);
		});
		// Ten seconds bound a stuck event thread.
		assertTrue("the phone's event thread answers", done.await(10, TimeUnit.SECONDS));
		// A failure inside the step is rethrown here, so assertions on the event thread fail the
		// test. Any other Throwable is taken as an Error.
		if (failure[0] instanceof Exception) {
			throw (Exception) failure[0];
		} else if (failure[0] != null) {
			throw (Error) failure[0];
		}
	}

	/** A new game from the main menu: the story, the dancer and the loading screen. */
	static void startDanceStage() throws Exception {
		run(() -> {
			game.danceCanvas.resetGame();
			game.mainCanvas.state = "menu";
			game.mainCanvas.selectedIndex = 0;
			press(game.mainCanvas, '5');
		});
		run(() -> {
			press(game.danceCanvas, '5');
			press(game.danceCanvas, '5');
			press(game.danceCanvas, '5');
			paint(game.danceCanvas, 21);
			assertEquals(3, get(game.danceCanvas, "screenState"));
		});
	}

	/** Waits until the condition holds, as for a timer task or the network. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 50 ms up to 200 times, about ten seconds, then checks once more for the
		// message.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, condition.call());
	}

	static void paint(DanceCanvas canvas, int frames) {
		for (int i = 0; i < frames; i++) {
			// Each call is one frame of the game's logic, so tests count frames exactly.
			canvas.paint(screen);
		}
	}

	static void paint(MenuCanvas canvas, int frames) {
		for (int i = 0; i < frames; i++) {
			canvas.paint(screen);
		}
	}

	static void press(DanceCanvas canvas, int key) {
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	static void press(MenuCanvas canvas, int key) {
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	/** Gives a form's command, found by its label, to the form's listener, as the host does. */
	static void command(Displayable form, String label) throws Exception {
		// The command list is not public, so it is read by reflection.
		java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector<?>) commands.invoke(form)) {
			if (((Command) c).getLabel().equals(label)) {
				((CommandListener) form).commandAction((Command) c, form);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	static String printed() {
		synchronized (printed) {
			return printed.toString();
		}
	}

	static Object get(Object owner, String name) throws Exception {
		// Finds only fields declared on the owner's own class, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}
