/*
 * Sends a score from the emulated MIDlet to a small local HTTP server, which appends each
 * request's query to a temporary file. The server runs as a separate process on a free port, and
 * the proxy system properties send the JVM's HTTP traffic to it. The test answers the compete
 * prompt with NO and then YES, and checks that a form with no country is refused. It then checks
 * the exact line the server recorded and the remembered player name. With the emulator's network
 * switched off, it checks that the form reports the failure and that cancel returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.http.Connection;

// The score submission, to the score server's stand-in on this machine.
public class ScoreSubmissionTest {

    static Process server;
    static File submissions;

    @BeforeClass
    public static void startTheScoreServer() throws Exception {
        // Binding port 0 lets the OS pick a free port. The socket is closed before the server
        // binds that port, so the port is only known to be free at that moment.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        submissions = File.createTempFile("submissions", ".txt");
        // Runs the server as a single source file with the java launcher. The relative path needs
        // the working directory to be the project root, and the error stream is merged into the
        // output that is read below.
        server = new ProcessBuilder("java", "stubs/ScoreServer.java", "" + port, submissions.getPath())
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line, which it does after starting, so no
        // submission is sent before it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // it listens
        // With the proxy set, every HTTP request from this JVM, whatever its host, goes to the
        // local server, which looks only at the path and the query.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    @AfterClass
    public static void stopTheScoreServer() {
        server.destroy();
        submissions.delete();
    }

    /**
     * Sets the score and the prompt screen directly instead of playing a match. It then waits,
     * because the form replaces the canvas on the display asynchronously.
     */
    static GlobalScorecardForm openTheForm(CricketCanvas canvas, int score) {
        canvas.score = score;
        canvas.screen = "wannacompete";
        Phone.press(Phone.LEFT_SOFT); // YES
        Phone.waitFor("the form", () -> MainMidlet.display.getCurrent() instanceof GlobalScorecardForm);
        return (GlobalScorecardForm) MainMidlet.display.getCurrent();
    }

    @Test
    public void sendsTheScoreOrShowsThatTheConnectionFailed() throws Exception {
        CricketCanvas canvas = Phone.startAtMenu(Phone.LEFT_SOFT);

        canvas.screen = "wannacompete";
        Phone.press(Phone.RIGHT_SOFT); // NO
        assertEquals("menu", canvas.screen);

        GlobalScorecardForm form = openTheForm(canvas, 137);
        form.nickField.setString("Ann Lee");
        Phone.command(form.okCommand); // no country: refused
        assertTrue(MainMidlet.display.getCurrent() instanceof Alert);
        Phone.waitFor("the form again", () -> MainMidlet.display.getCurrent() == form);
        form.countryField.setString("Trinidad & Tobago");
        form.emailField.setString("ann@mail.example");
        Phone.command(form.okCommand);
        Phone.waitFor("the menu", () -> Phone.screen("menu"));
        // The server turns each & into a space, so each field shows as name=value. The nickname's
        // space becomes an underscore, while '@', '&' and the country's spaces are
        // percent-encoded: "Trinidad & Tobago" becomes Trinidad%20%26%20Tobago.
        assertEquals("game=ForAMillionDollars name=Ann_Lee score=137 series=N60 email=ann%40mail.example country=Trinidad%20%26%20Tobago",
                new String(Files.readAllBytes(submissions.toPath()), "UTF-8").trim());
        // After a successful send the nickname is kept on the MIDlet, and the next form is
        // prefilled with it, as the offline check below shows.
        assertEquals("Ann Lee", Phone.midlet.playerName);

        // a phone with no network
        Connection.setAllowNetworkConnection(false);
        GlobalScorecardForm offline = openTheForm(canvas, 90);
        assertEquals("Ann Lee", offline.nickField.getString());
        Phone.command(offline.okCommand);
        // When the connection fails, the form's items are replaced by a single StringItem holding
        // the failure text, and the form stays on the display.
        Phone.waitFor("the failure", () -> offline.size() == 1
                && "Connection Failed\n".equals(((StringItem) offline.get(0)).getText()));
        assertSame(offline, MainMidlet.display.getCurrent());
        Phone.command(offline.cancelCommand);
        assertTrue(Phone.screen("menu"));
        // The emulator's network switch is static, so it is turned back on for any later test in
        // this JVM.
        Connection.setAllowNetworkConnection(true);
    }
}
