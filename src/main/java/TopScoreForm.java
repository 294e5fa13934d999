/*
 * Name-entry screen for a new top score; it writes the entered name and the game canvas's current
 * score into slot 5 of ScoreStore's shared arrays and saves them. OK with an empty name shows an
 * error alert that returns here, while OK with a name or Cancel hands the display back to the game
 * canvas with a new screen state and selection 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class TopScoreForm extends Form implements CommandListener
{
	MainMidlet midlet;
	TextField nameField;
	Command okCommand, cancelCommand, privacyCommand;
	Alert alert;
	
	TopScoreForm(MainMidlet pMidlet)
	{
		super("Top Score");
		
		midlet = pMidlet;
		
		alert = new Alert("Top Score");
		alert.setString("Please enter your name.");
		alert.setType(AlertType.ERROR);
		// Shown for 1000 ms, then the display returns to this form.
		alert.setTimeout(1000);
	
		// Names are capped at 8 characters, with constraint 0 (ANY) allowing any text.
		nameField = new TextField("Enter your name", "", 8, 0);
	
		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		privacyCommand = new Command("Privacy", Command.OK, 3);
	
		this.append(nameField);
		this.addCommand(okCommand);
		this.addCommand(cancelCommand);
		this.addCommand(privacyCommand);
		this.setCommandListener(this);
	}
	
	public void commandAction(Command c, Displayable d){
		//if it is a OK command
		if (c == okCommand) {
			if (nameField.getString().equals("")) {
				midlet.display.setCurrent(alert, this);
			}else {
			    // Index 5 of the parallel names and scores arrays receives the new entry before
			    // both arrays are saved together.
			    ScoreStore.scores[5] = midlet.gameCanvas.score;
			    ScoreStore.names[5] = nameField.getString();
				ScoreStore.saveScores(ScoreStore.names, ScoreStore.scores);
				
				nameField = null;
				okCommand = null;
			
				midlet.display.setCurrent(midlet.gameCanvas);
				midlet.gameCanvas.screen = "wannacompete";
				midlet.gameCanvas.selection = 0;
			}
		} else if(c == cancelCommand){
			okCommand = null;
			cancelCommand = null;
			nameField = null;
			
			midlet.gameCanvas.screen = "menu";
			midlet.gameCanvas.selection = 0;
			midlet.display.setCurrent(midlet.gameCanvas);
		} else if(c == privacyCommand){
			try{
				// Asks the device to open the privacy policy document; any failure is only
				// printed.
				midlet.platformRequest("http://privacy.example/games/Privacy_Policy.txt");
			}catch(Exception ex){
				System.out.println("exception "+ex);
			}
		}
	}
}
