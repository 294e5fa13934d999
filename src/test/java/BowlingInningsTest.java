/*
 * Drives the Challenge Mode bowling innings (MatchScreen) in the same two ways as the batting
 * tests. One test plays live: each ball is marked with LEFT and RIGHT, the meter starts on FIRE
 * and the ball goes down on a second FIRE. The computer's stroke then decides the ball. The other
 * tests pause the loop and check the run table, wickets, overs, the meter's choice of swing and
 * the end of the innings. Totals, wickets and balls are static fields that every test reads, so
 * each test sets them first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// The bowling innings (MatchScreen) of Challenge Mode, and the rules it rests on.
public class BowlingInningsTest {

    static CricketCanvas canvas;
    static MatchScreen innings;

    @BeforeClass
    public static void startChallengeBowling() {
        canvas = Phone.startAtMenu(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN, Phone.FIRE); // TEAM
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE); // Australia v Pakistan, commentary
        Phone.press(Phone.FIRE, Phone.FIRE); // BOWLING, Challenge Mode
        Phone.press(Phone.FIRE, Phone.FIRE); // commentary, instructions
        Phone.waitForInnings();
        // This is the same static screen the canvas loop updates.
        innings = MainCanvas.screenTwo;
    }

    /**
     * One key press, then one update step on the test thread.
     */
    static void fire() {
        innings.pressKey(Phone.FIRE);
        innings.update();
    }

    @Test
    public void bowlsWithTheMarkerAndTheMeterAndTheBatsmanPlays() {
        Phone.pauseInnings();
        // A fresh match with the next bowler queued, starting at sub-state 0.
        innings.setupMatch();
        innings.queueNextBowler();
        innings.setSubState((byte) 0);
        Phone.resumeInnings();

        boolean over = false;
        for (int ball = 0; ball < 8 && !over; ball++) {
            // subState 0 with phase 0 is when the marker can be moved.
            Phone.waitFor("the next ball", () -> innings.subState == 0 && innings.phase == 0);
            int first = innings.ballSelection;
            Phone.press(Phone.RIGHT);
            // RIGHT moves the marker on by one or wraps it to a lower level, and LEFT brings it
            // back.
            assertTrue(innings.ballSelection == first + 1 || innings.ballSelection < first); // the marker moves on, or wraps
            Phone.press(Phone.LEFT);
            assertEquals(first, innings.ballSelection);
            int runs = MatchScreen.totalRuns, wickets = MatchScreen.wickets, balls = MatchScreen.ballNumber;
            if (ball == 1) {
                // The second ball is made the over's last, so the over ends within the eight-ball
                // limit.
                MatchScreen.ballNumber = 4; // the over's last ball comes next
                balls = 4;
            }
            // The first FIRE starts the meter (phase 1), and the second bowls the ball (subState
            // 1).
            Phone.press(Phone.FIRE); // the swing meter
            assertEquals(1, innings.phase);
            Phone.press(Phone.FIRE); // bowl
            assertEquals(1, innings.subState);
            // The level bowled is the marked one, or its swing variant 69 or 132 levels on, as
            // BallPath lays the levels out.
            assertTrue(innings.bowler.view.levelIndex == first || innings.bowler.view.levelIndex == first + 69
                    || innings.bowler.view.levelIndex == first + 132);
            Phone.waitFor("the batsman's stroke", () -> innings.subState != 1);
            int outcome = innings.subState;
            if (outcome == 2 || outcome == 5 || outcome == 6) {
                // shotRuns holds the runs for strokes of 1 to 3.
                int scored = outcome == 5 ? 4 : outcome == 6 ? 6 : MatchScreen.shotRuns;
                assertEquals(runs + scored, MatchScreen.totalRuns);
            } else if (outcome == 7) {
                assertEquals(runs + 1, MatchScreen.totalRuns);
                Phone.waitFor("the wide's signal", () -> innings.subState != 7);
                continue;
            }
            if (outcome != 0 && outcome != 9) {
                Phone.press(Phone.FIRE); // on from the cutscene
            }
            assertEquals(outcome == 3 || outcome == 4 ? wickets + 1 : wickets, MatchScreen.wickets);
            Phone.waitFor("the next ball", () -> innings.subState == 0 || innings.subState == 9);
            assertTrue(MatchScreen.ballNumber == balls + 1 || MatchScreen.ballNumber == -1);
            over = innings.subState == 9;
        }
        assertTrue(over); // the batting card
        assertEquals(1, MatchScreen.overCount);
        // The card waits 30 frames before FIRE starts the next over.
        Phone.waitFor("the card's pause", () -> innings.waitFrames >= 30);
        Phone.press(Phone.FIRE);
        assertEquals(0, innings.subState);
    }

    @Test
    public void runTablesGiveRunsBoundariesAndCatches() {
        Phone.pauseInnings();
        for (int roll = 0; roll < 200; roll++) {
            // Each roll resets the striker to anim0 and the ball count to 0, so the result lands
            // in overRuns[0]. subMode cycles 0 to 2, and perfectHit is set for the first three of
            // every six rolls.
            innings.selectedAnim = innings.anim0;
            innings.ballsInOver = 0;
            int runs = MatchScreen.totalRuns;
            innings.subMode = (byte) (roll % 3);
            innings.perfectHit = roll % 6 < 3;
            boolean perfect = innings.perfectHit;
            int outcome = innings.scoreRuns();
            int scored = innings.overRuns[0];
            // A perfect hit never gives a dot ball or a catch.
            if (perfect) {
                assertTrue(scored > 0);
            }
            if (scored == -1) {
                assertEquals(4, outcome);
                assertEquals(0, innings.dismissals[innings.strikerIndices[0]]);
                assertEquals(runs, MatchScreen.totalRuns);
            } else {
                // The same table as batting: 1 to 3 runs give 2, 4 gives 5 and 6 gives 6, while -1
                // is a catch, outcome 4.
                assertEquals(scored == 0 ? 0 : scored < 4 ? 2 : scored == 4 ? 5 : 6, outcome);
                assertEquals(runs + scored, MatchScreen.totalRuns);
            }
            assertFalse(innings.perfectHit);
        }
    }

    @Test
    public void wicketsAndOversMoveTheInningsOn() {
        Phone.pauseInnings();
        // With anim1 on strike, the player in slot 1 goes out with state 2, and player 2 takes his
        // slot.
        innings.selectedAnim = innings.anim1;
        MatchScreen.wickets = 0;
        byte out = innings.strikerIndices[1];
        innings.nextBatsman();
        assertEquals(1, MatchScreen.wickets);
        assertEquals(2, innings.batsmanState[out]);
        assertEquals(2, innings.strikerIndices[1]);

        MatchScreen.wickets = 0;
        MatchScreen.overCount = 0;
        MatchScreen.maxOvers = 10;
        // The sixth ball closes the over with the card and hands the strike back to anim0.
        MatchScreen.ballNumber = 5;
        innings.finishDelivery();
        assertEquals(1, MatchScreen.overCount);
        assertEquals(9, innings.subState); // the batting card
        assertTrue(innings.selectedAnim == innings.anim0);

        // In bowling practice, instructionMode 1, the next over starts without the card.
        canvas.instructionMode = 1; // practice: the next over at once
        MatchScreen.ballNumber = 5;
        innings.finishDelivery();
        assertEquals(0, innings.subState);
        canvas.instructionMode = 0;

        // Reaching maxWickets ends the innings mid-over with the card.
        MatchScreen.wickets = MatchScreen.maxWickets;
        innings.finishDelivery();
        assertEquals(9, innings.subState);
        MatchScreen.wickets = 0;
    }

    @Test
    public void theMeterPicksTheSwingAndSomeBallsGoWide() {
        Phone.pauseInnings();
        // Meter 3 adds 69 to the marked level, and meter 15 adds 132. At meter 27, marker 0 stays
        // level 0 and marker 5 becomes 74. The batsman's hand decides some wides: marker 17 is
        // wide to hand 0 only, and marker 0 at meter 27 to hand 1 only.
        int[][] cases = { // meter, marker, batsman's hand, level bowled, wide
            {3, 0, 0, 69, 0}, {3, 5, 0, 5, 0}, {15, 5, 0, 137, 0}, {27, 0, 0, 0, 0}, {27, 5, 0, 74, 1},
            {3, 3, 0, 72, 1}, {3, 3, 1, 72, 1}, {27, 0, 1, 0, 1}, {27, 17, 0, 17, 1}, {27, 17, 1, 17, 0},
        };
        for (int[] c : cases) {
            innings.meterPos = c[0];
            innings.ballSelection = c[1];
            innings.selectedAnim.shotType = (byte) c[2];
            // setShotType writes the chosen level into ballSelection and into the bowler's ball
            // path.
            innings.setShotType();
            assertEquals(c[3], innings.ballSelection);
            assertEquals(c[3], innings.bowler.view.levelIndex);
            assertEquals(c[4] == 1, innings.wideBall);
        }
        // Back to hand 0 for the other tests.
        innings.selectedAnim.shotType = 0;
    }

    @Test
    public void theInningsEndsOnTenWicketsTheOversOrTheTargetPassed() {
        Phone.pauseInnings();
        // Commentary stage 1 with the opponent chasing a target of 100 in 10 overs and 10 wickets.
        canvas.commentaryStage = 1;
        canvas.battingFirst = false;
        MatchScreen.target = 100;
        MatchScreen.maxOvers = 10;
        MatchScreen.maxWickets = 10;

        // all out short of the target: won by the runs to spare
        MatchScreen.totalRuns = 70;
        MatchScreen.wickets = 10;
        MatchScreen.overCount = 6;
        Phone.fireOnBattingCard(innings);
        assertEquals("winmatch", canvas.screen);
        // All out for 70 wins by 100-70 = 30 runs.
        assertEquals(30, canvas.runMargin);

        // the overs used with wickets in hand: lost
        MatchScreen.wickets = 4;
        MatchScreen.overCount = 10;
        Phone.fireOnBattingCard(innings);
        assertEquals("loosematch", canvas.screen);
        // The overs used with 4 down loses by 10-4 = 6 wickets.
        assertEquals(6, canvas.wicketMargin);

        // the opponent passes the target: lost at once
        canvas.screen = "submenu";
        // 102 runs pass 100 at the end of the runs phase, so the match is lost before the over
        // ends.
        MatchScreen.overCount = 5;
        MatchScreen.totalRuns = 102;
        innings.lastRuns = 2;
        innings.setSubState((byte) 2);
        fire();
        assertEquals("loosematch", canvas.screen);
        MatchScreen.totalRuns = 0;
        MatchScreen.wickets = 0;
    }
}
