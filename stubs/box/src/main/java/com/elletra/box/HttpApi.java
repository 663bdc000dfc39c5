// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.SSLContext;

/**
 * The box's HTTPS REST api as the app's BoxApi calls it: POST with a JSON body, reply HTTP 200
 * with a JSON {code, msg[, data]} (BaseResponse) whatever the outcome; other paths or methods
 * get HTTP 404 / 405.
 * - /api/serverPort {boxId_check}: data {mediaPort, sipPort, tlsPort}; mediaPort and tlsPort are
 *   the signalling (TLS) port the box listens on, sipPort the SIP port it is configured with.
 * - /api/validate {code, boxId_check, tel, invited} and /api/register {tel, password, csr,
 *   user_type_id, certVersionId}: see Registrar.
 */
final class HttpApi {
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    HttpApi(SSLContext context, InetSocketAddress address, BoxRecord box, Registrar registrar,
            int signalPort, int sipPort) throws IOException {
        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.setExecutor(executor);
        route("/api/serverPort", body -> {
            if (!box.matchesCheck(string(body, "boxId_check"))) {
                return reply(403, "盒子ID不匹配", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mediaPort", signalPort);
            data.put("sipPort", sipPort);
            data.put("tlsPort", signalPort);
            return reply(200, "ok", data);
        });
        route("/api/validate", body -> result(registrar.validate(string(body, "boxId_check"), string(body, "tel"),
                string(body, "code"), body.has("invited") && !body.get("invited").isJsonNull()
                        ? body.get("invited").getAsBoolean() : null)));
        route("/api/register", body -> result(registrar.register(string(body, "tel"), string(body, "password"),
                string(body, "csr"))));
    }

    void start() {
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void route(String path, Function<JsonObject, Map<String, Object>> handler) {
        server.createContext(path, exchange -> {
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    send(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
                } else if (!"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "{\"code\":405,\"msg\":\"POST only\"}");
                } else {
                    JsonObject body = parse(exchange.getRequestBody());
                    Map<String, Object> reply = body == null
                            ? reply(400, "请求体不是JSON对象", null) : handler.apply(body);
                    Log.info("http: " + path + " -> " + reply.get("code"));
                    send(exchange, 200, JsonFile.COMPACT.toJson(reply));
                }
            } catch (RuntimeException e) {
                Log.info("http: " + path + " failed: " + e);
                send(exchange, 500, "{\"code\":500,\"msg\":\"internal error\"}");
            } finally {
                exchange.close();
            }
        });
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try {
            JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, Object> result(Registrar.Result r) {
        return reply(r.code, r.msg, r.data);
    }

    private static Map<String, Object> reply(int code, String msg, Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
