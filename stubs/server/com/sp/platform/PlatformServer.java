// Stand-in for the SDK platform's server (init and ad config, sign-in, account deletion, billing, real-name check,
// certification info, user check, and the ad conversion tracking address). Not the real platform: a small HTTP
// server on 127.0.0.1, at the port that src/main/assets/sdk_config.properties names, keeping accounts in memory.
// Started by the tests and by the start class; a second start finds it up and carries on.
package com.sp.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlatformServer {

    /** Games whose init answers review mode. */
    public static final Set<String> REVIEW_GAMES = ConcurrentHashMap.newKeySet();
    /** Bodies received at the conversion tracking address, in order. */
    public static final List<String> CONVERSIONS = new CopyOnWriteArrayList<>();

    private static HttpServer server;
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_USER_ID = new AtomicInteger(1);

    private static final class Account {
        final int userId = NEXT_USER_ID.getAndIncrement();
        final String username;
        final String password;
        volatile int age = -1;

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    private interface Handler {
        JSONObject handle(JSONObject request) throws Exception;
    }

    public static synchronized HttpServer start() {
        if (server != null) {
            return server;
        }
        try {
            Properties config = new Properties();
            try (InputStream in = new FileInputStream("src/main/assets/sdk_config.properties")) {
                config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            URI address = URI.create(config.getProperty("PLATFORM_URL"));
            server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        } catch (java.net.BindException e) {
            System.out.println("platform server already up: " + e.getMessage());
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        route("/init", PlatformServer::init);
        route("/login", PlatformServer::login);
        route("/account/delete", r -> {
            Account account = SESSIONS.get(r.optString("session_id"));
            if (account == null) {
                return answer(0, "未登录");
            }
            ACCOUNTS.remove(account.username);
            SESSIONS.values().removeIf(a -> a == account);
            return answer(1, "账号已注销");
        });
        route("/pay", r -> SESSIONS.containsKey(r.optString("session_id"))
                ? answer(0, "支付服务未开通,订单未支付") : answer(0, "未登录"));
        route("/certify", PlatformServer::certify);
        route("/cert_info", r -> {
            Account account = SESSIONS.get(r.optString("session_id"));
            if (account == null) {
                return answer(0, "未登录");
            }
            return answer(1, account.age < 0 ? "未实名认证" : "已实名认证")
                    .put("certified", account.age >= 0).put("age", Math.max(account.age, 0));
        });
        route("/valid_user", r -> ACCOUNTS.values().stream().anyMatch(a -> String.valueOf(a.userId).equals(r.optString("user_id")))
                ? answer(1, "用户有效") : answer(0, "用户不存在"));
        route("/conv", r -> {
            CONVERSIONS.add(r.toString());
            System.out.println("platform /conv: " + r);
            return new JSONObject().put("code", 0).put("message", "success");
        });
        server.createContext("/page/", exchange -> {
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + exchange.getRequestURI().getPath()
                    + "</h3></body></html>";
            send(exchange, "text/html", html);
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            JSONObject response;
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                response = handler.handle(body.isEmpty() ? new JSONObject() : new JSONObject(body));
            } catch (Exception e) {
                response = answer(0, "请求错误: " + e.getMessage());
            }
            send(exchange, "application/json", response.toString());
        });
    }

    private static void send(HttpExchange exchange, String type, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject init(JSONObject r) throws Exception {
        String gameId = r.optString("game_id");
        if (!gameId.matches("\\d+")) {
            return answer(0, "游戏不存在: " + gameId);
        }
        JSONObject ads = new JSONObject();
        for (String kind : new String[]{"banner", "reward_video", "unified", "full_screen_video", "draw_feed"}) {
            ads.put(kind, kind + "_" + gameId);
        }
        return answer(1, "初始化成功").put("review", REVIEW_GAMES.contains(gameId)).put("ad_config", ads);
    }

    private static JSONObject login(JSONObject r) throws Exception {
        String username = r.optString("username");
        String password = r.optString("password");
        if (username.isEmpty() || password.isEmpty()) {
            return answer(0, "账号或密码为空");
        }
        Account created = new Account(username, password);
        Account account = ACCOUNTS.putIfAbsent(username, created);
        boolean isNew = account == null;
        if (isNew) {
            account = created;
        } else if (!account.password.equals(password)) {
            return answer(0, "密码错误");
        }
        String session = UUID.randomUUID().toString();
        SESSIONS.put(session, account);
        return answer(1, isNew ? "注册成功" : "登录成功").put("username", username).put("user_id", account.userId)
                .put("session_id", session).put("timestamp", System.currentTimeMillis() / 1000)
                .put("token", UUID.randomUUID().toString()).put("new_account", isNew);
    }

    private static JSONObject certify(JSONObject r) throws Exception {
        Account account = SESSIONS.get(r.optString("session_id"));
        if (account == null) {
            return answer(0, "未登录");
        }
        String id = r.optString("id_number").toUpperCase();
        if (r.optString("name").isEmpty() || !id.matches("\\d{17}[\\dX]")) {
            return answer(0, "姓名或身份证号格式错误");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return answer(0, "身份证号校验失败");
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd")
                    .withResolverStyle(ResolverStyle.STRICT));
        } catch (Exception e) {
            return answer(0, "身份证号出生日期错误");
        }
        if (birth.isAfter(LocalDate.now())) {
            return answer(0, "身份证号出生日期错误");
        }
        account.age = Period.between(birth, LocalDate.now()).getYears();
        return answer(1, "实名认证成功").put("age", account.age);
    }
}
