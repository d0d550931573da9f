package framework;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the in-game ad SDK (an ad service, which is not rebuilt here). It shows no ads:
 * the launch and level checks always let the game go on, there is no ad screen, and the scores
 * it is handed are only printed.
 */
public final class LevelRules {

	private LevelRules() {
	}

	/** Launch check: 0 lets the game start (1 would end it). */
	public static byte checkLaunch(MIDlet midlet) {
		System.out.println("LevelRules.checkLaunch " + midlet.getAppProperty("IA-X-contentName"));
		return 0;
	}

	/** The ad screen to repaint: there is none. */
	public static Object getCanvas() {
		return null;
	}

	/** Level check after a finished level: 0 lets the game go on (1 would end it). */
	public static byte check(int percentage, int score, int levels) {
		System.out.println("LevelRules.check " + percentage + " " + score + " " + levels);
		return 0;
	}

	public static void saveScore(int percentage, int score, int levels) {
		System.out.println("LevelRules.saveScore " + percentage + " " + score + " " + levels);
	}

	public static void flush() {
		System.out.println("LevelRules.flush");
	}
}
