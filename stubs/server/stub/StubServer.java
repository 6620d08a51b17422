// Stand-in for the app's API (AppConfig.API_URL) and the dictionary service, which can't be had
// here. It serves them on 127.0.0.1 from the data files beside it (api-data.json,
// dictionary.json), computing each answer from the request:
//   POST /apientest type=getCats|getTests|getQuestions, maxDate, catId|testId
//        -> a JSON array of the rows newer than maxDate for that category or test
//   GET  /gapi_v0_1/translate?from=&dest=&phrase=  -> {result, tuc, examples} for the word in
//        the language asked, empty arrays for a word it lacks
//   GET  /apiv1/api/looked-up?word=&lang=  -> records the report and answers it
//   GET  /get_audios1.php?q=word  -> audio/<word>.wav, or 404 for a word it has no audio of
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** The folder of this file and its data files, from the project's root. */
    public static final Path DATA_DIR = Paths.get("stubs", "server", "stub");

    private final HttpServer server;
    private final JsonObject api;
    private final JsonObject dictionary;
    /** Every API request's parameters, in order. */
    public final List<Map<String, String>> apiRequests = Collections.synchronizedList(new ArrayList<>());
    /** Every looked-up report's parameters, in order. */
    public final List<Map<String, String>> lookedUp = Collections.synchronizedList(new ArrayList<>());

    public StubServer() throws IOException {
        api = read("api-data.json");
        dictionary = read("dictionary.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apientest", this::handleApi);
        server.createContext("/gapi_v0_1/translate", this::handleTranslate);
        server.createContext("/apiv1/api/looked-up", this::handleLookedUp);
        server.createContext("/get_audios1.php", this::handleAudio);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String apiUrl() {
        return baseUrl() + "/apientest";
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA_DIR.resolve(name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> params;
        try (InputStream in = exchange.getRequestBody()) {
            params = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        apiRequests.add(params);
        String type = String.valueOf(params.get("type"));
        String maxDate = params.getOrDefault("maxDate", "0");
        JsonArray rows;
        switch (type) {
            case "getCats":
                rows = newer(api.getAsJsonArray("cats"), maxDate, null, null);
                break;
            case "getTests":
                rows = newer(api.getAsJsonArray("tests"), maxDate, "cat_id", params.get("catId"));
                break;
            case "getQuestions":
                rows = newer(api.getAsJsonArray("questions"), maxDate, "test_id", params.get("testId"));
                break;
            default:
                send(exchange, 400, "unknown type " + type);
                return;
        }
        send(exchange, 200, rows.toString());
    }

    /** The rows updated after maxDate, and when a key is given, those whose key has that value. */
    private static JsonArray newer(JsonArray all, String maxDate, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : all) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("updated").getAsString().compareTo(maxDate) <= 0) continue;
            if (key != null && !row.get(key).getAsString().equals(value)) continue;
            rows.add(row);
        }
        return rows;
    }

    private void handleTranslate(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        JsonObject language = dictionary.getAsJsonObject(String.valueOf(params.get("dest")));
        JsonObject entry = language == null ? null : language.getAsJsonObject(String.valueOf(params.get("phrase")));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "ok");
        answer.add("tuc", entry == null ? new JsonArray() : entry.getAsJsonArray("tuc"));
        answer.add("examples", entry == null ? new JsonArray() : entry.getAsJsonArray("examples"));
        send(exchange, 200, answer.toString());
    }

    private void handleLookedUp(HttpExchange exchange) throws IOException {
        lookedUp.add(parse(exchange.getRequestURI().getRawQuery()));
        send(exchange, 200, "{\"result\":\"ok\"}");
    }

    private void handleAudio(HttpExchange exchange) throws IOException {
        String word = String.valueOf(parse(exchange.getRequestURI().getRawQuery()).get("q"));
        Path file = DATA_DIR.resolve("audio").resolve(word + ".wav");
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "no audio for " + word);
            return;
        }
        send(exchange, 200, "audio/wav", Files.readAllBytes(file));
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, code == 200 ? "application/json" : "text/plain", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
