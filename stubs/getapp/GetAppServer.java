/*
 * Replacement for the studio's own getapp server, which can't be had. POST /getapp with the form
 * field "package" is answered with {"banner":{"package":"..."}}, naming another of the studio's
 * apps from a list of packages, one a line (apps.txt beside this file), or with {} where the list
 * holds no other app.
 * Start: java stubs/getapp/GetAppServer.java <port> [list]
 */
package getapp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class GetAppServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/getapp/apps.txt"));
    }

    public static HttpServer start(int port, final Path list) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getapp", exchange -> {
            String asking = "";
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("package")) {
                    asking = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            String reply = "{}";
            for (String app : Files.readAllLines(list)) {
                app = app.trim();
                if (!app.isEmpty() && !app.equals(asking)) {
                    reply = "{\"banner\":{\"package\":\"" + app + "\"}}";
                    break;
                }
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
