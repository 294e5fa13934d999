/*
 * Plays short cutscenes after a shot: a one to three run sequence, a four, a six, a catch and a
 * dance animation, each ending with a sliding scoreboard, commentary lines and a blinking prompt.
 * loadAssets picks team palettes, hands them to an ImageLoader and loads the sprite frames. Each
 * render method is then called once per frame with the canvas Graphics. On its first call a render
 * method runs its matching setup, which picks the commentary and start positions, and sets
 * initialized. Later calls advance a step counter through hard-coded keyframes until the text
 * phase begins. All positions assume the fixed 240 by 320 screen set in the constructor.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class ShotScene {

    /**
     * Link to the canvas, used to reach the midlet's sounds and the game canvas's scoreboard,
     * score, run and six-background images.
     */
    MainCanvas game;
    /**
     * Top-left of the ball sprite for the current keyframe; -50,-50 parks it off screen before the
     * ball enters.
     */
    int ballX;
    int ballY;
    int screenWidth;
    int screenHeight;
    /**
     * Backdrop drawn centred at the start of every scene frame; it is only created while null, so
     * it is loaded once and kept across loadAssets calls.
     */
    Image cutsceneBox;
    /**
     * Only ballImage and the per-level frame data of this path are read here; selectLevel chooses
     * which path a scene uses.
     */
    BallPath ball;
    /**
     * Only levelled and restarted in this class; nothing here draws from it.
     */
    BallPath fielder;
    /**
     * Commentary picked at setup; row i is drawn at y = 25 + 20 * i, so three rows span y 25 to
     * 65.
     */
    String[] lines;
    Image[] backImages;
    /**
     * Catch scene only: cleared at step 0, then counted once per call after step reaches 4; past 8
     * it forces the text phase.
     */
    int timer;
    /**
     * Call counter for the four scene; step advances on every even value.
     */
    int tick;
    /**
     * Run and catch scenes: 0 or 1 selects the animation stage; the run scene animates the same
     * way in either.
     */
    int phase;
    /**
     * True while the six's ball keyframes play; cleared when the text phase starts.
     */
    boolean sixActive;
    int sixStep;
    /**
     * Index into backImages for the run scene's current pose, 0 to 7.
     */
    int frame;
    /**
     * Keyframe counter shared by the run, four and catch scenes; each of their setups resets it to
     * 0.
     */
    int step;
    /**
     * Set by the first render call after its setup runs, so setup happens once; nothing in this
     * class sets it back to false.
     */
    boolean initialized;
    Image[] caughtImages;
    Image[] danceImages;
    /**
     * Runs for the current scene; chooses the run-scene variant and is passed to drawTicker as the
     * score index.
     */
    int runs;
    Image[] diveImages;
    /**
     * Index into diveImages for the four scene; held at 5 for the last three keyframes.
     */
    int diveFrame;
    Image sleepImage;
    Image overlayImage;
    /**
     * Top-left of the animated figure: back frames in the run scene, dive frames in the four,
     * caught frames in the catch.
     */
    int batterX;
    int batterY;

    boolean animating;
    /**
     * Call count for the run scene; step advances when it is even.
     */
    int elapsed;

    /**
     * Centre of the sliding scoreboard; x starts at 1.5 screen widths (360) and moves 40 per call
     * to the centre, 120, reached after six calls.
     */
    int textSlideX;
    int textSlideY;
    /**
     * False while the sprite animation plays; true once the scoreboard, commentary and prompt are
     * shown.
     */
    boolean textShown;
    /**
     * Position of the scrolling score image inside the scoreboard clip; tickerX moves left 8 per
     * drawTicker call.
     */
    int tickerX;
    int tickerY;

    /**
     * Colour tables chosen by team index in loadAssets; the chosen one is handed whole to
     * ImageLoader.loadPalettes.
     */
    static int[] palette0 = new int[]{12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863, 16704404, 16637051, 16637051};
    static int[] palette1 = new int[]{173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667, 8966748, 12576415};
    static int[] palette2 = new int[]{4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023, 6842472, 7829367};
    static int[] palette3 = new int[]{5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566, 16111872, 16766747};
    static int[] palette4 = new int[]{15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066, 2132821, 1999183, 2332252};
    static int[] palette5 = new int[]{14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377, 1513239, 1381653, 1579032};
    static int[] palette6 = new int[]{4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443, 1579032, 5789784};
    static int[] palette7 = new int[]{5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126, 8100861, 11717631};
    static int[] palette8 = new int[]{3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267, 8302752, 11850438};
    static int[] palette9 = new int[]{2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747, 16717866, 15866940};
    static int[] palette10 = new int[]{11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672, 14652611, 14121909, 15315673};
    static int[] palette11 = new int[]{3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708, 14680067, 13041669, 16449560};
    static int[] palette12 = new int[]{2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870, 1252710, 3555174};
    static int[] palette13 = new int[]{16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599, 2831178, 2370889, 3423050};

    /**
     * Static, so the selection is shared by every ShotScene. It keeps its last value when
     * loadAssets gets a team outside 0 to 13 or a matchMode other than 0 or 1.
     */
    static int[] primaryPalette;
    static int[] secondaryPalette;
    /**
     * Shared generator behind randomInRange, used to pick commentary.
     */
    static Random randomGen = new Random();

    /**
     * Creates the sprite arrays empty; the images arrive in loadAssets. Layout coordinates
     * throughout assume the 240 by 320 size set here.
     */
    ShotScene(MainCanvas canvas) {
        ball = new BallPath();
        fielder = new BallPath();
        backImages = new Image[8];
        diveImages = new Image[6];
        caughtImages = new Image[7];
        danceImages = new Image[3];
        game = canvas;
        screenWidth = 240;
        screenHeight = 320;
    }

    /**
     * Sets the team palettes, then loads every sprite set through the palette-aware loader. Must
     * run before any render method, since those draw straight from these arrays.
     */
    public void loadAssets(int team, int matchMode) {
        ImageLoader loader = new ImageLoader();
        // Both match modes choose the same primary table for a team and use palette7 as the
        // secondary; an unmatched team leaves primaryPalette as it was.
        if (matchMode == 0) {
            if (team == 0) {
                primaryPalette = palette0;
            } else if (team == 1) {
                primaryPalette = palette1;
            } else if (team == 2) {
                primaryPalette = palette2;
            } else if (team == 3) {
                primaryPalette = palette3;
            } else if (team == 4) {
                primaryPalette = palette4;
            } else if (team == 5) {
                primaryPalette = palette5;
            } else if (team == 6) {
                primaryPalette = palette6;
            } else if (team == 7) {
                primaryPalette = palette7;
            } else if (team == 8) {
                primaryPalette = palette8;
            } else if (team == 9) {
                primaryPalette = palette9;
            } else if (team == 10) {
                primaryPalette = palette10;
            } else if (team == 11) {
                primaryPalette = palette11;
            } else if (team == 12) {
                primaryPalette = palette12;
            } else if (team == 13) {
                primaryPalette = palette13;
            }
            secondaryPalette = palette7;

        } else if (matchMode == 1) {

            if (team == 0) {
                primaryPalette = palette0;
            } else if (team == 1) {
                primaryPalette = palette1;
            } else if (team == 2) {
                primaryPalette = palette2;
            } else if (team == 3) {
                primaryPalette = palette3;
            } else if (team == 4) {
                primaryPalette = palette4;
            } else if (team == 5) {
                primaryPalette = palette5;
            } else if (team == 6) {
                primaryPalette = palette6;
            } else if (team == 7) {
                primaryPalette = palette7;
            } else if (team == 8) {
                primaryPalette = palette8;
            } else if (team == 9) {
                primaryPalette = palette9;
            } else if (team == 10) {
                primaryPalette = palette10;
            } else if (team == 11) {
                primaryPalette = palette11;
            } else if (team == 12) {
                primaryPalette = palette12;
            } else if (team == 13) {
                primaryPalette = palette13;
            }
            secondaryPalette = palette7;

        }

        // Handed over before any loadImage call below, so every frame in this batch is read after
        // the team palettes are set.
        loader.loadPalettes(secondaryPalette, primaryPalette, false);
        int i = 0;
        try {
            // One loop fills back frames 0 to 6 and, while i is below 5, caught frames 0 to 4;
            // caughtImages slots 5 and 6 stay empty, matching renderCaught's step cap of 4.
            while (i < 7) {
                backImages[i] = null;
                if (backImages[i] == null) {
                    backImages[i] = loader.loadImage("/fielder_11032010/back/back" + i + ".png");
                }
                if (i < 5) {
                    caughtImages[i] = null;
                    if (caughtImages[i] == null) {
                        caughtImages[i] = loader.loadImage("/fielder_11032010/caught/caught" + i + ".png");
                    }
                }
                i++;
            }
            int dance = 0;
            while (dance < danceImages.length) {
                danceImages[dance] = null;
                if (danceImages[dance] == null) {
                    danceImages[dance] = loader.loadImage("/dance/shreesanthdance" + dance + ".png");
                }
                dance++;
            }
            // Back frame 7 loads outside the loop, giving the eight frames renderRuns indexes.
            backImages[7] = null;
            if (backImages[7] == null) {
                backImages[7] = loader.loadImage("/fielder_11032010/back/back7.png");
            }
            int dive = 0;
            while (dive < diveImages.length) {
                diveImages[dive] = null;
                if (diveImages[dive] == null) {
                    diveImages[dive] = loader.loadImage("/fielder_11032010/four/dive" + dive + ".png");
                }
                dive++;
            }
            sleepImage = null;
            if (sleepImage == null) {
                sleepImage = loader.loadImage("/fielder_11032010/sleep.png");
            }
            // Loaded with Image.createImage rather than the palette loader, and reused on later
            // calls because of the null check.
            if (cutsceneBox == null) {
                cutsceneBox = Image.createImage("/cutscene_box.png");
            }

        } catch (Exception ex) {
            System.out.println("back image ex=> " + ex);
        }
    }

    /**
     * Prepares the run scene for 1, 2 or 3 runs by picking ball and fielder path levels, a phase
     * and one of two commentary sets at random. Zero or negative runs take the one-run branch.
     * Above 3 no branch runs, so lines and paths keep earlier values.
     */
    public void setupRunScene() {
        if (runs <= 1) {
            //run one
            ball.selectLevel(63);
            ball.restartAnimation();
            fielder.selectLevel(63);
            fielder.restartAnimation();
            phase = 1;
            step = 0;
            batterX = 117;
            batterY = 175;
            String[] message = {"That was quick.", "One run."};
            String[] message1 = {"Good presence of", "mind. One run."};
            // randomInRange(0, 1, true) yields 0 or 1, one value per message set.
            int rand = randomInRange(0, 1, true);
            if (rand == 0) {
                lines = message;
            } else if (rand == 1) {
                lines = message1;
            }
        } else if (runs == 2) {
            //run two
            ball.selectLevel(64);
            ball.restartAnimation();
            fielder.selectLevel(66);
            fielder.restartAnimation();
            phase = 1;
            step = 2;
            batterX = 55;
            batterY = 286;
            String[] message = {"They'll come back", "for the second.", "Two runs."};
            String[] message1 = {"Great running", "between the wickets.", "Two runs."};
            int rand = randomInRange(0, 1, true);
            if (rand == 0) {
                lines = message;

            } else if (rand == 1) {
                lines = message1;

            }
        } else if (runs == 3) {
            //run three
            ball.selectLevel(65);
            ball.restartAnimation();
            fielder.selectLevel(67);
            fielder.restartAnimation();
            phase = 0;
            step = 0;
            batterX = 117;
            batterY = 175;
            String[] message = {"They'll come back", "for the third.", "Three runs."};
            String[] message1 = {"Great running", "between the wickets.", "Three runs."};
            int rand = randomInRange(0, 1, true);
            if (rand == 0) {
                lines = message;

            } else if (rand == 1) {
                lines = message1;

            }
        }
        // The scoreboard starts off screen to the right at x 360, y 260; this slide reset applies
        // to every run count.
        textSlideX = screenWidth + screenWidth / 2;
        textSlideY = screenHeight / 2 + 100;

        textShown = false;
        animating = false;
        elapsed = 0;
        // Reset after every branch, so the animation always starts from its first pose whatever
        // value the branch set.
        step = 0;
    }

    /**
     * Per-frame draw of the run scene: twelve poses of the figure and ball, then the scoreboard
     * slides in with the commentary and blinking prompt. runsScored is only read on the first
     * call.
     */
    public void renderRuns(Graphics graphics, int runsScored, int frameCount) {
        if (!initialized) {
            runs = runsScored;
            setupRunScene();
            initialized = true;
        }
        // Phases 0 and 1 animate the same way; any other phase skips straight to the text block,
        // which draws only once textShown is set.
        if (phase == 1 || phase == 0) {
            if (textShown == false) {
                animating = true;
                if (animating) {
                    elapsed++;
                    // Keyframe table: in steps 0 to 5 the figure moves with the ball parked off
                    // screen, and from step 6 the ball appears and travels with it.
                    if (step == 0) {
                        batterX = 168;
                        batterY = 121;
                        ballX = -50;
                        ballY = -50;
                        frame = 0;
                    } else if (step == 1) {
                        batterX = 170;
                        batterY = 121;
                        ballX = -50;
                        ballY = -50;
                        frame = 1;
                    } else if (step == 2) {
                        batterX = 158;
                        batterY = 129;
                        ballX = -50;
                        ballY = -50;
                        frame = 2;
                    } else if (step == 3) {
                        batterX = 139;
                        batterY = 130;
                        ballX = -50;
                        ballY = -50;
                        frame = 1;
                    } else if (step == 4) {
                        batterX = 121;
                        batterY = 133;
                        ballX = -50;
                        ballY = -50;
                        frame = 0;
                    } else if (step == 5) {
                        batterX = 119;
                        batterY = 131;
                        ballX = -50;
                        ballY = -50;
                        frame = 1;
                    } else if (step == 6) {
                        batterX = 107;
                        batterY = 130;
                        ballX = 34;
                        ballY = 216;
                        frame = 2;
                    } else if (step == 7) {
                        batterX = 93;
                        batterY = 142;
                        ballX = 103;
                        ballY = 204;
                        frame = 3;
                    } else if (step == 8) {
                        batterX = 98;
                        batterY = 131;
                        ballX = 115;
                        ballY = 160;
                        frame = 4;
                    } else if (step == 9) {
                        batterX = 95;
                        batterY = 138;
                        ballX = 124;
                        ballY = 137;
                        frame = 5;
                    } else if (step == 10) {
                        batterX = 90;
                        batterY = 140;
                        ballX = 65;
                        ballY = 151;
                        frame = 6;
                    } else if (step == 11) {
                        batterX = 81;
                        batterY = 149;
                        ballX = 18;
                        ballY = 167;
                        frame = 7;
                    }

                    graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(backImages[frame], batterX, batterY - 15, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ball.ballImage, ballX, ballY - 15, Graphics.TOP | Graphics.LEFT);
                    // Steps 0 and 1 each show for one call. After that, step advances on even
                    // elapsed values, so step k from 2 on is drawn at elapsed 2k-1 and 2k. Step 11
                    // is drawn at 21 and 22; at 22 step hits 12 and the text phase begins.
                    if (step == 0) {
                        ++step;
                    }
                    if (elapsed % 2 == 0) {
                        ++step;
                        if (step >= 12) {
                            textShown = true;
                            animating = false;
                            elapsed = 0;
                            // The ticker restarts just off the right edge; tickerY 244 puts it 16
                            // above the scoreboard's y of 260.
                            tickerX = 320;
                            tickerY = textSlideY - 16;
                        }
                    }
                }
            } else if (textShown) {
                // Slides from 360 to 120 in 40-pixel moves (360, 320 and so on down to 120 after
                // six calls), then holds there.
                textSlideX -= 40;
                if (textSlideX <= screenWidth / 2) {
                    textSlideX = screenWidth / 2;
                }
            }
            if (textShown) {
                // runs selects the score image, scoreImages[runs - 1].
                drawTicker(textSlideX, textSlideY, runs, graphics);
            }
        }

        // Commentary rows start at the screen centre x with a left anchor, so the text runs
        // rightward from x 120.
        if (textShown) {
            int startX = screenWidth / 2;
            int startY = 25;
            int spacing = 20;
            for (int i = 0; i < lines.length; i++) {
                TextRenderer.drawText(graphics, lines[i], startX, startY + i * spacing, Graphics.TOP | Graphics.LEFT, 0x000000, TextRenderer.commentaryFont, 0);
            }
            // Clip reset to the full screen so the prompt is not cut by a clip left by earlier
            // drawing.
            graphics.setClip(0, 0, screenWidth, screenHeight);
            // The prompt blinks: it shows on three of every four frame counts and is hidden when
            // frameCount is a multiple of 4.
            if (frameCount % 4 != 0) {
                TextRenderer.drawPromptText(graphics, "PRESS 5", screenWidth / 2, screenHeight - 41, Graphics.TOP | Graphics.LEFT,
                        0x000000, TextRenderer.promptFont, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            }
        }
    }

    /**
     * Draws the black score panel and the scoreboard image at (x, y - 100). A score image scrolls
     * left inside a 150 by 42 clip on the board. result picks scoreImages[result - 1], and for 1
     * to 6 a run label follows it. Each call also advances tickerX, so the scroll moves once per
     * call.
     */
    public void drawTicker(int x, int y, int result, Graphics graphics) {
        graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(0, 0, 0);
        // Panel 210 by 134 centred on the screen, covering x 15 to 225 and y 93 to 227 at 240 by
        // 320.
        graphics.fillRect(screenWidth / 2 - 105, screenHeight / 2 - 67, 210, 134);
        // Callers pass y = 260, so the board's centre lands at y 160, the middle of the screen.
        graphics.drawImage(game.midlet.gameCanvas.scoreboardImage, x, y - 100, Graphics.HCENTER | Graphics.VCENTER);
        // Moves left 8 per call and wraps to 320 once at or past -100; from 320 that takes 53
        // calls (320 - 8 * 53 = -104).
        if (tickerX > -100) {
            tickerX -= 8;
            if (tickerX <= -100) {
                tickerX = 320;
            }
        }
        // With x 120 and y 260 this clip covers x 45 to 195 and y 139 to 181, so the scrolling
        // image shows only on the board.
        graphics.setClip(x - 75, y - 21 - 100, 150, 42);
        if (game.midlet.gameCanvas.scoreImages != null) {
            graphics.drawImage(game.midlet.gameCanvas.scoreImages[result - 1], tickerX, tickerY - 100, Graphics.TOP | Graphics.HCENTER);
            // The label is HCENTER-anchored at the score image's centre plus half its width, half
            // of runImage's width and 15, which leaves a gap after the score. Result 1 uses the
            // single-run image. Results 7 and 8, from the catch and dance scenes, get no label.
            if (result > 0 && result < 7) {
                if (result == 1) {
                    graphics.drawImage(game.midlet.gameCanvas.runOneImage, tickerX + game.midlet.gameCanvas.scoreImages[result - 1].getWidth() / 2 + game.midlet.gameCanvas.runImage.getWidth() / 2 + 15, tickerY - 100,
                            Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawImage(game.midlet.gameCanvas.runImage, tickerX + game.midlet.gameCanvas.scoreImages[result - 1].getWidth() / 2 + game.midlet.gameCanvas.runImage.getWidth() / 2 + 15, tickerY - 100,
                            Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
        // Restores the full-screen clip for whatever the caller draws next.
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Resets the four scene: path levels, ticker start at x 320 and y 244, counters, and one of
     * four commentary sets chosen at random.
     */
    public void setupFour() {
        ball.selectLevel(65);
        ball.restartAnimation();
        fielder.selectLevel(67);
        fielder.restartAnimation();
        textSlideX = screenWidth + screenWidth / 2;
        textSlideY = screenHeight / 2 + 100;

        textShown = false;
        tickerX = 320;
        tickerY = textSlideY - 16;
        step = 0;
        tick = 0;
        diveFrame = 0;
        String[] message = {"That's a magnificent", "shot. Four runs."};
        String[] message1 = {"That's come of the", "middle of the bat.", "Four!"};
        String[] message2 = {"That'll race away to", "the boundary. No chance", "for the fielder. Four runs."};
        String[] message3 = {"Exquisite shot.", "Sheer use of ", "timing Four runs!"};
        // randomInRange(0, 3, true) gives 0 to 3; for example, nextInt -7 gives 0 + 7 % 4 = 3, the
        // fourth set.
        int rand = randomInRange(0, 3, true);
        if (rand == 0) {
            lines = message;
        } else if (rand == 1) {
            lines = message1;
        } else if (rand == 2) {
            lines = message2;
        } else if (rand == 3) {
            lines = message3;
        }
    }

    /**
     * Per-frame draw of the four scene: eight keyframes of the diving figure with the ball, then
     * the scoreboard, commentary and prompt.
     */
    public void renderFour(Graphics graphics, int runsScored, int frameCount) {
        if (!initialized) {
            runs = runsScored;
            setupFour();
            initialized = true;
        }
        if (textShown == false) {
            // tick is bumped before the test, so step 0 shows on the first call only and step k
            // from 1 on shows at ticks 2k and 2k+1.
            tick++;
            if (tick % 2 == 0) {
                step++;
            }

            if (step == 0) {
                ballX = -50;
                ballY = -50;
                batterX = -3;
                batterY = 135;
                diveFrame = 0;
            } else if (step == 1) {
                batterX = 32;
                batterY = 136;
                ballX = -50;
                ballY = -50;
                diveFrame = 1;
            } else if (step == 2) {
                batterX = 50;
                batterY = 132;
                ballX = 126;
                ballY = 216;
                diveFrame = 2;
            } else if (step == 3) {
                batterX = 63;
                batterY = 139;
                ballX = 125;
                ballY = 186;
                diveFrame = 3;
            } else if (step == 4) {
                batterX = 84;
                batterY = 140;
                ballX = 126;
                ballY = 167;
                diveFrame = 4;
            } else if (step == 5) {
                batterX = 102;
                batterY = 140;
                ballX = 125;
                ballY = 146;
                diveFrame = 5;
            } else if (step == 6) {
                batterX = 118;
                batterY = 140;
                ballX = 126;
                ballY = 130;
                diveFrame = 5;
            } else if (step == 7) {
                batterX = 144;
                batterY = 140;
                ballX = 113;
                ballY = 130;
                diveFrame = 5;
            }
            // step reaches 8 at tick 16; that call draws no sprites, but the text block below
            // draws the board in the same call.
            if (step >= 8) {
                textShown = true;
            } else {

                graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                graphics.drawImage(overlayImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                // Sprites are clipped to the 210 by 134 box, so frames that start at x -3 or cross
                // its edge are cut at the box.
                graphics.setClip(screenWidth / 2 - 105, screenHeight / 2 - 67, 210, 134);
                graphics.drawImage(diveImages[diveFrame], batterX, batterY, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(ball.ballImage, ballX, ballY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            }
        } else if (textShown) {
            // The slide follows the same 360 to 120 path as the run scene.
            textSlideX -= 40;
            if (textSlideX <= screenWidth / 2) {
                textSlideX = screenWidth / 2;
            }
        }
        if (textShown) {
            // The backdrop is drawn here, and drawTicker draws it again before its black panel.
            graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            drawTicker(textSlideX, textSlideY, runs, graphics);
        }
        if (textShown) {
            int startX = screenWidth / 2;
            int startY = 25;
            int spacing = 20;
            for (int i = 0; i < lines.length; i++) {
                TextRenderer.drawText(graphics, lines[i], startX, startY + i * spacing, Graphics.TOP | Graphics.LEFT, 0x000000, TextRenderer.commentaryFont, 0);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            if (frameCount % 4 != 0) {
                TextRenderer.drawPromptText(graphics, "PRESS 5", screenWidth / 2, screenHeight - 34, Graphics.TOP | Graphics.LEFT,
                        0x000000, TextRenderer.promptFont, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            }
        }
    }

    /**
     * Prepares the six scene: ticker start, sixActive on, keyframe reset, and one of four
     * commentary sets.
     */
    public void setupSix() {
        textSlideX = screenWidth + screenWidth / 2;
        textSlideY = screenHeight / 2 + 100;
        textShown = false;
        tickerX = 320;
        tickerY = textSlideY - 16;
        sixActive = true;
        sixStep = 0;
        String[] message = {"That's gone over the", "head of the fielder.", "That's a six."};
        String[] message1 = {"Has that gone all", "the way?...It has!!!...", "It's a six."};
        String[] message2 = {"That's gone out of", "the stadium. Six!"};
        String[] message3 = {"That's a huuuge shot...", "that's a six."};
        int rand = randomInRange(0, 3, true);
        if (rand == 0) {
            lines = message;
        } else if (rand == 1) {
            lines = message1;
        } else if (rand == 2) {
            lines = message2;
        } else if (rand == 3) {
            lines = message3;
        }
    }

    /**
     * Per-frame draw of the six scene. Unlike the other scenes it refreshes runs on every call,
     * but it always gives the ticker 5.
     */
    public void renderSix(Graphics graphics, int runsScored, int frameCount) {
        runs = runsScored;
        if (!initialized) {
            setupSix();
            initialized = true;
        }
        // Keyframes 0 to 8 set the ball's path; any later step holds it at 120, 190 until the
        // scene moves on.
        if (sixActive) {
            if (sixStep == 0) {
                ballX = 17;
                ballY = 97;
            } else if (sixStep == 1) {
                ballX = 76;
                ballY = 135;
            } else if (sixStep == 2) {
                ballX = 120;
                ballY = 162;
            } else if (sixStep == 3) {
                ballX = 168;
                ballY = 187;
            } else if (sixStep == 4) {
                ballX = 180;
                ballY = 178;
            } else if (sixStep == 5) {
                ballX = 185;
                ballY = 176;
            } else if (sixStep == 6) {
                ballX = 165;
                ballY = 188;
            } else if (sixStep == 7) {
                ballX = 135;
                ballY = 176;
            } else if (sixStep == 8) {
                ballX = 120;
                ballY = 190;
            } else {
                ballX = 120;
                ballY = 190;
            }
            graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(game.midlet.gameCanvas.sixBackground, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ball.ballImage, ballX, ballY, Graphics.TOP | Graphics.LEFT);
            // Pacing uses the caller's frameCount rather than a local counter, so the step moves
            // on counts divisible by 4; from 0 it takes 14 such counts to pass 13.
            if (frameCount % 4 == 0) {
                ++sixStep;
            }
            // On this call the text block below already draws the commentary, but the scoreboard
            // waits for the next call's textShown branch.
            if (sixStep > 13) {
                textShown = true;
                sixActive = false;
                sixStep = 0;
            }
        } else if (textShown) {
            textSlideX -= 40;
            if (textSlideX <= screenWidth / 2) {
                textSlideX = screenWidth / 2;
            }
            graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            drawTicker(textSlideX, textSlideY, 5, graphics);
        }
        if (textShown) {
            int startX = screenWidth / 2;
            int startY = 25;
            int spacing = 20;
            for (int i = 0; i < lines.length; i++) {
                TextRenderer.drawText(graphics, lines[i], startX, startY + i * spacing, Graphics.TOP | Graphics.LEFT, 0x000000, TextRenderer.commentaryFont, 0);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            if (frameCount % 4 != 0) {
                TextRenderer.drawPromptText(graphics, "PRESS 5", screenWidth / 2, screenHeight - 34, Graphics.TOP | Graphics.LEFT,
                        0x000000, TextRenderer.promptFont, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            }
        }
    }

    /**
     * Prepares the catch scene: ball path level 68, ticker further right at 410, figure parked off
     * screen at x 250, phase and step at 0, and a single commentary set.
     */
    public void setupOut() {
        ball.selectLevel(68);
        ball.restartAnimation();
        textSlideX = screenWidth + screenWidth / 2;
        textSlideY = screenHeight / 2 + 100;
        textShown = false;
        tickerX = 320 + 90;
        tickerY = textSlideY - 16;
        batterX = 250;
        batterY = 150;
        phase = 0;
        step = 0;
        String[] message = {"That's in the", "air. Out! "};
        lines = message;
    }

    /**
     * Per-frame draw of the catch scene. Phase 0 moves the caught figure through steps 0 to 4 on
     * even frame counts. Phase 1 waits for the ball path to finish, with timer as a fallback,
     * before the scoreboard slides in.
     */
    public void renderCaught(Graphics graphics, int frameCount) {
        if (!initialized) {
            setupOut();
            initialized = true;
        }
        if (phase == 0) {
            // Nothing moves on odd frame counts, but the sprites below are still drawn at their
            // last positions.
            if (frameCount % 2 == 0) {
                if (step == 0) {
                    timer = 0;
                    ballX = -50;
                    ballY = -50;
                    batterX = 176;
                    batterY = 123;
                } else if (step == 1) {
                    batterX = 163;
                    batterY = 124;
                    ballX = -50;
                    ballY = -50;
                } else if (step == 2) {
                    batterX = 150;
                    batterY = 118;
                    ballX = 158;
                    ballY = 110;
                } else if (step == 3) {
                    batterX = 131;
                    batterY = 121;
                    ballX = 148;
                    ballY = 120;
                } else if (step == 4) {
                    batterX = 99;
                    batterY = 125;
                    ballX = 113;
                    ballY = 130;
                    // Played once, on the call where step reaches 4, since phase switches to 1
                    // right after. A playing hit sound is stopped first, and battingFirst picks
                    // the boo or run sound.
                    if (game.midlet.gameCanvas.battingFirst) {
                        if (game.midlet.hitSound.getState() == Player.STARTED) {
                            game.midlet.gameCanvas.stopSound(game.midlet.hitSound);
                        }
                        game.midlet.gameCanvas.playSound(game.midlet.booSound);
                    } else {
                        if (game.midlet.hitSound.getState() == Player.STARTED) {
                            game.midlet.gameCanvas.stopSound(game.midlet.hitSound);
                        }
                        game.midlet.gameCanvas.playSound(game.midlet.runSound);
                    }
                }
                // step is capped at 4 so caughtImages[step] stays within the five loaded catch
                // frames.
                if (step >= 4) {
                    phase = 1;
                    step = 4;
                } else {
                    step++;
                }

            }
        } else if (phase == 1) {
            if (!textShown) {
                // Text starts once the ball's frame index reaches the last x position of its
                // selected level.
                if (ball.frameIndex >= ball.xPositions[ball.levelIndex].length - 1) {
                    textShown = true;
                }
            } else if (textShown) {
                textSlideX -= 40;
                if (textSlideX <= screenWidth / 2) {
                    textSlideX = screenWidth / 2;
                }
            }
        }
        // Counts in either phase once step is 4, starting on the call where step gets there. At
        // timer 9 the text shows even if the ball path has not finished.
        if (step >= 4) {
            timer++;
            if (timer > 8) {
                textShown = true;
            }
        }

        graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(caughtImages[step], batterX, batterY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(ball.ballImage, ballX, ballY, Graphics.TOP | Graphics.LEFT);
        if (textShown) {
            // 7 is passed as the score index, so scoreImages[6] scrolls with no run label.
            drawTicker(textSlideX, textSlideY, 7, graphics);
        }
        if (textShown) {
            int startX = screenWidth / 2;
            int startY = 25;
            int spacing = 20;
            for (int i = 0; i < lines.length; i++) {
                TextRenderer.drawText(graphics, lines[i], startX, startY + i * spacing, Graphics.TOP | Graphics.LEFT, 0x000000, TextRenderer.commentaryFont, 0);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            if (frameCount % 4 != 0) {
                TextRenderer.drawPromptText(graphics, "PRESS 5", screenWidth / 2, screenHeight - 36, Graphics.TOP | Graphics.LEFT,
                        0x000000, TextRenderer.promptFont, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            }
        }
    }

    /**
     * Puts the scoreboard back at its 360, 260 start and the ticker at x 420, y 243 for the dance
     * scene.
     */
    public void resetTicker() {
        textSlideX = screenWidth + screenWidth / 2;
        textSlideY = screenHeight / 2 + 100;
        tickerX = 320 + 100;
        tickerY = textSlideY - 17;
    }

    /**
     * Shows the dance animation for a set number of calls, then the scoreboard. danceTimer and
     * danceFrame live on the game canvas and keep their values between calls. If danceTimer starts
     * at 0, the first 39 calls animate.
     */
    public void renderDance(Graphics graphics, int frameCount) {
        game.midlet.gameCanvas.danceTimer++;
        if (game.midlet.gameCanvas.danceTimer < 40) {
            if (!initialized) {
                resetTicker();
                initialized = true;
            }
            // The frame advances on even counts and wraps from 3 back to 0, cycling the three
            // dance images.
            if (frameCount % 2 == 0) {
                game.midlet.gameCanvas.danceFrame++;
            }
            if (game.midlet.gameCanvas.danceFrame > 2) {
                game.midlet.gameCanvas.danceFrame = 0;
            }
            graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(danceImages[game.midlet.gameCanvas.danceFrame], screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Runs on every animated call: it stops a playing hit sound and starts the boo or run
            // sound according to battingFirst.
            if (game.midlet.gameCanvas.battingFirst) {
                if (game.midlet.hitSound.getState() == Player.STARTED) {
                    game.midlet.gameCanvas.stopSound(game.midlet.hitSound);
                }
                game.midlet.gameCanvas.playSound(game.midlet.booSound);
            } else {
                if (game.midlet.hitSound.getState() == Player.STARTED) {
                    game.midlet.gameCanvas.stopSound(game.midlet.hitSound);
                }
                game.midlet.gameCanvas.playSound(game.midlet.runSound);
            }
        } else {

            // After the dance, the ticker gets index 8, which has no run label, and the board
            // slides 40 per call toward x 120.
            graphics.drawImage(cutsceneBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            drawTicker(textSlideX, textSlideY, 8, graphics);

            textSlideX -= 40;
            if (textSlideX <= screenWidth / 2) {
                textSlideX = screenWidth / 2;
            }
        }
    }

    /**
     * Returns min + |nextInt()| mod (max - min + 1). For min 0 and max 3 the range is 4, so
     * nextInt 10 gives 0 + 10 % 4 = 2. roundOff takes the absolute value of that result, which
     * with the non-negative mins used here is the same number.
     */
    public static int randomInRange(int min, int max, boolean roundOff) {
        int range = max - min + 1;
        int randomValue = min + Math.abs(randomGen.nextInt()) % range;
        if (roundOff) {
            return Math.abs(randomValue);
        }
        return randomValue;
    }

}
