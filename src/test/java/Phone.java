import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

// Runs MainMidlet in MicroEmulator with no window, in this JVM, and presses its keys.
class Phone {

    /**
     * Digit key codes as MIDP defines them, e.g. KEY_NUM5 is 53; the two negative codes are the
     * soft keys.
     */
    static final int FIRE = 53, UP = 50, LEFT = 52, RIGHT = 54, DOWN = 56, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static MainMidlet midlet;
    static DisplayAccess display;

    // the MIDlet at its sound screen, its loading done
    static MainMidlet start() {
        // Only the first call starts the emulator; later tests reuse the same MIDlet and its
        // static state.
        if (midlet == null) {
            // Record stores are held in memory, and the system class loader lets the tests read
            // the same static fields as the game.
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--usesystemclassloader", "MainMidlet"});
            waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
            midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
            display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
            waitFor("the sound screen", () -> screen("sound"));
        }
        return midlet;
    }

    // the main menu, sound on (LEFT_SOFT) or off (RIGHT_SOFT)
    static CricketCanvas startAtMenu(int soundKey) {
        start();
        // The sound key answers the sound screen; FIRE then skips the intro.
        press(soundKey);
        press(FIRE);
        waitFor("the menu", () -> screen("menu"));
        return midlet.gameCanvas;
    }

    static void waitForInnings() {
        // nextState 1 is the value the tests take as the innings' loop running.
        waitFor("the innings", () -> MainMidlet.display.getCurrent() == midlet.inningsCanvas && MainCanvas.nextState == 1);
    }

    // the innings' loop stopped on the pause menu: a test can then call its update itself
    static void pauseInnings() {
        // Pressed only while the innings is shown, since on the pause menu the same key would
        // choose an item.
        if (MainMidlet.display.getCurrent() == midlet.inningsCanvas) {
            press(LEFT_SOFT);
        }
        waitFor("the pause menu", () -> MainMidlet.display.getCurrent() == midlet.gameCanvas);
    }

    // the pause menu's Continue
    static void resumeInnings() {
        pauseInnings();
        // Set directly so Continue is chosen whatever item the menu was left on.
        midlet.gameCanvas.screen = "submenu";
        midlet.gameCanvas.selection = 0;
        press(FIRE);
        waitForInnings();
    }

    // 5 on an innings' batting card, once it has shown a while (its end, or an over's)
    static void fireOnBattingCard(BattingScreen innings) {
        // Forces the batting card with its counter at 30, so the key is taken on this one update
        // instead of after frames of waiting.
        innings.setPhase((byte) 9);
        innings.endPending = true;
        innings.endCounter = 30;
        innings.pressKey(FIRE);
        innings.updateGame();
    }

    static void fireOnBattingCard(MatchScreen innings) {
        innings.setSubState((byte) 9);
        innings.deliveryPending = true;
        innings.waitFrames = 30;
        innings.pressKey(FIRE);
        innings.update();
    }

    static boolean screen(String name) {
        return name.equals(midlet.gameCanvas.screen) && MainMidlet.display.getCurrent() == midlet.gameCanvas;
    }

    // a key as the phone hands it to what is shown, held for more than a frame of the game loop
    static void press(int key) {
        display.keyPressed(key);
        // Held 130 ms so the game loop sees the key in at least one frame; the 70 ms after lets it
        // react before the next key.
        pause(130);
        display.keyReleased(key);
        pause(70);
    }

    static void press(int... keys) {
        for (int key : keys) {
            press(key);
        }
    }

    // a command of the form that is shown, as its soft key gives it
    static void command(Command command) {
        display.commandAction(command, MainMidlet.display.getCurrent());
        pause(200);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(String what, Condition condition) {
        waitFor(what, 20000, condition);
    }

    static void waitFor(String what, long ms, Condition condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.holds()) {
            // Fails with the condition's name once the time runs out, 20 s unless given.
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            pause(20);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
