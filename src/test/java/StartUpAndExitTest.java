import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Start-up to the menu, and the exit screen.
public class StartUpAndExitTest {

    @Test
    public void startsThroughLoadingAndSoundScreenToMenuThenExits() throws Exception {
        MainMidlet midlet = Phone.start();
        CricketCanvas canvas = midlet.gameCanvas;
        // the loading bar filled: the images it loads on the way are there
        assertTrue(canvas.menuBackground != null && canvas.nameOutButton != null && canvas.proceedImage != null);
        assertEquals("sound", canvas.screen);

        Phone.press(Phone.LEFT_SOFT); // ON
        Phone.waitFor("the intro", () -> Phone.screen("intro"));
        assertTrue(canvas.soundOn);
        // A player that reached the end of its media goes back to PREFETCHED, so either state
        // shows the music started.
        Phone.waitFor("the intro music", () -> midlet.introMusic.getState() == Player.STARTED
                || midlet.introMusic.getState() == Player.PREFETCHED);

        Phone.press(Phone.FIRE);
        Phone.waitFor("the menu", () -> Phone.screen("menu"));

        // the phone pauses the MIDlet and resumes it, as the window does when it is minimised and restored
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertTrue(Phone.screen("menu"));

        // EXIT, then NO goes back to the menu
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("exit", canvas.screen);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("menu", canvas.screen);

        // EXIT, YES ends the MIDlet: the phone goes back to its launcher
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("exit", canvas.screen);
        Phone.press(Phone.LEFT_SOFT);
        // Ending the MIDlet makes the emulator show another MIDlet, its launcher.
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
