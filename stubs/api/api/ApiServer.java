// Stand-in for the app's API server, which can't be had: it answers the app's paths from api.json in the
// DataBean envelope, pages the video list by its page parameter, serves the files under files/ that the
// data names, and answers 404 to anything else. Run: ApiServer <port> (0: a free one).
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final int PAGE_SIZE = 4;
    private final HttpServer server;
    /** What the server answers, by path; a test may change it. */
    public final JsonObject data;
    /** The last query or form body that each path received. */
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (InputStream in = ApiServer.class.getResourceAsStream("api.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${host}", url());
            data = JsonParser.parseString(json).getAsJsonObject();
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.put(path, query != null ? query : form);
        JsonElement answer = data.get(path);
        if (answer != null && path.equals("/video/list")) {
            Matcher page = Pattern.compile("(?:^|&)page=(\\d+)").matcher(query == null ? "" : query);
            int from = ((page.find() ? Integer.parseInt(page.group(1)) : 1) - 1) * PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, answer.getAsJsonArray().size()); i++) {
                list.add(answer.getAsJsonArray().get(i));
            }
            JsonObject videoList = new JsonObject();
            videoList.add("list", list);
            answer = videoList;
        }
        byte[] body;
        if (answer != null) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "ok");
            envelope.add("data", answer);
            body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            try (InputStream file = path.contains("..") ? null : ApiServer.class.getResourceAsStream("files" + path)) {
                body = file == null ? null : file.readAllBytes();
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server listening on " + server.url());
    }
}
