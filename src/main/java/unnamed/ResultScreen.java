package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Result screen is a Form-extended class that asks for the player's name when the final score
 * beats one of the top five, and puts both into the local score table.
 */
final class ResultScreen extends Form implements CommandListener
{
	/**
	 * Gives the score parts that are summed into the new entry, and the screen to return to.
	 */
	private WildNight_N240_320 game;

	private TextField nameField;
	private Command okCommand;

	ResultScreen(WildNight_N240_320 wn)
	{
		super("High Score");
		game = wn;

		// Names are capped at ten characters of any kind.
		nameField = new TextField("Enter your name:", "", 10, TextField.ANY);
		okCommand = new Command("OK", Command.OK, 1);

		append(nameField);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == okCommand)
		{
			//the new entry takes the sixth slot, and sorting moves it to its place:
			ScoreTable.names[5] = nameField.getString();
			// The total of both stages is stored, the same sum the scorecard entry sends.
			ScoreTable.scores[5] = game.danceCanvas.danceScore + game.danceCanvas.puzzleScore;
			// After sorting, slot 5 holds the lowest of the six, and the next entry overwrites it.
			ScoreTable.sort(ScoreTable.names, ScoreTable.scores);

			//go on to the offer of the global scorecard:
			game.mainCanvas.state = "wannacompete";
			game.display.setCurrent(game.mainCanvas);
		}
	}
}
