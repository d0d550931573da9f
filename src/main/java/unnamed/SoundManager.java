package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Sound manager is a Form-extended class that shows the global scorecard: it asks the scorecard
 * for its entries and lists them, one a line, or shows why they could not be had.
 */
final class SoundManager extends Form implements CommandListener, Runnable
{
	private WildNight_N240_320 game;

	private Command backCommand;

	SoundManager(WildNight_N240_320 wn)
	{
		super("Global Score");
		game = wn;

		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);

		//the entries are fetched off the UI thread, while the form is shown:
		new Thread(this).start();
	}

	public final void run()
	{
		try
		{
			// A null body makes exchange a GET, so this only reads the entries. The answer text is
			// appended as it comes.
			append(SpriteSet.exchange(game, null));
		}
		catch (Exception e)
		{
			// Any failure, such as no scorecard listening, puts its toString on the form instead
			// of the list.
			append(e.toString());
		}
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			game.mainCanvas.state = "menu";
			// Going back always lands on the first menu entry.
			game.mainCanvas.selectedIndex = 0;
			game.display.setCurrent(game.mainCanvas);
		}
	}
}
