/*
 * Stand-in, not a real service: it stands in for the calling program's own web service, so that
 * HTTPServer and HTTPManager have something to talk to. A small JSON row store, JDK only:
 *   POST /<name>       stores the posted object under <name>, with the next "id" where it has none
 *   GET  /<name>       a JSON array of all objects stored under <name>
 *   GET  /<name>/<id>  that one object, 404 where there is none
 * Run: java stubs/WebService.java [port]   (8080 where none is given)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebService {

    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*(\\d+)");

    /** The stored JSON objects of each name, in the order they came. */
    private final Map<String, List<String>> rows = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WebService on port " + server.getAddress().getPort());
    }

    /** Starts the store on the port (0: any free one) and returns the running server. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        WebService store = new WebService();
        server.createContext("/", exchange -> {
            synchronized (store) {
                store.handle(exchange);
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        List<String> objects = rows.computeIfAbsent(path[0], name -> new ArrayList<>());
        if ("POST".equals(exchange.getRequestMethod())) {
            String object = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (idOf(object) == null) {
                int next = 1;
                for (String stored : objects) {
                    next = Math.max(next, Integer.parseInt(idOf(stored)) + 1);
                }
                object = "{\"id\":" + next + (object.equals("{}") ? "}" : "," + object.substring(1));
            }
            objects.add(object);
            answer(exchange, 200, object);
        } else if (path.length == 1) {
            answer(exchange, 200, "[" + String.join(",", objects) + "]");
        } else {
            for (String object : objects) {
                if (path[1].equals(idOf(object))) {
                    answer(exchange, 200, object);
                    return;
                }
            }
            answer(exchange, 404, "{}");
        }
    }

    /** The object's "id", or null where it has none. */
    private static String idOf(String object) {
        Matcher id = ID.matcher(object);
        return id.find() ? id.group(1) : null;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
