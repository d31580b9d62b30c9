/*
 * Stand-in for the game's server (not available here): verifies LD logins and creates orders on
 * 127.0.0.1, on the port of server_url in src/main/assets/hk_config.properties.
 * Answers {"code":0,"data":{...}} or {"code":<non-zero>,"msg":...}.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    private static final AtomicInteger orders = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        start();
    }

    public static void start() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/hk_config.properties")) {
            settings.load(in);
        }
        int port = URI.create(settings.getProperty("server_url")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/auth/login/leidian", ex -> answer(ex, in -> {
            String uid = in.optString("leidian_uid");
            if (uid.isEmpty() || in.optString("leidian_token").isEmpty()) {
                return Map.of("code", 401, "msg", "leidian_uid and leidian_token are required");
            }
            return Map.of("code", 0, "data", Map.of("user_id", "ld_" + uid));
        }));
        server.createContext("/order/create/leidian", ex -> answer(ex, in -> {
            if (in.optString("product_id").isEmpty() || in.optInt("money") <= 0) {
                return Map.of("code", 400, "msg", "product_id and a positive money are required");
            }
            return Map.of("code", 0, "data", Map.of("order_id", "LD" + System.currentTimeMillis() + "-" + orders.incrementAndGet()));
        }));
        server.start();
    }

    private interface Handler {
        Map<String, ?> handle(JSONObject in);
    }

    private static void answer(HttpExchange ex, Handler handler) throws IOException {
        String body;
        try {
            body = new JSONObject(handler.handle(new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))).toString();
        } catch (Exception e) {
            body = "{\"code\":400,\"msg\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
