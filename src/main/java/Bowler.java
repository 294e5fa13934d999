/*
 * Animates a bowler sprite and the ball it releases. Static image tables are filled by setPalette
 * followed by loadImages, and they hold the spin (type 0) and pace (type 1) frame sets. Every
 * instance shares these tables and frameIndex. Each instance waits out a 40-tick delay, then
 * update steps frameIndex through its set and drives a BallPath view from the threshold frame on;
 * launch switches to moving the ball by dx, dy for ten ticks. draw renders the ball for the
 * current state, then the bowler frame at tabled offsets, mirrored or shifted as style and mode
 * ask.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bowler {
    /**
     * Ball drawing and path helper: start selects its level, update restarts and advances it,
     * launch reads its current point and draw renders it.
     */
    BallPath view = new BallPath();
    /**
     * Free-running tick counter that wraps to 0 on reaching 1000. Frames step only when it is a
     * multiple of the type's divisor. start does not reset it, so the wait before the first frame
     * step depends on where it stands.
     */
    int frameTimer = 0;
    /**
     * Current animation frame, static and so shared by every Bowler; start and reset set it to 0,
     * and it indexes both images and offsets.
     */
    static int frameIndex;
    /**
     * Last valid frame index, frameCounts[type] - 1: 10 for type 0, 9 for type 1.
     */
    int frameLimit;
    public static Image[][] images;
    /**
     * Selects offsets[type][style] and, at 1, mirrored drawing. Only type 1 with a nonzero mode
     * gets 1, which matches offsets, since only type 1 has a second style row.
     */
    byte style = 0;
    /**
     * Indexes every per-type table, so it must be 0 or 1; the constructor always replaces this -1
     * default.
     */
    byte type = -1;
    byte altStyle = 0;
    byte side = -1;
    /**
     * Per-type tick divisor: type 0 steps a frame every 2 ticks, type 1 every 3.
     */
    public static final byte[] frameDivisors = {2, 3};
    /**
     * Frame on reaching which the view is restarted, and from which it is advanced and drawn.
     */
    public static final byte[] frameThresholds = {7, 7};
    /**
     * Frames per type, also the number of image slots loaded: 11 spin, 10 pace.
     */
    public static final byte[] frameCounts = {11, 10};
    /**
     * Draw positions laid out as offsets[type][style][0 for x, 1 for y][frame]; e.g. type 0, frame
     * 10 draws at (60, 142).
     */
    public static final int[][][][] offsets = {
        {{{17, 20, 20, 24, 34, 36, 38, 49, 52, 57, 60},
          {165, 163, 160, 159, 156, 155, 148, 147, 148, 137, 142}}},
        {{{39, 39, 40, 42, 43, 45, 44, 52, 56, 56},
          {205, 206, 196, 184, 170, 161, 148, 130, 118, 124}},
         {{39, 39, 40, 42, 43, 45, 44, 52, 56, 56},
          {205, 206, 196, 184, 170, 161, 148, 130, 118, 124}}}
    };
    public static final int[][] frameFlags = {
        {1, 3}, {1, 3}, {1, 3}, {0, 3}, {1, 3}, {1, 8}, {1, 8}, {0, 8},
        {0, 7},
        {1, 8}, {1, 8}, {0, 8}, {1, 3}, {0, 3}, {0, 2}, {1, 3}, {0, 3},
        {0, 2},
        {0, 3}, {0, 3}, {0, 3}, {0, 2}, {1, 3}, {1, 8}, {1, 8}, {0, 8},
        {0, 8},
        {0, 8}, {0, 8}, {0, 8}, {0, 7}, {1, 3}, {1, 3}, {0, 3}, {1, 3},
        {0, 3},
        {0, 3}, {1, 3}, {1, 3}, {1, 8}, {0, 8}, {1, 8}, {0, 8}, {0, 8},
        {1, 8},
        {0, 7}, {1, 7}, {0, 7}, {0, 7}, {0, 8}, {0, 7}, {0, 8}, {0, 8},
        {0, 7},
        {1, 8}, {1, 3}, {1, 3}, {0, 2}, {0, 2}, {0, 3}, {0, 2}, {0, 3},
        {0, 2},
        {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 8}, {0, 8},
        {0, 8},
        {0, 8}, {1, 8}, {0, 3}, {0, 3}, {1, 3}, {1, 2}, {0, 3}, {0, 3},
        {1, 3},
        {0, 8}, {0, 8}, {1, 7}, {0, 8}, {0, 8}, {0, 7}, {0, 8}, {0, 8},
        {0, 8},
        {0, 7}, {1, 8}, {0, 3}, {1, 3}, {1, 3}, {0, 3}, {0, 3}, {0, 3},
        {0, 3},
        {0, 2}, {0, 8}, {0, 8}, {0, 8}, {0, 8}, {0, 8}, {0, 8}, {1, 8},
        {1, 8},
        {0, 3}, {0, 3}, {1, 3}, {0, 3}, {0, 3}, {1, 3}, {0, 2}, {0, 2},
        {0, 2},
        {0, 2}, {0, 3}, {0, 2}, {0, 3}, {0, 3}, {0, 2}, {1, 3}, {1, 8},
        {0, 8},
        {0, 7}, {0, 7}, {0, 8}, {0, 7}, {0, 8}, {0, 7}, {0, 3}, {0, 3},
        {0, 3},
        {0, 3}, {1, 3}, {0, 8}, {0, 8}, {1, 8}, {0, 8}, {1, 8}, {1, 8},
        {0, 8},
        {0, 3}, {0, 3}, {1, 3}, {1, 3}, {0, 3}, {0, 3}, {0, 3}, {0, 3},
        {0, 3},
        {0, 3}, {1, 3}, {1, 8}, {1, 8}, {1, 8}, {0, 8}, {0, 8}, {0, 8},
        {0, 8},
        {0, 8}, {1, 3}, {1, 3}, {0, 3}, {1, 3}, {0, 3}, {1, 3}, {1, 3},
        {1, 3},
        {0, 8}, {0, 8}, {1, 8}, {0, 8}, {1, 8}, {1, 8}, {0, 8}, {1, 8},
        {1, 8},
        {0, 8}, {0, 8}, {0, 8}, {0, 8}, {0, 8}, {0, 8}, {1, 8}, {1, 3},
        {1, 3},
        {0, 3}, {0, 3}, {0, 3}, {0, 3}, {0, 3}, {0, 3}
    };
    /**
     * 0 idle, 1 frame animation, 2 ball moving after launch, 3 after the move ends; update and
     * draw branch on it.
     */
    byte state;
    int x;
    int y;
    int dx;
    int dy;
    /**
     * Steps left for the moving ball; launch sets 10 and move sets state 3 when it reaches 0.
     */
    byte ticks;
    /**
     * Ticks that update skips before doing anything else; set to 40 by the constructor and by
     * start.
     */
    byte delay;
    /**
     * Placement: 0 draws at the tabled x, 1 adds 84 to x, and any other value draws no bowler.
     */
    byte mode;
    /**
     * Palette chosen by loadImages from palette0 to palette13 according to paletteIndex.
     */
    static int[] palette;
    /**
     * Reference palette passed to the loader along with palette; both variant branches set it to
     * palette7.
     */
    static int[] basePalette;
    static int[] palette0;
    static int[] palette1;
    static int[] palette2;
    static int[] palette3;
    static int[] palette4;
    static int[] palette5;
    static int[] palette6;
    static int[] palette7;
    static int[] palette8;
    static int[] palette9;
    static int[] palette10;
    static int[] palette11;
    static int[] palette12;
    static int[] palette13;
    /**
     * Read only by loadImages, so a setPalette call takes effect on the next load.
     */
    public static int paletteIndex;
    public static int paletteVariant;
    
    /**
     * index is not stored. The bowler stays idle in state 0 until start; a type other than 0 or 1
     * makes the frameCounts lookup throw.
     */
    public Bowler(byte index, byte type, byte side, byte mode) {
        state = 0;
        ticks = 0;
        delay = 40;

        this.type = type;
        this.side = side;
        this.mode = mode;

        if (this.type == 1) {
            if (this.mode == 0) {
                this.style = 0;
            } else {
                this.style = 1;
            }
        } else {
            this.style = 0;
        }

        this.frameLimit = frameCounts[this.type] - 1;
    }
    
    /**
     * Begins the animation with state 1, a fresh 40-tick delay, frame 0 and the view set to level.
     * Because frameIndex is static, this also rewinds every other Bowler.
     */
    public void start(int level) {
        this.state = 1;
        this.delay = 40;
        frameIndex = 0;
        this.frameLimit = frameCounts[this.type] - 1;
        this.view.selectLevel(level);
    }
    
    /**
     * Rewinds the shared frame and the view's frame without touching state or delay.
     */
    public void reset() {
        frameIndex = 0;
        this.view.resetFrame();
    }
    
    /**
     * Only records the choice; images pick it up on the next loadImages call.
     */
    public static void setPalette(int index, int variant) {
        Bowler.paletteIndex = index;
        Bowler.paletteVariant = variant;
    }
    
    /**
     * Must run after setPalette and before any draw, since draw indexes images without a null
     * check.
     */
    public static void loadImages() {
        try {
            ImageLoader loader = new ImageLoader();
            
            // Both variant branches map indices 0 to 13 to the same palettes. An index outside
            // that range leaves palette as it was, and a variant other than 0 or 1 sets neither
            // palette nor basePalette.
            if (Bowler.paletteVariant == 0) {
                if (Bowler.paletteIndex == 0) {
                    Bowler.palette = Bowler.palette0;
                } 
                else if (Bowler.paletteIndex == 1) {
                    Bowler.palette = Bowler.palette1;
                } 
                else if (Bowler.paletteIndex == 2) {
                    Bowler.palette = Bowler.palette2;
                }  
                else if (Bowler.paletteIndex == 3) {
                    Bowler.palette = Bowler.palette3;
                } 
                else if (Bowler.paletteIndex == 4) {
                    Bowler.palette = Bowler.palette4;
                } 
                else if (Bowler.paletteIndex == 5) {
                    Bowler.palette = Bowler.palette5;
                } 
                else if (Bowler.paletteIndex == 6) {
                    Bowler.palette = Bowler.palette6;
                } 
                else if (Bowler.paletteIndex == 7) {
                    Bowler.palette = Bowler.palette7;
                }
                else if (Bowler.paletteIndex == 8) {
                    Bowler.palette = Bowler.palette8;
                } 
                else if (Bowler.paletteIndex == 9) {
                    Bowler.palette = Bowler.palette9;
                } 
                else if (Bowler.paletteIndex == 10) {
                    Bowler.palette = Bowler.palette10;
                }
                else if (Bowler.paletteIndex == 11) {
                    Bowler.palette = Bowler.palette11;
                }
                else if (Bowler.paletteIndex == 12) {
                    Bowler.palette = Bowler.palette12;
                } 
                else if (Bowler.paletteIndex == 13) {
                    Bowler.palette = Bowler.palette13;
                }
                Bowler.basePalette = Bowler.palette7;
            }

            else if (Bowler.paletteVariant == 1) {
                if (Bowler.paletteIndex == 0) {
                    Bowler.palette = Bowler.palette0;
                } 
                else if (Bowler.paletteIndex == 1) {
                    Bowler.palette = Bowler.palette1;
                } 
                else if (Bowler.paletteIndex == 2) {
                    Bowler.palette = Bowler.palette2;
                } 
                else if (Bowler.paletteIndex == 3) {
                    Bowler.palette = Bowler.palette3;
                } 
                else if (Bowler.paletteIndex == 4) {
                    Bowler.palette = Bowler.palette4;
                } 
                else if (Bowler.paletteIndex == 5) {
                    Bowler.palette = Bowler.palette5;
                } 
                else if (Bowler.paletteIndex == 6) {
                    Bowler.palette = Bowler.palette6;
                } 
                else if (Bowler.paletteIndex == 7) {
                    Bowler.palette = Bowler.palette7;
                } 
                else if (Bowler.paletteIndex == 8) {
                    Bowler.palette = Bowler.palette8;
                } 
                else if (Bowler.paletteIndex == 9) {
                    Bowler.palette = Bowler.palette9;
                } 
                else if (Bowler.paletteIndex == 10) {
                    Bowler.palette = Bowler.palette10;
                } 
                else if (Bowler.paletteIndex == 11) {
                    Bowler.palette = Bowler.palette11;
                } 
                else if (Bowler.paletteIndex == 12) {
                    Bowler.palette = Bowler.palette12;
                } 
                else if (Bowler.paletteIndex == 13) {
                    Bowler.palette = Bowler.palette13;
                }
                Bowler.basePalette = Bowler.palette7;
            }
            
            // Palettes are passed to the loader before it loads the images below.
            loader.loadPalettes(Bowler.basePalette, Bowler.palette, false);
            // New arrays on each call, so frames from an earlier load are replaced by fresh loads.
            Bowler.images = new Image[3][];
            Bowler.images[0] = new Image[Bowler.frameCounts[0]];
            Bowler.images[1] = new Image[Bowler.frameCounts[1]];

            // Files spin0 to spin10 fill type 0 and pace0 to pace9 fill type 1. Any exception ends
            // loading without notice and leaves the later slots null.
            for (int i = 0; i < Bowler.images[0].length; ++i) {
                if (Bowler.images[0][i] == null) {
                    Bowler.images[0][i] = loader.loadImage("/bowler_11032010/spin/spin" + i + ".png");
                }
            }
            for (int i = 0; i < Bowler.images[1].length; ++i) {
                if (Bowler.images[1][i] == null) {
                    Bowler.images[1][i] = loader.loadImage("/bowler_11032010/pace/pace" + i + ".png");
                }
            }
        } catch (Exception ex) {}
    }
    
    /**
     * Clears each frame slot but keeps the arrays. loadImages must have run first, or images is
     * null and this throws NullPointerException.
     */
    public static void releaseImages() {
        for (int i = 0; i < Bowler.images[0].length; ++i) {
            if (Bowler.images[0][i] != null) {
                Bowler.images[0][i] = null;
            }
        }
        for (int i = 0; i < Bowler.images[1].length; ++i) {
            if (Bowler.images[1][i] != null) {
                Bowler.images[1][i] = null;
            }
        }
    }
    
    /**
     * Called once per tick. The delay countdown runs before the state check, so even an idle
     * bowler uses up its 40 ticks.
     */
    public void update() {
        this.frameTimer++;
        if (this.frameTimer == 1000) {
            this.frameTimer = 0;
        }

        if (this.delay > 0) {
            --this.delay;
            return;
        }

        if (this.state == 0) {
            return;
        }

        if (this.state == 1) {
            // Example for type 1: frameIndex moves up by one on each tick whose timer is a
            // multiple of 3, reaching 7 after seven such ticks, about 21 ticks, then stops at 9.
            if (this.frameTimer % Bowler.frameDivisors[this.type] == 0) {
                if (Bowler.frameIndex < this.frameLimit) {
                    ++Bowler.frameIndex;
                }
                // The equality test makes the restart happen once, on the step that reaches the
                // threshold.
                if (Bowler.frameIndex == Bowler.frameThresholds[this.type]) {
                    this.view.restartAnimation();
                }

            }
            // From the threshold frame on, the view is advanced every tick, not only on frame
            // steps.
            if (this.state != 2 && Bowler.frameIndex >= Bowler.frameThresholds[this.type] && Bowler.frameIndex >= Bowler.frameThresholds[this.type]) {
                this.view.advance();
            }
        } else if (this.state == 2) {
            // State 3 and above match no branch, so update does nothing more for them.
            this.move();
        }
    }
    
    /**
     * The ball starts from the view's current path point, taken from the view's own levelIndex and
     * frameIndex rather than Bowler.frameIndex. After ten move calls it has shifted 10*dx, 10*dy;
     * e.g. dx 3 with flip 1 ends 30 pixels to the left.
     */
    public void launch(final int dx, final int dy, final byte flip) {
        this.x = this.view.xPositions[this.view.levelIndex][this.view.frameIndex];
        this.y = this.view.yPositions[this.view.levelIndex][this.view.frameIndex];
        this.dx = dx;
        this.dy = dy;
        // Mirror the horizontal direction
        if (flip == 1) {
            this.dx *= -1;
        }
        this.state = 2;
        this.ticks = 10;
    }
    
    /**
     * One step per update while in state 2; ticks counts down from 10 to 0.
     */
    public void move() {
        this.x += this.dx;
        this.y += this.dy;
        --this.ticks;
        if (this.ticks == 0) {
            this.state = 3;
        }
    }
    
    /**
     * The ball is drawn first, so the bowler frame drawn afterwards lies over it.
     */
    public void draw(final Graphics graphics) {
        if (this.state == 1) {
            // In state 1 the selected ball sits 3 pixels up and left of the point in presetParams
            // columns 4 and 5 for the view's level.
            graphics.drawImage(this.view.selectedBallImage, this.view.presetParams[this.view.levelIndex][4] - 3, this.view.presetParams[this.view.levelIndex][5] - 3, Graphics.TOP | Graphics.LEFT);
            // The view is drawn only once the frame has reached the threshold, which is also when
            // update starts advancing it.
            if (Bowler.frameIndex >= Bowler.frameThresholds[this.type]) {
                this.view.draw(graphics);
            }
        } else if (this.state == 2) {
            graphics.drawImage(this.view.ballImage, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        }
        // Bowler frame at offsets[type][style]; e.g. type 1, style 0, frame 0 in mode 1 draws at
        // (39 + 84, 205) = (123, 205).
        switch (this.mode) {
            case 0: {
                switch (this.style) {
                    case 0:
                        if (this.type == 1) {
                            graphics.drawImage(Bowler.images[this.type][Bowler.frameIndex], Bowler.offsets[this.type][this.style][0][Bowler.frameIndex], Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawImage(Bowler.images[this.type][Bowler.frameIndex], Bowler.offsets[this.type][this.style][0][Bowler.frameIndex], Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    // Style 1 mirrors the whole frame horizontally with Sprite.TRANS_MIRROR,
                    // anchored top-left at the same tabled position.
                    case 1:
                        if (this.type == 1) {
                            graphics.drawRegion(Bowler.images[this.type][Bowler.frameIndex], 0, 0, Bowler.images[this.type][Bowler.frameIndex].getWidth(), Bowler.images[this.type][Bowler.frameIndex].getHeight(), Sprite.TRANS_MIRROR, Bowler.offsets[this.type][this.style][0][Bowler.frameIndex], Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawRegion(Bowler.images[this.type][Bowler.frameIndex], 0, 0, Bowler.images[this.type][Bowler.frameIndex].getWidth(), Bowler.images[this.type][Bowler.frameIndex].getHeight(), Sprite.TRANS_MIRROR, Bowler.offsets[this.type][this.style][0][Bowler.frameIndex], Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                }
                break;
            }
            // Mode 1 shifts each frame 84 pixels right and keeps y.
            case 1: {
                switch (this.style) {
                    case 0:
                        if (this.type == 1) {
                            graphics.drawImage(Bowler.images[this.type][Bowler.frameIndex], Bowler.offsets[this.type][this.style][0][Bowler.frameIndex] + 84, Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawImage(Bowler.images[this.type][Bowler.frameIndex], Bowler.offsets[this.type][this.style][0][Bowler.frameIndex] + 84, Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    case 1:
                        if (this.type == 1) {
                            graphics.drawRegion(Bowler.images[this.type][Bowler.frameIndex], 0, 0, Bowler.images[this.type][Bowler.frameIndex].getWidth(), Bowler.images[this.type][Bowler.frameIndex].getHeight(), Sprite.TRANS_MIRROR, Bowler.offsets[this.type][this.style][0][Bowler.frameIndex] + 84, Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawRegion(Bowler.images[this.type][Bowler.frameIndex], 0, 0, Bowler.images[this.type][Bowler.frameIndex].getWidth(), Bowler.images[this.type][Bowler.frameIndex].getHeight(), Sprite.TRANS_MIRROR, Bowler.offsets[this.type][this.style][0][Bowler.frameIndex] + 84, Bowler.offsets[this.type][this.style][1][Bowler.frameIndex], Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                }
                break;
            }
        }
    }
    
    static {
        // Fourteen palettes of 11 int values each, set once when the class loads; loadImages picks
        // one by paletteIndex.
        Bowler.palette0 = new int[] { 12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863, 16704404, 16637051, 16637051 };
        Bowler.palette1 = new int[] { 173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667, 8966748, 12576415 };
        Bowler.palette2 = new int[] { 4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023, 6842472, 7829367 };
        Bowler.palette3 = new int[] { 5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566, 16111872, 16766747 };
        Bowler.palette4 = new int[] { 15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066, 2132821, 1999183, 2332252 };
        Bowler.palette5 = new int[] { 14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377, 1513239, 1381653, 1579032 };
        Bowler.palette6 = new int[] { 4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443, 1579032, 5789784 };
        Bowler.palette7 = new int[] { 5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126, 8100861, 11717631 };
        Bowler.palette8 = new int[] { 3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267, 8302752, 11850438 };
        Bowler.palette9 = new int[] { 2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747, 16717866, 15866940 };
        Bowler.palette10 = new int[] { 11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672, 14652611, 14121909, 15315673 };
        Bowler.palette11 = new int[] { 3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708, 14680067, 13041669, 16449560 };
        Bowler.palette12 = new int[] { 2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870, 1252710, 3555174 };
        Bowler.palette13 = new int[] { 16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599, 2831178, 2370889, 3423050 };
    }
}
