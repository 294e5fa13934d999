/*
 * Plays match mode through the emulated phone, and also sets the canvas and innings screens'
 * static fields directly to check round logic. The first test goes from the menu through the toss
 * and the overs choice, then plays both innings. It ends each innings by setting its over count to
 * the maximum and firing on its batting card. Which innings class plays depends on
 * canvas.matchMode: 1 uses BattingScreen (screenOne), otherwise MatchScreen (screenTwo).
 * Name-ascending order runs that full round first on a freshly started phone. The other tests
 * reuse the same MIDlet through Phone.start and check opponent draws, chase results and winning
 * the final.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// MATCH MODE, from the toss through both innings to the next round.
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the round first, on a phone just started
public class TournamentTest {

    /**
     * Shared by endInnings and each test; every test assigns it before use.
     */
    static CricketCanvas canvas;

    // the innings shown uses its overs: its last card, then 5
    static void endInnings() {
        // Pausing stops the innings loop, so the direct setPhase, pressKey and update calls below
        // do not race with it.
        Phone.pauseInnings();
        if (canvas.matchMode == 1) {
            BattingScreen.overCount = BattingScreen.maxOvers;
            Phone.fireOnBattingCard(MainCanvas.screenOne);
        } else {
            MatchScreen.overCount = MatchScreen.maxOvers;
            Phone.fireOnBattingCard(MainCanvas.screenTwo);
        }
    }

    @Test
    public void aRoundIsPlayedFromTheTossToTheNextOpponent() {
        // Sound OFF here; the pause menu's sound label must follow it.
        canvas = Phone.startAtMenu(Phone.RIGHT_SOFT); // sound OFF
        assertFalse(canvas.soundOn);
        assertEquals("Sound(Off)", canvas.submenuItems[3]);
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE); // India, Australia v Pakistan
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE); // MATCH MODE
        assertEquals("tosscoin", canvas.screen);
        assertEquals(0, canvas.stage);
        assertFalse(canvas.matchDone);

        Phone.press(Phone.LEFT); // tails
        // The coin's turn is animated, so the test waits until the LEFT press has set coinSide to
        // 1.
        Phone.waitFor("the coin to turn", () -> canvas.coinSide == 1);
        Phone.press(Phone.FIRE); // flip
        Phone.waitFor("the toss", () -> canvas.tossDone);
        // wonToss is 1 exactly when the flip's result equals the side called.
        assertEquals(canvas.tossResult == canvas.coinSide ? 1 : 0, canvas.wonToss);
        Phone.press(Phone.FIRE);
        // Only the toss winner picks a side. Choosing bowling sets chosenSide to 1, while a lost
        // toss goes straight to the overs screen.
        if (canvas.wonToss == 1) {
            assertEquals("selectbatball", canvas.screen);
            Phone.press(Phone.DOWN, Phone.FIRE); // BOWLING first
            assertEquals(1, canvas.chosenSide);
        }
        assertEquals("overs", canvas.screen);
        Phone.press(Phone.FIRE); // 5 overs
        assertEquals(5, canvas.oversLimit);
        assertEquals(7, canvas.commentaryStage);
        Phone.press(Phone.FIRE, Phone.FIRE); // commentary, instructions
        Phone.waitForInnings();
        // Records which class plays the first innings: 0 means MatchScreen holds its runs, 1 means
        // BattingScreen does.
        int firstInnings = canvas.matchMode;

        // the first innings: 37 runs for 3 in the 5 overs
        if (firstInnings == 0) {
            MatchScreen.totalRuns = 37;
            MatchScreen.wickets = 3;
            assertEquals(5, MatchScreen.maxOvers);
        } else {
            BattingScreen.totalRuns = 37;
            BattingScreen.wickets = 3;
            assertEquals(5, BattingScreen.maxOvers);
        }
        endInnings();
        Phone.waitForInnings();
        // matchMode switches between 0 and 1 from one innings to the next.
        assertEquals(1 - firstInnings, canvas.matchMode);

        // the second innings chases 37 in 5 overs, and the user's side wins
        int scoreBefore = canvas.score;
        // The user chases here. After 39 for 4 against a target of 37, setting phase 2 and one
        // FIRE with one update end the match. The score rises by the 39 runs, and the margin
        // asserted is 6 wickets.
        if (firstInnings == 0) {
            assertEquals(37, BattingScreen.targetRuns);
            assertEquals(5, BattingScreen.maxOvers);
            Phone.pauseInnings();
            BattingScreen.totalRuns = 39;
            BattingScreen.wickets = 4;
            MainCanvas.screenOne.setPhase((byte) 2);
            MainCanvas.screenOne.pressKey(Phone.FIRE);
            MainCanvas.screenOne.updateGame();
            assertEquals(6, canvas.wicketMargin);
            assertEquals(scoreBefore + 39, canvas.score);
        } else {
            // The opponent chases here. All 5 overs used on 30 leaves it short of 37 by 7, which
            // becomes runMargin. The score rises by the user's 37 first-innings runs.
            assertEquals(37, MatchScreen.target);
            assertEquals(5, MatchScreen.maxOvers);
            MatchScreen.totalRuns = 30;
            endInnings();
            assertEquals(7, canvas.runMargin);
            assertEquals(scoreBefore + 37, canvas.score);
        }
        assertEquals("winmatch", canvas.screen);
        // Winning the first match moves stage from 0 to 1.
        assertEquals(1, canvas.stage);

        // on to the quarter-final against a new opponent
        Phone.press(Phone.FIRE);
        assertEquals("commentry", canvas.screen);
        assertEquals(canvas.roundOneOpp, canvas.oppTeam);
        assertNotEquals(0, canvas.oppTeam);
        assertNotEquals(1, canvas.oppTeam);
        Phone.press(Phone.FIRE);
        assertEquals("tosscoin", canvas.screen);
    }

    @Test
    public void laterRoundsDrawOpponentsNotMetAndNotTheWeakest() {
        canvas = Phone.start().gameCanvas;
        canvas.myTeam = 7;
        canvas.lastOpp = 2;
        // The picks are random, so 200 draws are made. Each draw must avoid myTeam 7, lastOpp 2
        // and the earlier rounds' picks. Round two also excludes 5, 6 and 13, and round three
        // excludes 4, 5, 6, 11, 12 and 13.
        for (int draw = 0; draw < 200; draw++) {
            int one = canvas.pickRoundOneOpp();
            assertTrue(one != 7 && one != 2);
            int two = canvas.pickRoundTwoOpp();
            assertTrue(two != 7 && two != 2 && two != one && two != 5 && two != 6 && two != 13);
            int three = canvas.pickRoundThreeOpp();
            assertTrue(three != 7 && three != 2 && three != one && three != two);
            assertTrue(three != 4 && three != 5 && three != 6 && three != 11 && three != 12 && three != 13);
        }
    }

    @Test
    public void bowlingOutOrTyingTheChaseDecidesTheRound() {
        canvas = Phone.start().gameCanvas;
        MatchScreen innings = MainCanvas.screenTwo;
        // Sets up the second innings of a match in which the user batted first and now bowls, so
        // the opponent's MatchScreen innings decides the round.
        MainCanvas.nextState = 1;
        canvas.wonToss = 1;
        canvas.chosenSide = 0; // the user batted first
        MatchScreen.target = 50;
        MatchScreen.maxOvers = 5;
        MatchScreen.maxWickets = 10;
        // a tie goes to the side that lost fewer wickets; all out short of the target is a win
        int[][] cases = {{50, 3, 5, 1}, {50, 5, 5, 1}, {50, 6, 5, 0}, {45, 3, 10, 1}}; // runs, the user's wickets, the opponent's, won
        for (int[] c : cases) {
            // Reset on each pass, because a result sets it and it must be true only for the 50-run
            // ties.
            canvas.onWicketDifference = false;
            MatchScreen.totalRuns = c[0];
            BattingScreen.wickets = c[1];
            MatchScreen.wickets = c[2];
            // Reset on each pass, because each result moves stage from 2 to 3.
            canvas.stage = 2;
            canvas.commentaryStage = 7;
            // Equal to maxOvers, so firing on the card ends the innings instead of starting
            // another over.
            MatchScreen.overCount = 5;
            Phone.fireOnBattingCard(innings);
            assertEquals(c[3] == 1 ? "winmatch" : "loosematch", canvas.screen);
            assertEquals(c[0] == 50, canvas.onWicketDifference);
            assertEquals(3, canvas.stage);
        }
    }

    @Test
    public void winningTheFinalEndsTheTournamentWithItsScore() {
        // Calls keyPressed directly on the test thread: a win at stage 4 goes to the compete
        // prompt instead of another round.
        canvas = Phone.start().gameCanvas;
        canvas.matchDone = false;
        canvas.stage = 4;
        canvas.score = 0; // beats no entry of the table
        canvas.screen = "winmatch";
        canvas.keyPressed(Phone.FIRE);
        assertEquals("wannacompete", canvas.screen);
    }
}
