/*
 * Collects a nick, an e-mail address and a country, then submits them with the game score over
 * HTTP on a separate thread. commandAction checks the two starred fields, copies all three onto
 * the midlet and starts run. run replaces the form's contents with a progress summary and sends
 * one GET request whose query values pass through encode. It then either returns to the game's
 * menu screen or shows a failure line. Cancel also returns to the menu, and Privacy asks the
 * platform to open a policy document.
 */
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

class GlobalScorecardForm extends Form implements Runnable, CommandListener
{
	MainMidlet midlet;
	TextField nickField, emailField, countryField;
	Command okCommand, cancelCommand, privacyCommand;
	Thread submitThread;
	HttpConnection connection;
	Alert alert;
	
	GlobalScorecardForm(MainMidlet pMidlet)
	{
		super("Global Scorecard");
		
		midlet = pMidlet;
		
		alert = new Alert("Global Scorecard");
		alert.setString("Please enter mandatory fields marked with '*'.");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);
	
		// Each field is prefilled from the midlet's last values; the nick is capped at 10
		// characters and the country at 30.
		nickField = new TextField("* Enter your nick:", midlet.playerName, 10, 0);
		emailField = new TextField("Enter your e-mail address:", midlet.playerEmail, 50, TextField.EMAILADDR);
		countryField = new TextField("* Enter your Country:", midlet.playerCountry, 30, 0);
	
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
	
	public void commandAction(Command c, Displayable d){
		//if it is a OK command
		if (c == okCommand) {
			if (nickField.getString().equals("") || countryField.getString().equals("")) {
				// Only the nick and country are required, so the e-mail may stay empty. Passing
				// this as the next screen brings the form back after the alert's 1000 ms timeout.
				midlet.display.setCurrent(alert, this);
			}else {
				midlet.playerName = nickField.getString();
				midlet.playerEmail = emailField.getString();
				midlet.playerCountry = countryField.getString();

				//submit score thread
				submitThread = new Thread(this);
				// Sends the request on its own thread, so commandAction returns at once.
				submitThread.start();
			
				//delete okCommand to avoid redundancy
				this.removeCommand(okCommand);		
			}
		} else if(c == cancelCommand){
			okCommand = null;
			cancelCommand = null;
			nickField = null;
			emailField = null;
			countryField = null;
			
			midlet.gameCanvas.screen = "menu";
			midlet.gameCanvas.selection = 0;
			midlet.display.setCurrent(midlet.gameCanvas);
		} else if(c == privacyCommand){
			try{
				// A failure here is only logged, and the form stays as it is.
				midlet.platformRequest("http://privacy.example/games/Privacy_Policy.txt");
			}catch(Exception ex){
				System.out.println("exception "+ex);
			}
		}
	}
	
	public void run() {
		try {
			System.out.println(size());
			// Deletes from the end so the remaining indices stay valid.
			while(this.size()>0)
				this.delete(this.size()-1);
			this.append("\nsubmitting your score...");
			
			this.append("\nNick "+midlet.playerName+
						"\nScore "+midlet.gameCanvas.score+
						"\ne-mail Address "+midlet.playerEmail+
						"\nCountry "+midlet.playerCountry+"\n");

			// Spaces in the nick become underscores before encoding, so they are never sent as
			// %20. Spaces in the e-mail and country are kept and encoded as %20.
			connection = (HttpConnection) Connector.open("http://scores.example/backend/scoresubmission.asp?"+
			"game=ForAMillionDollars"+
			"&name="+encode(midlet.playerName.replace(' ','_'))+
			"&score="+midlet.gameCanvas.score+
			"&series=N60"+
			"&email="+encode(midlet.playerEmail)+
			"&country="+encode(midlet.playerCountry));
			System.out.println("Connection accepted "+connection);
		
			//reading the response code sends the request
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				// Any status other than 200 takes the same failure path as a network error.
				throw new IOException("HTTP "+connection.getResponseCode());
			}

			while(this.size()>0)
				this.delete(this.size()-1);
			this.removeCommand(okCommand);		
			
			okCommand = null;
			cancelCommand = null;
			nickField = null;
			emailField = null;
			countryField = null;
			
			midlet.gameCanvas.screen = "menu";
			midlet.display.setCurrent(midlet.gameCanvas);
		} catch (Exception e) {
			//show the message - Failure
			System.out.println("Exception caught "+e);
			e.printStackTrace();
			while(this.size()>=1)
				this.delete(this.size()-1);
			this.append("Connection Failed\n");
		} finally {
			try {
				if (connection != null) {
					// Runs on success and failure alike; an error while closing is ignored.
					connection.close();
				}
			} catch (Exception e) { }
		}
	}
	
	//percent-encodes a value for the query: its UTF-8 bytes, but for letters, digits and -_.~
	static String encode(String value) throws IOException {
		// Example: 'é' becomes the UTF-8 bytes 0xC3 0xA9 and comes out as %C3%A9, and '@' becomes
		// %40.
		byte[] bytes = value.getBytes("UTF-8");
		StringBuffer encoded = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// The 0xff mask turns the negative bytes of multi-byte characters into 128..255, which
			// keeps c >> 4 within 0..15 for the hex table.
			char c = (char) (bytes[i] & 0xff);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
				encoded.append(c);
			} else {
				encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
			}
		}
		return encoded.toString();
	}
}
