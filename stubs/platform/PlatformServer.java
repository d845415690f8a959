/* Stand-in for the ad platform's server: one small HTTP server on this machine that serves the strategy config from a file, records every report it is sent, grants the reward gifts a file configures, and answers the other platform calls from data files or with an empty success. */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /strategy answers the strategy file (read at each request, so a new file content is the next
 * load's config; no file is a 404); GET /category answers the category file, or an empty table;
 * POST /reward grants the gifts that the reward file configures for the claim's task_id
 * ({"task": [{"gift_type": "gold", "amount": 10}]}), with the claim as callback_data, and refuses
 * a task it doesn't name; every other POST (reports, creatives, app list) is recorded and
 * answered with an empty success.
 * The code's URL setting, the system property cy.ad.baseUrl, points at {@link #baseUrl()}.
 */
public final class PlatformServer implements AutoCloseable {

    /** One request the server got. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile Path strategyFile;
    private volatile Path categoryFile;
    private volatile Path rewardFile;

    /** Starts on 127.0.0.1 at the port, 0 for a free one. */
    public PlatformServer(int port, Path strategyFile, Path categoryFile) throws IOException {
        this.strategyFile = strategyFile;
        this.categoryFile = categoryFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setStrategyFile(Path strategyFile) {
        this.strategyFile = strategyFile;
    }

    public void setRewardFile(Path rewardFile) {
        this.rewardFile = rewardFile;
    }

    /** Every request so far, in order. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The bodies posted to the path so far, in order. */
    public List<String> posts(String path) {
        List<String> bodies = new ArrayList<>();
        for (Request request : requests) {
            if (request.method.equals("POST") && request.path.equals(path)) {
                bodies.add(request.body);
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(method, path, exchange.getRequestURI().getRawQuery(), body));
        if (method.equals("GET") && path.equals("/strategy")) {
            Path file = strategyFile;
            if (file == null || !Files.exists(file)) {
                answer(exchange, 404, "no strategy file");
            } else {
                answer(exchange, 200, Files.readString(file));
            }
        } else if (method.equals("GET") && path.equals("/category")) {
            Path file = categoryFile;
            answer(exchange, 200, file != null && Files.exists(file) ? Files.readString(file) : "{}");
        } else if (method.equals("POST") && path.equals("/reward")) {
            answer(exchange, 200, reward(body));
        } else if (method.equals("POST")) {
            answer(exchange, 200, "{}");
        } else {
            answer(exchange, 404, "unknown call");
        }
    }

    private String reward(String claim) throws IOException {
        Path file = rewardFile;
        JsonObject gifts = file != null && Files.exists(file)
                ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
        JsonElement task = JsonParser.parseString(claim).getAsJsonObject().get("task_id");
        JsonObject answer = new JsonObject();
        if (task == null || !gifts.has(task.getAsString())) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "no reward for the task");
        } else {
            answer.addProperty("code", 0);
            answer.add("gifts", gifts.get(task.getAsString()));
            answer.addProperty("callback_data", claim);
        }
        return answer.toString();
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the server until stopped: --port N --strategy FILE [--category FILE] [--rewards FILE]; prints each request. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = 8080;
        Path strategy = null;
        Path category = null;
        Path rewards = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--strategy": strategy = Paths.get(args[i + 1]); break;
                case "--category": category = Paths.get(args[i + 1]); break;
                case "--rewards": rewards = Paths.get(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        PlatformServer server = new PlatformServer(port, strategy, category);
        server.setRewardFile(rewards);
        System.out.println("platform server at " + server.baseUrl() + " (set -Dcy.ad.baseUrl to it)");
        int seen = 0;
        while (true) {
            List<Request> all = server.requests();
            for (; seen < all.size(); seen++) {
                System.out.println(all.get(seen));
            }
            Thread.sleep(500);
        }
    }
}
