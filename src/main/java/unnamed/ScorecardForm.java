package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Scorecard form class is a Form-extended class that is used as the UI for the
 * user to save a final score to the global scorecard.
 */
final class ScorecardForm extends Form implements CommandListener
{
	/**
	 * Used to reach the display, the main canvas, and the fields that receive the entry.
	 */
	private WildNight_N240_320 game;

	//Textfields for the player to enter nick and e-mail information:	
	private TextField nickField;
	/**
	 * Optional field limited to 50 characters with the EMAILADDR constraint. It is not checked for
	 * emptiness.
	 */
	private TextField emailField;
	
	//Commands for the user to confirm or cancel the entry:
	private Command okCommand;
	private Command cancelCommand;
	
	//Alert that will display an error if the nick is not entered:
	private Alert errorAlert;
	
	
	ScorecardForm(WildNight_N240_320 wn)
	{
		super("Global Scorecard");
		game = wn;
    	
    	//initialising the error alert if there is not the correct input text
    	errorAlert = new Alert("Global Scorecard");
    	// Shown while the nick field is empty. setCurrent(errorAlert, this) returns to this form
    	// after the timeout.
    	errorAlert.setString("Please enter mandatory fields marked with '*'.");
    	errorAlert.setType(AlertType.ERROR);
    	errorAlert.setTimeout(1000);	//keep on screen for 1-second
		
		// The nick is required and limited to 10 characters. Only a completely empty string is
		// rejected, so spaces are accepted.
		nickField = new TextField("* Enter your nick:", "", 10, TextField.ANY);
		emailField = new TextField("Enter your e-mail address:", "", 50, TextField.EMAILADDR);
		
		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		
		append(nickField);
		append(emailField);
		
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	
	public final void commandAction(Command c, Displayable d)
	{
	//Method for the action related to  the GUI command key.
    	   
	    if (c == okCommand)
	    {
	    	//if the user has not entered a value in to the required nick field:
	    	if(nickField.getString().equals("") == true)
	    	{
	    		//the following statement will display the error alert, it will
	    		//then go back to this form after one (1) second:
	    		game.display.setCurrent(errorAlert, this);
	    	}
	    	
	    	else	//correctly entered text values
	    	{
	    		game.nick = nickField.getString();
	    		game.email = emailField.getString();
	    		
	    		//print the new values
	    		System.out.println("name : " + game.nick);
	    		System.out.println("email : " + game.email);
	    		
	    		//move on to the country selection:
	    		game.mainCanvas.state = "setcountry";
	    		// The state name must match the string the main canvas tests for, or no screen
	    		// will handle it.
	    		game.mainCanvas.selectedIndex = 0;
	    		
	    		game.display.setCurrent(game.mainCanvas);
	    	}
	    }
	    
	    else if (c == cancelCommand)
	    {	    		    		    	    	
	    	
	    	//release the references to the objects
	    	okCommand = null;
	    	cancelCommand = null;
	    	
	    	// After cancel these references are null, so this form instance must not be shown
	    	// again.
	    	nickField = null;
	    	emailField = null;
	    	
	    	//go back to the main menu:
	    	game.mainCanvas.state = "menu";
	    	game.mainCanvas.selectedIndex = 0;
	    	
	    	game.display.setCurrent(game.mainCanvas);
	    }

	}
	
}
