/*
 * Drives the Challenge Mode batting innings in two ways. The first test presses keys through the
 * Phone helper while the canvas loop runs. The other tests pause that loop and call BattingScreen
 * methods directly on the test thread. Scores, wickets, balls and overs are static fields shared
 * by every test, and the test order is not fixed. Each test therefore sets the values it reads,
 * and some restore them at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// The batting innings (class BattingScreen) of Challenge Mode, and the rules it rests on.
public class BattingInningsTest {

    /**
     * Set once in startChallengeBatting and shared by every test.
     */
    static CricketCanvas canvas;
    static BattingScreen innings;

    @BeforeClass
    public static void startChallengeBatting() {
        canvas = Phone.startAtMenu(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN, Phone.FIRE); // TEAM
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE); // Australia v Pakistan, commentary
        Phone.press(Phone.DOWN, Phone.FIRE); // BATTING
        Phone.press(Phone.UP, Phone.FIRE); // Challenge Mode
        Phone.press(Phone.FIRE, Phone.FIRE); // commentary, instructions
        Phone.waitForInnings();
        // screenOne is static, so this is the very object the canvas loop updates and paints.
        innings = MainCanvas.screenOne;
    }

    /**
     * One key press followed by a single update step, so a paused innings moves on exactly once.
     */
    static void fire() {
        innings.pressKey(Phone.FIRE);
        innings.updateGame();
    }

    // faces the next ball and plays at it with the key, as a player does
    static int playDelivery(int key) {
        // Phase 0 waits for the bowler, and FIRE starts the run-up, which is phase 1. The shot key
        // goes in once the ball's view reaches frame 7, one frame before it pitches. The phase the
        // ball then leads to is returned.
        Phone.waitFor("the bowler", () -> innings.phase == 0);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the run-up", () -> innings.phase == 1 && innings.delivery.view.frameIndex >= 7);
        Phone.press(key);
        Phone.waitFor("the ball", () -> innings.phase != 1);
        return innings.phase;
    }

    @Test
    public void playsBallsWithTheKeysAndShowsTheBattingCardAfterTheOver() {
        // The loop is paused so that initMatch and setPhase cannot interleave with a game tick.
        // The match then restarts at phase 0.
        Phone.pauseInnings();
        innings.initMatch();
        innings.setPhase((byte) 0);
        Phone.resumeInnings();
        // Shot 8 is the stance the batsman takes before any shot key.
        Phone.waitFor("the batsman's stance", () -> innings.currentBatter.shot == 8);
        // RIGHT sets direction 2, and two LEFT presses bring it down to 0.
        Phone.press(Phone.RIGHT);
        assertEquals(2, innings.shotDirection);
        Phone.press(Phone.LEFT, Phone.LEFT);
        assertEquals(0, innings.shotDirection);

        boolean hit = false;
        // At most 8 balls are played. The loop stops once a ball has been hit and the batting
        // card, phase 9, is up.
        for (int ball = 0; ball < 8 && !(hit && innings.phase == 9); ball++) {
            int runs = BattingScreen.totalRuns, wickets = BattingScreen.wickets, balls = BattingScreen.ballIndex;
            if (hit) {
                // After a hit, ballIndex is forced to 4, so the next delivery closes the over and
                // the card comes sooner.
                BattingScreen.ballIndex = 4; // the over's last ball comes next
                balls = 4;
            }
            int phase = playDelivery(Phone.RIGHT);
            hit |= innings.shotPlayed;
            if (innings.shotPlayed) {
                assertEquals(1, innings.shotKind); // 6 plays high
            }
            // overRuns holds each ball's runs at index ballsInOver-1. The latest entry must
            // therefore equal the runs just added to the total.
            if (phase == 2 || phase == 5 || phase == 6) { // runs, four, six: their cutscene
                int scored = phase == 5 ? 4 : phase == 6 ? 6 : BattingScreen.lastRunValue;
                assertTrue(scored >= 1 && scored <= 6);
                assertEquals(runs + scored, BattingScreen.totalRuns);
                assertEquals(scored, innings.overRuns[innings.ballsInOver - 1]);
            } else if (phase == 3 || phase == 4) { // bowled, caught
                assertEquals(runs, BattingScreen.totalRuns);
            } else if (phase == 7) { // a wide: a run, and the ball again
                assertEquals(runs + 1, BattingScreen.totalRuns);
                Phone.waitFor("the wide's signal", () -> innings.phase != 7);
                continue;
            }
            // Phases 0 and 9 have no cutscene waiting for FIRE.
            if (phase != 0 && phase != 9) {
                Phone.press(Phone.FIRE); // on from the cutscene
            }
            assertEquals(phase == 3 || phase == 4 ? wickets + 1 : wickets, BattingScreen.wickets);
            Phone.waitFor("the next ball", () -> innings.phase == 0 || innings.phase == 9);
            // ballIndex moves on by one, or is -1 when the sixth ball has closed the over.
            assertTrue(BattingScreen.ballIndex == balls + 1 || BattingScreen.ballIndex == -1);
        }
        assertTrue("a ball was hit", hit);
        assertEquals(9, innings.phase); // the batting card
        assertEquals(1, BattingScreen.overCount);
        // The card ignores FIRE until endCounter reaches 30. FIRE then starts the next over at
        // phase 0 with ballIndex -1, on the same canvas.
        Phone.waitFor("the card's pause", () -> innings.endCounter >= 30);
        Phone.press(Phone.FIRE);
        assertEquals(0, innings.phase);
        assertEquals(-1, BattingScreen.ballIndex);
        assertTrue(MainMidlet.display.getCurrent() == Phone.midlet.inningsCanvas);
    }

    @Test
    public void runTablesGiveRunsBoundariesAndCatches() {
        Phone.pauseInnings();
        // The 200 rolls cycle shotKind through 0 to 3 and set bigShot for the first four of every
        // eight. batter1 and ballsInOver are reset on each roll, so each result lands in
        // overRuns[0].
        for (int roll = 0; roll < 200; roll++) {
            innings.currentBatter = innings.batter1;
            innings.ballsInOver = 0;
            int runs = BattingScreen.totalRuns;
            innings.shotKind = (byte) (roll % 4);
            innings.bigShot = roll % 8 < 4;
            boolean big = innings.bigShot;
            int outcome = innings.rollBallOutcome();
            int scored = innings.overRuns[0];
            // Shot kind 3 never scores, and a big shot never gives a dot ball or a catch.
            if (innings.shotKind == 3) {
                assertEquals(0, scored);
            } else if (big) {
                assertTrue("no catch off the middle of the bat", scored > 0);
            }
            // A -1 in overRuns marks a catch, which is outcome 4 and adds no runs. The striker's
            // dismissals entry stays 0, because only handleWicket records the wicket.
            if (scored == -1) {
                assertEquals(4, outcome);
                assertEquals(0, innings.dismissals[innings.batterIndices[0]]);
                assertEquals(runs, BattingScreen.totalRuns);
            } else {
                // The runs map to phases: 0 gives 0, 1 to 3 give 2, 4 gives 5 and 6 gives 6. For
                // example, 3 runs show the runs cutscene, phase 2.
                assertEquals(scored == 0 ? 0 : scored < 4 ? 2 : scored == 4 ? 5 : 6, outcome);
                assertEquals(runs + scored, BattingScreen.totalRuns);
            }
            // Every roll clears bigShot, so a big shot lasts for one ball.
            assertFalse(innings.bigShot);
        }
    }

    @Test
    public void wicketsBringTheNextBatsmanInUntilTheTenth() {
        Phone.pauseInnings();
        innings.currentBatter = innings.batter1;
        BattingScreen.wickets = 0;
        // With openers 0 and 1 in, the out striker's status becomes 2. Player 2 then takes slot 0
        // with status 1.
        byte out = innings.batterIndices[0];
        innings.handleWicket();
        assertEquals(1, BattingScreen.wickets);
        assertEquals(2, innings.playerStatus[out]);
        assertEquals(2, innings.batterIndices[0]);
        assertEquals(1, innings.playerStatus[2]);

        // The tenth wicket holds the count at 10, and a further call does not pass it.
        // advanceDelivery then shows the card.
        BattingScreen.wickets = 9;
        innings.handleWicket();
        assertEquals(10, BattingScreen.wickets);
        innings.handleWicket();
        assertEquals(10, BattingScreen.wickets);
        innings.advanceDelivery();
        assertEquals(9, innings.phase);
        // Restored to 0 because other tests read the shared count.
        BattingScreen.wickets = 0;
    }

    @Test
    public void anOverEndsAfterSixBallsWithTheCardExceptInPractice() {
        Phone.pauseInnings();
        BattingScreen.wickets = 0;
        BattingScreen.totalRuns = 0;
        BattingScreen.overCount = 0;
        // ballIndex 5 is the sixth ball. advanceDelivery closes the over: overCount rises by one,
        // ballIndex returns to -1, the card shows and the batsmen change ends.
        BattingScreen.ballIndex = 5;
        innings.currentBatter = innings.batter1;
        innings.advanceDelivery();
        assertEquals(1, BattingScreen.overCount);
        assertEquals(-1, BattingScreen.ballIndex);
        assertEquals(9, innings.phase);
        assertTrue(innings.currentBatter == innings.batter2);

        // In practice, instructionMode 2, the over ends without a card.
        canvas.instructionMode = 2; // practice: no card
        BattingScreen.ballIndex = 5;
        innings.advanceDelivery();
        assertEquals(2, BattingScreen.overCount);
        assertEquals(0, innings.phase);
        canvas.instructionMode = 3;

        // Mid-over, advanceDelivery leaves ballIndex as it was and goes straight back to phase 0.
        BattingScreen.ballIndex = 2; // mid-over: the next ball
        innings.advanceDelivery();
        assertEquals(0, innings.phase);
        assertEquals(2, BattingScreen.ballIndex);
    }

    @Test
    public void widesAddARunWithoutABallAndComeAtMostTwiceAnOver() {
        Phone.pauseInnings();
        innings.delivery = new Bowler((byte) 0, (byte) 1, (byte) 0, (byte) 0); // levels 12-30: 21 and 28 are wide
        boolean wideSeen = false;
        for (int i = 0; i < 300; i++) {
            // With specialCount at 0, only levels 21 and 28 come out wide. With specialCount at 2,
            // no ball does, which caps wides at two an over.
            innings.specialCount = 0;
            innings.bowlDelivery();
            int level = innings.delivery.view.levelIndex;
            assertEquals(level == 21 || level == 28, innings.wide);
            wideSeen |= innings.wide;
            innings.specialCount = 2;
            innings.bowlDelivery();
            assertFalse(innings.wide);
        }
        assertTrue(wideSeen);

        // Entering phase 7 adds one run to both totalRuns and extras and raises the umpire's
        // signal. After 49 ticks the innings is back at phase 0 with the ball not counted.
        int runs = BattingScreen.totalRuns, extras = BattingScreen.extras, balls = BattingScreen.ballIndex;
        innings.setPhase((byte) 7);
        assertEquals(runs + 1, BattingScreen.totalRuns);
        assertEquals(extras + 1, BattingScreen.extras);
        assertEquals(2, innings.fieldSetting); // the umpire's wide signal
        for (int tick = 0; tick <= 48; tick++) {
            innings.updateGame();
        }
        assertEquals(0, innings.phase);
        assertEquals(balls, BattingScreen.ballIndex);
    }

    @Test
    public void theInningsEndsOnTheTargetTenWicketsOrTheOvers() {
        Phone.pauseInnings();
        // A finished match in commentary stage 2 sets a target of 100 in 10 overs, with 4 overs
        // bowled and 3 wickets down.
        canvas.matchDone = true;
        canvas.commentaryStage = 2;
        BattingScreen.wickets = 3;
        BattingScreen.targetRuns = 100;
        BattingScreen.maxOvers = 10;
        BattingScreen.overCount = 4;

        // the target passed: won by the wickets in hand
        BattingScreen.totalRuns = 101;
        // The runs phase ends on FIRE. Reaching 101, past 100, wins by 10-3 = 7 wickets, and score
        // takes the 101 runs.
        canvas.score = 0;
        innings.lastRuns = 2;
        innings.setPhase((byte) 2);
        fire();
        assertEquals("winmatch", canvas.screen);
        assertEquals(7, canvas.wicketMargin);
        assertFalse(canvas.wonByRuns);
        assertEquals(101, canvas.score);

        // ten wickets: lost by the runs short
        BattingScreen.totalRuns = 60;
        BattingScreen.wickets = 10;
        Phone.fireOnBattingCard(innings);
        assertEquals("loosematch", canvas.screen);
        assertTrue(canvas.wonByRuns);
        // 100-60 = 40 runs short.
        assertEquals(40, canvas.runMargin);

        // the overs used and the target not reached
        BattingScreen.wickets = 2;
        BattingScreen.overCount = 10;
        BattingScreen.totalRuns = 90;
        Phone.fireOnBattingCard(innings);
        assertEquals("loosematch", canvas.screen);
        // 100-90 = 10 runs short.
        assertEquals(10, canvas.runMargin);

        // a tie: the side that lost fewer wickets wins
        BattingScreen.totalRuns = 100;
        // At 100 all, the batting side's 2 wickets are set against MatchScreen.wickets. Against 4
        // the batting side wins, and against 1 it loses.
        MatchScreen.wickets = 4;
        canvas.onWicketDifference = false;
        Phone.fireOnBattingCard(innings);
        assertEquals("winmatch", canvas.screen);
        assertTrue(canvas.onWicketDifference);
        MatchScreen.wickets = 1;
        Phone.fireOnBattingCard(innings);
        assertEquals("loosematch", canvas.screen);
        // Cleared so that later matches start without the tie flag.
        canvas.onWicketDifference = false;
    }

    @Test
    public void cutscenesPlayThroughToTheirCommentary() {
        Phone.pauseInnings();
        ShotScene scene = MainCanvas.screenThree;
        Graphics g = Image.createImage(240, 320).getGraphics();
        for (int runs = 1; runs <= 3; runs++) {
            // initialized is cleared before each scene so that it sets itself up again. The frames
            // run until its commentary shows: 1 run gives 2 lines, and 2 or 3 runs give 3.
            scene.initialized = false;
            for (int frame = 0; frame < 40; frame++) {
                scene.renderRuns(g, runs, frame);
            }
            assertTrue(scene.textShown);
            assertEquals(runs == 1 ? 2 : 3, scene.lines.length);
        }
        scene.initialized = false;
        for (int frame = 0; frame < 40; frame++) {
            scene.renderFour(g, 4, frame);
        }
        assertTrue(scene.textShown);
        scene.initialized = false;
        // The six scene needs more frames than the others before its text shows.
        for (int frame = 0; frame < 80; frame++) {
            scene.renderSix(g, 6, frame);
        }
        assertTrue(scene.textShown);
        scene.initialized = false;
        for (int frame = 0; frame < 40; frame++) {
            scene.renderCaught(g, frame);
        }
        assertTrue(scene.textShown);
        // The dance drives canvas.danceTimer, which reaches at least 40 within 60 frames.
        canvas.danceTimer = 0;
        for (int frame = 0; frame < 60; frame++) {
            scene.renderDance(g, frame);
        }
        assertTrue(canvas.danceTimer >= 40);
    }

    @Test
    public void keyCodesMapToTheGameButtons() {
        // 48 to 57 are the number keys' character codes, 42 is '*' and 35 is '#'.
        int[] codes = {53, -5, 52, -3, 54, -4, -6, -7, 50, 56, 48, 42, 35};
        int[] masks = {16416, 16384, 4112, 4096, 8256, 8192, 32768, 65536, 4, 256, 1, 262144, 524288};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(masks[i], BattingScreen.keyCodeToMask(codes[i]));
            // The batting and bowling screens must map every key code to the same mask.
            assertEquals(masks[i], MatchScreen.keyMask(codes[i]));
        }
        // 4, 5 and 6 also carry left, fire and right
        assertEquals(16384, BattingScreen.keyCodeToMask(53) & 16384);
        assertEquals(4096, BattingScreen.keyCodeToMask(52) & 4096);
        assertEquals(8192, BattingScreen.keyCodeToMask(54) & 8192);
        // A key code with no mapping gives an empty mask.
        assertEquals(0, BattingScreen.keyCodeToMask(99));
    }
}
