/*
 * Builds the display, the two canvases and the game-loop thread in the constructor. The first
 * startApp loads four sound players, starts the loop and shows gameCanvas. A later startApp, after
 * a pause, finds the loop alive and changes nothing, and destroyApp closes whichever players were
 * created.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet
{
	static Display display;
	String playerName, playerEmail, playerCountry;
	MainCanvas inningsCanvas;
	RepaintThread gameLoop;
	CricketCanvas gameCanvas;
	GlobalScorecardForm scorecardForm;
	TopScoreForm topScoreForm;
	Player introMusic, hitSound, runSound, booSound;
	
	public MainMidlet(){
		display = Display.getDisplay(this);
		inningsCanvas = new MainCanvas(this);
		gameLoop = new RepaintThread(this);
		gameCanvas = new CricketCanvas(this);
	}

	public void startApp(){
		if (gameLoop.isAlive()) {
			return; //resumed: the sounds, the loop and the screen are as they were
		}
		// All four players share one try block, so a failure leaves the failing player and every
		// one after it null, and the loop still starts.
		try {
			introMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound_11032010/intros.mid"), "audio/midi");
			hitSound = Manager.createPlayer(getClass().getResourceAsStream("/sound_11032010/ballhits.wav"), "audio/x-wav");
			runSound = Manager.createPlayer(getClass().getResourceAsStream("/sound_11032010/runs46s.wav"), "audio/x-wav");
			booSound = Manager.createPlayer(getClass().getResourceAsStream("/sound_11032010/boo.wav"), "audio/x-wav");
		} catch(IOException ioe) {
			System.out.println("not created ioe "+ioe);
		} catch(MediaException me) {
			System.out.println("not created me "+me);
		} catch(Exception e){
		    System.out.println("created e "+e);
		}
			
		gameLoop.start();
		display.setCurrent(gameCanvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		Player[] players = {introMusic, hitSound, runSound, booSound};
		for (int i = 0; i < players.length; i++) {
			// Skips players left null by a failed load.
			if (players[i] != null) {
				players[i].close();
			}
		}
	}
}
