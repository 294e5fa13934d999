import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The canvas on which an innings is played: screen 1 the batting innings (BattingScreen),
// screen 2 the bowling innings (MatchScreen); screenThree draws their cutscenes.
public class MainCanvas extends Canvas implements Runnable {

    MainMidlet midlet;
    static BattingScreen screenOne;
    static MatchScreen screenTwo;
    static ShotScene screenThree;
    static byte lastState, nextState;
    byte activeScreen;
    /**
     * Each tick checks this field, so setting it to null or to a new thread stops the old loop. It
     * is volatile so the loop thread sees that change.
     */
    volatile Thread loop;

    MainCanvas(MainMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        screenOne = new BattingScreen(this);
        screenTwo = new MatchScreen(this);
        // the cutscenes keep the images that the loading screen gave them
        if (screenThree == null) {
            screenThree = new ShotScene(this);
        }
    }

    // how 0 starts the innings, how 1 resumes it as it was
    public void switchScreen(byte screen, byte how) {
        activeScreen = screen;
        // Any other how keeps the screen's state as it was.
        if (how == 0) {
            if (screen == 1) {
                screenOne.setState((byte) 0);
            } else if (screen == 2) {
                screenTwo.setState((byte) 0);
            }
        }
    }

    protected void showNotify() {
        // Each show starts a fresh loop thread. Any earlier thread sees loop no longer equal to
        // itself and ends after its current tick.
        loop = new Thread(this);
        loop.start();
    }

    // MicroEmulator also hides the canvas after showing it again: then it stays current
    protected void hideNotify() {
        if (MainMidlet.display.getCurrent() != this) {
            loop = null;
        }
    }

    public void run() {
        Thread self = Thread.currentThread();
        // Every tick runs on this thread only; a screen other than 1 or 2 is neither updated nor
        // drawn.
        while (loop == self) {
            try {
                if (activeScreen == 1) {
                    screenOne.updateGame();
                } else if (activeScreen == 2) {
                    screenTwo.update();
                }
                repaint();
                // At 60 ms a tick the game runs at about 16 updates a second.
                Thread.sleep(60L);
            } catch (Exception ex) {
                // A failing tick is printed and the loop goes on with the next one.
                System.out.println("Exception caught " + ex);
            }
        }
    }

    public void paint(Graphics g) {
        if (activeScreen == 1) {
            screenOne.render(g);
        } else if (activeScreen == 2) {
            screenTwo.paint(g);
        }
    }

    public void keyPressed(int keyCode) {
        if (activeScreen == 1) {
            screenOne.pressKey(keyCode);
        } else if (activeScreen == 2) {
            screenTwo.pressKey(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        if (activeScreen == 1) {
            screenOne.releaseKey(keyCode);
        } else if (activeScreen == 2) {
            screenTwo.releaseKey(keyCode);
        }
    }

    /**
     * Static so both screens can vibrate without a canvas reference.
     */
    static void vibrate(int ms) {
        MainMidlet.display.vibrate(ms);
    }
}
