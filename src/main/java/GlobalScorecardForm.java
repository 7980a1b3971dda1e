import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form that collects nick, e-mail and country and uploads the score on its own thread, so the UI
 * event thread is never blocked by the network call.
 */
final class GlobalScorecardForm extends Form implements Runnable, CommandListener{
	private Cricket11_S_240_400_TS game;
	private TextField nickField;
	private TextField emailField;
	private TextField countryField;
	private Command okCommand;
	private Command cancelCommand;
	private Command privacyCommand;
	private Thread submitThread;
	private HttpConnection connection;
	private Alert alert;


	/**
	 * Creates the form for submitting a score. Creates a new Alert used for errors.
	 * Initalises the text fields, all the commands. Adds the fields 
	 * and sets the commandlistener to the current object.
	 * 
	 * @param game the object used to control the application
	 */
	GlobalScorecardForm(Cricket11_S_240_400_TS game) {
		super("Global Scorecard");

		this.game = game;

		alert = new Alert("Global Scorecard");
		alert.setString("Please enter mandatory fields marked with '*'.");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);

		// Fields start with the values stored on game, so a second submission is prefilled. The
		// nick is limited to 10 characters.
		nickField = new TextField("* Enter your nick:", game.nick, 10, TextField.ANY);
		emailField = new TextField("Enter your e-mail address:", game.email, 50, TextField.EMAILADDR);
		countryField = new TextField("* Enter your Country:", game.country, 30, TextField.ANY);

		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		privacyCommand = new Command("Privacy", Command.OK, 3);

		this.append(nickField);
		this.append(emailField);    
		this.append(countryField);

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
		// Nick and country are mandatory; e-mail may be left empty.
		if (c == okCommand) {
			//Checks to see that mandatory fields have values
			if( nickField.getString().equals("") || countryField.getString().equals("")) {
				// The alert shows briefly and then returns to this form with the entered values
				// kept.
				game.display.setCurrent(alert, this);
			}
			else {
				//Initilize game with the user entered data 
				game.nick = nickField.getString();
				game.email = emailField.getString();
				game.country = countryField.getString();
				
			//Upload score to the server in another thread
				submitThread = new Thread(this);
				// HTTP runs on a separate thread because the connection can block, and the
				// platform may ask the user for network permission.
				submitThread.start();
				//Remove the ok command so that the user can not enter to the new information
				this.removeCommand(okCommand);
			}
		}
		else if (c == cancelCommand) {
			//Free resource
			   okCommand = null;
			   cancelCommand = null;
			   nickField = null;
			   emailField = null;
			   countryField = null;
			// Default Actions
				game.gameScreen.screenState = "menu";
				game.gameScreen.selection = 0;
				game.display.setCurrent(game.gameScreen);        
		}
		
		else if(c == privacyCommand) {
			try {
				game.platformRequest("http://games.example/games/Privacy_Policy.txt");
			}
			catch(Exception e) {
			}
		}
	}

	/**
	 * Used to submit the score to the score server
	 */
	public void run() {
		try {
			
			//Clear the form before showing the submission details
			System.out.println(size());
			// Deletes from the last index so the remaining indices stay valid until the form is
			// empty.
			while(size() > 0) {
				this.delete(size() - 1);
				
			}
			
			this.append("\nsubmitting your score..." );
			this.append("\nNick " +game.nick+"\nScore "+ game.gameScreen.totalScore+"\ne-mail Address "+game.email +"\nCountry "+game.country+"\n");
			

			//Connect with the server
			String connectionString = "http://scores.example/backend/scoresubmission.asp?game=ForAMillionDollars&name=" 
				+ urlEncode(game.nick.replace(' ', '_')) + "&score=" 
				+ game.gameScreen.totalScore  + "&series=N60&email=" 
				+ urlEncode(game.email) + "&country=" 
				+ urlEncode(game.country) ;

			// Spaces in the nick become underscores before encoding, so "Ann B" is sent as
			// "Ann_B". The score is appended unencoded.
			connection = (HttpConnection)Connector.open(connectionString);
			System.out.println("Connection accepted " + connection);

			//Send the request; only an OK answer counts as recorded
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				// Any answer other than 200 is treated as a failure and reported through the catch
				// below.
				throw new IOException("score server answered " + connection.getResponseCode());
			}

						
			while(this.size() > 0) {
				this.delete(this.size() - 1);
			}
			

			this.removeCommand(okCommand);
												   okCommand = null;
												   cancelCommand = null;
												   nickField = null;
												   emailField = null;
												   countryField = null;
			
			game.gameScreen.screenState = "menu";
			game.display.setCurrent(game.gameScreen);  
		}catch (Exception ex) {
			System.out.println("Exception caught " + ex);
			ex.printStackTrace();
			// The OK command is already removed, so there is no retry from here; Cancel still
			// leads back to the menu.
			while(this.size() > 0) {
				this.delete(this.size() - 1);
			}
			this.append("Connection Failed\n");
 
		} finally {
			// Runs on success and on failure so the connection is never left open.
			if(connection != null) {
				try { connection.close(); }
				catch (Exception e2) {  };
			}        
		}
		
	}

	/**
	 * Percent-encodes the UTF-8 bytes and keeps only letters, digits and "-_.~". A space becomes
	 * "%20" and "é" becomes "%C3%A9".
	 */
	private static String urlEncode(String s) {
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			bytes = s.getBytes();
		}
		String hex = "0123456789ABCDEF";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking turns the signed byte into 0..255, so -61 becomes 195 and the shift and hex
			// lookup stay in range.
			int c = bytes[i] & 0xFF;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '_' || c == '.' || c == '~') {
				sb.append((char) c);
			} else {
				sb.append('%').append(hex.charAt(c >> 4)).append(hex.charAt(c & 0x0F));
			}
		}
		return sb.toString();
	}
}
