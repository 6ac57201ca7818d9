// Stand-in for the game's SDK server (HttpApi: https://sdk-test.example/ and https://sdk.example/;
// HttpRequestFactory: http://api-two.example and https://api-one.example): version/channel check,
// login after the LD login, pay orders, the tt report and the game's resource files. State lives in
// memory.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the SDK routes under /v1/ and serves bytes from the files map on all other paths,
 * keeping users, orders and id counters in static memory. Each /v1/ request is parsed by form,
 * then routed under a lock on the class to one handler, which checks required fields with missing
 * and builds a status/msg JSON through ok or error; an unknown route gives null, which
 * StandInServers.reply turns into a 404. Login keeps one user per LD uid with a fresh token each
 * time, and pay accepts only a user_id an earlier login issued, storing the order under a
 * sequential tz id.
 */
public final class GameServer {

    /** Known games: game id (the manifest APP_ID and string tz_app_id) to the current app version. */
    static final Map<String, String> GAMES = Map.of("1001", "1.7.7");

    /** A game user (kept by its LD uid) and its current game token. */
    public static class User {
        public String userId;
        public String token;
    }

    public static final Map<String, User> users = new ConcurrentHashMap<>();          // LD uid
    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>(); // order id -> fields as sent

    /** Game resource files (path to bytes) served on GET; test code fills it. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private static final AtomicInteger NEXT_USER = new AtomicInteger(10001);
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    public static void register(HttpServer server) {
        server.createContext("/v1/", GameServer::handle);
        server.createContext("/", GameServer::file);
    }

    static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        StandInServers.log(ex.getRequestMethod() + " " + path + " ");
        byte[] bytes = "GET".equals(ex.getRequestMethod()) ? files.get(path) : null;
        if (bytes == null) {
            StandInServers.send(ex, 404, "text/plain", "not found");
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        String params = StandInServers.params(ex);
        StandInServers.reply(ex, () -> {
            Map<String, String> p = form(params);
            synchronized (GameServer.class) {
                switch (route) {
                    case "GET /v1/api/android/ver_status": return verStatus(p);
                    case "POST /v1/sdk/login": return login(p);
                    case "POST /v1/sdk/pay": return pay(p);
                    case "POST /v1/log/tt": return tt(p);
                    default: return null;
                }
            }
        });
    }

    private static JsonObject verStatus(Map<String, String> p) {
        String missing = missing(p, "game_id", "ver", "package");
        if (missing != null) {
            return missingField(missing);
        }
        String appVer = GAMES.get(p.get("game_id"));
        if (appVer == null) {
            return error(404, "游戏不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("channel_id", "0");
        data.addProperty("args", "");
        data.addProperty("is_auth", "0");
        data.addProperty("app_ver", appVer);
        data.addProperty("c_m", "");
        return ok(data);
    }

    /** The same LD uid always gets the same user_id; every login gets a new token. */
    private static JsonObject login(Map<String, String> p) {
        String missing = missing(p, "app_id", "uid", "token");
        if (missing != null) {
            return missingField(missing);
        }
        if (!GAMES.containsKey(p.get("app_id"))) {
            return error(404, "游戏不存在");
        }
        User user = users.computeIfAbsent(p.get("uid"), ldUid -> {
            User u = new User();
            u.userId = String.valueOf(NEXT_USER.getAndIncrement());
            return u;
        });
        user.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.userId);
        data.addProperty("token", user.token);
        return ok(data);
    }

    private static JsonObject pay(Map<String, String> p) {
        String missing = missing(p, "app_id", "user_id", "price", "goods_id", "role_id");
        if (missing != null) {
            return missingField(missing);
        }
        if (!GAMES.containsKey(p.get("app_id"))) {
            return error(404, "游戏不存在");
        }
        if (users.values().stream().noneMatch(u -> u.userId.equals(p.get("user_id")))) {
            return error(401, "用户未登录");
        }
        String orderId = "tz" + NEXT_ORDER.getAndIncrement();
        Map<String, String> order = new LinkedHashMap<>(p);
        order.put("order_id", orderId);
        orders.put(orderId, order);
        JsonObject payParam = new JsonObject();
        payParam.addProperty("order_id", orderId);
        payParam.addProperty("product_id", p.get("goods_id"));
        JsonObject data = new JsonObject();
        data.add("pay_param", payParam);
        return ok(data);
    }

    private static JsonObject tt(Map<String, String> p) {
        String missing = missing(p, "game_id", "channel_id");
        if (missing != null) {
            return missingField(missing);
        }
        return ok(null);
    }

    /** x-www-form-urlencoded (also a query string) to a map. */
    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The first of names that is absent or empty, else null. */
    private static String missing(Map<String, String> p, String... names) {
        for (String name : names) {
            String value = p.get(name);
            if (value == null || value.isEmpty()) {
                return name;
            }
        }
        return null;
    }

    private static JsonObject missingField(String name) {
        return error(400, "缺少参数 " + name);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("msg", "ok");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject error(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

}
