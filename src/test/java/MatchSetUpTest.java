import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// A match set up through location, teams and commentary, then Practice
// Mode of the bowling innings and Challenge Mode of the batting innings.
public class MatchSetUpTest {

    @Test
    public void setsUpAMatchThenPlaysPracticeAndChallenge() {
        CricketCanvas canvas = Phone.startAtMenu(Phone.LEFT_SOFT);

        Phone.press(Phone.FIRE); // LOCATION
        assertEquals("location", canvas.screen);
        // RIGHT moves to the second stadium, index 1, and FIRE takes it.
        Phone.press(Phone.RIGHT, Phone.FIRE); // the second stadium
        assertEquals(1, canvas.myLocation);
        assertEquals("team", canvas.screen);
        Phone.press(Phone.FIRE); // Australia
        assertEquals("oppteam", canvas.screen);
        // The user took team 0, so the opponent list opens on 1.
        assertEquals(1, canvas.selection); // your own team is skipped
        // UP from 1 would reach the user's own team 0, so it wraps round to the last team, 13.
        Phone.press(Phone.UP);
        assertEquals(13, canvas.selection);
        // DOWN from 13 wraps past 0 back to 1.
        Phone.press(Phone.DOWN);
        assertEquals(1, canvas.selection);
        Phone.press(Phone.DOWN, Phone.FIRE); // New Zealand
        assertEquals(0, canvas.myTeam);
        assertEquals(2, canvas.oppTeam);
        assertEquals("commentry", canvas.screen);
        Phone.press(Phone.FIRE);
        assertEquals("batorball", canvas.screen);

        // BOWLING, Practice Mode: the instruction screen, then overs on end
        Phone.press(Phone.FIRE);
        assertEquals("mode", canvas.screen);
        // DOWN picks Practice Mode, the second item, which shows the instructions first.
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("instruction", canvas.screen);
        assertEquals(1, canvas.instructionMode);
        Phone.press(Phone.FIRE);
        Phone.waitForInnings();
        // 500 overs is the limit Practice Mode gives the bowling innings.
        assertEquals(500, MatchScreen.maxOvers);
        assertEquals(2, canvas.oppTeam);

        // pause, New Game, then TEAM picks a stadium itself
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.screen("submenu"));
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("menu", canvas.screen);
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("team", canvas.screen);
        // TEAM without LOCATION still leaves a stadium index in 0..2.
        assertTrue(canvas.myLocation >= 0 && canvas.myLocation < 3);
        Phone.press(Phone.RIGHT, Phone.FIRE); // India
        assertEquals(7, canvas.myTeam);
        // The first FIRE keeps the opponent the list opens on; the second passes the commentary.
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertNotEquals(canvas.myTeam, canvas.oppTeam);
        assertEquals("batorball", canvas.screen);

        // BATTING, Challenge Mode: the target to chase in 10 overs
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("mode", canvas.screen);
        // Goes up to Challenge Mode, item 0, whichever item the mode menu opened on.
        while (canvas.selection != 0) {
            Phone.press(Phone.UP);
        }
        Phone.press(Phone.FIRE);
        assertEquals("commentry", canvas.screen);
        // Challenge Mode shows its commentary, stage 2, before the instructions, unlike Practice
        // Mode.
        assertEquals(2, canvas.commentaryStage);
        assertEquals(10, BattingScreen.maxOvers);
        // The target is drawn from 95 to 105, both ends included.
        assertTrue(BattingScreen.targetRuns >= 95 && BattingScreen.targetRuns <= 105);
        Phone.press(Phone.FIRE);
        assertEquals("instruction", canvas.screen);
        Phone.press(Phone.FIRE);
        Phone.waitForInnings();
        assertEquals(0, BattingScreen.totalRuns);
        // -1 means no ball has been bowled yet.
        assertEquals(-1, BattingScreen.ballIndex);
        assertEquals(0, MainCanvas.screenOne.phase);
    }
}
