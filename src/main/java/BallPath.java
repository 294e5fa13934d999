/*
 * Precomputes, at class load, 24 screen positions per delivery and animates one delivery by
 * stepping a frame index along its row; tables and images are static, shared by all instances.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The ball's path for each delivery ("level"), one level per row of Bowler.frameFlags:
// 0-62 the deliveries (0-30 bowled from the left, 31-62 from the right), 63-68 the
// cutscene paths, 69-131 and 132-194 the two swing variants of 0-62.
// Frame 8 pitches, 12-14 reach the bat, 15 passes the stumps, the rest goes on to the keeper.
public class BallPath {

    static final int FRAMES = 24;
    static final int STUMPS_X = 122, STUMPS_Y = 78;
    static int[][] xPositions, yPositions, presetParams;
    static Image ballImage, selectedBallImage;
    int levelIndex;
    int frameIndex;

    static {
        int levels = Bowler.frameFlags.length;
        xPositions = new int[levels][FRAMES];
        yPositions = new int[levels][FRAMES];
        presetParams = new int[levels][];
        for (int level = 0; level < levels; level++) {
            // Levels 69 onward reuse delivery geometry: level 70 gives base 1, swing 1; level 132
            // gives base 0, swing -1.
            int base = level < 69 ? level : (level - 69) % 63;
            int swing = level < 69 ? 0 : (level - 69) / 63 == 0 ? 1 : -1;
            int keeper = Bowler.frameFlags[level][1];
            // Keeper codes 7 and 8, or 0 on an odd base, mirror the ball leftwards; codes 2 and 7
            // double its offset from the stumps.
            int side = keeper == 7 || keeper == 8 || (keeper == 0 && base % 2 == 1) ? -1 : 1;
            int reach = keeper == 2 || keeper == 7 ? 2 : 1;
            boolean hitsStumps = Bowler.frameFlags[level][0] == 1;
            int releaseX = base < 31 ? 66 : 150, releaseY = 142;
            // Base 10 pitches at (100+3*8, 98+1*14) = (124, 112).
            int pitchX = 100 + (base % 7) * 8, pitchY = 98 + (base / 7 % 3) * 14;
            int passX = hitsStumps ? STUMPS_X : STUMPS_X + side * 16 * reach;
            int endX = hitsStumps ? STUMPS_X : STUMPS_X + side * 24 * reach;
            int endY = hitsStumps ? STUMPS_Y : 22;
            presetParams[level] = new int[]{releaseX, releaseY, passX, STUMPS_Y, pitchX, pitchY};
            for (int f = 0; f < FRAMES; f++) {
                if (f <= 8) {
                    // Straight line from release to pitch; base 0, frame 4: (66+34*4/8,
                    // 142-44*4/8) = (83, 120).
                    xPositions[level][f] = releaseX + (pitchX - releaseX) * f / 8;
                    yPositions[level][f] = releaseY + (pitchY - releaseY) * f / 8;
                } else if (f <= 15) {
                    // The swing term is zero at frames 8 and 15 and peaks at 12 px on frames 11
                    // and 12, so only the middle of the flight bends.
                    xPositions[level][f] = pitchX + (passX - pitchX) * (f - 8) / 7 + swing * (f - 8) * (15 - f);
                    yPositions[level][f] = pitchY + (STUMPS_Y - pitchY) * (f - 8) / 7;
                } else {
                    // Dividing by 8 makes frame 23 land exactly on the end point; a ball that hits
                    // stays on the stumps.
                    xPositions[level][f] = passX + (endX - passX) * (f - 15) / (FRAMES - 16);
                    yPositions[level][f] = STUMPS_Y + (endY - STUMPS_Y) * (f - 15) / (FRAMES - 16);
                }
            }
        }
    }

    public BallPath() {
        try {
            // Images load once for all instances; a failure is only printed.
            if (ballImage == null) {
                ballImage = Image.createImage("/other_11032010/ball.png");
                selectedBallImage = Image.createImage("/other_11032010/ballshadow.png");
            }
        } catch (Exception ex) {
            System.out.println("ball image ex=> " + ex);
        }
    }

    public void selectLevel(int level) {
        levelIndex = level;
        frameIndex = 0;
    }

    public void restartAnimation() {
        frameIndex = 0;
    }

    public void resetFrame() {
        frameIndex = 0;
    }

    public void advance() {
        // Clamps at frame 23, so the ball rests at its end until rewound.
        if (frameIndex < FRAMES - 1) {
            frameIndex++;
        }
    }

    public void draw(Graphics g) {
        g.drawImage(ballImage, xPositions[levelIndex][frameIndex], yPositions[levelIndex][frameIndex], Graphics.TOP | Graphics.LEFT);
    }
}
