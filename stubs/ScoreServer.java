// Stand-in for the game's score server (scores.example/backend/scoresubmission.asp), which
// cannot be had. Run it with `java stubs/ScoreServer.java PORT FILE`; the game reaches it
// through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It answers the submission path
// with 200 and appends each submission to FILE, one line of name=value fields.
import com.sun.net.httpserver.HttpServer;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ScoreServer {
    public static void main(String[] args) throws Exception {
        String file = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/backend/scoresubmission.asp", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (ScoreServer.class) {
                try (FileWriter out = new FileWriter(file, true)) {
                    out.write((query == null ? "" : query.replace('&', ' ')) + "\n");
                }
            }
            byte[] reply = "OK".getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        });
        server.start();
        System.out.println("score server on port " + args[0] + ", submissions in " + file);
    }
}
