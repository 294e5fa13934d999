/*
 * Runs the bowling innings of a cricket match: the player picks a pitch spot and a swing for each
 * ball, and the batsman's shot and its runs are drawn at random. setState(0) starts run() on a new
 * thread, which loads names, palettes, images, the batsmen and a bowler; update() moves to state 1
 * once that thread sets finished. In state 1, update() and paint() both switch on subState: 0 is
 * choosing the ball, 1 the delivery, 2 to 8 the outcome screens and 9 the scorecard. Score, wicket
 * and over counters are static, and the match-end checks write the result into the game canvas and
 * change the display.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

/**
 * Runnable only for loading: startThread() hands this object to a new Thread, and update() polls
 * finished to learn when run() is done. Every other method works on the fields below.
 */
public class MatchScreen implements Runnable {

    /**
     * Incremented once per paint() call. Blinking text and the loading animation use its value
     * modulo 4, and advanceAnim() uses its parity.
     */
    static int frameCount;
    /**
     * Set false by startThread() and true at the end of run(). In state 0, update() moves on to
     * state 1 only once it is true.
     */
    boolean finished = false;
    /**
     * Index 0..7 into loadingBallImages for the loading screen. paint() advances it on three of
     * every four frames and wraps it back to 0 after 7.
     */
    int loadingFrame;
    /**
     * The striker's animation. It is only ever assigned anim0 or anim1, the two batsmen in, who
     * belong to strikerIndices[0] and [1]. It swaps on odd runs and when an over ends.
     */
    BatsmanAnimation selectedAnim;
    BatsmanAnimation anim0;
    BatsmanAnimation anim1;
    /**
     * Start x of a batsman by stance: 110 for index 0 and 135 for index 1. run() indexes it by
     * PlayerInfo.styleIndex, and setSubState(0) indexes it by shotType.
     */
    public static final int[] batsmanStartX = {110, 135};
    byte zoneTargetIndex = 3;
    /**
     * Line class used by chooseShotType(). setSubState(1) sets it to -1, meaning not yet read for
     * this ball, and update() then sets it to 0, 1 or 2.
     */
    byte mode = 1;
    /**
     * Risk level, 0 or 1, stored by chooseShotType(). scoreRuns() picks its run table by it, so a
     * ball that gets shot 1 reuses the previous ball's level.
     */
    byte subMode = 0;
    /**
     * Results of the current over for the HUD: runs per ball, or -1 for a wicket, which is drawn
     * as W. drawHud() shows only the first ballsInOver entries.
     */
    int[] overRuns = new int[100];
    int ballsInOver;
    /**
     * Replaced by queueNextBowler() at load time and after each over. It must exist before
     * setSubState(0), which calls bowler.reset().
     */
    Bowler bowler;
    /**
     * Launch {dx, dy} for each batsman shot 0..8. update() jitters each component by up to 2
     * either way, so shot 2 {20, -8} launches with dx in 18..22 and dy in -10..-6.
     */
    public static final int[][] shotDirections = {
        {-10, -2},
        {0, 10},
        {20, -8},
        {-10, 6},
        {4, 10},
        {20, -8},
        {-10, -5},
        {0, 10},
        {0, 0}
    };
    /**
     * Runs from the last scoring shot. When state 2 is confirmed, an odd value swaps the striker;
     * dots and wickets leave it unchanged.
     */
    int lastRuns;
    /**
     * 0 draws stumpsImages[0], and 1 draws stumpsImages[2] slightly up and left. update() sets 1
     * when the ball is bowled.
     */
    byte pose;
    /**
     * Selects which umpireImages entry drawZoneMarker() shows: 0 normally, 1 in subState 3, 2 for
     * a wide and 3 in subState 8. zoneFrame and zoneFrameMax are set by setZone().
     */
    byte zone;
    byte zoneFrame;
    byte zoneFrameMax;
    /**
     * How each batsman was out, read by drawScorecard(): 0 prints "catch out" and 1 prints
     * "bowled". run() ends by filling it with -2, so no label shows until a wicket sets one.
     */
    int[] dismissals = new int[13];
    /**
     * The replacement and base tables passed to ImageLoader.loadPalettes() in run(). run() always
     * sets baseColors to teamColors7.
     */
    static int[] teamColors;
    static int[] baseColors;
    /**
     * Fourteen tables of eleven ints, one per team index 0..13. run() stores a reference to one of
     * them in teamColors according to myTeam or oppTeam.
     */
    static int[] teamColors0 = {
        12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863, 16704404, 16637051, 16637051
    };
    static int[] teamColors1 = {
        173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667, 8966748, 12576415
    };
    static int[] teamColors2 = {
        4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023, 6842472, 7829367
    };
    static int[] teamColors3 = {
        5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566, 16111872, 16766747
    };
    static int[] teamColors4 = {
        15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066, 2132821, 1999183, 2332252
    };
    static int[] teamColors5 = {
        14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377, 1513239, 1381653, 1579032
    };
    static int[] teamColors6 = {
        4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443, 1579032, 5789784
    };
    static int[] teamColors7 = {
        5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126, 8100861, 11717631
    };
    static int[] teamColors8 = {
        3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267, 8302752, 11850438
    };
    static int[] teamColors9 = {
        2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747, 16717866, 15866940
    };
    static int[] teamColors10 = {
        11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672, 14652611, 14121909, 15315673
    };
    static int[] teamColors11 = {
        3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708, 14680067, 13041669, 16449560
    };
    static int[] teamColors12 = {
        2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870, 1252710, 3555174
    };
    static int[] teamColors13 = {
        16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599, 2831178, 2370889, 3423050
    };
    /**
     * Set true on every paint of subState 1 and cleared by setupMatch().
     */
    boolean bowlingStarted;
    /**
     * Only the length of each zone's entry is read, by setZone(). Each of the four zones holds one
     * entry, so zoneFrameMax is 0 for every valid zone.
     */
    public static int[][][][] zoneFrames = {
        {
            {
                {
                    0, 0, 0
                },
                {
                    1, 0, 0
                }
            }
        },
        {
            {
                {
                    0, 0, 0
                },
                {
                    2, 0, 0
                }
            }
        },
        {
            {
                {
                    0, 0, 0
                },
                {
                    3, 0, 0
                }
            }
        },
        {
            {
                {
                    0, 0, 0
                },
                {
                    4, 0, 0
                }
            }
        }
    };
    /**
     * Per-frame keeper nudges, shaped like keeperFrames so each animation row has one value per
     * frame (row 1 has two). drawKeeper() adds them to the base position.
     */
    byte keeperOffsetX[][] = {
        {
            0
        },
        {
            0,
            0
        },
        {
            0
        },
        {
            0
        },
        {
            0
        }
    };
    byte keeperOffsetY[][] = {
        {
            0
        },
        {
            0,
            0
        },
        {
            0
        },
        {
            0
        },
        {
            0
        }
    };
    /**
     * Fixed keeper x shift per animation: animation 2 moves 10 px and animation 3 moves 5 px.
     * Mirrored animations subtract the shift instead of adding it.
     */
    byte keeperBaseX[] = {
        0, 0, 10, 5, 0
    };
    byte keeperBaseY[] = {
        0, 0, 0, 0, 0
    };
    /**
     * Keeper image index per frame for animations 0..4; animation 1 plays image 0 then image 1.
     * setAnim() values 5..9 reuse row value-5 and drawKeeper() draws them mirrored.
     */
    public static final byte[][] keeperFrames = {
        {
            0
        },
        {
            0,
            1
        },
        {
            2
        },
        {
            3
        },
        {
            4
        }
    };
    /**
     * Five keeper images loaded in run(), indexed by the values 0..4 found in keeperFrames.
     */
    Image[] keeperImages;
    /**
     * Current keeper animation (0..9), its frame index and its last frame index. setAnim() sets
     * all three, and advanceAnim() steps the frame.
     */
    byte shotDir;
    byte shotFrameIndex;
    byte shotFrameMax;
    /**
     * Player indices of the two batsmen in, paired with anim0 and anim1. They start as 0 and 1,
     * and nextBatsman() replaces the one who is out.
     */
    byte[] strikerIndices;
    /**
     * Per-ball flags, all cleared by setSubState(0). When the bowler reaches state 3, update()
     * tests shotExecuted, then bowled, then wideBall, then lbwEvent, so the first one set decides
     * the outcome.
     */
    boolean shotExecuted;
    boolean perfectHit;
    boolean bowled;
    boolean wideBall;
    boolean lbwEvent;
    /**
     * 0 choose ball, 1 delivery, 2 runs, 3 bowled, 4 caught, 5 four, 6 six, 7 wide, 8 zone-3
     * display, 9 scorecard. Change it only through setSubState(), which runs the entry actions.
     */
    byte subState = 0;
    /**
     * 0 none, 1 hit, 2 hit on bowler frame 14, 3 missed at frame 15. update() rewrites it during
     * each delivery.
     */
    byte deliveryResult = 0;
    /**
     * One Byte per ball of the current over: runs, 0 for a dot, -1 for a wicket, -2 for a wide.
     * finishDelivery() replaces it with an empty Vector when the over ends.
     */
    Vector ballHistory = new Vector();
    byte[] overFlags = new byte[4];
    /**
     * True after a wicket, and true when phase 0 is confirmed before the first ball of the innings
     * (ballNumber -1 in over 0); otherwise phase 0 clears it.
     */
    boolean needsNewBatsman = false;
    String[] stageNames = {"KNOCKOUT", "QUARTER", "SEMI", "FINAL"};
    String[] resultNames = {"LOSE", "WIN"};
    byte[] stageResults = new byte[4];
    int battingTeam;
    int bowlingTeam;
    /**
     * Eleven slots filled from the batting team's names. Each PlayerInfo's styleIndex chooses the
     * batsman's start x and shot setup.
     */
    PlayerInfo[] players;
    int[] runsScored;
    /**
     * Per player: 0 yet to bat, 1 at the crease, 2 out. drawScorecard() picks the button image and
     * the font by it.
     */
    byte[] batsmanState;
    /**
     * Innings totals, kept static. ballNumber runs from -1 before an over's first ball to 5 after
     * its sixth. target is the score to beat, so the labels show target + 1.
     */
    static int totalRuns;
    static int extras;
    static int wickets;
    static int overCount;
    static int ballNumber;
    static int target;
    static int maxOvers;
    static int shotRuns;
    /**
     * Index into bowler.view.presetParams. Base ranges by bowler type and mode are 0..11, 31..44,
     * 12..30 and 45..62; setShotType() may add 69 or 132 for swing before the ball is bowled.
     */
    int ballSelection;
    /**
     * Fourteen weights drawn uniformly when the batsman picks a shot: 0 forces shot 1, 1 calls
     * chooseShotType(0) and 2 calls chooseShotType(1).
     */
    byte[] ballWeights = {1, 1, 2, 1, 0, 1, 2, 2, 1, 2, 1, 0, 1, 2};
    /**
     * Bowler frame on which the batsman's shot is picked. It is -1 after setSubState(1), then
     * update() sets it to 8..11 for each ball.
     */
    byte swingFrame;
    /**
     * Frame countdown for timed outcomes: 8 after the stumps are hit, 40 after a missed ball, 1000
     * in subState 3 and 48 in subStates 7 and 8.
     */
    int timer;
    MainCanvas engine;
    /**
     * Set by finishDelivery(). While it is true, paint() counts waitFrames on the scorecard, and
     * state 9 ignores confirm until 30 frames have been painted; both are cleared when confirm is
     * accepted.
     */
    boolean deliveryPending = false;
    /**
     * Direction of the meter ball: false while it climbs toward index 30, true while it falls back
     * to 0.
     */
    boolean ballActive = false;
    int waitFrames = 0;
    /**
     * Index into meterXpos and meterYpos, 0..30. It starts at -1 and keeps its value between
     * balls, because only paint() in phase 1 changes it.
     */
    int meterPos = -1;
    /**
     * Screen track of the meter ball: index i puts its top-left corner at meterXpos[i], 5 px above
     * meterYpos[i]. Both tables hold 31 entries.
     */
    int[] meterXpos = {192, 197, 201, 203, 205, 207, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206,
            206, 206, 206, 206, 206, 208, 209, 212, 215, 217, 220};
    int[] meterYpos = {231, 234, 238, 243, 248, 253, 257, 260, 264, 268, 272, 276, 280, 284, 288, 288, 288, 289, 284, 280,
            275, 271, 267, 263, 258, 250, 244, 239, 235, 231, 227};
    /**
     * Input step within subState 0: 0 choosing the pitch with 4/6, 1 the meter running until 5 is
     * pressed, 2 once the delivery starts. setSubState(0) returns it to 0.
     */
    int phase;
    /**
     * 0, 1 or 2, read from meterPos when 5 is pressed in phase 1; setShotType() uses it to shift
     * ballSelection.
     */
    int swingType;
    /**
     * ballSelection as it stood before setShotType() added its swing offset. setSubState(0)
     * restores it so the next ball starts from the plain pitch choice.
     */
    int savedBall;
    /**
     * Play-once guards: each is zeroed when its event starts, and paint() plays the sound only
     * while it is 0, then increments it.
     */
    int fourSoundCount;
    int sixSoundCount;
    int hitSoundCount;
    Image bowlingMeter;
    Image meterBall;
    /**
     * Wickets that end the innings: 10, or 500 in the practice setup.
     */
    static int maxWickets;
    /**
     * pressKey() and releaseKey() fill the pending masks. latchKeys() turns them into keysPressed
     * and keysReleased for one update and keeps keysHeld as presses ORed in minus releases.
     */
    int keysPressed = 0;
    int keysReleased = 0;
    int keysHeld = 0;
    int pendingPress = 0;
    int pendingRelease = 0;
    /**
     * Single shared generator behind RandomInRange().
     */
    static Random random = new Random();

    /**
     * Only stores the engine; loading waits for setState(0).
     */
    public MatchScreen(MainCanvas engine) {
        this.engine = engine;
    }

    /**
     * Records the previous state, switches MainCanvas.nextState and zeroes timer. Only state 0 has
     * a side effect: starting the loader thread.
     */
    public void setState(byte state) {
        MainCanvas.lastState = MainCanvas.nextState;
        MainCanvas.nextState = state;
        timer = 0;
        switch (MainCanvas.nextState) {
            case 0:
                startThread();
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    /**
     * finished must be false before the thread starts, or update() could read a true left from an
     * earlier load and switch to state 1 before loading finishes.
     */
    public void startThread() {
        finished = false;
        (new Thread(this)).start();
    }

    /**
     * Loads the match in one pass on its own thread: finished is set true at the bottom, so the
     * while loop ends after a single iteration. Image failures throw into the empty catch, which
     * leaves those images null.
     */
    public void run() {
        while (!finished) {
            switch (MainCanvas.nextState) {
                case 0: {
                    // Zeroed here and filled with -2 when loading ends; drawScorecard() sees the
                    // final -2 values.
                    for (int i = 0; i < 13; i++) {
                        this.dismissals[i] = 0;
                    }

                    this.battingTeam = this.engine.midlet.gameCanvas.oppTeam;
                    this.bowlingTeam = 0;
                    // The names file holds a team count, then for each team a count followed by
                    // one name per line. The batting team's list is copied into players, which has
                    // eleven slots, so that team needs at most eleven names.
                    String[][] names = loadTeamNames("/other_11032010/playernames.txt");
                    this.players = new PlayerInfo[11];

                    for (int i = 0; i < names[this.battingTeam].length; i++) {
                        this.players[i] = new PlayerInfo(names[this.battingTeam][i]);
                    }

                    try {
                        this.engine.midlet.gameCanvas.loadPitchImages();
                        MainCanvas.screenThree.loadAssets(this.engine.midlet.gameCanvas.myTeam, this.engine.midlet.gameCanvas.matchMode);
                        ImageLoader loader = new ImageLoader();
                        // The palette follows myTeam when matchMode is 0 and oppTeam when it is 1.
                        // A team index outside 0..13, or another matchMode, leaves teamColors with
                        // whatever an earlier load stored.
                        if (this.engine.midlet.gameCanvas.matchMode == 0) {
                            if (this.engine.midlet.gameCanvas.myTeam == 0) {
                                teamColors = teamColors0;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 1) {
                                teamColors = teamColors1;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 2) {
                                teamColors = teamColors2;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 3) {
                                teamColors = teamColors3;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 4) {
                                teamColors = teamColors4;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 5) {
                                teamColors = teamColors5;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 6) {
                                teamColors = teamColors6;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 7) {
                                teamColors = teamColors7;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 8) {
                                teamColors = teamColors8;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 9) {
                                teamColors = teamColors9;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 10) {
                                teamColors = teamColors10;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 11) {
                                teamColors = teamColors11;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 12) {
                                teamColors = teamColors12;
                            } else if (this.engine.midlet.gameCanvas.myTeam == 13) {
                                teamColors = teamColors13;
                            }

                            baseColors = teamColors7;
                        } else if (this.engine.midlet.gameCanvas.matchMode == 1) {
                            if (this.engine.midlet.gameCanvas.oppTeam == 0) {
                                teamColors = teamColors0;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 1) {
                                teamColors = teamColors1;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 2) {
                                teamColors = teamColors2;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 3) {
                                teamColors = teamColors3;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 4) {
                                teamColors = teamColors4;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 5) {
                                teamColors = teamColors5;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 6) {
                                teamColors = teamColors6;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 7) {
                                teamColors = teamColors7;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 8) {
                                teamColors = teamColors8;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 9) {
                                teamColors = teamColors9;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 10) {
                                teamColors = teamColors10;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 11) {
                                teamColors = teamColors11;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 12) {
                                teamColors = teamColors12;
                            } else if (this.engine.midlet.gameCanvas.oppTeam == 13) {
                                teamColors = teamColors13;
                            }

                            baseColors = teamColors7;
                        }

                        // Passes the base and replacement tables with flag false; the same loader
                        // object then loads the five keeper images.
                        loader.loadPalettes(baseColors, teamColors, false);
                        this.keeperImages = new Image[5];

                        for (int i = 0; i < this.keeperImages.length; i++) {
                            this.keeperImages[i] = null;
                            if (this.keeperImages[i] == null) {
                                // The paths run keeper0.png to keeper4.png, matching image indices
                                // 0..4 in keeperFrames.
                                this.keeperImages[i] = loader.loadImage("/keeper_11032010/keeper" + i + ".png");
                            }
                        }

                        // Meter images are created only when still null, so they are loaded once
                        // and reused by later loads.
                        if (this.bowlingMeter == null) {
                            this.bowlingMeter = Image.createImage("/other_11032010/bowlingmeter.png");
                        }

                        if (this.meterBall == null) {
                            this.meterBall = Image.createImage("/other_11032010/bowlingmeterball.png");
                        }
                    } catch (Exception e) {
                    }

                    // Every player starts with 0 runs and state 0 (yet to bat); openers 0 and 1
                    // are then marked at the crease.
                    this.runsScored = new int[11];
                    this.batsmanState = new byte[11];

                    for (int i = 0; i < 11; i++) {
                        this.runsScored[i] = 0;
                        this.batsmanState[i] = 0;
                    }

                    this.strikerIndices = new byte[2];
                    this.strikerIndices[0] = 0;
                    this.strikerIndices[1] = 1;
                    this.batsmanState[this.strikerIndices[0]] = 1;
                    this.batsmanState[this.strikerIndices[1]] = 1;
                    // Batsman sprites take the opposing team's palette and bowler sprites take
                    // myTeam's. When gameCanvas.pitchLoaded is true, the existing images are
                    // released before loading again.
                    BatsmanAnimation.setPaletteMode(this.engine.midlet.gameCanvas.oppTeam, this.engine.midlet.gameCanvas.matchMode);
                    if (this.engine.midlet.gameCanvas.pitchLoaded) {
                        BatsmanAnimation.releaseImages();
                    }

                    BatsmanAnimation.loadImages();
                    // Each batsman starts at batsmanStartX for his styleIndex, at y 48.
                    this.anim0 = new BatsmanAnimation(batsmanStartX[this.players[this.strikerIndices[0]].styleIndex], 48, this.players[this.strikerIndices[0]].styleIndex);
                    this.anim1 = new BatsmanAnimation(batsmanStartX[this.players[this.strikerIndices[1]].styleIndex], 48, this.players[this.strikerIndices[1]].styleIndex);
                    this.selectedAnim = this.anim0;
                    this.setMode();
                    Bowler.setPalette(this.engine.midlet.gameCanvas.myTeam, this.engine.midlet.gameCanvas.matchMode);
                    if (this.engine.midlet.gameCanvas.pitchLoaded) {
                        Bowler.releaseImages();
                    }

                    Bowler.loadImages();
                    // The bowler must exist before setSubState(0), which resets it and places the
                    // striker. The zone, keeper animation and pose set here are set again inside
                    // that call.
                    this.queueNextBowler();
                    this.setZone((byte) 0);
                    this.setAnim((byte) 0);
                    this.setPose((byte) 0);
                    this.setSubState((byte) 0);

                    // Clears the six slots of an over and empties the HUD row.
                    for (int i = 0; i < 6; i++) {
                        this.overRuns[i] = 0;
                    }

                    this.ballsInOver = 0;

                    // -2 matches neither scorecard label, so no dismissal text appears until a
                    // wicket writes 0 or 1.
                    for (int i = 0; i < 13; i++) {
                        this.dismissals[i] = -2;
                    }
                    break;
                }
                default:
                    break;
            }

            // Ends the loop after its single pass and signals update() that loading is complete.
            this.finished = true;
        }
    }

    /**
     * Runs once per frame: latches keys, then in state 0 waits for the loader and in state 1
     * handles the current subState. Key masks come from keyMask(): & 16416 matches digit 5 or code
     * ±5, & 4112 digit 4 or ±3, & 8256 digit 6 or ±4, and & 32768 code ±6.
     */
    public void update() {
        this.latchKeys();
        switch (MainCanvas.nextState) {
            case 0:
                if (this.finished) {
                    this.setState((byte) 1);
                }
                return;
            case 1:
                // Key codes ±6 leave the match for the game canvas's submenu screen from any
                // subState.
                if ((this.keysPressed & 32768) != 0) {
                    this.engine.midlet.gameCanvas.selection = 0;
                    this.engine.midlet.gameCanvas.screen = "submenu";
                    MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                }

                switch (this.subState) {
                    case 0:
                        // The first confirm freezes the pitch choice and starts the meter, which
                        // paint() moves in phase 1. The second confirm reads the meter through
                        // setShotType(), starts the delivery and moves phase to 2.
                        if ((this.keysPressed & 16416) != 0) {
                            if (this.phase == 0) {
                                if (ballNumber == -1 && overCount == 0) {
                                    this.needsNewBatsman = true;
                                } else {
                                    this.needsNewBatsman = false;
                                }

                                // Saved before setShotType() adds its swing offset, so
                                // setSubState(0) can restore the plain choice.
                                this.savedBall = this.ballSelection;
                                ++this.phase;
                            } else if (this.phase == 1) {
                                this.setShotType();
                                this.setSubState((byte) 1);
                                ++this.phase;
                            }
                        } else if ((this.keysPressed & 4112) != 0) {
                            if (this.phase == 0) {
                                if (this.bowler.type == 0) {
                                    if (this.bowler.mode == 0) {
                                        --this.ballSelection;
                                        if (this.ballSelection < 0) {
                                            this.ballSelection = 11;
                                        }
                                    } else {
                                        --this.ballSelection;
                                        if (this.ballSelection < 31) {
                                            this.ballSelection = 44;
                                        }
                                    }
                                } else if (this.bowler.type == 1) {
                                    if (this.bowler.mode == 0) {
                                        --this.ballSelection;
                                        if (this.ballSelection < 12) {
                                            this.ballSelection = 30;
                                        }
                                    } else {
                                        --this.ballSelection;
                                        if (this.ballSelection < 45) {
                                            this.ballSelection = 62;
                                        }
                                    }
                                }
                            }
                        } else if ((this.keysPressed & 8256) != 0 && this.phase == 0) {
                            if (this.bowler.type == 0) {
                                if (this.bowler.mode == 0) {
                                    ++this.ballSelection;
                                    if (this.ballSelection > 11) {
                                        this.ballSelection = 0;
                                    }
                                } else {
                                    ++this.ballSelection;
                                    if (this.ballSelection > 44) {
                                        this.ballSelection = 31;
                                    }
                                }
                            } else if (this.bowler.type == 1) {
                                if (this.bowler.mode == 0) {
                                    ++this.ballSelection;
                                    if (this.ballSelection > 30) {
                                        this.ballSelection = 12;
                                    }
                                } else {
                                    ++this.ballSelection;
                                    if (this.ballSelection > 62) {
                                        this.ballSelection = 45;
                                    }
                                }
                            }
                        }

                        // Batsman and keeper keep animating while the ball is being chosen.
                        this.selectedAnim.update();
                        this.advanceAnim();
                        break;
                    case 1:
                        // Runs once per ball, while mode is still -1 from setSubState(1) and the
                        // bowler's delay is positive. If the chosen ball's x (presetParams[..][4])
                        // is at or left of the batsman's x, mode becomes 0 or 1, otherwise 1 or 2.
                        // swingFrame is then set to 8..11.
                        if (this.selectedAnim.shot == 8 && this.bowler.delay > 0 && this.mode == -1) {
                            if (this.bowler.view.presetParams[this.ballSelection][4] <= this.selectedAnim.x) {
                                this.mode = (byte) RandomInRange(0, 1, true);
                            } else {
                                this.mode = (byte) RandomInRange(1, 2, true);
                            }

                            this.swingFrame = (byte) RandomInRange(8, 11, true);
                        }

                        // On the swing frame a weight is drawn: two of the fourteen entries give
                        // shot 1, seven give chooseShotType(0) and five give chooseShotType(1). So
                        // about one ball in seven gets shot 1, with subMode left unchanged.
                        if (this.bowler.view.frameIndex == this.swingFrame) {
                            byte pick = (byte) RandomInRange(0, this.ballWeights.length - 1, true);
                            if (this.ballWeights[pick] == 0) {
                                this.selectedAnim.setShot(1);
                            } else if (this.ballWeights[pick] == 1) {
                                this.selectedAnim.setShot(this.chooseShotType((byte) 0));
                            } else if (this.ballWeights[pick] == 2) {
                                this.selectedAnim.setShot(this.chooseShotType((byte) 1));
                            }
                        }

                        this.selectedAnim.update();
                        // Keeper animation 1 starts when the bowler delay reaches 4. Four frames
                        // before the bowler's last frame the keeper switches once to
                        // frameFlags[level][1], which may be a mirrored value of 5 or more; the
                        // inequality stops it restarting every frame.
                        if (this.bowler.delay == 4) {
                            this.setAnim((byte) 1);
                        }

                        if (this.bowler.view.frameIndex == this.bowler.view.xPositions[this.bowler.view.levelIndex].length - 1 - 4 && this.shotDir != Bowler.frameFlags[this.bowler.view.levelIndex][1]) {
                            this.setAnim((byte) Bowler.frameFlags[this.bowler.view.levelIndex][1]);
                        }

                        // The bowler advances after the batsman and keeper are set for this frame,
                        // so a switch to state 3 is handled in this same update.
                        this.bowler.update();
                        // State 3 ends the ball. A hit counts the ball and is scored at once; a
                        // bowled or missed ball counts down timer first; wides and subState 8
                        // count no ball here.
                        if (this.bowler.state == 3) {
                            if (this.shotExecuted) {
                                ++ballNumber;
                                byte outcome = this.scoreRuns();
                                // Outcome 0 is a dot off the bat: it goes into the history and
                                // finishes at once, while every other outcome opens its own
                                // screen.
                                if (outcome == 0) {
                                    this.ballHistory.addElement(new Byte((byte) 0));
                                    this.finishDelivery();
                                } else {
                                    this.setSubState(outcome);
                                }
                            } else if (this.bowled) {
                                // timer starts at 8. The wicket is recorded on the update that
                                // takes it from 2 to 1. The next update takes it to 0, and the one
                                // after that counts the ball and enters subState 3, which sets
                                // timer to 1000, so the record happens once.
                                if (this.timer > 0) {
                                    --this.timer;
                                } else {
                                    ++ballNumber;
                                    this.engine.midlet.gameCanvas.danceTimer = 0;
                                    this.engine.midlet.gameCanvas.danceFrame = 0;
                                    this.setSubState((byte) 3);
                                }

                                if (this.timer == 1) {
                                    ++this.ballsInOver;
                                    // -1 makes drawHud() print W for this ball, and ballsInOver
                                    // goes back to 0 once it passes 6.
                                    this.overRuns[this.ballsInOver - 1] = -1;
                                    if (this.ballsInOver > 6) {
                                        this.ballsInOver = 0;
                                    }

                                    // 1 is the scorecard's "bowled" label for whichever batsman is
                                    // striking.
                                    if (this.selectedAnim == this.anim0) {
                                        this.dismissals[this.strikerIndices[0]] = 1;
                                    } else if (this.selectedAnim == this.anim1) {
                                        this.dismissals[this.strikerIndices[1]] = 1;
                                    }
                                }
                            } else if (this.wideBall) {
                                this.setSubState((byte) 7);
                            } else if (this.lbwEvent) {
                                this.setSubState((byte) 8);
                            } else {
                                // A missed ball that does not hit the stumps starts with timer 40.
                                // It is noted as 0 in overRuns when timer reaches 1, then counted
                                // and finished when timer reaches 0.
                                if (this.timer > 0) {
                                    --this.timer;
                                } else {
                                    ++ballNumber;
                                    this.ballHistory.addElement(new Byte((byte) 0));
                                    this.finishDelivery();
                                }

                                if (this.timer == 1) {
                                    ++this.ballsInOver;
                                    this.overRuns[this.ballsInOver] = 0;
                                    if (this.ballsInOver > 6) {
                                        this.ballsInOver = 0;
                                    }
                                }
                            }

                            this.bowler.view.resetFrame();
                        } else if (this.bowler.state == 1) {
                            this.deliveryResult = 0;
                            if (!this.shotExecuted) {
                                int hitFrame = 14;
                                // Outside the hit window, on frame 15 and unless wide, the ball
                                // has passed the bat. frameFlags[level][0] == 1 means it hit the
                                // stumps (8-frame timer, pose 1); otherwise it is a dot with a
                                // 40-frame timer. Both force the bowler into state 3.
                                if (this.bowler.view.frameIndex != hitFrame && this.bowler.view.frameIndex != hitFrame - 1 && this.bowler.view.frameIndex != hitFrame - 2) {
                                    if (this.bowler.view.frameIndex == 15 && !this.wideBall) {
                                        if (Bowler.frameFlags[this.bowler.view.levelIndex][0] == 1) {
                                            this.bowled = true;
                                            this.shotExecuted = false;
                                            this.wideBall = false;
                                            this.perfectHit = false;
                                            this.timer = 8;
                                            this.setPose((byte) 1);
                                            this.bowler.state = 3;
                                        } else {
                                            this.bowled = false;
                                            this.shotExecuted = false;
                                            this.wideBall = false;
                                            this.perfectHit = false;
                                            this.timer = 40;
                                            this.bowler.state = 3;
                                        }
                                        this.deliveryResult = 3;
                                    }
                                } else if (this.selectedAnim.frameCursor == BatsmanAnimation.shotVariants[this.selectedAnim.shot][0]) {
                                    // absolute is false so negative components keep their sign.
                                    // For example, shot 0 {-10, -2} launches with dx in -12..-8
                                    // and dy in -4..0.
                                    int dirX = RandomInRange(shotDirections[this.selectedAnim.shot][0] - 2, shotDirections[this.selectedAnim.shot][0] + 2, false);
                                    int dirY = RandomInRange(shotDirections[this.selectedAnim.shot][1] - 2, shotDirections[this.selectedAnim.shot][1] + 2, false);
                                    this.bowler.launch(dirX, dirY, this.selectedAnim.shotType);
                                    this.shotExecuted = true;
                                    this.hitSoundCount = 0;
                                    this.wideBall = false;
                                    this.deliveryResult = 1;
                                    // A hit on frame 14 sets perfectHit, so scoreRuns() uses its
                                    // boundary-heavy table; the vibration is 200 instead of 100.
                                    if (this.bowler.view.frameIndex == 14) {
                                        this.deliveryResult = 2;
                                        this.perfectHit = true;
                                        MainCanvas.vibrate(200);
                                    } else {
                                        MainCanvas.vibrate(100);
                                    }
                                }

                                // A wide that was not hit ends at bowler frame 18. Forcing state 3
                                // with wideBall still set sends the next update to subState 7.
                                if (this.wideBall && this.bowler.view.frameIndex == 18) {
                                    this.bowled = false;
                                    this.shotExecuted = false;
                                    this.perfectHit = false;
                                    this.bowler.state = 3;
                                }
                            }
                        }

                        this.advanceAnim();
                        break;
                    case 2:
                        // On confirm, an odd run count swaps the striker (for example after 3
                        // runs). In a chase, with battingFirst false, a total above target then
                        // ends the match as loosematch before finishDelivery() runs.
                        if ((this.keysPressed & 16416) != 0) {
                            if (this.lastRuns % 2 != 0) {
                                if (this.selectedAnim == this.anim0) {
                                    this.selectedAnim = this.anim1;
                                } else {
                                    this.selectedAnim = this.anim0;
                                }
                            }

                                if (!this.engine.midlet.gameCanvas.battingFirst) {
                                    if (totalRuns > target) {
                                        this.engine.midlet.gameCanvas.screen = "loosematch";
                                        this.engine.midlet.gameCanvas.score += target;
                                        this.engine.midlet.gameCanvas.wonByRuns = false;
                                        this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;

                                        for (int i = 0; i < 6; i++) {
                                            this.overRuns[i] = 0;
                                        }

                                        this.ballsInOver = 0;
                                        MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                                    } else {
                                        System.out.println("ddddddddd");
                                    }
                                }
                            this.finishDelivery();
                        }
                        break;
                    case 3:
                        // Bowled screen: confirm, or the 1000-frame timer running out, brings in
                        // the next batsman and finishes the ball.
                        if ((this.keysPressed & 16416) != 0) {
                            this.nextBatsman();
                            this.finishDelivery();
                        }

                        if (this.timer > 0) {
                            --this.timer;
                        } else {
                            this.nextBatsman();
                            this.finishDelivery();
                        }

                        this.selectedAnim.update();
                        this.advanceAnim();
                        break;
                    case 4:
                        // Caught screen waits only for confirm. scoreRuns() already wrote -1 into
                        // overRuns, and nextBatsman() raises wickets.
                        if ((this.keysPressed & 16416) != 0) {
                            this.nextBatsman();
                            this.finishDelivery();
                        }
                        break;
                    case 5:
                        // Four screen: confirm finishes the ball. In a chase, passing target ends
                        // the match first.
                        if ((this.keysPressed & 16416) != 0) {
                            if (!this.engine.midlet.gameCanvas.battingFirst && totalRuns > target) {
                                this.engine.midlet.gameCanvas.commentaryStage = 6;
                                this.engine.midlet.gameCanvas.runMargin = target - totalRuns;
                                this.engine.midlet.gameCanvas.screen = "loosematch";
                                this.engine.midlet.gameCanvas.score += target;
                                this.engine.midlet.gameCanvas.wonByRuns = false;
                                this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;

                                for (int i = 0; i < 6; i++) {
                                    this.overRuns[i] = 0;
                                }

                                this.ballsInOver = 0;
                                MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                            }

                            this.finishDelivery();
                        }
                        break;
                    case 6:
                        // Six screen: handled the same way as the four, without the margin field.
                        if ((this.keysPressed & 16416) != 0) {
                            if (!this.engine.midlet.gameCanvas.battingFirst && totalRuns > target) {
                                this.engine.midlet.gameCanvas.commentaryStage = 6;
                                this.engine.midlet.gameCanvas.screen = "loosematch";
                                this.engine.midlet.gameCanvas.score += target;
                                this.engine.midlet.gameCanvas.wonByRuns = false;
                                this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;

                                for (int i = 0; i < 6; i++) {
                                    this.overRuns[i] = 0;
                                }

                                this.ballsInOver = 0;
                                MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                            }

                            this.finishDelivery();
                        }
                        break;
                    case 7:
                        // Wide screen: confirm or the 48-frame timer finishes the ball. No ball
                        // was counted for the wide, so the same ball number is bowled again. The
                        // extra run can pass the target, so both paths check the chase.
                        if ((this.keysPressed & 16416) != 0) {
                            if (!this.engine.midlet.gameCanvas.battingFirst && totalRuns > target) {
                                this.engine.midlet.gameCanvas.commentaryStage = 6;
                                this.engine.midlet.gameCanvas.screen = "loosematch";
                                this.engine.midlet.gameCanvas.score += target;
                                this.engine.midlet.gameCanvas.wonByRuns = false;
                                this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;

                                for (int i = 0; i < 6; i++) {
                                    this.overRuns[i] = 0;
                                }

                                this.ballsInOver = 0;
                                MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                            }

                            this.finishDelivery();
                        }

                        if (this.timer > 0) {
                            --this.timer;
                        } else {
                            if (!this.engine.midlet.gameCanvas.battingFirst && totalRuns > target) {
                                this.engine.midlet.gameCanvas.commentaryStage = 6;
                                this.engine.midlet.gameCanvas.screen = "loosematch";
                                this.engine.midlet.gameCanvas.score += target;
                                this.engine.midlet.gameCanvas.wonByRuns = false;
                                this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;

                                for (int i = 0; i < 6; i++) {
                                    this.overRuns[i] = 0;
                                }

                                this.ballsInOver = 0;
                                MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                            }
                            this.finishDelivery();
                        }

                        this.selectedAnim.update();
                        break;
                    case 8:
                        if ((this.keysPressed & 16416) != 0) {
                        }

                        // Counts its 48-frame timer down and keeps the batsman animating.
                        if (this.timer > 0) {
                            --this.timer;
                        }

                        this.selectedAnim.update();
                        break;
                    case 9:
                        // Scorecard: confirm is taken only after finishDelivery() set
                        // deliveryPending and paint() has drawn 30 frames. Checks run in order:
                        // all out, chase won at ballNumber 6, overs used up; otherwise the next
                        // ball begins.
                        if ((this.keysPressed & 16416) != 0 && this.deliveryPending && this.waitFrames >= 30) {
                            // All out. During the toss stage (commentaryStage 7), the toss fields
                            // decide whether this was the first innings, which starts the other
                            // innings through screenOne and switchScreen, or the second, which
                            // shows winmatch. Outside that stage it shows winmatch with
                            // commentaryStage 5.
                            if (wickets == maxWickets) {
                                if (this.engine.midlet.gameCanvas.commentaryStage == 7) {
                                    if (this.engine.midlet.gameCanvas.wonToss == 0 && this.engine.midlet.gameCanvas.oppChoice == 0 || this.engine.midlet.gameCanvas.wonToss == 1 && this.engine.midlet.gameCanvas.chosenSide == 1) {
                                        MainCanvas.screenOne.initMatch();
                                        this.engine.midlet.gameCanvas.matchMode = 1;
                                        if (!this.engine.midlet.gameCanvas.pitchLoaded) {
                                            this.engine.midlet.gameCanvas.pitchLoaded = true;
                                        }

                                        this.engine.switchScreen((byte) 1, (byte) 0);
                                        MainMidlet.display.setCurrent(this.engine);
                                    } else if (this.engine.midlet.gameCanvas.wonToss == 0 && this.engine.midlet.gameCanvas.oppChoice == 1 || this.engine.midlet.gameCanvas.wonToss == 1 && this.engine.midlet.gameCanvas.chosenSide == 0) {
                                        this.engine.midlet.gameCanvas.commentaryStage = 100;
                                        ++this.engine.midlet.gameCanvas.stage;
                                        this.engine.midlet.gameCanvas.screen = "winmatch";
                                        this.engine.midlet.gameCanvas.runMargin = target - totalRuns;
                                        this.engine.midlet.gameCanvas.wonByRuns = true;
                                        System.out.println("wwwwwwwwwwwwwwwwwwwww");
                                        this.engine.midlet.gameCanvas.score += target;

                                        for (int i = 0; i < 6; i++) {
                                            this.overRuns[i] = 0;
                                        }

                                        this.ballsInOver = 0;
                                        System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyy");
                                        MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                                    }
                                } else {
                                    this.engine.midlet.gameCanvas.commentaryStage = 5;
                                    this.engine.midlet.gameCanvas.screen = "winmatch";
                                    this.engine.midlet.gameCanvas.runMargin = target - totalRuns;
                                    this.engine.midlet.gameCanvas.wonByRuns = true;
                                    System.out.println("wwwwwwwwwwwwwwwwwwwww");
                                    this.engine.midlet.gameCanvas.score += target;

                                    for (int i = 0; i < 6; i++) {
                                        this.overRuns[i] = 0;
                                    }

                                    this.ballsInOver = 0;
                                    System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyy");
                                    MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                                }
                            } else if (totalRuns > target && ballNumber == 6) {
                                this.engine.midlet.gameCanvas.commentaryStage = 6;
                                this.engine.midlet.gameCanvas.screen = "loosematch";
                                this.engine.midlet.gameCanvas.score += target;

                                for (int i = 0; i < 6; i++) {
                                    this.overRuns[i] = 0;
                                }

                                this.ballsInOver = 0;
                                this.engine.midlet.gameCanvas.wonByRuns = false;
                                this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;
                                System.out.println("fffffffffffffffffffffffffffffffff");
                                MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                            } else if (overCount == maxOvers) {
                                if (this.engine.midlet.gameCanvas.commentaryStage == 7) {
                                    if (this.engine.midlet.gameCanvas.wonToss == 0 && this.engine.midlet.gameCanvas.oppChoice == 0 || this.engine.midlet.gameCanvas.wonToss == 1 && this.engine.midlet.gameCanvas.chosenSide == 1) {
                                        MainCanvas.screenOne.initMatch();
                                        this.engine.midlet.gameCanvas.matchMode = 1;
                                        if (!this.engine.midlet.gameCanvas.pitchLoaded) {
                                            this.engine.midlet.gameCanvas.pitchLoaded = true;
                                        }

                                        this.engine.switchScreen((byte) 1, (byte) 0);
                                        MainMidlet.display.setCurrent(this.engine);
                                    } else if (this.engine.midlet.gameCanvas.wonToss == 0 && this.engine.midlet.gameCanvas.oppChoice == 1 || this.engine.midlet.gameCanvas.wonToss == 1 && this.engine.midlet.gameCanvas.chosenSide == 0) {
                                        if (totalRuns > target) {
                                            this.engine.midlet.gameCanvas.screen = "loosematch";
                                            this.engine.midlet.gameCanvas.wonByRuns = false;
                                            this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;
                                        } else if (totalRuns == target) {
                                            this.engine.midlet.gameCanvas.oppWickets = wickets;
                                            this.engine.midlet.gameCanvas.myWickets = BattingScreen.wickets;
                                            if (this.engine.midlet.gameCanvas.myWickets <= this.engine.midlet.gameCanvas.oppWickets) {
                                                this.engine.midlet.gameCanvas.onWicketDifference = true;
                                                this.engine.midlet.gameCanvas.screen = "winmatch";
                                                this.engine.midlet.gameCanvas.wonByRuns = true;
                                            } else {
                                                this.engine.midlet.gameCanvas.onWicketDifference = true;
                                                this.engine.midlet.gameCanvas.screen = "loosematch";
                                                this.engine.midlet.gameCanvas.wonByRuns = false;
                                                this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;
                                            }
                                        } else {
                                            this.engine.midlet.gameCanvas.screen = "winmatch";
                                            this.engine.midlet.gameCanvas.runMargin = target - totalRuns;
                                            this.engine.midlet.gameCanvas.wonByRuns = true;
                                        }

                                        this.engine.midlet.gameCanvas.commentaryStage = 100;
                                        this.engine.midlet.gameCanvas.score += target;
                                        ++this.engine.midlet.gameCanvas.stage;

                                        for (int i = 0; i < 6; i++) {
                                            this.overRuns[i] = 0;
                                        }

                                        this.ballsInOver = 0;
                                        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                                        MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                                    }
                                } else {
                                    // Overs used up outside the toss stage is shown as loosematch.
                                    this.engine.midlet.gameCanvas.commentaryStage = 5;
                                    this.engine.midlet.gameCanvas.screen = "loosematch";
                                    this.engine.midlet.gameCanvas.wonByRuns = false;
                                    this.engine.midlet.gameCanvas.wicketMargin = 10 - wickets;
                                    this.engine.midlet.gameCanvas.score += target;
                                    System.out.println("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");

                                    for (int i = 0; i < 6; i++) {
                                        this.overRuns[i] = 0;
                                    }

                                    this.ballsInOver = 0;
                                    MainMidlet.display.setCurrent(this.engine.midlet.gameCanvas);
                                }
                            } else {
                                // Innings continues: back to choosing the next ball.
                                this.setSubState((byte) 0);
                            }

                            // Cleared so the next scorecard again waits 30 frames before accepting
                            // confirm.
                            this.deliveryPending = false;
                            this.waitFrames = 0;
                        }
                        break;
                    default:
                        break;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Draws one frame: clears to white, then draws the loading screen in state 0 or the current
     * subState's scene in state 1. Layers go back to front, so the HUD, markers and meter sit
     * above the players. Any exception ends the frame quietly.
     */
    public void paint(Graphics graphics) {
        try {
            ++frameCount;
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, 240, 320);
            switch (MainCanvas.nextState) {
                case 0:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(this.engine.midlet.gameCanvas.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.engine.midlet.gameCanvas.menuGrid, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
                    graphics.drawImage(this.engine.midlet.gameCanvas.menuTitle, 120, 25, Graphics.HCENTER | Graphics.TOP);
                    graphics.setColor(16777215);
                    graphics.drawImage(this.engine.midlet.gameCanvas.ballGlowImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                    // The ball image advances on three of every four frames and cycles through
                    // eight images, 0..7.
                    if (frameCount % 4 != 0) {
                        ++this.loadingFrame;
                    }

                    if (this.loadingFrame > 7) {
                        this.loadingFrame = 0;
                    }

                    graphics.drawImage(this.engine.midlet.gameCanvas.loadingBallImages[this.loadingFrame], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                    // LOADING is skipped on every fourth frame, which makes it blink.
                    if (frameCount % 4 != 0) {
                        TextRenderer.drawOutlinedText(graphics, "LOADING", 113, 240, 20, 0, TextRenderer.fontTitle, 0);
                        graphics.setClip(0, 0, 240, 320);
                    }

                    graphics.setClip(0, 0, 240, 320);
                    return;
                case 1:
                    switch (this.subState) {
                        case 0:
                            // Choosing the ball: the full scene, then the pitch-spot marker, the
                            // meter and the instructions for the current phase.
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawTargetLabel(graphics);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawCrease(graphics);
                            this.bowler.draw(graphics);
                            drawBallIcon(graphics, this.bowler.mode);
                            this.drawZoneMarker(graphics);
                            this.drawHud(graphics);
                            // Pitch-spot marker drawn with its corner 3 px up and left of the
                            // preset's point at presetParams indices 4 and 5.
                            graphics.drawImage(this.bowler.view.selectedBallImage, this.bowler.view.presetParams[this.ballSelection][4] - 3, this.bowler.view.presetParams[this.ballSelection][5] - 3, Graphics.TOP | Graphics.LEFT);
                            // Meter sits 2 px from the right edge and 25 px above the bottom,
                            // whatever its size.
                            graphics.drawImage(this.bowlingMeter, 240 - this.bowlingMeter.getWidth() - 2, 320 - this.bowlingMeter.getHeight() - 25, Graphics.TOP | Graphics.LEFT);
                            if (this.phase == 1) {
                                // the meter ball swings back and forth along its track
                                if (this.meterPos < 30 && !this.ballActive) {
                                    ++this.meterPos;
                                    if (this.meterPos == 30) {
                                        this.ballActive = true;
                                    }
                                } else if (this.meterPos > 0 && this.ballActive) {
                                    --this.meterPos;
                                    if (this.meterPos == 0) {
                                        this.ballActive = false;
                                    }
                                }

                                graphics.drawImage(this.meterBall, this.meterXpos[this.meterPos], this.meterYpos[this.meterPos] - 5, Graphics.TOP | Graphics.LEFT);
                            }

                            // Only phase 0 returns early; phase 1 falls through to its own text.
                            if (this.phase == 0) {
                                TextRenderer.drawText(graphics, "Press 4 or 6 to", 138, 269, 20, 0, TextRenderer.fontRegular, 0);
                                TextRenderer.drawText(graphics, "choose ball pitch", 136, 282, 20, 0, TextRenderer.fontRegular, 0);
                                graphics.setClip(0, 0, 240, 320);
                                break;
                            }
                            if (this.phase == 1) {
                                TextRenderer.drawText(graphics, "Press 5 to Choose", 136, 269, 20, 0, TextRenderer.fontRegular, 0);
                                TextRenderer.drawText(graphics, "ball swing", 136, 282, 20, 0, TextRenderer.fontRegular, 0);
                                graphics.setClip(0, 0, 240, 320);
                            }
                            break;
                        case 1:
                            // During the delivery phase is 2, so meterPos stays frozen at the
                            // value read by setShotType() and the meter ball is drawn there.
                            this.bowlingStarted = true;
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawTargetLabel(graphics);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawCrease(graphics);
                            this.bowler.draw(graphics);
                            drawBallIcon(graphics, this.bowler.mode);
                            this.drawZoneMarker(graphics);
                            this.drawHud(graphics);
                            graphics.drawImage(this.bowler.view.selectedBallImage, this.bowler.view.presetParams[this.ballSelection][4] - 3, this.bowler.view.presetParams[this.ballSelection][5] - 3, Graphics.TOP | Graphics.LEFT);
                            graphics.drawImage(this.bowlingMeter, 240 - this.bowlingMeter.getWidth() - 2, 320 - this.bowlingMeter.getHeight() - 25, Graphics.TOP | Graphics.LEFT);
                            graphics.drawImage(this.meterBall, this.meterXpos[this.meterPos], this.meterYpos[this.meterPos] - 5, Graphics.TOP | Graphics.LEFT);
                            // hitSoundCount is zeroed when the bat connects, so the hit sound
                            // plays on the first frame after contact only, stopping runSound first
                            // if it is still playing.
                            if (this.shotExecuted && this.hitSoundCount == 0) {
                                if (this.engine.midlet.runSound.getState() == Player.STARTED) {
                                    this.engine.midlet.gameCanvas.stopSound(this.engine.midlet.runSound);
                                }

                                this.engine.midlet.gameCanvas.playSound(this.engine.midlet.hitSound);
                                ++this.hitSoundCount;
                            }
                            break;
                        case 2:
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawZoneMarker(graphics);

                            // 13 by 18 tiles of 20 px cover 260 by 360, enough to lay transTile
                            // over the whole 240 by 320 screen under the runs overlay.
                            for (int col = 0; col < 13; col++) {
                                for (int row = 0; row < 18; row++) {
                                    graphics.drawImage(this.engine.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                                }
                            }

                            MainCanvas.screenThree.renderRuns(graphics, shotRuns, frameCount);
                            this.drawTargetLabel(graphics);
                            this.drawHud(graphics);
                            break;
                        case 3:
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawTargetLabel(graphics);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawCrease(graphics);
                            this.bowler.draw(graphics);
                            drawBallIcon(graphics, this.bowler.mode);
                            this.drawZoneMarker(graphics);

                            for (int col = 0; col < 13; col++) {
                                for (int row = 0; row < 18; row++) {
                                    graphics.drawImage(this.engine.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                                }
                            }

                            // Bowled screen: the scene, the transTile cover, then screenThree's
                            // dance with a blinking PRESS 5.
                            MainCanvas.screenThree.renderDance(graphics, frameCount);
                            graphics.setColor(0);
                            if (frameCount % 4 != 0) {
                                TextRenderer.drawText(graphics, "PRESS 5", 120, 275, 20, 0, TextRenderer.fontRegular, 0);
                                graphics.setClip(0, 0, 240, 320);
                            }

                            this.drawHud(graphics);
                            break;
                        case 4:
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.selectedAnim.paint(graphics);

                            for (int col = 0; col < 13; col++) {
                                for (int row = 0; row < 18; row++) {
                                    graphics.drawImage(this.engine.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                                }
                            }

                            // Caught screen draws only the pitch and the batsman under the cover
                            // before screenThree's caught overlay.
                            MainCanvas.screenThree.renderCaught(graphics, frameCount);
                            this.drawTargetLabel(graphics);
                            this.drawHud(graphics);
                            break;
                        case 5:
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawCrease(graphics);
                            drawBallIcon(graphics, this.bowler.mode);
                            this.bowler.draw(graphics);
                            this.drawZoneMarker(graphics);

                            for (int col = 0; col < 13; col++) {
                                for (int row = 0; row < 18; row++) {
                                    graphics.drawImage(this.engine.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                                }
                            }

                            MainCanvas.screenThree.renderFour(graphics, shotRuns, frameCount);
                            this.drawTargetLabel(graphics);
                            this.drawHud(graphics);
                            // fourSoundCount is zeroed on entering subState 5, so runSound starts
                            // once per four after any hit sound is stopped.
                            if (this.fourSoundCount == 0) {
                                if (this.engine.midlet.hitSound.getState() == Player.STARTED) {
                                    this.engine.midlet.gameCanvas.stopSound(this.engine.midlet.hitSound);
                                }

                                this.engine.midlet.gameCanvas.playSound(this.engine.midlet.runSound);
                                ++this.fourSoundCount;
                            }
                            break;
                        case 6:
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawCrease(graphics);
                            drawBallIcon(graphics, this.bowler.mode);
                            this.bowler.draw(graphics);
                            this.drawZoneMarker(graphics);

                            for (int col = 0; col < 13; col++) {
                                for (int row = 0; row < 18; row++) {
                                    graphics.drawImage(this.engine.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                                }
                            }

                            MainCanvas.screenThree.renderSix(graphics, shotRuns, frameCount);
                            this.drawTargetLabel(graphics);
                            this.drawHud(graphics);
                            // Same play-once rule as the four, keyed on sixSoundCount.
                            if (this.sixSoundCount == 0) {
                                if (this.engine.midlet.hitSound.getState() == Player.STARTED) {
                                    this.engine.midlet.gameCanvas.stopSound(this.engine.midlet.hitSound);
                                }

                                this.engine.midlet.gameCanvas.playSound(this.engine.midlet.runSound);
                                ++this.sixSoundCount;
                            }
                            break;
                        case 7:
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawTargetLabel(graphics);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawCrease(graphics);
                            this.bowler.draw(graphics);
                            drawBallIcon(graphics, this.bowler.mode);
                            this.drawZoneMarker(graphics);
                            this.drawHud(graphics);
                            graphics.setColor(0);
                            if (frameCount % 4 != 0) {
                                TextRenderer.drawText(graphics, "PRESS 5", 120, 275, 20, 0, TextRenderer.fontRegular, 0);
                                graphics.setClip(0, 0, 240, 320);
                            }
                            break;
                        case 8:
                            graphics.drawImage(this.engine.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            this.drawTargetLabel(graphics);
                            this.drawKeeper(graphics);
                            this.drawFielder(graphics);
                            this.drawPose(graphics);
                            this.selectedAnim.paint(graphics);
                            this.drawCrease(graphics);
                            this.bowler.draw(graphics);
                            drawBallIcon(graphics, this.bowler.mode);
                            this.drawZoneMarker(graphics);
                            this.drawHud(graphics);
                            graphics.setColor(0);
                            if (frameCount % 4 != 0) {
                                TextRenderer.drawText(graphics, "PRESS 5", 120, 275, 20, 0, TextRenderer.fontRegular, 0);
                                graphics.setClip(0, 0, 240, 320);
                            }
                            break;
                        case 9:
                            // waitFrames grows only while deliveryPending is set, giving update()
                            // its 30-frame delay before confirm.
                            this.drawScorecard(graphics);
                            if (this.deliveryPending) {
                                ++this.waitFrames;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    return;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Zone must be 0..3 because zoneFrames has four entries. Each has length one, so zoneFrameMax
     * is always 0 and zoneFrame stays at 0.
     */
    public void setZone(byte zone) {
        this.zone = zone;
        this.zoneFrame = 0;
        this.zoneFrameMax = (byte) (zoneFrames[zone].length - 1);
    }

    /**
     * Draws umpireImages[zone] centred at x 120, with its top at y 210; a zone outside 0..3 draws
     * nothing.
     */
    public void drawZoneMarker(Graphics graphics) {
        if (this.zone == 0) {
            graphics.drawImage(this.engine.midlet.gameCanvas.umpireImages[0], 120, 210, Graphics.HCENTER | Graphics.TOP);
        } else if (this.zone == 1) {
            graphics.drawImage(this.engine.midlet.gameCanvas.umpireImages[1], 120, 210, Graphics.HCENTER | Graphics.TOP);
        } else if (this.zone == 2) {
            graphics.drawImage(this.engine.midlet.gameCanvas.umpireImages[2], 120, 210, Graphics.HCENTER | Graphics.TOP);
        } else if (this.zone == 3) {
            graphics.drawImage(this.engine.midlet.gameCanvas.umpireImages[3], 120, 210, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Reads only static state. Side 0 draws the image as stored at x 150; any other side mirrors
     * it at x 55. runImage shows while Bowler.frameIndex is below 6 and runImage1 from frame 6 on.
     */
    public static void drawBallIcon(Graphics graphics, byte side) {
        if (side == 0) {
            if (Bowler.frameIndex < 6) {
                graphics.drawImage(BatsmanAnimation.runImage, 150, 152, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(BatsmanAnimation.runImage1, 150, 152, Graphics.TOP | Graphics.LEFT);
            }
        } else if (Bowler.frameIndex < 6) {
            graphics.drawRegion(BatsmanAnimation.runImage, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawRegion(BatsmanAnimation.runImage1, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Values 0..4 index keeperFrames directly; 5..9 use row value-5, which drawKeeper() mirrors.
     * shotFrameMax is that row's length minus one: 1 for animations 1 and 6, 0 for the rest.
     */
    public void setAnim(byte anim) {
        this.shotDir = anim;
        this.shotFrameIndex = 0;
        if (this.shotDir < 5) {
            this.shotFrameMax = (byte) (keeperFrames[this.shotDir].length - 1);
        } else {
            this.shotFrameMax = (byte) (keeperFrames[this.shotDir - 5].length - 1);
        }
    }

    /**
     * Steps only on even frameCount values, so each keeper frame lasts two paints. It stops at
     * shotFrameMax instead of looping.
     */
    public void advanceAnim() {
        if (frameCount % 2 == 0 && this.shotFrameIndex < this.shotFrameMax) {
            ++this.shotFrameIndex;
        }
    }

    /**
     * Follows the striker's stance: shotType 0 draws sleepImage at (7, 2), 1 draws it mirrored at
     * (175, 2), and any other value draws nothing.
     */
    public void drawFielder(Graphics graphics) {
        switch (this.selectedAnim.shotType) {
            case 0:
                graphics.drawImage(MainCanvas.screenThree.sleepImage, 7, 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 1: {
                Image image = MainCanvas.screenThree.sleepImage;
                int width = MainCanvas.screenThree.sleepImage.getWidth();
                graphics.drawRegion(image, 0, 0, width, MainCanvas.screenThree.sleepImage.getHeight(), Sprite.TRANS_MIRROR, 175, 2, Graphics.TOP | Graphics.LEFT);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unmirrored: x = 75 + offset + base and y = -10 + offsets. Mirrored animations subtract the x
     * terms, so the shift goes the other way: animation 2 draws image 2 at x 85, and animation 7
     * draws it mirrored at x 65.
     */
    public void drawKeeper(Graphics graphics) {
        if (this.shotDir < 5) {
            graphics.drawImage(this.keeperImages[keeperFrames[this.shotDir][this.shotFrameIndex]], 75 + this.keeperOffsetX[this.shotDir][this.shotFrameIndex] + this.keeperBaseX[this.shotDir], -10 + this.keeperOffsetY[this.shotDir][this.shotFrameIndex] + this.keeperBaseY[this.shotDir], Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawRegion(this.keeperImages[keeperFrames[this.shotDir - 5][this.shotFrameIndex]], 0, 0, this.keeperImages[keeperFrames[this.shotDir - 5][this.shotFrameIndex]].getWidth(), this.keeperImages[keeperFrames[this.shotDir - 5][this.shotFrameIndex]].getHeight(), Sprite.TRANS_MIRROR, 75 - this.keeperBaseX[this.shotDir - 5] - this.keeperOffsetX[this.shotDir - 5][this.shotFrameIndex], -10 + this.keeperBaseY[this.shotDir - 5] + this.keeperOffsetY[this.shotDir - 5][this.shotFrameIndex], Graphics.TOP | Graphics.LEFT);
        }
    }

    public void setPose(byte pose) {
        this.pose = pose;
    }

    /**
     * Any pose other than 0 or 1 draws no stumps.
     */
    public void drawPose(Graphics graphics) {
        switch (this.pose) {
            case 0:
                graphics.drawImage(this.engine.midlet.gameCanvas.stumpsImages[0], 120, 69, Graphics.TOP | Graphics.LEFT);
                return;
            case 1:
                graphics.drawImage(this.engine.midlet.gameCanvas.stumpsImages[2], 115, 64, Graphics.TOP | Graphics.LEFT);
                return;
            default:
                return;
        }
    }

    /**
     * Drawn in every scene that shows the bowler.
     */
    public void drawCrease(Graphics graphics) {
        graphics.drawImage(this.engine.midlet.gameCanvas.stumpsImages[1], 105, 210, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Resets the line class to 1 once loading ends; update() sets it again for every ball.
     */
    public void setMode() {
        this.mode = 1;
    }

    /**
     * Hidden in the practice setup (matchMode 0 with instructionMode 1) and while target is 0. It
     * shows target + 1 because a chase needs more than target.
     */
    public void drawTargetLabel(Graphics graphics) {
        if ((this.engine.midlet.gameCanvas.matchMode != 0 || this.engine.midlet.gameCanvas.instructionMode != 1) && target != 0) {
            TextRenderer.drawText(graphics, "Target " + (target + 1), 1, 320 - this.engine.midlet.gameCanvas.hudImage.getHeight() + 8, 0, 0, TextRenderer.fontSmall, 1);
        }
    }

    /**
     * Draws both score bars, team code with runs and wickets, over count, innings label and this
     * over's ball results, then resets the clip to the full screen after the text calls.
     */
    public void drawHud(Graphics graphics) {
        graphics.drawImage(this.engine.midlet.gameCanvas.upperScorebar, 240, 0, Graphics.TOP | Graphics.RIGHT);
        graphics.drawImage(this.engine.midlet.gameCanvas.hudImage, 240, 320 - this.engine.midlet.gameCanvas.hudImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
        TextRenderer.drawText(graphics, "" + this.engine.midlet.gameCanvas.teamCodes[this.engine.midlet.gameCanvas.oppTeam] + "   " + totalRuns + "-" + wickets, 170, 2, 0, 0, TextRenderer.fontRegular, 0);
        // ballNumber + 1 is balls bowled this over. When it reaches 6, before finishDelivery()
        // rolls the over, the text already shows the next over: over 2, ballNumber 5 reads "Over 3
        // . 0", and after the roll overCount 3 and ballNumber -1 read "Over 3 . 0" too.
        if (ballNumber + 1 == 6) {
            TextRenderer.drawText(graphics, "Over " + (overCount + 1) + " . " + "0", 170, 14, 0, 0, TextRenderer.fontRegular, 0);
        } else {
            TextRenderer.drawText(graphics, "Over " + overCount + " . " + (ballNumber + 1), 170, 14, 0, 0, TextRenderer.fontRegular, 0);
        }

        if (this.engine.midlet.gameCanvas.matchMode == 0 && this.engine.midlet.gameCanvas.instructionMode == 1 || target == 0) {
            TextRenderer.drawText(graphics, "1st Inning", 7, 320 - this.engine.midlet.gameCanvas.hudImage.getHeight() + 8, 0, 0, TextRenderer.fontRegular, 0);
        } else {
            TextRenderer.drawText(graphics, "Target " + (target + 1), 1, 320 - this.engine.midlet.gameCanvas.hudImage.getHeight() + 8, 0, 0, TextRenderer.fontRegular, 0);
        }

        // overRuns -1 prints W; numbers sit 3 px further right in the same 24-px slots.
        for (int i = 0; i < this.ballsInOver; i++) {
            if (this.overRuns[i] == -1) {
                TextRenderer.drawText(graphics, "W", 99 + i * 24, 320 - this.engine.midlet.gameCanvas.hudImage.getHeight() + 7, 0, 0, TextRenderer.fontRegular, 0);
            } else {
                TextRenderer.drawText(graphics, "" + this.overRuns[i], 102 + i * 24, 320 - this.engine.midlet.gameCanvas.hudImage.getHeight() + 7, 0, 0, TextRenderer.fontRegular, 0);
            }
        }

        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * Sets limits for the innings and zeroes the shared counters. In the toss stage
     * (commentaryStage 7), the toss fields choose a first innings (target 0, overs from
     * oversLimit) or a chase of BattingScreen's total.
     */
    public void setupMatch() {
        this.bowlingStarted = false;
        if (this.engine.midlet.gameCanvas.commentaryStage == 7) {
            if (this.engine.midlet.gameCanvas.wonToss == 0 && this.engine.midlet.gameCanvas.oppChoice == 0 || this.engine.midlet.gameCanvas.wonToss == 1 && this.engine.midlet.gameCanvas.chosenSide == 1) {
                maxOvers = this.engine.midlet.gameCanvas.oversLimit;
                target = 0;
                maxWickets = 10;
            } else if (this.engine.midlet.gameCanvas.wonToss == 0 && this.engine.midlet.gameCanvas.oppChoice == 1 || this.engine.midlet.gameCanvas.wonToss == 1 && this.engine.midlet.gameCanvas.chosenSide == 0) {
                maxOvers = BattingScreen.maxOvers;
                target = BattingScreen.totalRuns;
                maxWickets = 10;
            }
        } else if (this.engine.midlet.gameCanvas.matchMode == 0 && this.engine.midlet.gameCanvas.instructionMode == 1) {
            // Practice setup: limits high enough that the innings effectively never ends.
            maxOvers = 500;
            target = 5000;
            maxWickets = 500;
        } else {
            maxOvers = 10;
            // 10 overs and a target of 90 plus 5..15, so 95..105, and the chase needs one more
            // than that.
            target = 9 * maxOvers + RandomInRange(5, 15, true);
            maxWickets = 10;
        }

        totalRuns = 0;
        wickets = 0;
        overCount = 0;
        // -1 means no ball of the first over has been bowled yet.
        ballNumber = -1;
        extras = 0;
    }

    /**
     * Enters a subState and runs its entry actions. Callers rely on these side effects (history
     * entries, timers, zone, wide extras) instead of setting them themselves.
     */
    public void setSubState(byte state) {
        this.subState = state;
        switch (this.subState) {
            case 0:
                // Resets everything for a new ball: keeper, striker position and stance shot 10,
                // stumps, umpire, bowler and per-ball flags.
                this.setAnim((byte) 0);
                this.selectedAnim.setPosition(batsmanStartX[this.selectedAnim.shotType], 48, this.selectedAnim.shotType);
                this.selectedAnim.setShot(10);
                this.setPose((byte) 0);
                this.setZone((byte) 0);
                this.bowler.reset();
                this.shotExecuted = false;
                this.perfectHit = false;
                this.wideBall = false;
                this.lbwEvent = false;
                this.bowled = false;
                this.deliveryResult = 0;
                shotRuns = 0;
                // Undoes the swing offset from setShotType(), for example 72 back to 3, so
                // ballSelection stays inside the base ranges that the left and right keys wrap.
                if (this.phase != 0) {
                    this.phase = 0;
                    this.ballSelection = this.savedBall;
                    System.out.println("ggggggggggg  " + this.ballSelection);
                }
                return;
            case 1:
                // The batsman takes shot 8 while waiting; mode and swingFrame go to -1 so update()
                // reads the line and picks the swing frame afresh.
                this.selectedAnim.setShot(8);
                this.mode = -1;
                this.swingFrame = -1;
                return;
            case 2:
                // Runs screen: logs the runs and restarts screenThree's runs animation from frame
                // 0.
                this.ballHistory.addElement(new Byte((byte) shotRuns));
                MainCanvas.screenThree.frame = 0;
                MainCanvas.screenThree.runs = 0;
                MainCanvas.screenThree.timer = 0;
                MainCanvas.screenThree.initialized = false;
                return;
            case 3:
                // Bowled: logs -1, shows umpire image 1, keeper animation 4, a 1000-frame timeout
                // and flags a new batsman.
                this.ballHistory.addElement(new Byte((byte) -1));
                this.setZone((byte) 1);
                this.setAnim((byte) 4);
                this.timer = 1000;
                MainCanvas.screenThree.initialized = false;
                this.needsNewBatsman = true;
                return;
            case 4:
                // Caught: logs -1 and flags a new batsman; the wicket count rises later in
                // nextBatsman().
                this.ballHistory.addElement(new Byte((byte) -1));
                this.needsNewBatsman = true;
                MainCanvas.screenThree.runs = 0;
                MainCanvas.screenThree.initialized = false;
                return;
            case 5:
                this.ballHistory.addElement(new Byte((byte) 4));
                MainCanvas.screenThree.runs = 0;
                MainCanvas.screenThree.initialized = false;
                this.fourSoundCount = 0;
                return;
            case 6:
                this.ballHistory.addElement(new Byte((byte) 6));
                MainCanvas.screenThree.runs = 0;
                MainCanvas.screenThree.initialized = false;
                this.sixSoundCount = 0;
                return;
            case 7:
                // Wide: logs -2 and adds one run to both total and extras without counting a ball;
                // zone 2 with a 48-frame timer.
                this.ballHistory.addElement(new Byte((byte) -2));
                totalRuns++;
                extras++;
                this.setZone((byte) 2);
                this.timer = 48;
                return;
            case 8:
                // zone 3 with a 48-frame timer; nothing is logged or scored.
                this.setZone((byte) 3);
                this.timer = 48;
                return;
            case 9:
                return;
            default:
                return;
        }
    }

    /**
     * Draws a result for a connected shot from a table chosen by subMode and perfectHit. It
     * records the result in the over and the player tallies and returns the subState to enter: 0
     * dot, 2 for 1 to 3 runs, 4 caught, 5 four, 6 six.
     */
    public byte scoreRuns() {
        int outcome = 0;
        int[] possibleRuns;
        switch (this.subMode) {
            case 0:
                // Perfect table: four 3 in 7, six 3 in 7, three 1 in 7. The normal subMode 0 table
                // loses a wicket (-1) 1 time in 6.
                if (this.perfectHit) {
                    possibleRuns = new int[]{4, 4, 3, 4, 6, 6, 6};
                } else {
                    possibleRuns = new int[]{1, 1, -1, 2, 1, 2};
                }
                System.out.println("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
                break;
            case 1:
                // subMode 1 shares the perfect table; its normal table loses a wicket 2 times in
                // 6.
                if (this.perfectHit) {
                    possibleRuns = new int[]{4, 4, 3, 4, 6, 6, 6};
                    break;
                }
                possibleRuns = new int[]{2, 1, 1, 2, -1, -1};
                break;
            default:
                // Any other subMode: the perfect table adds 1s and 2s, and the normal table gives
                // only 0 or 1 with no wicket.
                if (this.perfectHit) {
                    possibleRuns = new int[]{4, 1, 3, 4, 2, 2, 6};
                    break;
                }
                possibleRuns = new int[]{0, 0, 1, 1, 1, 1};
                break;
        }
        // Cleared here so the next ball starts without a perfect hit.
        this.perfectHit = false;
        int scored = possibleRuns[RandomInRange(0, possibleRuns.length - 1, true)];
        // The result, -1 included, goes into the HUD row; ballsInOver returns to 0 once it passes
        // 6.
        this.ballsInOver++;
        this.overRuns[this.ballsInOver - 1] = scored;
        if (this.ballsInOver > 6) {
            this.ballsInOver = 0;
        }
        // -1 marks the striker caught (label 0), whichever of the two batsmen is on strike.
        if (scored == -1) {
            if (this.selectedAnim == this.anim0) {
                this.dismissals[this.strikerIndices[0]] = 0;
                System.out.println("00000000000000000000000000000000000");
            } else if (this.selectedAnim == this.anim1) {
                this.dismissals[this.strikerIndices[1]] = 0;
                System.out.println("1111111111111111111111111111111111111");
            }
        }
        if (scored == -1) {
            outcome = 4;
        } else if (scored == 0) {
            outcome = 0;
        } else if (scored > 0) {
            // For example, a 4 sets shotRuns 4, adds 4 to the total and to the striker's runs,
            // sets lastRuns 4 and returns 5. A 3 returns 2 and, being odd, later swaps the strike.
            shotRuns = scored;
            totalRuns += scored;
            if (scored < 4) {
                outcome = 2;
            } else if (scored == 4) {
                outcome = 5;
            } else if (scored == 6) {
                outcome = 6;
            }
            this.selectedAnim.frameOffset += scored;
            if (this.selectedAnim == this.anim0) {
                this.runsScored[this.strikerIndices[0]] += scored;
            } else if (this.selectedAnim == this.anim1) {
                this.runsScored[this.strikerIndices[1]] += scored;
            }
            this.lastRuns = scored;
        }
        return (byte) outcome;
    }

    /**
     * Marks the striker out and brings in the next player: the new index is wickets + 2, so with
     * wickets 0 and anim0 out, player 2 replaces player 0 and wickets becomes 1. On the tenth
     * wicket (wickets 9) no new player comes in.
     */
    public void nextBatsman() {
        if (wickets < 10) {
            if (this.selectedAnim == this.anim0) {
                this.batsmanState[this.strikerIndices[0]] = 2;
                if (wickets < 9) {
                    this.strikerIndices[0] = (byte) (wickets + 2);
                    this.batsmanState[this.strikerIndices[0]] = 1;
                }
                // The batsman's animation is reset to the incoming player's styleIndex and his
                // frameOffset back to 0.
                this.anim0.setShot(this.players[this.strikerIndices[0]].styleIndex);
                this.anim0.frameOffset = 0;
            } else if (this.selectedAnim == this.anim1) {
                this.batsmanState[this.strikerIndices[1]] = 2;
                if (wickets < 9) {
                    this.strikerIndices[1] = (byte) (wickets + 2);
                    this.batsmanState[this.strikerIndices[1]] = 1;
                }
                this.anim1.setShot(this.players[this.strikerIndices[1]].styleIndex);
                this.anim1.frameOffset = 0;
            }
            wickets++;
        }
    }

    /**
     * Decides what follows a finished ball: the scorecard when all out or when the chase passes
     * target at ballNumber 6; at ballNumber 5 it rolls the over; otherwise the next ball. It
     * always leaves deliveryPending true.
     */
    public void finishDelivery() {
        if (wickets == maxWickets) {
            this.setSubState((byte) 9);
        } else if (totalRuns > target && ballNumber == 6) {
            this.setSubState((byte) 9);
        } else if (ballNumber == 5) {
            this.ballHistory = new Vector();
            for (int i = 0; i < 6; i++) {
                this.overRuns[i] = 0;
            }
            this.ballsInOver = 0;
            ballNumber = -1;
            overCount++;
            if (overCount == maxOvers) {
                this.setSubState((byte) 9);
            } else {
                // A fresh random bowler each over, and the strike changes ends.
                this.queueNextBowler();
                if (this.selectedAnim == this.anim0) {
                    this.selectedAnim = this.anim1;
                } else if (this.selectedAnim == this.anim1) {
                    this.selectedAnim = this.anim0;
                }
                // instructionMode 1 goes straight to the next ball; otherwise the scorecard shows
                // between overs.
                if (this.engine.midlet.gameCanvas.instructionMode == 1) {
                    this.setSubState((byte) 0);
                } else {
                    this.setSubState((byte) 9);
                }
            }
        } else {
            this.setSubState((byte) 0);
        }
        if (!this.deliveryPending) {
            this.deliveryPending = true;
        }
    }

    /**
     * Builds a random bowler: type 0 or 1; type 0 also draws a random side, and both draw a
     * variant. ballSelection then starts at the low end of the range for the bowler's type and
     * mode (0, 31, 12 or 45), and savedBall is set to match.
     */
    public void queueNextBowler() {
        byte bowlerType = (byte) RandomInRange(0, 1, true);
        byte bowlerSide = 0;
        byte bowlerVariant = 0;
        if (bowlerType == 0) {
            bowlerSide = (byte) RandomInRange(0, 1, true);
            bowlerVariant = (byte) RandomInRange(0, 1, true);
        } else if (bowlerType == 1) {
            bowlerVariant = (byte) RandomInRange(0, 1, true);
        }
        this.bowler = new Bowler((byte) 0, bowlerType, bowlerSide, bowlerVariant);
        if (this.bowler.type == 0) {
            if (this.bowler.mode == 0) {
                this.ballSelection = 0;
            } else {
                this.ballSelection = 31;
            }
        } else if (this.bowler.type == 1) {
            if (this.bowler.mode == 0) {
                this.ballSelection = 12;
            } else {
                this.ballSelection = 45;
            }
        }
        this.savedBall = this.ballSelection;
        System.out.println("genNewBowler.. bBallSel = " + this.ballSelection);
    }

    /**
     * Reads the meter into swingType, shifts ballSelection to the swung delivery and flags wides
     * for the striker's stance, then starts the bowler on that delivery.
     */
    public void setShotType() {
        this.wideBall = false;
        this.lbwEvent = false;
        // meterPos 0..6 gives swingType 0, 7..23 gives 1, and 24..30 gives 2; any other value
        // keeps the previous swingType.
        if (this.meterPos >= 0 && this.meterPos <= 6) {
            this.swingType = 0;
        } else if (this.meterPos >= 7 && this.meterPos <= 23) {
            this.swingType = 1;
        } else if (this.meterPos >= 24 && this.meterPos <= 30) {
            this.swingType = 2;
        }
        // Base selections split into set A (0..4, 12..22, 31..38, 55..62) and set B (5..11,
        // 23..30, 39..44, 45..54). Swing 0 adds 69 to set A, swing 2 adds 69 to set B, and swing 1
        // adds 132 to any base value up to 62. For example, 3 becomes 72, 135 or 3 for swings 0, 1
        // and 2.
        if (this.swingType == 0) {
            if (this.ballSelection >= 0 && this.ballSelection <= 4 || this.ballSelection >= 31 && this.ballSelection <= 38 || this.ballSelection >= 12 && this.ballSelection <= 22 || this.ballSelection >= 55 && this.ballSelection <= 62) {
                this.ballSelection += 69;
            } else if (this.ballSelection >= 5 && this.ballSelection <= 11 || this.ballSelection >= 39 && this.ballSelection <= 44 || this.ballSelection >= 23 && this.ballSelection <= 30 || this.ballSelection >= 45 && this.ballSelection <= 54) {
                this.ballSelection = this.ballSelection;
            }
        } else if (this.swingType == 1) {
            if (this.ballSelection <= 62) {
                this.ballSelection += 132;
            } else {
                this.ballSelection = this.ballSelection;
            }
        } else if (this.swingType == 2) {
            if (this.ballSelection >= 0 && this.ballSelection <= 4 || this.ballSelection >= 31 && this.ballSelection <= 38 || this.ballSelection >= 12 && this.ballSelection <= 22 || this.ballSelection >= 55 && this.ballSelection <= 62) {
                this.ballSelection = this.ballSelection;
            } else if (this.ballSelection >= 5 && this.ballSelection <= 11 || this.ballSelection >= 39 && this.ballSelection <= 44 || this.ballSelection >= 23 && this.ballSelection <= 30 || this.ballSelection >= 45 && this.ballSelection <= 54) {
                this.ballSelection += 69;
            }
        }
        // these deliveries go wide of the batsman on his side
        if (this.selectedAnim.shotType == 0) {
            if (this.ballSelection == 17 || this.ballSelection == 36 || this.ballSelection == 57 || this.ballSelection == 60 || this.ballSelection == 62 || this.ballSelection == 70 || this.ballSelection == 72 || this.ballSelection == 74 || this.ballSelection == 75
                    || this.ballSelection == 79 || this.ballSelection == 87 || this.ballSelection == 92 || this.ballSelection == 102 || this.ballSelection == 104 || this.ballSelection == 108 || this.ballSelection == 109 || this.ballSelection == 111
                    || this.ballSelection == 114 || this.ballSelection == 117 || this.ballSelection == 120 || this.ballSelection == 171) {
                this.wideBall = true;
            }
        } else if (this.selectedAnim.shotType == 1 && (this.ballSelection == 0 || this.ballSelection == 28 || this.ballSelection == 30 || this.ballSelection == 53 || this.ballSelection == 70 || this.ballSelection == 71 || this.ballSelection == 72
                || this.ballSelection == 78 || this.ballSelection == 82 || this.ballSelection == 85 || this.ballSelection == 87 || this.ballSelection == 88 || this.ballSelection == 89 || this.ballSelection == 101 || this.ballSelection == 102
                || this.ballSelection == 104 || this.ballSelection == 128 || this.ballSelection == 133 || this.ballSelection == 135)) {
            this.wideBall = true;
        }
        // The bowler gets the final, possibly shifted, index and the batsman waits in shot 8.
        this.bowler.start(this.ballSelection);
        this.selectedAnim.setShot(8);
    }

    /**
     * Stores level for scoreRuns() and returns a shot index for the line in mode. Mode 1 always
     * gives shot 7. Modes 0 and 2 each draw one of three shots, and the two stances swap those
     * sets: mode 0 with stance 0 draws 0, 3 or 4, the same as mode 2 with stance 1.
     */
    public byte chooseShotType(byte level) {
        this.subMode = level;
        int shot = 8;
        if (this.mode == 0) {
            if (this.selectedAnim.shotType == 0) {
                int roll = RandomInRange(0, 2, true);
                if (roll == 0) {
                    shot = 0;
                } else if (roll == 1) {
                    shot = 3;
                } else if (roll == 2) {
                    shot = 4;
                }
            } else {
                int roll = RandomInRange(0, 2, true);
                if (roll == 0) {
                    shot = 2;
                } else if (roll == 1) {
                    shot = 4;
                } else if (roll == 2) {
                    shot = 5;
                }
            }
        } else if (this.mode == 1) {
            shot = 7;
        } else if (this.mode == 2) {
            if (this.selectedAnim.shotType == 0) {
                int roll = RandomInRange(0, 2, true);
                if (roll == 0) {
                    shot = 2;
                } else if (roll == 1) {
                    shot = 4;
                } else if (roll == 2) {
                    shot = 5;
                }
            } else {
                int roll = RandomInRange(0, 2, true);
                if (roll == 0) {
                    shot = 0;
                } else if (roll == 1) {
                    shot = 3;
                } else if (roll == 2) {
                    shot = 4;
                }
            }
        }
        return (byte) shot;
    }

    /**
     * Draws the batting scorecard: a header, one 21-px row per player from y 55 (so the eleventh
     * row sits at y 265), then totals on the button at y 286.
     */
    public void drawScorecard(Graphics graphics) {
        int top = 55;
        int rowHeight = 21;
        graphics.drawImage(this.engine.midlet.gameCanvas.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.engine.midlet.gameCanvas.headImage, 0, 15, Graphics.TOP | Graphics.LEFT);
        TextRenderer.drawText(graphics, "Batting    :    " + this.engine.midlet.gameCanvas.teamNames[this.engine.midlet.gameCanvas.oppTeam], 5, 21, 0, 0, TextRenderer.fontBold, 0);
        graphics.setClip(0, 0, 240, 320);

        for (int row = 1; row <= this.players.length; row++) {
            // Out players get the out button in bold with their dismissal label, batsmen at the
            // crease get the select button in the regular font, and the rest get the plain button
            // in bold.
            if (this.batsmanState[row - 1] == 2) {
                graphics.drawImage(this.engine.midlet.gameCanvas.nameOutButton, 240 - this.engine.midlet.gameCanvas.nameOutButton.getWidth(), top + (row - 1) * rowHeight, Graphics.TOP | Graphics.LEFT);
                TextRenderer.drawText(graphics, this.players[row - 1].name, 30, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
                // A -1 run count hides the figure; run values of zero or more are drawn at x 210.
                if (this.runsScored[row - 1] != -1) {
                    TextRenderer.drawText(graphics, "" + this.runsScored[row - 1], 210, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
                }

                if (this.dismissals[row - 1] == 0) {
                    TextRenderer.drawText(graphics, "catch out", 125, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
                }

                if (this.dismissals[row - 1] == 1) {
                    TextRenderer.drawText(graphics, "bowled", 125, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
                }
            } else if (this.batsmanState[row - 1] == 1) {
                graphics.drawImage(this.engine.midlet.gameCanvas.nameSelectButton, 240 - this.engine.midlet.gameCanvas.nameSelectButton.getWidth(), top + (row - 1) * rowHeight, Graphics.TOP | Graphics.LEFT);
                TextRenderer.drawText(graphics, this.players[row - 1].name, 30, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontRegular, 0);
                if (this.runsScored[row - 1] != -1) {
                    TextRenderer.drawText(graphics, "" + this.runsScored[row - 1], 210, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontRegular, 0);
                }
            } else {
                graphics.drawImage(this.engine.midlet.gameCanvas.nameButton, 240 - this.engine.midlet.gameCanvas.nameButton.getWidth(), top + (row - 1) * rowHeight, Graphics.TOP | Graphics.LEFT);
                TextRenderer.drawText(graphics, this.players[row - 1].name, 30, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
                if (this.runsScored[row - 1] != -1) {
                    TextRenderer.drawText(graphics, "" + this.runsScored[row - 1], 210, top + (row - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
                }
            }

            graphics.setClip(0, 0, 240, 320);
        }

        graphics.drawImage(this.engine.midlet.gameCanvas.bigButton, 18, top + 231, Graphics.TOP | Graphics.LEFT);
        // In a chase the target shows as target + 1; otherwise the box reads 1st INNING.
        if (!this.engine.midlet.gameCanvas.battingFirst) {
            TextRenderer.drawText(graphics, "Target : " + (target + 1), 30, top + 236, 0, 0, TextRenderer.fontBold, 0);
        } else {
            TextRenderer.drawText(graphics, "1st INNING", 30, top + 236, 0, 0, TextRenderer.fontBold, 0);
        }

        TextRenderer.drawText(graphics, "TOTAL " + totalRuns + " - " + wickets, 125, top + 236, 0, 0, TextRenderer.fontBold, 0);
        TextRenderer.drawText(graphics, "EXTRAS : " + extras, 30, top + 251, 0, 0, TextRenderer.fontBold, 0);
        // Shows balls as ballNumber + 1, so 0 before the first ball of an over and 6 after its
        // last until the over rolls.
        TextRenderer.drawText(graphics, "OVERS : " + overCount + " . " + (ballNumber + 1), 125, top + 251, 0, 0, TextRenderer.fontBold, 0);
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * Stores only the newest press before the next update, so a second key in the same frame
     * replaces the first.
     */
    public void pressKey(int keyCode) {
        this.pendingPress = keyMask(keyCode);
    }

    public void releaseKey(int keyCode) {
        // Same single-slot rule as pressKey() for releases.
        this.pendingRelease = keyMask(keyCode);
    }

    /**
     * Call once at the start of each update(): keysPressed holds this frame's new press only, and
     * clearing the pending masks makes each press act on a single update.
     */
    void latchKeys() {
        this.keysPressed = this.pendingPress;
        this.keysReleased = this.pendingRelease;
        this.keysHeld |= this.pendingPress;
        this.keysHeld &= ~this.pendingRelease;
        this.pendingPress = 0;
        this.pendingRelease = 0;
    }

    // maps a key code to the game's button bit mask
    static int keyMask(int keyCode) {
        // Codes ±1 to ±7 and the digit keys map to bits. Digits 4, 5 and 6 carry the bits of codes
        // 3, 5 and 4 plus one more, so a test such as & 16416 accepts either key. Unknown codes
        // give 0, which matches no test.
        switch (keyCode) {
            case -7:
            case 7:
                return 65536;
            case -6:
            case 6:
                return 32768;
            case -5:
            case 5:
                return 16384;
            case -4:
            case 4:
                return 8192;
            case -3:
            case 3:
                return 4096;
            case -2:
            case 2:
                return 2048;
            case -1:
            case 1:
                return 1024;
            case Canvas.KEY_POUND:
                return 524288;
            case Canvas.KEY_STAR:
                return 262144;
            case Canvas.KEY_NUM0:
                return 1;
            case Canvas.KEY_NUM1:
                return 2;
            case Canvas.KEY_NUM2:
                return 4;
            case Canvas.KEY_NUM3:
                return 8;
            case Canvas.KEY_NUM4:
                return 4112;
            case Canvas.KEY_NUM5:
                return 16416;
            case Canvas.KEY_NUM6:
                return 8256;
            case Canvas.KEY_NUM7:
                return 128;
            case Canvas.KEY_NUM8:
                return 256;
            case Canvas.KEY_NUM9:
                return 512;
            default:
                return 0;
        }
    }

    /**
     * Layout, one value per line: team count, then for each team a player count followed by that
     * many names. On any exception the error is printed and the array is returned as built: null
     * if the first count failed, otherwise with unread teams left null.
     */
    public static String[][] loadTeamNames(String path) {
        String[][] names = null;

        try {
            InputStream resource = MatchScreen.class.getResourceAsStream(path);
            DataInputStream stream = new DataInputStream(resource);
            int teamCount = Integer.parseInt(readLine(stream));
            System.out.println("totLen = " + teamCount);
            names = new String[teamCount][];

            for (int team = 0; team < names.length; team++) {
                int playerCount = Integer.parseInt(readLine(stream));
                System.out.println("Main");
                names[team] = new String[playerCount];

                for (int player = 0; player < names[team].length; player++) {
                    names[team][player] = readLine(stream);
                }
            }
            stream.close();
        } catch (Exception e) {
            System.out.println("readCopyFromFile(String url) error :- url =" + path + ", error = " + e);
        }

        return names;
    }

    /**
     * Reads bytes up to '\n' or end of stream, one char per byte, then trims, which also drops a
     * '\r' left by CRLF line ends. A read error ends the line early and returns what was read so
     * far.
     */
    public static String readLine(DataInputStream stream) {
        StringBuffer buffer = new StringBuffer();

        try {
            int c;
            while ((c = stream.read()) != -1 && (char) c != '\n') {
                buffer.append((char) c);
            }
        } catch (Exception e) {
            System.out.println("Error in readLineFromFile(DataInputStream dis) = " + e);
        }

        return buffer.toString().trim();
    }

    /**
     * Integer in min..max inclusive, computed as min + |nextInt()| mod (max - min + 1); for
     * example, (5, 15) adds 0..10 to 5. With absolute true a negative result is made positive, so
     * signed ranges such as -12..-8 must pass false.
     */
    public static int RandomInRange(int min, int max, boolean absolute) {
        int value = min + Math.abs(random.nextInt()) % (max - min + 1);
        if (absolute) {
            return Math.abs(value);
        }
        return value;
    }
}
