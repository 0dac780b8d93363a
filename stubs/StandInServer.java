// Stand-in for the two outside servers the app reads and that can't be had here: the update
// server (/gcmunwon/update.html and comp.html, read by Start) and the school site's meal page
// (read by Eat, EUC-KR). The app's URLs stay as written: a JVM run with http.proxyHost=127.0.0.1
// and http.proxyPort=PORT sends them here in proxy form. Every answer is read from the files in
// the folder it is given (update.html, comp.html, meals.txt), at each request.
// Alone: java stubs/StandInServer.java PORT
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    final Path dir;
    final HttpServer server;

    public StandInServer(Path dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gcmunwon/update.html", e -> send(e, Files.readAllBytes(dir.resolve("update.html"))));
        server.createContext("/gcmunwon/comp.html", e -> send(e, Files.readAllBytes(dir.resolve("comp.html"))));
        server.createContext("/", e -> send(e, mealPage(e.getRequestURI().getRawQuery())));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The page for the query's year, month and day, with that day's dishes from meals.txt (lines of
     * "year.month.day dish,dish,...") in one dd, joined by line breaks. A day with no line, or a
     * query without a day, gives the same page with an empty dd.
     */
    byte[] mealPage(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        String dishes = "";
        try {
            String date = Integer.parseInt(params.get("year")) + "." + Integer.parseInt(params.get("month"))
                    + "." + Integer.parseInt(params.get("day"));
            for (String line : Files.readAllLines(dir.resolve("meals.txt"))) {
                String[] dateDishes = line.trim().split("\\s+", 2);
                if (dateDishes.length == 2 && dateDishes[0].equals(date)) {
                    dishes = String.join("<br />", dateDishes[1].split("\\s*,\\s*"));
                }
            }
        } catch (NumberFormatException e) {
        }
        return ("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=euc-kr\"></head>\n"
                + "<body><div><dl><dt>오늘의 식단</dt>\n<dd>" + dishes + "</dd></dl></div></body></html>\n").getBytes("EUC-KR");
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=euc-kr");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(Paths.get("stubs"), Integer.parseInt(args[0]));
        System.out.println("stand-in serving stubs/ on 127.0.0.1:" + standIn.port());
    }
}
