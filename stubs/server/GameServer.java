package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the game's server (api.game.example and complain.example, port 9448), which can't be
 * had here: a small HTTP server on 127.0.0.1:9448 that answers from data.properties beside it. It
 * prints each request it gets and keeps them in requests, so that a run can read what was sent; a
 * test may change an answer in data.
 */
public class GameServer {

    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    public static final Properties data = new Properties();
    private static final Set<String> handedOut = new HashSet<String>();
    private static final Set<String> usedCodes = new HashSet<String>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream("stubs/server/data.properties"), StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9448), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        System.out.println("[GameServer] listening on 127.0.0.1:9448");
    }

    /** Stops the server, so that a run can meet it down; start() brings it back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            body = params.toString();
        }
        requests.add(path + " " + body);
        System.out.println("[GameServer] " + path + " " + body);
        String answer = answer(path, params);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.equals("not found") ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized String answer(String path, Map<String, String> params) {
        switch (path) {
            case "/fkssAct/huodong/isShow.php":
                return data.getProperty("huodong", "");
            case "/fkssAct/choujiang/getActivity.php":
                return data.getProperty("choujiang", "{}");
            case "/fkssAct/choujiang/postAward.php":
            case "/fkssAct/choujiang/exchangePrize.php":
            case "/complain/index.php":
                return "1";
            case "/fkssAct/eggs/isExchange.php":
            case "/fkssAct/award/isExchange.php":
                String activity = path.split("/")[2];
                String prize = data.getProperty("prize." + activity);
                if (prize == null || !handedOut.add(activity + " " + params.get("imsi"))) {
                    return "0";
                }
                return prize;
            case "/fkssAct/Exchange/isExchange.php":
                String code = params.get("awardCode");
                String items = data.getProperty("code." + code);
                if (items == null) {
                    return "{\"status\":-1}";
                }
                if (!usedCodes.add(code)) {
                    return "{\"status\":0}";
                }
                Map<String, Object> reply = new HashMap<String, Object>();
                reply.put("status", 1);
                reply.put("typeAndNumber", items);
                reply.put("note", data.getProperty("note." + code, ""));
                return new JSONObject(reply).toString();
            default:
                return "not found";
        }
    }
}
