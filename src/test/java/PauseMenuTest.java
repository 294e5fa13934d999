/*
 * Drives a practice batting innings from the main menu through the emulated phone, opens the pause
 * menu with the left soft key and checks each of its items in turn. The static canvas is set once
 * by the test and read by choose, which counts DOWN presses from the first item. The test first
 * checks that the innings' frame counter stands still while paused and moves again after Continue.
 * It then visits help, the sound toggle, top scores, the exit prompt and New Game, returning to
 * item 0 before each choose.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The pause menu of an innings.
public class PauseMenuTest {

    static CricketCanvas canvas;

    // from the pause menu's first item, down to an item, then a key
    static void choose(int item, int key) {
        // Precondition: the menu must have just been opened or returned to, because the DOWN count
        // below is measured from item 0.
        assertEquals(0, canvas.selection);
        for (int i = 0; i < item; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(key);
    }

    @Test
    public void pausesTheInningsAndReachesEveryItem() {
        canvas = Phone.startAtMenu(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE); // TEAM, Australia v Pakistan
        Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.FIRE); // BATTING, Practice Mode, instructions
        Phone.waitForInnings();
        BattingScreen innings = MainCanvas.screenOne;

        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.screen("submenu"));
        int frames = BattingScreen.frameCount;
        Phone.pause(300);
        assertEquals("the innings stands still", frames, BattingScreen.frameCount);
        choose(0, Phone.FIRE); // Continue
        // Seeing the innings canvas is not enough: the frame counter must also pass the paused
        // value by more than 2, which shows the game loop is running again.
        Phone.waitFor("the innings", () -> MainMidlet.display.getCurrent() == Phone.midlet.inningsCanvas && BattingScreen.frameCount > frames + 2);
        assertEquals(1, MainCanvas.nextState);
        assertEquals(0, innings.phase);

        Phone.press(Phone.LEFT_SOFT);
        choose(2, Phone.FIRE);
        assertEquals("help", canvas.screen);
        // The right soft key leaves help and puts the selection back on item 0, as the next choose
        // requires.
        Phone.press(Phone.RIGHT_SOFT);
        choose(3, Phone.FIRE);
        assertEquals("Sound(Off)", canvas.submenuItems[3]);
        assertFalse(canvas.soundOn);
        Phone.press(Phone.FIRE);
        assertEquals("Sound(On)", canvas.submenuItems[3]);
        assertTrue(canvas.soundOn);
        // Toggling the sound leaves the selection on item 3, so three UPs bring it back to 0 for
        // the next choose.
        Phone.press(Phone.UP, Phone.UP, Phone.UP);
        choose(4, Phone.FIRE);
        assertEquals("topscore", canvas.screen);
        Phone.press(Phone.RIGHT_SOFT);
        choose(3, Phone.LEFT_SOFT); // the left soft key as 5
        assertEquals("Sound(Off)", canvas.submenuItems[3]);
        assertFalse(canvas.soundOn);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("Sound(On)", canvas.submenuItems[3]);
        assertTrue(canvas.soundOn);
        // DOWN moves from the sound item to item 4, showing that the left soft key opens top
        // scores just as FIRE does.
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        assertEquals("topscore", canvas.screen);
        Phone.press(Phone.RIGHT_SOFT);
        choose(5, Phone.FIRE);
        assertEquals("subexit", canvas.screen);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("submenu", canvas.screen);
        // New Game leaves the innings and returns to the main menu, on both the canvas's screen
        // field and the display.
        choose(1, Phone.FIRE); // New Game
        assertEquals("menu", canvas.screen);
        assertTrue(Phone.screen("menu"));
    }
}
