import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form asking for a name to record the current total score in the local score table.
 */
final class TopScoreForm extends Form implements CommandListener{
	private Cricket11_S_240_400_TS game;
	private TextField nameField;
	private Command okCommand;
	private Command cancelCommand;
	private Command privacyCommand;
	private Alert alert;

    /**
	 * Initalises the text fields, adds these to the screen and sets
	 * the commandlistner so class can handle commands
	 * @param game the object used to control the application
	 */
	TopScoreForm(Cricket11_S_240_400_TS game) {
	    super("Top Score");

		this.game = game;

		alert = new Alert("Top Score");
		alert.setString("Please enter your name.");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);

		// The name starts empty and is limited to 8 characters.
		nameField = new TextField("Enter your name", "", 8, TextField.ANY);

		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		privacyCommand = new Command("Privacy", Command.OK, 3);

		this.append(nameField);
		this.addCommand(okCommand);
		this.addCommand(cancelCommand);
		this.addCommand(privacyCommand);
		this.setCommandListener(this);
		
	}

	/**
	* Checks for which command was pressed and executes appropriate actions 
	* 
	* @param c the command that was pressed
	* @param d this parameter is not used
	*/
	public void commandAction(Command c, Displayable d) {
		if( c == okCommand ) {
		        
			if( nameField.getString().equals("")) {
				game.display.setCurrent(alert, this);
	        }
			else {
				// The new score and name always overwrite index 5 of both arrays, which are then
				// saved together.
				ScoreStore.playerScores[5] = game.gameScreen.totalScore;
				ScoreStore.playerNames[5] = nameField.getString();
	
				ScoreStore.saveScores(ScoreStore.playerNames, ScoreStore.playerScores);
			

			 //Free resource
			 nameField = null;
			 okCommand = null;
			// After saving, the game screen moves on to the "wannacompete" state.
			game.display.setCurrent(game.gameScreen);        
			game.gameScreen.screenState = "wannacompete";
			game.gameScreen.selection = 0;
			
			}
		}
		else if (c == cancelCommand) {

			// Cancel discards the score without saving and returns to the menu.
			okCommand = null;
			cancelCommand = null;
			nameField = null;
			game.gameScreen.screenState = "menu";
			game.gameScreen.selection = 0;
			game.display.setCurrent(game.gameScreen);        
			
		}

		else if(c == privacyCommand) {
			// A failed platform request is ignored and this form stays shown.
			try {
			game.platformRequest("http://games.example/games/Privacy_Policy.txt");
			}
			catch(Exception e) {
				
			}
		}
	}
}
