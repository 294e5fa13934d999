/*
 * Checks the assets that both innings draw on. A keeper sprite is loaded through ImageLoader with
 * palette7 mapped onto palette3, and its pixels are compared with the kit colour. Each BallPath
 * delivery is traced from the bowler to the stumps. The player-name table is parsed into
 * PlayerInfo entries. Phone.start runs once before every test, because images and resources are
 * only created on the running phone.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// The kit recolouring, the ball's paths and the player names that both innings rest on.
public class AssetsTest {

    @BeforeClass
    public static void startThePhone() {
        Phone.start();
    }

    /**
     * Reads the whole image into one width*height array. The scanlength equals the width, so row r
     * starts at index r*width, and each entry holds alpha in its top byte.
     */
    static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    @Test
    public void spritesWearTheTeamsKit() throws Exception {
        ImageLoader loader = new ImageLoader();
        // Entry i of palette7 becomes entry i of palette3. The boolean is not read by
        // loadPalettes.
        loader.loadPalettes(BattingScreen.palette7, BattingScreen.palette3, false);
        Image keeper = loader.loadImage("/keeper_11032010/keeper0.png");
        for (int rgb : pixels(keeper)) {
            // ImageLoader keeps each pixel's alpha byte and swaps only the RGB. Every keeper pixel
            // must therefore be fully opaque and in palette3's first colour.
            assertEquals(0xFF000000 | BattingScreen.palette3[0], rgb);
        }
        // colours outside the palette stay as they are
        int[] pitch = pixels(loader.loadImage("/pitch_11032010/pitch.png"));
        // Compares with a plain load of the same PNG, so pixel 0 must hold a colour that palette7
        // lacks.
        assertEquals(pixels(Image.createImage("/pitch_11032010/pitch.png"))[0], pitch[0]);
    }

    @Test
    public void eachDeliveryPitchesThenPassesOrHitsTheStumps() {
        BallPath path = new BallPath();
        // One path per row of Bowler.frameFlags, indexed by level.
        assertEquals(Bowler.frameFlags.length, path.xPositions.length);
        for (int level = 0; level < path.xPositions.length; level++) {
            int[] x = path.xPositions[level], y = path.yPositions[level];
            assertTrue(x.length >= 20 && y.length == x.length);
            assertEquals(path.presetParams[level][4], x[8]); // pitches at frame 8
            assertEquals(path.presetParams[level][5], y[8]);
            assertTrue(y[0] > y[8] && y[8] > y[15]); // from the bowler up to the batsman
            // At frame 15 the ball counts as at the stumps inside x 117 to 127 and y 69 to 91.
            // frameFlags[level][0] equal to 1 must mark exactly those levels.
            boolean atStumps = x[15] >= 117 && x[15] <= 127 && y[15] >= 69 && y[15] <= 91;
            assertEquals("level " + level, Bowler.frameFlags[level][0] == 1, atStumps);
            // Levels 69 to 131 and 132 on repeat the first 63. For example, levels 74 and 137 both
            // give (level-69)%63 = 5, so they pitch where level 5 does.
            if (level >= 69) { // a swing variant pitches where its delivery does
                assertEquals(path.presetParams[(level - 69) % 63][4], path.presetParams[level][4]);
            }
        }
        assertTrue(path.xPositions[5][0] < path.xPositions[40][0]); // bowled from the left, then the right

        // After 40 advances the frame rests on the path's last index instead of wrapping.
        // resetFrame rewinds it to 0 and keeps the level.
        path.selectLevel(30);
        path.restartAnimation();
        for (int f = 0; f < 40; f++) {
            path.advance();
        }
        assertEquals(path.xPositions[30].length - 1, path.frameIndex);
        path.resetFrame();
        assertEquals(0, path.frameIndex);
        assertEquals(30, path.levelIndex);
    }

    @Test
    public void everyTeamHasElevenNamedPlayersOfEitherHand() {
        // There are 14 teams of 11 lines, and both screens' readers must return the same table.
        String[][] teams = BattingScreen.readStringTable("/other_11032010/playernames.txt");
        assertEquals(14, teams.length);
        assertArrayEquals(teams, MatchScreen.loadTeamNames("/other_11032010/playernames.txt"));
        int left = 0;
        for (String[] team : teams) {
            assertEquals(11, team.length);
            for (String line : team) {
                PlayerInfo player = new PlayerInfo(line);
                assertTrue(player.name.length() > 0 && !player.name.contains(","));
                assertTrue(player.styleIndex == 0 || player.styleIndex == 1);
                left += player.styleIndex;
            }
        }
        // At least one player is left-handed and not every player is.
        assertTrue(left > 0 && left < 14 * 11);
        PlayerInfo player = new PlayerInfo("Q. Reed,1");
        assertEquals("Q. Reed", player.name);
        assertEquals(1, player.styleIndex);
    }
}
