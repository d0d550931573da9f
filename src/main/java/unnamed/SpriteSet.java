package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Sprite set is a Form-extended class that shows the entry for the global scorecard and submits
 * it: nick, e-mail, country and score go to the scorecard, and its answer is shown on the form.
 */
final class SpriteSet extends Form implements CommandListener, Runnable
{
	/**
	 * Gives the entry's values and the scorecard's address.
	 */
	WildNight_N240_320 game;

	private Command submitCommand;
	private Command backCommand;

	SpriteSet(WildNight_N240_320 wn)
	{
		super("Global Scorecard");
		game = wn;

		submitCommand = new Command("Submit", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 2);

		addCommand(submitCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d)
	{
		// Each press starts another submission, and each answer is appended below the earlier
		// ones.
		if (c == submitCommand)
		{
			//the network is never used on the UI thread:
			new Thread(this).start();
		}
		else if (c == backCommand)
		{
			game.mainCanvas.state = "menu";
			game.mainCanvas.selectedIndex = 0;
			game.display.setCurrent(game.mainCanvas);
		}
	}

	/**
	 * Sends the entry, one value a line, and shows the answer or the failure's message.
	 */
	public final void run()
	{
		try
		{
			append(exchange(game, game.nick + "\n" + game.email + "\n"
					+ game.country + "\n" + (game.danceCanvas.danceScore + game.danceCanvas.puzzleScore) + "\n"));
		}
		catch (Exception e)
		{
			append(e.toString());
		}
	}

	/**
	 * Asks the scorecard at the MIDlet's Scorecard-URL attribute: a POST of body when there is
	 * one, else a GET. Returns the text it answers.
	 */
	static String exchange(WildNight_N240_320 game, String body) throws IOException
	{
		// The address comes from the Scorecard-URL application property. The cast holds only for
		// an http address.
		HttpConnection connection = (HttpConnection) Connector.open(game.getAppProperty("Scorecard-URL"));
		try
		{
			if (body != null)
			{
				// The method and the header are set before the output stream is opened, while the
				// connection can still take them.
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
				OutputStream out = connection.openOutputStream();
				// Encoded as UTF-8 to match the charset named in the header.
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			int b;
			// Reads to the end of the stream, so an answer sent without a length is still read
			// whole.
			while ((b = in.read()) != -1)
			{
				answer.write(b);
			}
			in.close();
			// The answer is decoded as UTF-8 whatever type the server names.
			return new String(answer.toByteArray(), "UTF-8");
		}
		finally
		{
			// Closed even when writing or reading throws. The exception still reaches the caller.
			connection.close();
		}
	}
}
