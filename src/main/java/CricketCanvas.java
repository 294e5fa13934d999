/*
 * Runs a cricket game's front end on one canvas. It first loads artwork in small batches across
 * paint calls, then works as a state machine whose state is the string in screen. paint clears the
 * display and draws whatever screen names. keyPressed reads the same string to move selection,
 * store choices in shared fields (myLocation, myTeam, oppTeam, stage, matchMode, the toss fields)
 * and set the next screen. The innings itself runs on midlet.inningsCanvas, which this class sets
 * up and shows; winmatch and loosematch then pick the next opponent, return to the menu or check
 * the high score.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Player;

/**
 * Drawing and input both branch on the screen string, so a new screen needs a branch in paint and
 * in every key case that should react to it. run() has an empty body, so the thread that paint
 * starts on the first loading frame ends at once; all image loading happens inside paint.
 */
public class CricketCanvas extends Canvas implements Runnable {

    /**
     * Indexes 0, 1 and 2 map in keyPressed to the location flow, the team flow (with a random
     * location) and the exit prompt.
     */
    String menuItems[] = {"LOCATION", "TEAM", "EXIT"};
    /**
     * Entry 3 is rewritten in place to show the sound state, and the fire-key handler compares it
     * with the two label literals to decide which way to toggle.
     */
    String submenuItems[] = {"Continue", "New Game", "Help", "Sound(On)", "High Score", "Exit"};
    /**
     * Indexed by myLocation and by selection on the location screen; each index also picks the
     * matching entry of stadiumImages, so the two arrays must stay the same length.
     */
    String locations[] = {"India", "SriLanka", "Bangladesh"};
    String[] countryNames = {"Australia", "West Indies", "South Africa", "Pakistan"};
    /**
     * Selection 0 sets matchMode 0 and 1 sets matchMode 1, both for a single match (matchDone
     * true); 2 starts the tournament through the coin toss (matchDone false).
     */
    String matchBatBowlItems[] = {"BOWLING", "BATTING", "MATCH MODE"};
    /**
     * Index 0 builds a fresh innings canvas and shows commentary; index 1 reuses the existing
     * innings canvas and goes straight to instructions.
     */
    String modeItems[] = {"Challenge Mode", "Practice Mode"};
    /**
     * The selected index becomes oversLimit 5, 10 or 20 in keyPressed.
     */
    String oversItems[] = {"5 Overs", "10 Overs", "20 Overs"};
    /**
     * Holds the opponent picked by hand on the oppteam screen; the three round pickers redraw
     * whenever they land on it, so the first opponent is never met again.
     */
    int lastOpp;
    /**
     * Fourteen teams laid out in two columns of seven: indexes 0 to 6 are drawn on the left, 7 to
     * 13 on the right at row i - 7. The left and right keys jump between index i and i + 7, so the
     * split at 7 is built into paint and keyPressed.
     */
    String teamNames[] = {"Australia", "Pakistan", "New Zealand", "Sri Lanka", "Zimbabwe", "Canada", "Kenya", "India", "South Africa", "England", "West Indies", "Bangladesh", "Ireland", "Holland"};
    /**
     * Short codes kept in the same order as teamNames, so index k in both names the same team.
     */
    String teamCodes[] = {"Aus", "Pak", "NZ", "SLK", "Zim", "Can", "Ken", "Ind", "SA", "Eng", "WDS", "Bng", "Ire", "Hol"};

    /**
     * Index into teamNames for the current opponent; set on the oppteam screen and overwritten
     * with the freshly drawn round opponent after each tournament win.
     */
    int oppTeam;
    int myTeam;
    /**
     * Opponents drawn for rounds one to three; the commentary and toss screens choose among
     * oppTeam and these three by the value of stage.
     */
    int roundOneOpp;
    int roundTwoOpp;
    int roundThreeOpp;

    int danceTimer, danceFrame;
    /**
     * Tournament round. The toss and commentary screens read 0 to 3 as the round about to be
     * played (pre-quarter final to final). The winmatch screen reads 1 to 4 as the round just won.
     */
    int stage;
    /**
     * Reset to 0 whenever a new run starts from the menu; checkHighScore compares it against the
     * five stored scores.
     */
    int score;

    int myLocation;
    /**
     * Copied from the cursor position that the oppteam screen starts on: 1 when myTeam is 0, else
     * 0.
     */
    int teamSlot;
    /**
     * 0 means the player bowls and screen 2 of the innings canvas is used; 1 means the player bats
     * and screen 1 is used.
     */
    int matchMode;
    /**
     * Set only while the mode screen is painted, and read by the up and down keys on that screen
     * to wrap, so a paint of that screen must come before the first key press there.
     */
    int modeCount;
    /**
     * Values 0, 1 and 4 select the bowling text on the instruction and help screens, and 2, 3 and
     * 5 the batting text; any other pairing with matchMode shows no body text.
     */
    int instructionMode;
    int oversLimit;

    /**
     * Picks the commentary page: 0 shows the venue and fixture, 1 the target after bowling, 2 the
     * runs and overs to chase, 7 the tournament build-up, 100 a game-over title. On fire, 5 and 6
     * lead back to the menu and 4 does nothing.
     */
    int commentaryStage;
    /**
     * With onWicketDifference false, the result screens show runMargin when this is true and
     * wicketMargin when it is false; with onWicketDifference true both cases show the
     * wicket-difference line.
     */
    boolean wonByRuns;
    boolean onWicketDifference;
    /**
     * Set true when a tournament match starts with the player bowling (matchMode 0) and false when
     * it starts with the player batting.
     */
    boolean battingFirst;
    boolean soundOn = true;
    int wicketMargin;
    int runMargin;

    /**
     * Starts as loading; every branch in paint and keyPressed compares this with equals, so a
     * misspelt name shows a black screen and ignores keys.
     */
    String screen = "loading";
    /**
     * Counts every paint call and drives the blinking prompts (tick % 10 < 5, on for 5 of every 10
     * frames) and the toss animation.
     */
    int tick = 0;
    /**
     * Fixed to 240 by 320 in the constructor instead of being read from the canvas, so every
     * layout number below assumes that size.
     */
    int width;
    int height;
    /**
     * Dropped to null on the first intro frame, since only the loading screen draws it.
     */
    Image loadingImage;

    /**
     * Dropped to null on every menu frame, once the intro screen that draws it has been left.
     */
    Image introImage;
    Image menuBackground;
    Image menuTitle;
    Image unselectedButton;
    Image selectedButton;
    Image soundImage;
    Image looseImage;
    Image wonImage;
    Image selectImage;
    Image proceedImage;
    Image backButton;
    Image selectButton;
    Image arrowLeft;
    Image arrowRight;
    /**
     * One stadium picture per entry in locations, loaded on loading frame 50.
     */
    Image stadiumImages[] = new Image[3];
    Image shadowImages[] = new Image[4];//not used
    Image upperScorebar;
    Image numbers[] = new Image[4];//not used

    /**
     * Eight frames named by index, loaded with ballGlowImage in the constructor.
     */
    Image loadingBallImages[] = new Image[8];
    Image headImage;
    Image nameButton;
    Image nameButtonFocus;
    Image groupGreyButton;
    Image groupGreyButtonFocus;
    Image nameSelectButton;
    Image nameSelectButtonFocus;
    Image nameOutButton;
    Image sixBackground;
    Image menuGrid;

    // 1 while up is held, 2 while down is held, 0 after release
    int scrollDirection = 0;

    /**
     * True for a single bowling or batting match and false for a tournament. It decides whether a
     * win moves on to the next round or returns to the menu, and whether a loss checks the high
     * score.
     */
    boolean matchDone;
    /**
     * The player's call: 0 shows HEADS and 1 shows TAILS. After the toss it is compared with
     * tossResult.
     */
    int coinSide = 0;
    /**
     * Set by the right or left key before the toss starts; drawTossScreen flips coinSide once
     * flipTimer passes 3 and then clears the flag.
     */
    boolean coinFlipRight = false;
    boolean coinFlipLeft = false;
    boolean tossStarted = false;
    /**
     * Animation position that rises to 5 and falls below 0 while the coin is in the air; each turn
     * at either end counts one flip.
     */
    int coinOffset = 0;
    int flipCount = 0;
    int coinDirection = 0;

    /**
     * Shared by both arrow flags, so if both are set in one frame it advances twice per paint.
     */
    int flipTimer = 0;
    boolean tossDone = false;
    int tossResult = 0;
    /**
     * 1 when tossResult matched the player's call, so the player picks a side; 0 when the opponent
     * won and oppChoice holds its pick.
     */
    int wonToss = 0;
    /**
     * Only drawn when the opponent wins: 0 means the opponent bats, so the player bowls; 1 means
     * it bowls, so the player bats.
     */
    int oppChoice = 0;
    /**
     * The player's pick on the selectbatball screen, as an index into batOrBowlOptions: 0 batting,
     * 1 bowling.
     */
    int chosenSide = 0;
    String batOrBowlOptions[] = {"BATTING", "BOWLING"};
    Image coinImages[] = new Image[2];

    Image arrowLeftSmall;
    Image arrowRightSmall;
    Image arrowMid;
    Image ballShadow;
    Random random;
    Image bigButton;
    MainMidlet midlet;
    /**
     * Cursor shared by every list screen. Each screen reads it as an index into its own array, so
     * transitions reset it, mostly to 0, before the next screen draws.
     */
    int selection = 0;
    int myWickets;
    int oppWickets;
    int unusedQ, unusedR;
    StringItem infoText = new StringItem("", "");
    ImageItem infoImage = new ImageItem("", null, 0, "");

    Image hudImage;
    Image ballGlowImage;

    Image pitchImage;
    Image[] stumpsImages;
    Image[] umpireImages;
    Image ballImage;

    Image scoreboardImage;
    Image scoreImages[] = new Image[8];
    Image runImage;
    Image runOneImage;

    Image transTile;

    /**
     * loadPitchImages only loads while this is false; the submenu's New Game sets it to true.
     */
    boolean pitchLoaded = false;
    /**
     * Loads only the images the loading bar and the sound prompt need (backButton, selectButton
     * and the loading artwork); everything else is loaded frame by frame in paint.
     */
    CricketCanvas(MainMidlet midlet1) {
        midlet = midlet1;
        setFullScreenMode(true);
        width = 240;
        height = 320;
        // Sets up the fonts that every TextRenderer call in paint relies on, so it must run before
        // the first paint.
        TextRenderer.init();
        random = new Random();
        soundOn = true;
        commentaryStage = 0;
        matchMode = 0;
        teamSlot = 0;
        myLocation = 0;
        modeCount = 0;
        instructionMode = 0;
        oversLimit = 0;
        unusedQ = 0;
        unusedR = 0;
        pitchLoaded = false;
        // A failed load is only printed, so any image after the failing one in this block stays
        // null.
        try {
            loadingImage = Image.createImage("/loading.png");
            backButton = Image.createImage("/UI_11032010/side-buttons.png");
            selectButton = Image.createImage("/UI_11032010/side-button-r.png");
            looseImage = Image.createImage("/loose.png");
            wonImage = Image.createImage("/won.png");

            ballGlowImage = Image.createImage("/loading/loadingball_glow.png");
            // Frame file names run from loadingball0 to loadingball7, matching the eight array
            // slots.
            for (int i = 0; i < 8; i++) {
                loadingBallImages[i] = Image.createImage("/loading/loadingball" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("Exception caught (logo)" + e);
        }
    }

    /**
     * Empty body: the thread started on the first loading frame returns straight away.
     */
    public void run() {
    }

    public void showNotify() {
    }

    public void hideNotify() {
    }
    /**
     * On the loading screen it is the progress in steps of 5 up to 105; on the intro screen it
     * counts frames for the blinking prompt. It is reset to 0 when the loading screen ends and
     * when fire leaves the intro.
     */
    int counter = 0;

    /**
     * Every call repaints the whole screen: a black clear, then the branch for the current screen.
     * tick advances once per call whatever the screen, and the clip is reset at the end so no
     * branch leaves a narrowed clip behind.
     */
    public void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);

        tick++;
        if (screen.equals("loading")) {
            g.drawImage(loadingImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Runs only on the very first loading frame, when counter is still 0.
            if (counter == 0) {
                (new Thread(this)).start();
            }
            g.setColor(255, 255, 255);
            // A white 100-pixel track with a blue fill counter pixels wide. The fill is drawn
            // before counter grows, so it goes 0, 5, ... 100: the frame that draws 100 raises
            // counter to 105 and ends loading.
            g.fillRect(width / 2 - 50, height - 16, 100, 4);
            g.setColor(0, 0, 255);
            g.fillRect(width / 2 - 50, height - 16, counter, 4);
            // The increment comes before the loads, so the frame that draws a 5-pixel bar already
            // loads the group checked for counter == 10.
            counter += 5;
            try {
                // Each image group loads on a single value of counter (10, 15, 20, 25, ...), so
                // each paint decodes only a few files and the bar moves between them.
                if (counter <= 20) {
                    if (counter == 5) {
                    }
                    if (counter == 10) {
                        // The null checks mean an image that is already set is never loaded twice.
                        if (introImage == null) {
                            introImage = Image.createImage("/UI_11032010/intro.png");
                        }
                        if (bigButton == null) {
                            bigButton = Image.createImage("/UI_11032010/grey_bigbtn.png");
                        }
                    }
                    if (counter == 15) {
                        if (menuBackground == null) {
                            menuBackground = Image.createImage("/UI_11032010/menubg.png");
                        }
                        if (menuTitle == null) {
                            menuTitle = Image.createImage("/UI_11032010/menutitle.png");
                        }
                    }
                    if (counter == 20) {
                        if (menuGrid == null) {
                            menuGrid = Image.createImage("/menu_grid.png");
                        }
                    }
                } else if (counter <= 40) {
                    if (counter == 25) {
                        if (unselectedButton == null) {
                            unselectedButton = Image.createImage("/UI_11032010/unselbttn.png");
                        }
                        if (selectedButton == null) {
                            selectedButton = Image.createImage("/UI_11032010/selbttn.png");
                        }
                        if (soundImage == null) {
                            soundImage = Image.createImage("/UI_11032010/sound.png");
                        }
                    }
                    if (counter == 30) {

                        if (selectImage == null) {
                            selectImage = Image.createImage("/UI_11032010/select.png");
                        }


                    }
                    if (counter == 35) {
                        if (proceedImage == null) {
                            proceedImage = Image.createImage("/UI_11032010/proceed.png");
                        }
                        if (transTile == null) {
                            transTile = Image.createImage("/trans_tile.png");
                        }
                        try {
                            // Writes straight into midlet.inningsCanvas.screenThree, which must
                            // already exist; any failure is caught here and printed, leaving those
                            // two fields as they were.
                            midlet.inningsCanvas.screenThree.cutsceneBox = Image.createImage("/cutscene_box.png");
                            midlet.inningsCanvas.screenThree.overlayImage = Image.createImage("/fourline_cutscene.png");
                        } catch (Exception ex) {
                            System.out.println("canvas canvas canvas canvas");
                        }
                    }
                } else if (counter <= 60) {

                    if (counter == 45) {
                        if (arrowLeft == null) {
                            arrowLeft = Image.createImage("/UI_11032010/arrleft.png");
                        }
                        if (arrowRight == null) {
                            arrowRight = Image.createImage("/UI_11032010/arrright.png");
                        }
                    }
                    if (counter == 50) {
                        //Stadium images.
                        for (int i = 0; i < stadiumImages.length; i++) {
                            if (stadiumImages[i] == null) {
                                stadiumImages[i] = Image.createImage("/UI_11032010/stadium" + i + ".png");
                            }
                        }
                    }
                } else if (counter <= 80) {

                    if (counter == 65) {
                        //Arrow Images.
                        if (arrowMid == null) {
                            arrowMid = Image.createImage("/other_11032010/arrow_mid.png");
                        }

                        if (arrowLeftSmall == null) {
                            arrowLeftSmall = Image.createImage("/other_11032010/arrow_left.png");
                        }
                        if (arrowRightSmall == null) {
                            arrowRightSmall = Image.createImage("/other_11032010/arrow_right.png");
                        }


                        if (hudImage == null) {
                            hudImage = Image.createImage("/other_11032010/hud.png");
                        }
                        if (upperScorebar == null) {
                            upperScorebar = Image.createImage("/upper-scorebar.png");
                        }
                        if (sixBackground == null) {
                            sixBackground = Image.createImage("/six_bg.png");
                        }
                        if (ballShadow == null) {
                            ballShadow = Image.createImage("/other_11032010/ballshadow.png");
                        }

                    }
                    if (counter == 70) {
                    }
                } else if (counter <= 100) {
                    if (counter == 85) {
                    }
                    if (counter == 90) {
                        //Team screen images.
                        if (headImage == null) {
                            headImage = Image.createImage("/UI_11032010/head.png");
                        }
                        if (nameButton == null) {
                            nameButton = Image.createImage("/UI_11032010/namebtn.png");
                        }
                        if (nameButtonFocus == null) {
                            nameButtonFocus = Image.createImage("/UI_11032010/namebtn_f.png");
                        }
                        if (groupGreyButtonFocus == null) {
                            groupGreyButtonFocus = Image.createImage("/UI_11032010/groupgrey_btn_f.png");
                        }
                        if (groupGreyButton == null) {
                            groupGreyButton = Image.createImage("/UI_11032010/groupgrey_btn.png");
                        }
                    }
                    if (counter == 95) {
                        if (nameSelectButton == null) {
                            nameSelectButton = Image.createImage("/UI_11032010/nameselbtn.png");
                        }
                        if (nameSelectButtonFocus == null) {
                            nameSelectButtonFocus = Image.createImage("/UI_11032010/nameselbtn_f.png");
                        }

                        if (nameOutButton == null) {
                            nameOutButton = Image.createImage("/UI_11032010/nameoutbtn.png");
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("ex at count = " + counter + " " + e);
            }
            // After the frame that drew a full bar, control moves to the sound prompt, and counter
            // restarts at 0 for the intro screen.
            if (counter >= 105) {
                screen = "sound";
                counter = 0;
            }
        } else if (screen.equals("intro")) {
            // First intro frame only: frees the loading picture and starts the intro music when
            // sound is on.
            if (counter == 0) {
                loadingImage = null;
                if (soundOn) {
                    playSound(midlet.introMusic);
                }

            }
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, width, height);
            counter++;
            g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            // counter rises by one per intro frame, so the Press 5 prompt shows for frames 0 to 4
            // of every 10.
            if (counter % 10 < 5) {
                TextRenderer.drawButtonText(g, "Press 5", width / 2, height - 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 2);

            }
            g.setClip(0, 0, width, height);
        } else if (screen.equals("sound")) {
            // The left soft button is labelled ON and the right OFF; the star key and the pound
            // key set soundOn to match before moving on to the intro.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, width, height);
            g.drawImage(soundImage, width / 2, height / 2 + 10, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(backButton, width - 60, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            g.drawImage(selectButton, -46, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "ON", 10, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            TextRenderer.drawButtonText(g, "OFF", width - 38, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);

        } else if (screen.equals("submenu")) {
            // Rows start at y 100 and are 27 apart, so the sixth entry (index 5) sits at y 235.
            int buttonStartY = 100;
            int buttonGap = 27;
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

            g.setClip(0, 0, width, height);
            for (int i = 0; i < submenuItems.length; i++) {
                if (i != selection) {
                    g.drawImage(unselectedButton, 1, buttonStartY + i * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawButtonText(g, submenuItems[i], 7, buttonStartY + i * buttonGap + 6, 0, 0, TextRenderer.buttonFont, 0);


                }
                g.setClip(0, 0, width, height);
            }
            // The highlighted row is drawn after the loop, on top, using the same row arithmetic
            // as the loop.
            g.drawImage(selectedButton, 1, buttonStartY + selection * buttonGap, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawButtonText(g, submenuItems[selection], 7, buttonStartY + selection * buttonGap + 6, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

        } else if (screen.equals("menu")) {
            // Runs on every menu frame: introImage is dropped, and the intro music is stopped if
            // it is still started or realized and sound is on.
            introImage = null;
            stopSound(midlet.introMusic);
            // Three rows from y 122, 27 apart: 122, 149 and 176.
            int buttonStartY = 122;
            int buttonGap = 27;
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

            g.setClip(0, 0, width, height);
            for (int i = 0; i < menuItems.length; i++) {
                if (i != selection) {
                    g.drawImage(unselectedButton, 1, buttonStartY + i * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawButtonText(g, menuItems[i], 7, buttonStartY + i * buttonGap + 6, 0, 0, TextRenderer.buttonFont, 0);
                }
                g.setClip(0, 0, width, height);
            }
            g.drawImage(selectedButton, 1, buttonStartY + selection * buttonGap, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawButtonText(g, menuItems[selection], 7, buttonStartY + selection * buttonGap + 6, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("location")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "LOCATION", width / 2 - 5, height / 2 - 65, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 2);
            g.setClip(0, 0, width, height);
            // The left arrow shows only when a lower index exists and the right arrow only when a
            // higher one does, matching the left and right keys, which stop at the ends here
            // instead of wrapping.
            if (selection > 0) {
                g.drawImage(arrowLeft, 13, height / 2 - 25 + 40, Graphics.LEFT | Graphics.TOP);
            }
            if (selection < locations.length - 1) {
                g.drawImage(arrowRight, width - arrowRight.getWidth() - 13, height / 2 - 25 + 40, Graphics.LEFT | Graphics.TOP);
            }
            // The picture and the caption both come from selection, which keyPressed keeps between
            // 0 and locations.length - 1.
            g.drawImage(stadiumImages[selection], width / 2, height / 2 - 25, Graphics.HCENTER | Graphics.TOP);
            TextRenderer.drawButtonText(g, "" + locations[selection], width / 2, height / 2 - 25 + stadiumImages[selection].getHeight() + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 2);
            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "BACK", width - 50, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);

        } else if (screen.equals("topscore")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            // Rows start at yaxis = 320 / 2 - 30 = 130 and are 20 apart, with names at x 60 and
            // scores at x 170.
            int gap = 20;
            int yaxis = height / 2 - 30;
            TextRenderer.drawButtonText(g, "High Score", width / 2 - 5, height / 2 - 65, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 2);
            // Scores are reloaded from the store on every frame of this screen, so the list always
            // shows what is stored.
            ScoreStore.loadScores(ScoreStore.names, ScoreStore.scores);
            g.setColor(255, 255, 255);
            // The bound is length - 1, so entries 0 to length - 2 are drawn.
            for (int i = 0; i < ScoreStore.scores.length - 1; i++) {
                TextRenderer.drawButtonText(g, "" + ScoreStore.names[i], 60, i * gap + yaxis, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 2);
                TextRenderer.drawButtonText(g, "" + ScoreStore.scores[i], 170, i * gap + yaxis, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 2);

            }
            g.setClip(0, 0, width, height);
            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "BACK", width - 50, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);

        } else if (screen.equals("team")) {
            //Team selection.
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, width, height);

            int startx = 5;
            // starty is 85 plus the title height, and rows are 23 apart, so the seventh row (index
            // 6) sits 138 pixels below starty.
            int starty = 50 + menuTitle.getHeight() + 35;
            int gap = 13 + 10;
            // The heading blinks on tick: drawn for 5 frames out of every 10.
            if (tick % 10 < 5) {

                TextRenderer.drawText(g, "Select Team", width / 2, starty - 49, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            }

            g.drawImage(groupGreyButtonFocus, 0, starty - 30, Graphics.LEFT | Graphics.TOP);
            g.drawImage(groupGreyButton, width - 88, starty - 30, Graphics.LEFT | Graphics.TOP);

            TextRenderer.drawText(g, "Group A", startx, starty - 25, 0, 0, TextRenderer.unselectedFont, 0);
            TextRenderer.drawText(g, "Group B", startx + 167, starty - 25, 0, 0, TextRenderer.unselectedFont, 0);

            // Left column: indexes 0 to 6, each at row i.
            for (int i = 0; i < 7; i++) {
                if (i == selection) {
                    g.drawImage(nameSelectButtonFocus, -120, starty + i * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx, starty + i * gap + 3, 0, 0, TextRenderer.selectedFont, 0);
                } else {
                    g.drawImage(nameButtonFocus, -120, starty + i * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx, starty + i * gap + 3, 0, 0, TextRenderer.unselectedFont, 0);
                }
            }

            // Right column: indexes 7 to 13, at row i - 7 and 140 pixels further right for the
            // text.
            for (int i = 7; i < teamNames.length; i++) {
                if (i == selection) {
                    g.drawImage(nameSelectButton, width - 120, starty + (i - 7) * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx + 140, starty + (i - 7) * gap + 3, 0, 0, TextRenderer.selectedFont, 0);
                } else {
                    g.drawImage(nameButton, width - 120, starty + (i - 7) * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx + 140, starty + (i - 7) * gap + 3, 0, 0, TextRenderer.unselectedFont, 0);
                }
            }

            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "BACK", width - 50, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);


        } else if (screen.equals("oppteam")) {

            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, width, height);

            int startx = 5;
            int starty = 50 + menuTitle.getHeight() + 35;
            int gap = 13 + 10;
            if (tick % 10 < 5) {

                TextRenderer.drawText(g, "Select Opponent Team", width / 2 + 5, starty - 49, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            }

            g.drawImage(groupGreyButtonFocus, 0, starty - 30, Graphics.LEFT | Graphics.TOP);
            g.drawImage(groupGreyButton, width - 88, starty - 30, Graphics.LEFT | Graphics.TOP);

            TextRenderer.drawText(g, "Group A", startx, starty - 25, 0, 0, TextRenderer.unselectedFont, 0);
            TextRenderer.drawText(g, "Group B", startx + 167, starty - 25, 0, 0, TextRenderer.unselectedFont, 0);

            for (int i = 0; i < 7; i++) {
                if (i == selection) {
                    g.drawImage(nameSelectButtonFocus, -120, starty + i * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx, starty + i * gap + 3, 0, 0, TextRenderer.selectedFont, 0);
                } else {
                    g.drawImage(nameButtonFocus, -120, starty + i * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx, starty + i * gap + 3, 0, 0, TextRenderer.unselectedFont, 0);
                }
            }

            for (int i = 7; i < teamNames.length; i++) {
                if (i == selection) {
                    g.drawImage(nameSelectButton, width - 120, starty + (i - 7) * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx + 140, starty + (i - 7) * gap + 3, 0, 0, TextRenderer.selectedFont, 0);
                } else {
                    g.drawImage(nameButton, width - 120, starty + (i - 7) * gap - 1, Graphics.LEFT | Graphics.TOP);
                    TextRenderer.drawText(g, "" + teamNames[i], startx + 140, starty + (i - 7) * gap + 3, 0, 0, TextRenderer.unselectedFont, 0);
                }
            }

            //for my selected team..
            if (myTeam < 7) {
                g.drawImage(nameSelectButtonFocus, -120, starty + myTeam * gap - 1, Graphics.LEFT | Graphics.TOP);
                TextRenderer.drawText(g, "" + teamNames[myTeam], startx, starty + myTeam * gap + 3, 0, 0, TextRenderer.selectedFont, 0);
            } else {
                g.drawImage(nameSelectButton, width - 120, starty + (myTeam - 7) * gap - 1, Graphics.LEFT | Graphics.TOP);
                TextRenderer.drawText(g, "" + teamNames[myTeam], startx + 140, starty + (myTeam - 7) * gap + 3, 0, 0, TextRenderer.selectedFont, 0);
            }

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "BACK", width - 50, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);


        } else if (screen.equals("commentry")) {
            g.setClip(0, 0, width, height);

            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

            // Page 0 names the venue from myLocation and the fixture from stage: stage 0 uses
            // oppTeam, and stages 1 to 3 use the round opponent drawn for that stage.
            if (commentaryStage == 0) {

                TextRenderer.drawText(g, "It<s a pleasant day in", width / 2 + 30, height / 2 - 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "" + locations[myLocation], width / 2 + 4, height / 2, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "", width / 2 + 6, height / 2 + 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);

                if (stage == 0) {
                    TextRenderer.drawText(g, teamNames[myTeam] + " v/s " + teamNames[oppTeam], width / 2 + 16, height / 2 + 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                } else if (stage == 1) {
                    TextRenderer.drawText(g, teamNames[myTeam] + " v/s " + teamNames[roundOneOpp], width / 2 + 16, height / 2 + 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                } else if (stage == 2) {
                    TextRenderer.drawText(g, teamNames[myTeam] + " v/s " + teamNames[roundTwoOpp], width / 2 + 16, height / 2 + 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                } else if (stage == 3) {
                    TextRenderer.drawText(g, teamNames[myTeam] + " v/s " + teamNames[roundThreeOpp], width / 2 + 16, height / 2 + 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                }

            } else if (commentaryStage == 1) {
                TextRenderer.drawText(g, "Opponent has scored", width / 2 + 6, height / 2 - 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                // target is read from screenTwo of the current innings canvas, which setupMatch
                // prepared before this page was shown.
                TextRenderer.drawText(g, "" + midlet.inningsCanvas.screenTwo.target + " runs.", width / 2 + 6, height / 2 - 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "It<s time to", width / 2 + 6, height / 2, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "win the game", width / 2 + 6, height / 2 + 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "by taking all the", width / 2 + 16, height / 2 + 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "wickets.", width / 2 + 6, height / 2 + 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            } else if (commentaryStage == 2) {
                TextRenderer.drawText(g, "To win this", width / 2 + 6, height / 2 - 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "crucial match you", width / 2 + 6, height / 2 - 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "need to score", width / 2 + 6, height / 2, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                // targetRuns and maxOvers come from screenOne, filled by initMatch on the innings
                // canvas created for this match.
                TextRenderer.drawText(g, "" + midlet.inningsCanvas.screenOne.targetRuns + " runs in ", width / 2 + 6, height / 2 + 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "" + midlet.inningsCanvas.screenOne.maxOvers + " overs.", width / 2 + 6, height / 2 + 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            } else if (commentaryStage == 7) {
                TextRenderer.drawText(g, "Today<s the big match", width / 2 + 26, height / 2 - 80, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "of the Cricket 2011.", width / 2 + 26, height / 2 - 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "The atmosphere is all charged", width / 2 + 26, height / 2 - 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "up in the dressing room", width / 2 + 26, height / 2 - 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "as well as the stands.", width / 2 + 26, height / 2, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "Get ready for a nail-biting", width / 2 + 26, height / 2 + 20, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "experience. The players are", width / 2 + 26, height / 2 + 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "leaving the pavilion and", width / 2 + 26, height / 2 + 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "taking up positions.", width / 2 + 26, height / 2 + 80, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                TextRenderer.drawText(g, "May the best team win.", width / 2 + 26, height / 2 + 100, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            } else if (commentaryStage == 100) {
                // Shown when commentaryStage is 100; the Proceed button below is drawn for every
                // page.
                TextRenderer.drawTitle(g, "GAME", width / 2, height / 2 - 10, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.titleFont, 2);
                TextRenderer.drawTitle(g, "OVER !!", width / 2, height / 2 + 10, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.titleFont, 2);
            }
            g.setClip(0, 0, width, height);
            g.drawImage(proceedImage, width / 2, height - proceedImage.getHeight() - 5, Graphics.HCENTER | Graphics.TOP);
            TextRenderer.drawButtonText(g, "PROCEED", width / 2 - 4, height - proceedImage.getHeight() + 2, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 0);
        } else if (screen.equals("batorball")) {

            //for 3 buttons
            int buttonStartY = 122;
            int buttonGap = 27;
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

            g.setClip(0, 0, width, height);
            // Unlike the main menu, this list draws the highlighted row inside the loop, in its
            // own font.
            for (int i = 0; i < matchBatBowlItems.length; i++) {
                if (i != selection) {
                    g.drawImage(unselectedButton, 1, buttonStartY + i * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(g, matchBatBowlItems[i], 7, buttonStartY + i * buttonGap + 6, 0, 0, TextRenderer.unselectedFont, 0);


                } else {
                    g.drawImage(selectedButton, 1, buttonStartY + selection * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(g, matchBatBowlItems[selection], 7, buttonStartY + selection * buttonGap + 6, 0, 0, TextRenderer.selectedFont, 0);
                }
                g.setClip(0, 0, width, height);
            }

            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

        } else if (screen.equals("mode")) {

            // Both branches store the same count, so the wrap size for this screen is always
            // modeItems.length.
            if (matchMode == 0) {
                modeCount = modeItems.length;
            } else if (matchMode == 1) {
                modeCount = modeItems.length;
            }
            int buttonStartY = 122;
            int buttonGap = 27;
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

            g.setClip(0, 0, width, height);
            for (int i = 0; i < modeItems.length; i++) {
                if (i != selection) {
                    g.drawImage(unselectedButton, 1, buttonStartY + i * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawTitle(g, modeItems[i], 7, buttonStartY + i * buttonGap + 2, 0, 0, TextRenderer.modeFont, 0);


                }
                g.setClip(0, 0, width, height);
            }
            g.drawImage(selectedButton, 1, buttonStartY + selection * buttonGap, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawTitle(g, modeItems[selection], 7, buttonStartY + selection * buttonGap + 2, 0, 0, TextRenderer.modeFont, 0);
            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawTitle(g, "SELECT", 4, height - backButton.getHeight() + 3, 0, 0, TextRenderer.modeFont, 0);
            g.setClip(0, 0, width, height);

        } else if (screen.equals("instruction")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawText(g, "INSTRUCTIONS", width / 2 - 2, height / 2 - 80, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            g.setClip(0, 0, width, height);
            // Body text appears only when matchMode and instructionMode agree: matchMode 0 with 0,
            // 1 or 4, or matchMode 1 with 2, 3 or 5. Otherwise only the heading and Proceed are
            // drawn.
            if (matchMode == 0) {
                int yy = 5;
                if (instructionMode == 0 || instructionMode == 1 || instructionMode == 4) {
                    TextRenderer.drawText(g, "Take wickets, save runs", width / 2 + 26, height / 2 - 50 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "with the help of", width / 2 + 26, height / 2 - 30 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "the following controls.", width / 2 + 26, height / 2 - 10 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "", width / 2 + 26, height / 2 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "Use 5/fire to select", width / 2 + 26, height / 2 + 20 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "the position of the pitch.", width / 2 + 26, height / 2 + 40 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "", width / 2 + 26, height / 2 + 50 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "Use 5/fire to select", width / 2 + 26, height / 2 + 70 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "the type of delivery.", width / 2 + 26, height / 2 + 90 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                }
            } else if (matchMode == 1) {
                int yy = 0;
                if (instructionMode == 2 || instructionMode == 3 || instructionMode == 5) {
                    TextRenderer.drawText(g, "Score runs and avoid wickets", width / 2 + 26, height / 2 - 50 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "", width / 2 + 16, height / 2 - 40 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "Use 4/left and 6/right", width / 2 + 26, height / 2 - 20 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "keys to choose the", width / 2 + 26, height / 2 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "direction of the shot.", width / 2 + 26, height / 2 + 20 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "", width / 2 + 26, height / 2 + 30 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "Use 4, 5 and 6 to hit", width / 2 + 26, height / 2 + 50 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "the ball with low,", width / 2 + 26, height / 2 + 70 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "medium and high intensity.", width / 2 + 26, height / 2 + 90 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                }
            }
            g.setClip(0, 0, width, height);
            g.drawImage(proceedImage, width / 2, height - proceedImage.getHeight() - 5, Graphics.HCENTER | Graphics.TOP);
            TextRenderer.drawButtonText(g, "PROCEED", width / 2 - 4, height - proceedImage.getHeight() + 2, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);

        } else if (screen.equals("overs")) {
            int buttonStartY = 122;
            int buttonGap = 27;
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

            for (int i = 0; i < oversItems.length; i++) {
                if (i != selection) {
                    g.drawImage(unselectedButton, 1, buttonStartY + i * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(g, oversItems[i], 7, buttonStartY + i * buttonGap + 6, 0, 0, TextRenderer.unselectedFont, 0);


                } else {
                    g.drawImage(selectedButton, 1, buttonStartY + selection * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(g, oversItems[selection], 7, buttonStartY + selection * buttonGap + 6, 0, 0, TextRenderer.selectedFont, 0);
                }
                g.setClip(0, 0, width, height);
            }

            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("tosscoin")) {
            // The toss screen is drawn by drawTossScreen, which also advances the coin animation
            // and settles the result.
            drawTossScreen(g);
        } else if (screen.equals("selectbatball")) {
            int buttonStartY = 122;
            int buttonGap = 27;
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);


            // Two rows, BATTING then BOWLING; the index chosen here becomes chosenSide.
            for (int i = 0; i < batOrBowlOptions.length; i++) {
                if (i != selection) {
                    g.drawImage(unselectedButton, 1, buttonStartY + i * buttonGap, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(g, batOrBowlOptions[i], 7, buttonStartY + i * buttonGap + 6, 0, 0, TextRenderer.selectedFont, 0);


                }
                g.setClip(0, 0, width, height);
            }
            g.drawImage(selectedButton, 1, buttonStartY + selection * buttonGap, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawText(g, batOrBowlOptions[selection], 7, buttonStartY + selection * buttonGap + 6, 0, 0, TextRenderer.selectedFont, 0);
            g.setClip(0, 0, width, height);



            g.setClip(0, 0, width, height);

            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "SELECT", 2, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("help")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            // Shows the control part of the instruction text, shifted up, under the same matchMode
            // and instructionMode pairing as the instruction screen.
            if (matchMode == 0) {
                int yy = 5 - 40;
                if (instructionMode == 0 || instructionMode == 1 || instructionMode == 4) {
                    TextRenderer.drawText(g, "Use 5/fire to select", width / 2 + 26, height / 2 + 20 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "the position of the pitch.", width / 2 + 26, height / 2 + 40 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "", width / 2 + 26, height / 2 + 50 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "Use 5/fire to select", width / 2 + 26, height / 2 + 70 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "the type of delivery.", width / 2 + 26, height / 2 + 90 + yy, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                }
            } else if (matchMode == 1) {
                int yy = 0 - 10;
                if (instructionMode == 2 || instructionMode == 3 || instructionMode == 5) {
                    TextRenderer.drawText(g, "Use 4/left and 6/right", width / 2 + 26, height / 2 - 20 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "keys to choose the", width / 2 + 26, height / 2 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "direction of the shot.", width / 2 + 26, height / 2 + 20 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "", width / 2 + 26, height / 2 + 30 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "Use 4, 5 and 6 to hit", width / 2 + 26, height / 2 + 50 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "the ball with low,", width / 2 + 26, height / 2 + 70 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                    TextRenderer.drawText(g, "medium and high intensity.", width / 2 + 26, height / 2 + 90 + yy + 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                }
            }
            g.setClip(0, 0, width, height);
            g.setClip(0, 0, width, height);
            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "BACK", width - 50, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            TextRenderer.drawButtonText(g, "HELP", width / 2 - 15, height / 2 - 80, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("story")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawTitle(g, "STORY", width / 2, height / 2 - 85, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.titleFont, 2);
            g.setClip(0, 0, width, height);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("info")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawTitle(g, "INFO", width / 2, height / 2 - 85, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.titleFont, 2);
            g.setClip(0, 0, width, height);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("winmatch")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            g.drawImage(wonImage, 31, 112, Graphics.LEFT | Graphics.TOP);
            // A single match (matchDone true) gets a generic heading. A tournament win is named by
            // stage: 1 pre-quarter final, 2 quarter final, 3 semi final, 4 final.
            if (matchDone) {
                TextRenderer.drawText(g, "YOU WON THE MATCH", width / 2 - 6, height / 2 - 70, 20, 0, TextRenderer.selectedFont, 0);
                if (wonByRuns) {
                    if (!onWicketDifference) {
                        TextRenderer.drawText(g, "BY " + runMargin + " RUNS", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    } else {
                        TextRenderer.drawText(g, "ON WICKET DIFEERENCE.", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    }
                } else {
                    if (!onWicketDifference) {
                        TextRenderer.drawText(g, "BY " + wicketMargin + " WKTS", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    } else {
                        TextRenderer.drawText(g, "ON WICKET DIFEERENCE.", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    }

                }
            } else {
                if (stage == 1) {
                    TextRenderer.drawText(g, "YOU WON THE PRE-QUARTER FINAL", width / 2 - 6, height / 2 - 70, 20, 0, TextRenderer.selectedFont, 0);
                } else if (stage == 2) {
                    TextRenderer.drawText(g, "YOU WON THE QUARTER FINAL", width / 2 - 6, height / 2 - 70, 20, 0, TextRenderer.selectedFont, 0);
                } else if (stage == 3) {
                    TextRenderer.drawText(g, "YOU WON THE SEMI FINAL", width / 2 - 6, height / 2 - 70, 20, 0, TextRenderer.selectedFont, 0);
                } else if (stage == 4) {
                    TextRenderer.drawText(g, "YOU WON THE WORLD CUP FINAL", width / 2 - 6, height / 2 - 70, 20, 0, TextRenderer.selectedFont, 0);
                }
                // Margin line: with onWicketDifference false, wonByRuns true gives BY runMargin
                // RUNS and false gives BY wicketMargin WKTS; with onWicketDifference true both
                // give the wicket-difference line.
                if (wonByRuns) {
                    if (!onWicketDifference) {
                        TextRenderer.drawText(g, "BY " + runMargin + " RUNS", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    } else {
                        TextRenderer.drawText(g, "ON WICKET DIFEERENCE.", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    }
                } else {
                    if (!onWicketDifference) {
                        TextRenderer.drawText(g, "BY " + wicketMargin + " WKTS", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    } else {
                        TextRenderer.drawText(g, "ON WICKET DIFEERENCE.", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                    }

                }


            }
        } else if (screen.equals("loosematch")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

            TextRenderer.drawText(g, "YOU LOST THE MATCH", width / 2 - 6, height / 2 - 70, 20, 0, TextRenderer.selectedFont, 0);
            // Uses the same result fields and choice of text as the win screen, with the loss
            // picture anchored at the bottom left.
            if (wonByRuns) {
                if (!onWicketDifference) {
                    TextRenderer.drawText(g, "BY " + runMargin + " RUNS", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                } else {
                    TextRenderer.drawText(g, "ON WICKET DIFEERENCE.", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                }
            } else {
                if (!onWicketDifference) {
                    TextRenderer.drawText(g, "BY " + wicketMargin + " WKTS", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                } else {
                    TextRenderer.drawText(g, "ON WICKET DIFEERENCE.", width / 2, height / 2 - 50, 20, 0, TextRenderer.selectedFont, 0);
                }

            }


            g.drawImage(looseImage, 0, height, Graphics.LEFT | Graphics.BOTTOM);

        } else if (screen.equals("wannacompete")) {
            // Star (YES) opens the global scorecard form; pound (NO) goes back to the main menu.
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawText(g, "Submit your score to", width / 2 + 26, height / 2 - 50, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "compete with gamers", width / 2 + 26, height / 2 - 30, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "all round the globe.", width / 2 + 26, height / 2 - 10, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "(This feature will", width / 2 + 26, height / 2 + 10, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "depend on carrier", width / 2 + 26, height / 2 + 30, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "networks and handset", width / 2 + 26, height / 2 + 50, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "compatibility.)", width / 2 + 26, height / 2 + 70, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "YES", 12, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "NO", width - 35, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("exit")) {
            // Star exits the application from both exit prompts; pound returns to the main menu
            // from exit and to the submenu from subexit.
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawText(g, "Do You Want Exit ?", width / 2 + 26, height / 2 - 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "YES", 12, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "NO", width - 35, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
        } else if (screen.equals("subexit")) {
            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawText(g, "Do You Want Exit ?", width / 2 + 26, height / 2 - 5, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            g.drawImage(selectButton, -25, height - selectButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "YES", 12, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
            g.drawImage(backButton, width - 70, height - backButton.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawButtonText(g, "NO", width - 35, height - backButton.getHeight() + 7, 0, 0, TextRenderer.buttonFont, 0);
            g.setClip(0, 0, width, height);
        }
        g.setClip(0, 0, width, height);
    }

    /**
     * Math.abs of nextInt() % 14 lies in 0 to 13, since the remainder runs from -13 to 13. A draw
     * equal to myTeam or lastOpp triggers a fresh draw; the recursive call overwrites the field,
     * and this call then returns that field. Example: with myTeam 7 and lastOpp 2, a draw of 7
     * recurses until some other index is stored.
     */
    public int pickRoundOneOpp() {
        roundOneOpp = Math.abs(random.nextInt() % 14);
        if (roundOneOpp == myTeam || roundOneOpp == lastOpp) {
            pickRoundOneOpp();
        }
        return roundOneOpp;
    }

    /**
     * Also rejects roundOneOpp and indexes 5, 6 and 13 (Canada, Kenya, Holland). At most six
     * distinct values are excluded, so at least eight of the fourteen indexes can be returned.
     */
    public int pickRoundTwoOpp() {
        roundTwoOpp = Math.abs(random.nextInt() % 14);
        if (roundTwoOpp == myTeam || roundTwoOpp == lastOpp || roundTwoOpp == roundOneOpp || roundTwoOpp == 5 || roundTwoOpp == 6 || roundTwoOpp == 13) {
            pickRoundTwoOpp();
        }
        return roundTwoOpp;
    }

    /**
     * Excludes myTeam, lastOpp, both earlier round opponents and indexes 4, 5, 6, 11, 12 and 13.
     * At most ten distinct values are ruled out, leaving at least four possible opponents.
     */
    public int pickRoundThreeOpp() {
        roundThreeOpp = Math.abs(random.nextInt() % 14);
        if (roundThreeOpp == myTeam || roundThreeOpp == lastOpp || roundThreeOpp == roundOneOpp || roundThreeOpp == roundTwoOpp || roundThreeOpp == 4 || roundThreeOpp == 5 || roundThreeOpp == 6 || roundThreeOpp == 11 || roundThreeOpp == 12 || roundThreeOpp == 13) {
            pickRoundThreeOpp();
        }
        return roundThreeOpp;
    }

    /**
     * Each paint of the toss screen moves coinOffset one step every third tick. When it passes 5
     * it restarts at 3 heading down, and when it drops below 0 it restarts at 1 heading up; each
     * such turn adds one to flipCount. The fourth turn (flipCount 4) settles the toss. Before the
     * toss starts, arrow requests flip the player's call instead.
     */
    public void drawTossScreen(Graphics g) {

        g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuGrid, 0, height, Graphics.LEFT | Graphics.BOTTOM);
        g.drawImage(menuTitle, 20, 24, Graphics.LEFT | Graphics.TOP);

        if (tossStarted) {
            if (!tossDone) {

                if (coinDirection == 0) {
                    if (tick % 3 == 0) {
                        coinOffset++;
                    }
                    if (coinOffset >= 5) {
                        coinOffset = 3;
                        coinDirection = 1;
                        flipCount++;
                        if (flipCount > 3) {
                            tossDone = true;
                            //decide the result..
                            tossResult = Math.abs(random.nextInt() % 2);
                            if (tossResult == coinSide) {
                                wonToss = 1;
                            } else {
                                wonToss = 0;
                            }
                            // Only a losing player needs the opponent's pick; a winner picks on
                            // the selectbatball screen.
                            if (wonToss == 0) {
                                //choose any side..
                                oppChoice = Math.abs(random.nextInt() % 2);
                            }

                        }
                    }
                } else if (coinDirection == 1) {
                    if (tick % 3 == 0) {
                        coinOffset--;
                    }
                    if (coinOffset < 0) {
                        coinOffset = 1;
                        coinDirection = 0;
                        flipCount++;
                        if (flipCount > 3) {
                            tossDone = true;
                            //decide the result..
                            tossResult = Math.abs(random.nextInt() % 2);
                            if (tossResult == coinSide) {
                                wonToss = 1;
                            } else {
                                wonToss = 0;
                            }
                            if (wonToss == 0) {
                                //choose any side..
                                oppChoice = Math.abs(random.nextInt() % 2);
                            }
                        }
                    }
                }
            } else {
                // Once the toss is settled the Proceed button appears, and the fire key then moves
                // on.
                if (tossDone) {
                    g.drawImage(proceedImage, width / 2, height - proceedImage.getHeight() - 5, Graphics.HCENTER | Graphics.TOP);
                    TextRenderer.drawButtonText(g, "PROCEED", width / 2 - 4, height - proceedImage.getHeight() + 2, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 0);
                }

            }
        } else {
        }


        // With no flip pending, each arrow jitters 2 pixels every three ticks (tick % 6 < 3). A
        // pending flip holds the arrow pushed outward while flipTimer counts; on the fourth frame
        // coinSide toggles and the animation restarts.
        if (!coinFlipLeft) {
            if (tick % 6 < 3) {
                g.drawImage(arrowLeft, 50, 255, Graphics.LEFT | Graphics.VCENTER);
            } else {
                g.drawImage(arrowLeft, 48, 255, Graphics.LEFT | Graphics.VCENTER);
            }
        } else if (coinFlipLeft) {
            flipTimer++;
            if (flipTimer > 3) {
                //flip the coin..
                if (coinSide == 0) {
                    coinSide = 1;
                } else if (coinSide == 1) {
                    coinSide = 0;
                }
                // Heads starts the coin at the bottom moving up, and tails at the top (5) moving
                // down.
                if (coinSide == 0) {
                    coinOffset = 0;
                    coinDirection = 0;
                } else if (coinSide == 1) {
                    coinOffset = 5;
                    coinDirection = 1;
                }
                flipCount = 0;
                flipTimer = 0;
                coinFlipLeft = false;
            }
            g.drawImage(arrowLeft, 40, 255, Graphics.LEFT | Graphics.VCENTER);
        }

        if (!coinFlipRight) {
            if (tick % 6 < 3) {
                g.drawImage(arrowRight, width - 50, 255, Graphics.RIGHT | Graphics.VCENTER);
            } else {
                g.drawImage(arrowRight, width - 50 - 2, 255, Graphics.RIGHT | Graphics.VCENTER);
            }
        } else if (coinFlipRight) {
            flipTimer++;
            if (flipTimer > 3) {
                //flip the coin..
                if (coinSide == 0) {
                    coinSide = 1;
                } else if (coinSide == 1) {
                    coinSide = 0;
                }
                if (coinSide == 0) {
                    coinOffset = 0;
                    coinDirection = 0;
                } else if (coinSide == 1) {
                    coinOffset = 5;
                    coinDirection = 1;
                }
                flipCount = 0;
                flipTimer = 0;
                coinFlipRight = false;
            }
            g.drawImage(arrowRight, width - 50 + 10, 255, Graphics.RIGHT | Graphics.VCENTER);
        }

        if (coinSide == 0) {
            TextRenderer.drawButtonText(g, "HEADS", width / 2, 250, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 0);
        } else if (coinSide == 1) {
            TextRenderer.drawButtonText(g, "TAILS", width / 2, 250, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.buttonFont, 0);
        }
        g.setClip(0, 0, width, height);

        // The round title uses stage 0 to 3, and the opponent line below uses the same field as
        // the commentary page for that stage.
        if (stage == 0) {
            TextRenderer.drawText(g, "PRE-QUARTER FINAL", width / 2, 100, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        } else if (stage == 1) {
            TextRenderer.drawText(g, "QUARTER FINAL", width / 2, 100, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        } else if (stage == 2) {
            TextRenderer.drawText(g, "SEMI FINAL", width / 2, 100, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        } else if (stage == 3) {
            TextRenderer.drawText(g, "FINAL", width / 2, 100, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        }
        if (stage == 0) {
            TextRenderer.drawText(g, teamNames[myTeam], width / 2 + 6, 136, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "v/s", width / 2 + 6, 151, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 1);
            TextRenderer.drawText(g, teamNames[oppTeam], width / 2 + 6, 166, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        } else if (stage == 1) {
            TextRenderer.drawText(g, teamNames[myTeam], width / 2 + 6, 136, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "v/s", width / 2 + 6, 151, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 1);
            TextRenderer.drawText(g, teamNames[roundOneOpp], width / 2 + 6, 166, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        } else if (stage == 2) {
            TextRenderer.drawText(g, teamNames[myTeam], width / 2 + 6, 136, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "v/s", width / 2 + 6, 151, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 1);
            TextRenderer.drawText(g, teamNames[roundTwoOpp], width / 2 + 6, 166, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        } else if (stage == 3) {
            TextRenderer.drawText(g, teamNames[myTeam], width / 2 + 6, 136, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
            TextRenderer.drawText(g, "v/s", width / 2 + 6, 151, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 1);
            TextRenderer.drawText(g, teamNames[roundThreeOpp], width / 2 + 6, 166, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
        }

        // A player who won sees only the win line and picks a side on the next screen; a player
        // who lost sees what the opponent chose.
        if (tossDone) {
            if (wonToss == 1) {
                TextRenderer.drawText(g, "YOU WON THE TOSS", width / 2 - 6, 192, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);

            } else if (wonToss == 0) {
                if (oppChoice == 0) {
                    TextRenderer.drawText(g, "Opponent selected to Bat", width / 2 + 26, 192, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                } else if (oppChoice == 1) {
                    TextRenderer.drawText(g, "Opponent selected to Bowl", width / 2 + 26, 192, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.selectedFont, 0);
                }
            }
        }


        g.setClip(0, 0, width, height);
    }

    /**
     * Puts every toss field back to its starting value; the main menu calls it whenever a new run
     * starts. Later rounds clear only tossStarted and tossDone before their toss.
     */
    public void resetTossState() {
        coinSide = 0;
        coinFlipRight = false;
        coinFlipLeft = false;
        tossStarted = false;
        coinOffset = 0;
        flipCount = 0;
        coinDirection = 0;

        flipTimer = 0;
        tossDone = false;
        tossResult = 0;
        wonToss = 0;
        oppChoice = 0;
        chosenSide = 0;
    }

    /**
     * Does nothing once pitchLoaded is true, and never sets that flag itself. stumpsImages and
     * umpireImages are created fresh on each call that gets past the flag, so all of their slots
     * are loaded again.
     */
    public void loadPitchImages() {
        try {
            if (!pitchLoaded) {
                if (pitchImage == null) {
                    pitchImage = Image.createImage("/pitch_11032010/pitch.png");
                }
                stumpsImages = new Image[3];
                if (stumpsImages[0] == null) {
                    stumpsImages[0] = Image.createImage("/pitch_11032010/stumpsTop.png");
                }
                if (stumpsImages[1] == null) {
                    stumpsImages[1] = Image.createImage("/pitch_11032010/stumpsBottom.png");
                }
                if (stumpsImages[2] == null) {
                    stumpsImages[2] = Image.createImage("/pitch_11032010/stumpsBowled.png");
                }
                umpireImages = new Image[4];
                // Loads umpire0 to umpire3, one per slot.
                for (int i = 0; i < umpireImages.length; i++) {
                    if (umpireImages[i] == null) {
                        umpireImages[i] = Image.createImage("/umpire_11032010/umpire" + i + ".png");
                    }
                }
                if (ballImage == null) {
                    ballImage = Image.createImage("/other_11032010/ball.png");
                }
                if (scoreboardImage == null) {
                    scoreboardImage = Image.createImage("/scoreboard_11032010/scr_img.png");
                }
                if (runImage == null) {
                    runImage = Image.createImage("/scoreboard_11032010/runimg.png");
                }
                if (runOneImage == null) {
                    runOneImage = Image.createImage("/scoreboard_11032010/runoneimg.png");
                }
                // Loads scoreboard digits s0 to s7 into the eight slots.
                for (int i = 0; i < scoreImages.length; i++) {
                    if (scoreImages[i] == null) {
                        scoreImages[i] = Image.createImage("/scoreboard_11032010/s" + i + ".png");
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("s[i]..s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]");
        }
    }

    //sound routines
    public void playSound(Player player) {
        if (soundOn && player != null) {
            try {
                player.prefetch();
                player.realize();
                player.start();
            } catch (Exception e) {
                System.out.println("Exception in playing sound " + e);
            }
        }
    }

    /**
     * Only acts while sound is on, and only on a player that is started or realized. After stop
     * and deallocate the player is realized, so repeated calls from the menu frame only repeat
     * those two calls.
     */
    public void stopSound(Player player) {
        if (soundOn) {
            try {
                if (player != null && (player.getState() == Player.STARTED || player.getState() == Player.REALIZED)) {
                    player.stop();
                    player.deallocate();
                }
            } catch (Exception e) {
                System.out.println("Exception in stopping sound " + e);
            }
        }
    }

    /**
     * Each case pairs a negative key code with a keypad key and then branches on screen. Fire and
     * star share most confirmations, but only fire acts on intro, winmatch, loosematch, commentry,
     * tosscoin and instruction, and only star acts on sound, wannacompete and both exit prompts.
     */
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5:
            case KEY_NUM5: //fire

                if (screen.equals("intro")) {
                    counter = 0;
                    screen = "menu";
                } else if (screen.equals("menu")) {
                    // Starting from the location entry resets the round, the score and the whole
                    // toss state, so a new run never inherits an earlier tournament's toss.
                    if (selection == 0) {//location
                        selection = 0;
                        stage = 0;
                        score = 0;
                        screen = "location";
                        resetTossState();
                    } else if (selection == 1) {//team
                        selection = 0;
                        stage = 0;
                        score = 0;
                        // The team entry skips the location screen and picks venue 0, 1 or 2 at
                        // random.
                        myLocation = Math.abs(random.nextInt() % 3);
                        screen = "team";

                        resetTossState();
                    } else if (selection == 2) {//exit
                        screen = "exit";
                    }
                } else if (screen.equals("submenu")) {

                    // Returns to the innings canvas on the screen that matches matchMode, passing
                    // 1 as the second argument where new matches pass 0.
                    if (selection == 0) {//continue
                        if (matchMode == 0) {
                            midlet.inningsCanvas.switchScreen((byte) 2, (byte) 1);
                            midlet.display.setCurrent(midlet.inningsCanvas);
                        } else if (matchMode == 1) {
                            midlet.inningsCanvas.switchScreen((byte) 1, (byte) 1);
                            midlet.display.setCurrent(midlet.inningsCanvas);
                        }
                    } else if (selection == 1) {//new game
                        // New Game sets pitchLoaded, after which loadPitchImages loads nothing.
                        // This key also clears the toss start, end and offset; the star handler's
                        // New Game does not.
                        if (!pitchLoaded) {
                            pitchLoaded = true;
                        }
                        tossStarted = false;
                        tossDone = false;
                        coinOffset = 0;
                        screen = "menu";
                        selection = 0;
                    } else if (selection == 2) {//help
                        screen = "help";
                    } else if (selection == 3) {//sound
                        // These == tests compare string references. They hold because entry 3 only
                        // ever receives these same literals, which Java interns to one shared
                        // object each.
                        if (submenuItems[3] == "Sound(On)") {
                            submenuItems[3] = "Sound(Off)";
                            soundOn = false;
                        } else if (submenuItems[3] == "Sound(Off)") {
                            submenuItems[3] = "Sound(On)";
                            soundOn = true;
                        }
                    } else if (selection == 4) {//topscore
                        screen = "topscore";
                    } else if (selection == 5) {//exit
                        screen = "subexit";
                    }
                } else if (screen.equals("location")) {
                    myLocation = selection;
                    selection = 0;
                    screen = "team";
                } else if (screen.equals("team")) {
                    // The opponent cursor starts at 0, or at 1 when the player took index 0, so it
                    // never starts on the player's own team.
                    myTeam = selection;
                    if (myTeam == 0) {
                        selection = 1;
                    } else {
                        selection = 0;
                    }
                    teamSlot = selection;
                    commentaryStage = 0;
                    screen = "oppteam";
                } else if (screen.equals("oppteam")) {
                    oppTeam = selection;
                    // Stored so that none of the later round pickers can draw this team again.
                    lastOpp = oppTeam;
                    commentaryStage = 0;
                    screen = "commentry";
                } else if (screen.equals("winmatch")) {
                    // In a tournament, stage 1 to 3 draws the next opponent from the matching
                    // picker and copies it into oppTeam before the commentary. At stage 4 screen
                    // is set to commentry first, and checkHighScore may then replace it with
                    // wannacompete.
                    if (!matchDone) {
                        //pick the next opponent.
                        if (stage == 1) {
                            pickRoundOneOpp();
                            oppTeam = roundOneOpp;
                        } else if (stage == 2) {
                            pickRoundTwoOpp();
                            oppTeam = roundTwoOpp;
                        } else if (stage == 3) {
                            pickRoundThreeOpp();
                            oppTeam = roundThreeOpp;
                        }
                        commentaryStage = 0;

                        screen = "commentry";
                        if (stage == 4) {//the final was won: the score is final
                            checkHighScore();
                        }
                    } else {

                        selection = 0;
                        screen = "menu";

                    }

                    // Cleared after every win so the next result starts from the margin texts.
                    onWicketDifference = false;
                    System.out.println("opptea222222222222222222  " + oppTeam);





                } else if (screen.equals("loosematch")) {
                    // A tournament loss goes to the high-score check; a single-match loss returns
                    // to the main menu.
                    if (!matchDone) {
                        checkHighScore();

                    } else {
                        selection = 0;
                        screen = "menu";
                    }

                } else if (screen.equals("commentry")) {
                    // Only the first fixture (stage 0) offers the bowling, batting or tournament
                    // choice; later rounds go straight to a new toss with the start and end flags
                    // cleared.
                    if (commentaryStage == 0) {
                        if (stage == 0) {
                            selection = 0;
                            screen = "batorball";
                        } else if (stage > 0) {
                            System.out.println("oppteamqwqw  " + oppTeam);
                            screen = "tosscoin";
                            tossStarted = false;
                            tossDone = false;
                            selection = 0;
                        }





                    } else if (commentaryStage == 1 || commentaryStage == 2 || commentaryStage == 7) {
                        if (commentaryStage == 1) {
                            instructionMode = 0;
                        } else if (commentaryStage == 2) {
                            instructionMode = 3;
                        } else if (commentaryStage == 7) {
                            // Maps the toss to the player's role: the player bowls (matchMode 0)
                            // when the opponent chose to bat or the player chose BOWLING
                            // (chosenSide 1), and bats (matchMode 1) when the opponent chose to
                            // bowl or the player chose BATTING.
                            if ((wonToss == 0 && oppChoice == 0) || (wonToss == 1 && chosenSide == 1)) {
                                matchMode = 0;
                                instructionMode = 4;
                            } else if ((wonToss == 0 && oppChoice == 1) || (wonToss == 1 && chosenSide == 0)) {
                                matchMode = 1;
                                instructionMode = 5;


                            }
                        }
                        screen = "instruction";




                    } else if (commentaryStage == 4) {
                    } else if (commentaryStage == 5 || commentaryStage == 6) {
                        screen = "menu";
                    }
                } else if (screen.equals("batorball")) {
                    // Both single-match choices set up the existing innings canvas before the mode
                    // screen. Bowling resets the cursor to 0, while batting leaves it at 1, so the
                    // mode screen opens on Practice Mode.
                    if (selection == 0) {//bowling
                        matchMode = 0;
                        selection = 0;
                        commentaryStage = 1;
                        midlet.inningsCanvas.screenTwo.setupMatch();
                        screen = "mode";
                        matchDone = true;
                    } else if (selection == 1) {//batting
                        matchMode = 1;
                        commentaryStage = 2;
                        midlet.inningsCanvas.screenOne.initMatch();
                        screen = "mode";
                        matchDone = true;
                    } else if (selection == 2) {//match mode
                        // The tournament path marks the run as not a single match and goes to the
                        // toss, cursor at 0.
                        matchDone = false;
                        screen = "tosscoin";
                        selection = 0;
                    }
                } else if (screen.equals("mode")) {


                    if (selection == 0) {//challenge
                        // Challenge always builds a new MainCanvas and sets it up for the chosen
                        // role before the commentary shows its figures. Practice below reuses the
                        // existing canvas and creates one only when none exists.
                        midlet.inningsCanvas = new MainCanvas(midlet);
                        if (matchMode == 0) {
                            commentaryStage = 1;
                            midlet.inningsCanvas.screenTwo.setupMatch();
                        } else if (matchMode == 1) {
                            commentaryStage = 2;
                            midlet.inningsCanvas.screenOne.initMatch();
                        }
                        screen = "commentry";
                    } else if (selection == 1) {//practice

                        if (matchMode == 0) {

                            instructionMode = 1;
                            if (midlet.inningsCanvas == null) {
                                midlet.inningsCanvas = new MainCanvas(midlet);
                            }


                            midlet.inningsCanvas.screenTwo.setupMatch();
                            screen = "instruction";


                        } else if (matchMode == 1) {
                            instructionMode = 2;
                            if (midlet.inningsCanvas == null) {
                                midlet.inningsCanvas = new MainCanvas(midlet);
                            }

                            midlet.inningsCanvas.screenOne.initMatch();
                            screen = "instruction";

                        }
                    }
                } else if (screen.equals("tosscoin")) {
                    // The first fire starts the toss and any fire before it is settled does
                    // nothing. Afterwards a player who lost the toss goes straight to the overs
                    // list, and a winner first picks a side.
                    if (!tossStarted) {
                        tossStarted = true;
                    } else {
                        if (tossStarted && tossDone) {

                            if (wonToss == 0) {
                                selection = 0;
                                screen = "overs";
                            } else if (wonToss == 1) {

                                screen = "selectbatball";
                            }
                        }
                    }
                } else if (screen.equals("instruction")) {
                    // commentaryStage 7 marks a tournament match. Without it, the innings canvas
                    // already set up is simply shown; with it, the side is derived from the toss,
                    // the matching screen is set up, and battingFirst and matchMode are recorded.
                    if (matchMode == 0 && commentaryStage != 7) {//bowling
                        midlet.inningsCanvas.switchScreen((byte) 2, (byte) 0);
                        midlet.display.setCurrent(midlet.inningsCanvas);

                        System.out.println("fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
                    } else if (matchMode == 1 && commentaryStage != 7) {//batting
                        midlet.inningsCanvas.switchScreen((byte) 1, (byte) 0);
                        midlet.display.setCurrent(midlet.inningsCanvas);
                    } else {
                        if (wonToss == 0) {
                            if (oppChoice == 0) {
                                matchMode = 0;
                                battingFirst = true;
                                midlet.inningsCanvas.screenTwo.setupMatch();
                                midlet.inningsCanvas.switchScreen((byte) 2, (byte) 0);
                                midlet.display.setCurrent(midlet.inningsCanvas);
                                System.out.println("ttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttt");
                            } else if (oppChoice == 1) {
                                matchMode = 1;
                                battingFirst = false;
                                midlet.inningsCanvas.screenOne.initMatch();
                                midlet.inningsCanvas.switchScreen((byte) 1, (byte) 0);
                                midlet.display.setCurrent(midlet.inningsCanvas);
                                System.out.println("6666666666666666666666666666666666");
                            }
                        } else if (wonToss == 1) {
                            if (chosenSide == 0) {
                                battingFirst = false;
                                matchMode = 1;
                                midlet.inningsCanvas.screenOne.initMatch();
                                midlet.inningsCanvas.switchScreen((byte) 1, (byte) 0);
                                midlet.display.setCurrent(midlet.inningsCanvas);
                            } else if (chosenSide == 1) {
                                battingFirst = true;
                                matchMode = 0;
                                midlet.inningsCanvas.screenTwo.setupMatch();
                                midlet.inningsCanvas.switchScreen((byte) 2, (byte) 0);
                                midlet.display.setCurrent(midlet.inningsCanvas);
                            }
                        }
                    }
                } else if (screen.equals("overs")) {
                    // Selection 0, 1 or 2 becomes 5, 10 or 20 overs; any other value leaves the
                    // earlier limit.
                    if (selection == 0) {//5 overs.
                        oversLimit = 5;
                    } else if (selection == 1) {//10 overs.
                        oversLimit = 10;
                    } else if (selection == 2) {//20 overs.
                        oversLimit = 20;
                    }
                    commentaryStage = 7;
                    screen = "commentry";
                } else if (screen.equals("ballerlist")) {
                } else if (screen.equals("selectbatball")) {
                    if (selection == 0) {
                    }
                    if (selection == 1) {
                    }
                    // The selected index is kept as the player's side: 0 batting, 1 bowling, read
                    // later on commentary page 7 and the instruction screen.
                    chosenSide = selection;
                    selection = 0;
                    screen = "overs";




                }

                break;

            case -7:
            case KEY_POUND:
                // Pound answers the sound prompt with OFF and updates the submenu label to match.
                if (screen.equals("sound")) {
                    soundOn = false;
                    submenuItems[3] = "Sound(Off)";
                    selection = 0;
                    screen = "intro";
                } else if (screen.equals("location") || screen.equals("team") || screen.equals("oppteam") || screen.equals("wannacompete")) {
                    selection = 0;
                    screen = "menu";
                } else if (screen.equals("mode")) {
                    selection = 0;
                    screen = "batorball";

                } else if (screen.equals("help") || screen.equals("story") || screen.equals("info")) {
                    selection = 0;
                    screen = "submenu";
                } else if (screen.equals("exit")) {
                    selection = 0;
                    screen = "menu";
                } else if (screen.equals("subexit")) {
                    selection = 0;
                    screen = "submenu";
                } else if (screen.equals("topscore")) {
                    selection = 0;
                    screen = "submenu";
                }
                break;
            case -6:
            case KEY_STAR:
                if (screen.equals("sound")) {
                    soundOn = true;
                    selection = 0;
                    submenuItems[3] = "Sound(On)";
                    screen = "intro";
                } else if (screen.equals("menu")) {
                    if (selection == 0) {//location
                        selection = 0;
                        stage = 0;
                        score = 0;
                        screen = "location";
                        resetTossState();
                    } else if (selection == 1) {//team
                        selection = 0;
                        stage = 0;
                        score = 0;
                        myLocation = Math.abs(random.nextInt() % 3);
                        screen = "team";
                        resetTossState();
                    } else if (selection == 2) {//exit
                        screen = "exit";
                    }
                } else if (screen.equals("submenu")) {
                    if (selection == 0) {//continue
                        if (matchMode == 0) {
                            midlet.inningsCanvas.switchScreen((byte) 2, (byte) 1);
                            midlet.display.setCurrent(midlet.inningsCanvas);
                        } else if (matchMode == 1) {
                            midlet.inningsCanvas.switchScreen((byte) 1, (byte) 1);
                            midlet.display.setCurrent(midlet.inningsCanvas);
                        }
                    } else if (selection == 1) {//new game
                        if (!pitchLoaded) {
                            pitchLoaded = true;
                        }
                        screen = "menu";
                        selection = 0;
                    } else if (selection == 2) {
                        screen = "help";
                    } else if (selection == 3) {//sound
                        // Unlike the fire handler, star flips the boolean first and then derives
                        // the label from it, so label and flag cannot disagree here.
                        soundOn = !soundOn;
                        submenuItems[3] = soundOn ? "Sound(On)" : "Sound(Off)";
                    } else if (selection == 4) {//topscore
                        screen = "topscore";
                    } else if (selection == 5) {
                        screen = "subexit";
                    }
                } else if (screen.equals("location")) {
                    myLocation = selection;
                    selection = 0;
                    screen = "team";
                } else if (screen.equals("team")) {
                    myTeam = selection;
                    if (myTeam == 0) {
                        selection = 1;
                    } else {
                        selection = 0;
                    }
                    teamSlot = selection;
                    commentaryStage = 0;
                    screen = "oppteam";
                } else if (screen.equals("oppteam")) {
                    oppTeam = selection;
                    lastOpp = oppTeam;
                    commentaryStage = 0;
                    screen = "commentry";
                } else if (screen.equals("batorball")) {
                    if (selection == 0) {//bowling
                        matchMode = 0;
                        selection = 0;
                        commentaryStage = 1;
                        midlet.inningsCanvas.screenTwo.setupMatch();
                        screen = "mode";
                        matchDone = true;
                    } else if (selection == 1) {//batting
                        matchMode = 1;
                        commentaryStage = 2;
                        midlet.inningsCanvas.screenOne.initMatch();
                        screen = "mode";
                        matchDone = true;
                    } else if (selection == 2) {//match mode
                        matchDone = false;
                        screen = "tosscoin";
                        selection = 0;
                    }
                } else if (screen.equals("mode")) {
                    if (selection == 0) {//challenge
                        midlet.inningsCanvas = new MainCanvas(midlet);
                        if (matchMode == 0) {
                            commentaryStage = 1;
                            midlet.inningsCanvas.screenTwo.setupMatch();
                        } else if (matchMode == 1) {
                            commentaryStage = 2;
                            midlet.inningsCanvas.screenOne.initMatch();
                        }
                        screen = "commentry";
                    } else if (selection == 1) {//practice
                        if (matchMode == 0) {
                            instructionMode = 1;
                            if (midlet.inningsCanvas == null) {
                                midlet.inningsCanvas = new MainCanvas(midlet);
                            }
                            midlet.inningsCanvas.screenTwo.setupMatch();
                            screen = "instruction";
                        } else if (matchMode == 1) {
                            instructionMode = 2;
                            if (midlet.inningsCanvas == null) {
                                midlet.inningsCanvas = new MainCanvas(midlet);
                            }
                            midlet.inningsCanvas.screenOne.initMatch();
                            screen = "instruction";
                        }
                    }
                } else if (screen.equals("overs")) {
                    if (selection == 0) {//5 overs.
                        oversLimit = 5;
                    } else if (selection == 1) {//10 overs.
                        oversLimit = 10;
                    } else if (selection == 2) {//20 overs.
                        oversLimit = 20;
                    }
                    commentaryStage = 7;
                    screen = "commentry";
                } else if (screen.equals("ballerlist")) {
                } else if (screen.equals("selectbatball")) {
                    chosenSide = selection;
                    selection = 0;
                    screen = "overs";
                } else if (screen.equals("wannacompete")) {
                    // Each YES builds a new scorecard form and shows it in place of this canvas.
                    midlet.scorecardForm = new GlobalScorecardForm(midlet);
                    midlet.display.setCurrent(midlet.scorecardForm);
                } else if (screen.equals("exit")) {
                    exitApp();
                } else if (screen.equals("subexit")) {
                    exitApp();
                }
                break;
            case -1:
            case KEY_NUM2://up
                // Up wraps to the last entry on every list screen, using the array length of that
                // screen, or modeCount on the mode screen.
                if (screen.equals("menu")) {
                    selection--;
                    if (selection < 0) {
                        selection = menuItems.length - 1;
                    }
                } else if (screen.equals("submenu")) {
                    selection--;
                    if (selection < 0) {
                        selection = submenuItems.length - 1;
                    }
                } else if (screen.equals("team")) {
                    selection--;
                    if (selection < 0) {
                        selection = teamNames.length - 1;
                    }
                } else if (screen.equals("oppteam")) {
                    // Skips the player's own team by stepping once more, then wraps. Example:
                    // myTeam 0 and cursor 1 gives 0, then -1, then 13; myTeam 13 and cursor 0
                    // gives -1, then 12.
                    selection--;
                    if (myTeam == selection) {
                        //skip my own team.
                        selection--;
                    }
                    if (selection < 0 && myTeam != teamNames.length - 1) {
                        selection = teamNames.length - 1;
                    } else if (selection < 0 && myTeam == teamNames.length - 1) {
                        selection = teamNames.length - 2;
                    }
                } else if (screen.equals("batorball")) {
                    selection--;
                    if (selection < 0) {
                        selection = matchBatBowlItems.length - 1;
                    }
                } else if (screen.equals("mode")) {
                    selection--;
                    if (selection < 0) {
                        selection = modeCount - 1;
                    }
                } else if (screen.equals("overs")) {
                    selection--;
                    if (selection < 0) {
                        selection = oversItems.length - 1;
                    }
                } else if (screen.equals("ballerlist")) {
                } else if (screen.equals("selectbatball")) {
                    selection--;
                    if (selection < 0) {
                        selection = batOrBowlOptions.length - 1;
                    }
                }
                // Marks up as held on the instruction screen; keyReleased clears it.
                if (screen.equals("instruction")) {
                    scrollDirection = 1;
                }
                break;
            case -2:
            case KEY_NUM8://down
                if (screen.equals("menu")) {
                    selection++;
                    if (selection > menuItems.length - 1) {
                        selection = 0;
                    }
                } else if (screen.equals("submenu")) {
                    selection++;
                    if (selection > submenuItems.length - 1) {
                        selection = 0;
                    }
                } else if (screen.equals("team")) {
                    selection++;
                    if (selection > teamNames.length - 1) {
                        selection = 0;
                    }
                } else if (screen.equals("oppteam")) {
                    // Mirror of the up case. Example: myTeam 13 and cursor 12 gives 13, then 14,
                    // then 0; myTeam 0 and cursor 13 gives 14, then 1.
                    selection++;
                    if (myTeam == selection) {
                        //skip my own team.
                        selection++;
                    }
                    if (selection > teamNames.length - 1 && myTeam != 0) {
                        selection = 0;
                    } else if (selection > teamNames.length - 1 && myTeam == 0) {
                        selection = 1;
                    }
                } else if (screen.equals("batorball")) {
                    selection++;
                    if (selection > matchBatBowlItems.length - 1) {
                        selection = 0;
                    }
                } else if (screen.equals("mode")) {
                    selection++;
                    if (selection > modeCount - 1) {
                        selection = 0;
                    }
                } else if (screen.equals("overs")) {
                    selection++;
                    if (selection > oversItems.length - 1) {
                        selection = 0;
                    }
                } else if (screen.equals("ballerlist")) {
                } else if (screen.equals("selectbatball")) {
                    selection++;
                    if (selection > batOrBowlOptions.length - 1) {
                        selection = 0;
                    }
                }
                if (screen.equals("instruction")) {
                    scrollDirection = 2;
                }
                break;
            case -3:
            case KEY_NUM4://left
                // Left on the team list moves from right-column index i to left-column index i - 7
                // on the same row; cursors already in the left column stay put.
                if (screen.equals("team")) {
                    if (selection == 7) {//india
                        selection = 0;
                    } else if (selection == 8) {//sa
                        selection = 1;
                    } else if (selection == 9) {//eng
                        selection = 2;
                    } else if (selection == 10) {//wi
                        selection = 3;
                    } else if (selection == 11) {//bangla
                        selection = 4;
                    } else if (selection == 12) {//ire
                        selection = 5;
                    } else if (selection == 13) {//hol
                        selection = 6;
                    }
                } else if (screen.equals("oppteam")) {
                    // Same jump, but refused when the target row on the left is the player's own
                    // team, so the cursor stays where it is.
                    if (selection == 7 && myTeam != 0) {//india
                        selection = 0;
                    } else if (selection == 8 && myTeam != 1) {//sa
                        selection = 1;
                    } else if (selection == 9 && myTeam != 2) {//eng
                        selection = 2;
                    } else if (selection == 10 && myTeam != 3) {//wi
                        selection = 3;
                    } else if (selection == 11 && myTeam != 4) {//bangla
                        selection = 4;
                    } else if (selection == 12 && myTeam != 5) {//ire
                        selection = 5;
                    } else if (selection == 13 && myTeam != 6) {//hol
                        selection = 6;
                    }
                } else if (screen.equals("location")) {
                    if (selection > 0) {
                        selection--;
                    }
                } else if (screen.equals("tosscoin")) {
                    // Side changes are only accepted before the toss starts; drawTossScreen
                    // applies the flip a few frames later.
                    if (!tossStarted) {
                        coinFlipLeft = true;
                    }
                }
                break;
            case -4:
            case KEY_NUM6://right
                if (screen.equals("team")) {
                    if (selection == 0) {//aus
                        selection = 7;
                    } else if (selection == 1) {//pak
                        selection = 8;
                    } else if (selection == 2) {//nz
                        selection = 9;
                    } else if (selection == 3) {//sl
                        selection = 10;
                    } else if (selection == 4) {//zim
                        selection = 11;
                    } else if (selection == 5) {//can
                        selection = 12;
                    } else if (selection == 6) {//ken
                        selection = 13;
                    }
                } else if (screen.equals("oppteam")) {
                    if (selection == 0 && myTeam != 7) {//aus
                        selection = 7;
                    } else if (selection == 1 && myTeam != 8) {//pak
                        selection = 8;
                    } else if (selection == 2 && myTeam != 9) {//nz
                        selection = 9;
                    } else if (selection == 3 && myTeam != 10) {//sl
                        selection = 10;
                    } else if (selection == 4 && myTeam != 11) {//zim
                        selection = 11;
                    } else if (selection == 5 && myTeam != 12) {//can
                        selection = 12;
                    } else if (selection == 6 && myTeam != 13) {//ken
                        selection = 13;
                    }
                } else if (screen.equals("location")) {
                    if (selection < locations.length - 1) {
                        selection++;
                    }
                } else if (screen.equals("tosscoin")) {
                    if (!tossStarted) {
                        coinFlipRight = true;
                    }
                }
                break;
        }
    }

    /**
     * Reloads the stored scores and needs at least five entries. Example: with stored 50, 40, 30,
     * 20, 10, a score of 10 is not above any entry, so the wannacompete prompt follows; a score of
     * 11 beats 10 and opens the top-score form.
     */
    public void checkHighScore() {
        ScoreStore.loadScores(ScoreStore.names, ScoreStore.scores);
        if (score <= ScoreStore.scores[0] && score <= ScoreStore.scores[1] && score <= ScoreStore.scores[2] && score <= ScoreStore.scores[3] && score <= ScoreStore.scores[4]) {
            screen = "wannacompete";
            // Sets screen before handing the display to midlet.gameCanvas, so the prompt is the
            // screen this canvas draws once it is current again.
            midlet.display.setCurrent(midlet.gameCanvas);
        } else {
            midlet.topScoreForm = new TopScoreForm(midlet);
            midlet.display.setCurrent(midlet.topScoreForm);
        }
    }

    /**
     * Releasing up or down clears scrollDirection, but only on these named screens; elsewhere the
     * value set by keyPressed stays.
     */
    public void keyReleased(int key) {
        switch (key) {
            case -2:
            case KEY_NUM8: //down
                if (screen.equals("instruction") || screen.equals("about") || screen.equals("setcountry") || screen.equals("wannacompete") || screen.equals("introtxt") || screen.equals("introtxt1")) {
                    scrollDirection = 0;
                }
                break;
            case -1:
            case KEY_NUM2:
                if (screen.equals("instruction") || screen.equals("about") || screen.equals("setcountry") || screen.equals("wannacompete") || screen.equals("introtxt") || screen.equals("introtxt1")) {
                    scrollDirection = 0;
                }
                break;
        }
    }

    /**
     * Calls destroyApp(false) on the midlet first, then notifyDestroyed to tell the platform that
     * the application has ended.
     */
    void exitApp() {
        midlet.destroyApp(false);
        midlet.notifyDestroyed();
    }
}
