/*
 * Stand-in for the web server that serves the applet, not part of the game: it serves the files of
 * one folder (the code base, target/classes) on localhost and takes the score uploads that
 * Game.setScore sends to scoremake.cgi. Run: java stubs/ScoreServer.java <folder> <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]));
    }

    // listens on the loopback address only; port 0 picks a free port
    static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path root = folder.toAbsolutePath().normalize();
        server.createContext("/", exchange -> {
            try {
                handle(root, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(Path folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        if (path.startsWith("/scoremake.cgi/save,")) {
            String name = null, score = null;
            for (String field : path.substring("/scoremake.cgi/save,".length()).split("&")) {
                if (field.startsWith("name=")) name = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
                if (field.startsWith("score=")) score = field.substring(6);
            }
            Integer value = null;
            try {
                value = Integer.valueOf(score);
            } catch (NumberFormatException e) {
            }
            if (name == null || name.isEmpty() || value == null) {
                answer(exchange, 400, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
                return;
            }
            save(folder.resolve("scores.txt"), value, name);
            answer(exchange, 200, "text/plain", "saved".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = folder.resolve(URLDecoder.decode(path, StandardCharsets.UTF_8).substring(1)).normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.toString());
        answer(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    // adds "score,name" to the list, keeps it highest first and at most 30 lines
    static synchronized void save(Path scores, int score, String name) throws IOException {
        List<String> lines = new ArrayList<>(Files.readAllLines(scores, StandardCharsets.UTF_8));
        lines.add(score + "," + name);
        lines.sort(Comparator.comparingInt((String line) -> Integer.parseInt(line.split(",")[0])).reversed());
        Files.write(scores, lines.subList(0, Math.min(30, lines.size())), StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
