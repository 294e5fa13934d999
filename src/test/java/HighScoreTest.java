/*
 * Plays a tournament loss worth 250 runs against an empty table, which brings up TopScoreForm for
 * a name. An empty name is refused with an Alert, and the privacy command is caught through
 * MicroEmulator's Message listener. A given name returns to the canvas on "wannacompete". The
 * table is then read back from the record store, and sorting and saving are checked on their own.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.app.ui.Message;

// The high-score table and the name a tournament score that beats one asks for.
public class HighScoreTest {

    @Test
    public void aBeatenScoreAsksForANameAndTheTableShowsItSorted() {
        CricketCanvas canvas = Phone.startAtMenu(Phone.LEFT_SOFT);
        List<String> requests = new ArrayList<String>();
        // Collects each text the emulator reports, so the privacy command's request can be seen.
        Message.addListener((level, title, text, error) -> requests.add(text));

        // a tournament lost with 250 runs against an empty table
        canvas.matchDone = false;
        canvas.score = 250;
        canvas.screen = "loosematch";
        Phone.press(Phone.FIRE);
        Phone.waitFor("the name form", () -> MainMidlet.display.getCurrent() instanceof TopScoreForm);
        TopScoreForm form = (TopScoreForm) MainMidlet.display.getCurrent();

        Phone.command(form.okCommand); // no name: refused
        assertTrue(MainMidlet.display.getCurrent() instanceof Alert);
        Phone.waitFor("the form again", () -> MainMidlet.display.getCurrent() == form);

        // The privacy command makes the emulator report a message that carries the policy's
        // address.
        Phone.command(form.privacyCommand);
        Phone.waitFor("the privacy address", () -> requests.toString().contains("http://privacy.example/games/Privacy_Policy.txt"));

        form.nameField.setString("Zed");
        Phone.command(form.okCommand);
        assertSame(canvas, MainMidlet.display.getCurrent());
        assertEquals("wannacompete", canvas.screen);

        // the table, read back from the record store
        ScoreStore.names[0] = "";
        ScoreStore.scores[0] = 0;
        Phone.press(Phone.RIGHT_SOFT); // NO to the submission: the menu
        canvas.screen = "submenu";
        canvas.selection = 4;
        Phone.press(Phone.FIRE); // High Score
        Phone.waitFor("the table", () -> ScoreStore.scores[0] == 250);
        assertEquals("topscore", canvas.screen);
        assertEquals("Zed", ScoreStore.names[0]);

        // a score that beats none goes straight on to the submission
        canvas.score = 0;
        canvas.screen = "loosematch";
        // A score of 0 beats no entry, so no form appears.
        Phone.press(Phone.FIRE);
        assertEquals("wannacompete", canvas.screen);
        assertSame(canvas, MainMidlet.display.getCurrent());
    }

    @Test
    public void scoresAreSortedAndKeptInTheRecordStore() {
        Phone.start();
        String[] names = {"A", "B", "C", "D", "E", "F"};
        int[] scores = {10, 50, 20, 50, 0, 30};
        // Sorted highest first, with each name moving with its score. The two 50s keep B before D,
        // as they came in.
        ScoreStore.sortScores(names, scores);
        assertArrayEquals(new int[] {50, 50, 30, 20, 10, 0}, scores);
        assertArrayEquals(new String[] {"B", "D", "F", "C", "A", "E"}, names);

        // Saved out of order and read back sorted: 6 with Q first, down to 1 with P.
        ScoreStore.saveScores(new String[] {"P", "Q", "R", "S", "T", "U"}, new int[] {1, 6, 2, 5, 3, 4});
        String[] read = new String[6];
        int[] readScores = new int[6];
        ScoreStore.loadScores(read, readScores);
        assertArrayEquals(new int[] {6, 5, 4, 3, 2, 1}, readScores);
        assertArrayEquals(new String[] {"Q", "S", "U", "T", "R", "P"}, read);
    }
}
