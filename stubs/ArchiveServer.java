/*
 * Stand-in for the exam-archive web service, which can't be had here. It serves the subject list,
 * each subject's papers and topics, subject icons and question images, all computed from
 * archive.txt beside it. The app's addresses are fixed host names: point the JVM at this server
 * with http.proxyHost=127.0.0.1 and http.proxyPort=<port>, and it answers by path.
 * Start it from the project folder with: java stubs/ArchiveServer.java <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArchiveServer {

    private static final Path FOLDER = Paths.get("stubs");

    /** Each request as "METHOD /path" with the form body after a space, oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private String tagline = "";
    private final Map<String, String[]> subjects = new LinkedHashMap<>();
    private final List<String[]> papers = new ArrayList<>();
    private final List<String[]> topics = new ArrayList<>();
    private final byte[] image;

    /** Starts on the loopback address; port 0 takes a free one. */
    public ArchiveServer(int port) throws IOException {
        for (String line : Files.readAllLines(FOLDER.resolve("archive.txt"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "tagline": tagline = f[1]; break;
                case "subject": subjects.put(f[2], f); break;
                case "paper": papers.add(f); break;
                case "topic": topics.add(f); break;
                default: throw new IOException("Unknown record: " + line);
            }
        }
        image = Files.readAllBytes(FOLDER.resolve("page.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
        String[] parts = path.split("/");
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (!host.equals("exam-archive.example") && !host.equals("www.exam-archive.example")) {
            // Only the archive's own hosts are served; any other name can't be reached.
            send(exchange, 502, "text/plain", ("Unknown host " + host).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/services/GetSubjectsList.php")) {
            send(exchange, 200, "application/json", subjectList().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/services/GetSubjectData.php")) {
            send(exchange, 200, "application/json", subjectDetails(formField(body, "code")).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/app-data/icon/") && parts.length == 4 && subjects.containsKey(parts[3].replace(".png", ""))) {
            send(exchange, 200, "image/png", image);
        } else if (path.startsWith("/app-data/gce/") && parts.length == 8 && hasQuestion(parts)) {
            send(exchange, 200, "image/png", image);
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String subjectList() {
        StringBuilder o = new StringBuilder(), a = new StringBuilder();
        for (String[] s : subjects.values()) {
            StringBuilder list = s[1].equals("O") ? o : a;
            if (list.length() > 0) list.append(',');
            list.append("{\"subject\":").append(quote(s[3])).append(",\"code\":").append(quote(s[2])).append('}');
        }
        return "{\"status\":200,\"tagline\":" + quote(tagline) + ",\"oLevel\":[" + o + "],\"aLevel\":[" + a + "]}";
    }

    /** An unknown code gets an empty body. */
    private String subjectDetails(String code) {
        String[] subject = subjects.get(code);
        if (subject == null) return "";
        StringBuilder years = new StringBuilder();
        String lastYear = null;
        for (String[] p : papers) {
            if (!p[1].equals(code)) continue;
            String year = p[2] + "|" + p[3];
            if (!year.equals(lastYear)) {
                if (lastYear != null) years.append("]},");
                years.append("{\"name\":").append(quote(p[2])).append(",\"session\":").append(quote(p[3]))
                        .append(",\"displayText\":").append(quote(p[4])).append(",\"papers\":[");
                lastYear = year;
            } else {
                years.append(',');
            }
            years.append("{\"paper\":").append(quote(p[5])).append(",\"questions\":[");
            String[] questions = p[6].split(",");
            for (int i = 0; i < questions.length; i++) {
                years.append(i > 0 ? "," : "").append(quote(questions[i]));
            }
            years.append("]}");
        }
        if (lastYear != null) years.append("]}");
        StringBuilder topicList = new StringBuilder();
        for (String[] t : topics) {
            if (!t[1].equals(code)) continue;
            if (topicList.length() > 0) topicList.append(',');
            topicList.append("{\"id\":").append(quote(t[2])).append(",\"name\":").append(quote(t[3])).append('}');
        }
        return "{\"subject\":" + quote(subject[3]) + ",\"subjectCode\":" + quote(code)
                + ",\"years\":[" + years + "],\"topics\":[" + topicList + "]}";
    }

    /** parts of /app-data/gce/code/year/session/paper/question.png */
    private boolean hasQuestion(String[] parts) {
        for (String[] p : papers) {
            if (p[1].equals(parts[3]) && p[2].equals(parts[4]) && p[3].equals(parts[5]) && p[5].equals(parts[6])
                    && List.of(p[6].split(",")).contains(parts[7].replace(".png", ""))) {
                return true;
            }
        }
        return false;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ArchiveServer server = new ArchiveServer(Integer.parseInt(args[0]));
        System.out.println("Archive stand-in listening on 127.0.0.1:" + server.getPort());
    }
}
