// Stand-in for the LD account and payment server behind com.ld.sdk.account.api.ApiClient
// (https://ldsdk.example/ and https://ldsdk-test.example/): sign-in, SDK config, pay
// configuration, verification codes, coupons, role reports, LD-coin wallets and orders.
// State lives in memory. Billing answers unpaid: only test code (markPaid, wallets) adds coins.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountServer {
    /** LD coins per unit of commodityPrice (1 USD = 100 coins). */
    public static final int COINS_PER_UNIT = 100;
    /** Test lever: config answers 1004 while set. */
    public static volatile boolean configFails;

    /** Known apps: appId to appKey (the manifest's appId and appKey). */
    static final Map<String, String> APP_KEYS = Map.of("1001", "standinappkey");
    /** Requests for a user: uid and a token of that uid. */
    static final Set<String> USER_PATHS = Set.of("/ld/user/info", "/ld/pay/order", "/ld/coin/order", "/ld/coin/pay",
            "/ld/record/order", "/ld/record/pay", "/ld/wallet", "/ld/coupon/list", "/ld/role/report");

    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();   // uid
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();      // token -> uid
    public static final Map<String, String> codes = new ConcurrentHashMap<>();       // email -> code
    public static final Map<String, Integer> wallets = new ConcurrentHashMap<>();    // uid -> coins
    public static final Map<String, List<Coupon>> coupons = new ConcurrentHashMap<>(); // uid
    public static final Map<String, List<JsonObject>> roles = new ConcurrentHashMap<>(); // uid
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();       // orderId

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(100000);
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(5000);
    private static final AtomicInteger NEXT_COUPON = new AtomicInteger(1);
    private static JsonArray payConf;

    public static class Account {
        public String uid;
        public String outUserId;
        public String userName;
        /** null for third-party accounts until an email is bound. */
        public String password;
        public String email = "";
        public int topicType;
        /** Third-party login mode to its auth token. */
        public final Map<String, String> auths = new ConcurrentHashMap<>();
        public final List<String> bindType = new ArrayList<>();
    }

    public static class Coupon {
        public int id;
        public String couponDesc;
        /** 1 discount, 2 voucher. */
        public int couponType;
        /** Fraction paid with a discount coupon, e.g. "0.8". */
        public String couponRight;
        /** Cap of a discount in coins; 0 no cap. */
        public long maxNum;
        /** Minimum commodity price in units; 0 none. */
        public int useCondition;
        /** Expiry in ms; 0 never. */
        public long minDate;
        /** Coins a voucher takes off. */
        public transient int value;
        public transient boolean used;
    }

    /** OrderBean.DataBean shape; kind "COIN" (game purchase in coins) or "PAY" (pay-page recharge). */
    public static class Order {
        public int id;
        public int appId;
        public String uid;
        public String cpOrderId;
        public String cpUid;
        public String productId;
        public String productName;
        public String payCurrency;
        public String regionCode;
        public String couponId;
        public int amount;
        public int notifyAmount;
        public String orderStatus = "WAIT";
        public String notifyStatus = "WAIT";
        public String payChannelType;
        public int payChannelConfId;
        public String payChannelConfName;
        public long createDate;
        public String createTime;
        public String updateTime;
        public transient String kind;
        /** Coins a pay-page order credits once paid. */
        public transient int coin;
    }

    public static void register(HttpServer server) {
        server.createContext("/ld/", AccountServer::handle);
    }

    /** Test lever: marks pay-page order orderId paid and credits its coins to the wallet. */
    public static synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || !"PAY".equals(order.kind) || !"WAIT".equals(order.orderStatus)) {
            return false;
        }
        order.orderStatus = "SUCCESS";
        order.notifyStatus = "SUCCESS";
        order.notifyAmount = order.amount;
        order.updateTime = now();
        wallets.merge(order.uid, order.coin, Integer::sum);
        System.out.println("[server] order " + orderId + " paid, " + order.coin + " coins to " + order.uid);
        return true;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String params = StandInServers.params(ex);
        if ("GET".equals(ex.getRequestMethod())) {
            String page = page(path, params);
            StandInServers.send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "not found" : page);
            return;
        }
        String base = (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host") + "/";
        StandInServers.reply(ex, () -> {
            JsonObject p = JsonParser.parseString(params).getAsJsonObject();
            synchronized (AccountServer.class) {
                return answer(path, p, base);
            }
        });
    }

    private static JsonObject answer(String path, JsonObject p, String base) {
        String appId = str(p, "appId");
        String appKey = APP_KEYS.get(appId);
        if (appKey == null) {
            return error(1002);
        }
        String sign = md5(appId + str(p, "channelId") + str(p, "sunChannelId") + str(p, "timestamp") + appKey);
        if (!sign.equals(str(p, "sign"))) {
            return error(1003);
        }
        if (USER_PATHS.contains(path) && !str(p, "uid").equals(tokens.get(str(p, "token")))) {
            return error(1103);
        }
        switch (path) {
            case "/ld/config": return config();
            case "/ld/login": return login(p);
            case "/ld/user/info": return userInfo(p);
            case "/ld/register": return register(p);
            case "/ld/user/bind": return bind(p);
            case "/ld/email/code": return sendCode(p);
            case "/ld/user/password": return modifyPassword(p);
            case "/ld/pay/conf": return ok(payConf());
            case "/ld/pay/order": return createPayOrder(p, appId, base);
            case "/ld/pay/query": return queryOrder(p);
            case "/ld/coin/order": return createCoinOrder(p, appId);
            case "/ld/coin/pay": return payCoinOrder(p);
            case "/ld/record/order": return records(p, "COIN");
            case "/ld/record/pay": return records(p, "PAY");
            case "/ld/wallet": return wallet(p);
            case "/ld/coupon/list": return couponList(p);
            case "/ld/role/report": return reportRole(p);
            default: return null;
        }
    }

    private static JsonObject config() {
        if (configFails) {
            return error(1004);
        }
        JsonObject c = new JsonObject();
        c.addProperty("isWork", 1);
        c.addProperty("isCoupon", 1);
        c.addProperty("termsOfServiceUrl", "https://ldsdk.example/ld/terms");
        c.addProperty("privacyPolicyUrl", "https://ldsdk.example/ld/privacy");
        return ok(c);
    }

    private static JsonObject login(JsonObject p) {
        String mode = str(p, "loginmode");
        Account acc;
        if ("USERNAME".equals(mode)) {
            acc = byName(str(p, "username"));
            if (acc == null || !acc.password.equals(str(p, "password"))) {
                return error(1101);
            }
        } else {
            // GOOGLE, FACEBOOK or LINE
            String auth = str(p, "auth");
            acc = byAuth(mode, auth);
            if (acc == null) {
                acc = newAccount(str(p, "username"), null, "GOOGLE".equals(mode) ? 2 : "FACEBOOK".equals(mode) ? 3 : 6);
                acc.auths.put(mode, auth);
                acc.bindType.add(mode);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, acc.uid);
        JsonObject data = new JsonObject();
        data.addProperty("uid", acc.uid);
        data.addProperty("token", token);
        return ok(data);
    }

    /** The login token also serves as spaceToken; cpToken is new on every call. */
    private static JsonObject userInfo(JsonObject p) {
        Account acc = accounts.get(str(p, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("userId", acc.uid);
        data.addProperty("outUserId", acc.outUserId);
        data.addProperty("spaceToken", str(p, "token"));
        data.addProperty("cpToken", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("email", acc.email);
        data.addProperty("avatar", "");
        data.addProperty("topicType", acc.topicType);
        data.add("bindType", GSON.toJsonTree(acc.bindType));
        return ok(data);
    }

    private static JsonObject register(JsonObject p) {
        String name = str(p, "userName");
        String password = str(p, "password");
        if (name.isEmpty() || password.isEmpty()) {
            return error(1005);
        }
        if (byName(name) != null) {
            return error(1102);
        }
        String code = str(p, "verifyCode");
        if (!code.isEmpty() && !codes.remove(name, code)) {
            return error(1105);
        }
        Account acc = newAccount(name, password, 1);
        if (name.contains("@")) {
            acc.email = name;
            acc.bindType.add("USERNAME");
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", acc.uid);
        data.addProperty("userName", acc.userName);
        return ok(data);
    }

    /** EMAIL: email and password become a name login; GOOGLE: password is the google id. Taken elsewhere: data false. */
    private static JsonObject bind(JsonObject p) {
        Account acc = accounts.get(tokens.getOrDefault(str(p, "token"), ""));
        if (acc == null || !acc.outUserId.equals(str(p, "outUserId"))) {
            return error(1103);
        }
        boolean email = "EMAIL".equals(str(p, "type"));
        String password = str(p, "password");
        Account other = email ? byName(str(p, "email")) : byAuth("GOOGLE", password);
        if (other != null && other != acc) {
            return ok(false);
        }
        if (email) {
            acc.email = str(p, "email");
            acc.password = password;
        } else {
            acc.auths.put("GOOGLE", password);
        }
        String bound = email ? "USERNAME" : "GOOGLE";
        if (!acc.bindType.contains(bound)) {
            acc.bindType.add(bound);
        }
        return ok(true);
    }

    private static JsonObject sendCode(JsonObject p) {
        String email = str(p, "email");
        if (!email.contains("@")) {
            return error(1107);
        }
        if ("updatePwd".equals(str(p, "type")) && byName(email) == null) {
            return error(1108);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(email, code);
        System.out.println("[server] code for " + email + ": " + code);
        return ok(true);
    }

    /** The account is the one whose email the code was sent to, whoever is signed in; the code must match. */
    private static JsonObject modifyPassword(JsonObject p) {
        String newPwd = str(p, "newPwd");
        if (newPwd.isEmpty()) {
            return error(1005);
        }
        if (!newPwd.equals(str(p, "confirmPwd"))) {
            return error(1106);
        }
        Account acc = byName(str(p, "email"));
        if (acc == null || acc.email.isEmpty()) {
            return error(1108);
        }
        if (!codes.remove(acc.email, str(p, "code"))) {
            return error(1105);
        }
        acc.password = newPwd;
        return ok(true);
    }

    private static JsonObject createPayOrder(JsonObject p, String appId, String base) {
        String uid = str(p, "uid");
        JsonObject region = region("countryCode", str(p, "regionCode"));
        JsonObject product = region == null ? null : find(region.getAsJsonArray("payChannelProductVos"), num(p, "productId"));
        JsonObject channel = product == null ? null : find(product.getAsJsonArray("payChannelConfigVos"), num(p, "payChannelConfId"));
        if (channel == null) {
            return error(2003);
        }
        Order order = newOrder("PAY", uid, appId);
        order.cpOrderId = str(p, "cpOrderId");
        order.cpUid = uid;
        order.productId = String.valueOf(num(p, "productId"));
        order.productName = str(p, "productName");
        order.regionCode = str(region, "countryCode");
        order.payCurrency = str(product, "currency");
        order.amount = num(product, "price");
        order.coin = num(product, "coin");
        order.payChannelConfId = num(channel, "id");
        order.payChannelType = str(channel, "payChannelType");
        order.payChannelConfName = str(channel, "payChannelName");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", String.valueOf(order.id));
        data.addProperty("payUrl", base + "ld/paypage?order=" + order.id);
        return ok(data);
    }

    private static JsonObject queryOrder(JsonObject p) {
        Order order = orders.get(str(p, "orderId"));
        if (order == null) {
            return error(2001);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", order.orderStatus);
        return ok(data);
    }

    private static JsonObject createCoinOrder(JsonObject p, String appId) {
        String uid = str(p, "uid");
        int coins;
        try {
            coins = new BigDecimal(str(p, "commodityPrice")).multiply(BigDecimal.valueOf(COINS_PER_UNIT))
                    .setScale(0, RoundingMode.HALF_UP).intValueExact();
        } catch (RuntimeException e) {
            coins = 0;
        }
        if (coins <= 0) {
            return error(1005);
        }
        JsonObject region = region("currency", str(p, "currencyType"));
        Order order = newOrder("COIN", uid, appId);
        order.cpOrderId = str(p, "cpOrderId");
        order.cpUid = str(p, "cpUserId");
        order.productId = str(p, "productId");
        order.productName = str(p, "tradeName");
        order.payCurrency = str(p, "currencyType");
        order.regionCode = region == null ? "" : str(region, "countryCode");
        order.amount = coins;
        JsonArray couponConfigs = new JsonArray();
        for (Coupon c : coupons.getOrDefault(uid, List.of())) {
            if (!c.used) {
                couponConfigs.add(couponView(c, coins));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("coin", coins);
        data.addProperty("totalCoin", wallets.getOrDefault(uid, 0));
        data.addProperty("orderId", order.id);
        data.add("couponConfigs", couponConfigs);
        data.addProperty("currencyLogo", region == null ? "$" : str(region, "currencyLogo"));
        // This order's price in cents and in coins: PayDialog shows the first as the price.
        data.addProperty("proportionAmount", coins * 100 / COINS_PER_UNIT);
        data.addProperty("proportionCoin", coins);
        data.add("payConfigVos", payConf());
        return ok(data);
    }

    /** Pays a coin order from the wallet, with the chosen coupon (couponId 0: none). */
    private static JsonObject payCoinOrder(JsonObject p) {
        String uid = str(p, "uid");
        Order order = orders.get(String.valueOf(num(p, "orderId")));
        if (order == null || !"COIN".equals(order.kind) || !uid.equals(order.uid)) {
            return error(2001);
        }
        if (!"WAIT".equals(order.orderStatus)) {
            return error(2002);
        }
        int charge = order.amount;
        Coupon coupon = null;
        int couponId = num(p, "couponId");
        if (couponId != 0) {
            for (Coupon c : coupons.getOrDefault(uid, List.of())) {
                if (c.id == couponId) {
                    coupon = c;
                }
            }
            if (coupon == null || !usable(coupon, order.amount)) {
                return error(3001);
            }
            charge = toPay(coupon, order.amount);
        }
        int balance = wallets.getOrDefault(uid, 0);
        if (balance < charge) {
            return error(3003);
        }
        wallets.put(uid, balance - charge);
        order.orderStatus = "SUCCESS";
        order.notifyStatus = "SUCCESS";
        order.notifyAmount = charge;
        order.updateTime = now();
        if (coupon != null) {
            coupon.used = true;
            order.couponId = String.valueOf(coupon.id);
        }
        return ok(true);
    }

    /** OrderBean: the uid's orders of one kind, newest first, page from 1. */
    private static JsonObject records(JsonObject p, String kind) {
        String uid = str(p, "uid");
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (kind.equals(o.kind) && uid.equals(o.uid)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.id - a.id);
        int page = Math.max(1, num(p, "page"));
        int size = num(p, "size") > 0 ? num(p, "size") : 10;
        int from = Math.min(list.size(), (page - 1) * size);
        JsonObject answer = ok(GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + size))));
        answer.addProperty("total", list.size());
        answer.addProperty("pages", (list.size() + size - 1) / size);
        answer.addProperty("size", size);
        answer.addProperty("current", page);
        return answer;
    }

    private static JsonObject wallet(JsonObject p) {
        String uid = str(p, "uid");
        JsonObject data = new JsonObject();
        data.addProperty("amount", wallets.getOrDefault(uid, 0));
        return ok(data);
    }

    /** status 1: unused, 2: used, else all. */
    private static JsonObject couponList(JsonObject p) {
        String uid = str(p, "uid");
        int status = num(p, "status");
        JsonArray list = new JsonArray();
        for (Coupon c : coupons.getOrDefault(uid, List.of())) {
            if ((status != 1 || !c.used) && (status != 2 || c.used)) {
                list.add(couponView(c, -1));
            }
        }
        return ok(list);
    }

    private static JsonObject reportRole(JsonObject p) {
        String uid = str(p, "uid");
        JsonObject role = p.deepCopy();
        for (String key : new String[]{"token", "appId", "channelId", "sunChannelId", "timestamp", "sign"}) {
            role.remove(key);
        }
        roles.computeIfAbsent(uid, k -> new ArrayList<>()).add(role);
        return ok(true);
    }

    /** GET pages: the pay page of an order (stays unpaid) and the two agreement pages. */
    private static String page(String path, String query) {
        if (path.equals("/ld/terms") || path.equals("/ld/privacy")) {
            String title = path.equals("/ld/terms") ? "用户协议" : "隐私协议";
            return "<html><body><h3>" + title + "</h3><p>" + title + "（示例文本）</p></body></html>";
        }
        if (path.equals("/ld/paypage") && query.startsWith("order=")) {
            Order order = orders.get(query.substring(6));
            if (order != null && "PAY".equals(order.kind)) {
                return "<html><body><h3>订单 " + order.id + "</h3><p>" + order.coin + " LD币，" + order.payCurrency + " "
                        + BigDecimal.valueOf(order.amount, 2) + "</p><p>" + ("WAIT".equals(order.orderStatus) ? "等待支付" : "支付成功")
                        + "</p></body></html>";
            }
        }
        return null;
    }

    // ---- helpers ----

    private static Account newAccount(String name, String password, int topicType) {
        Account acc = new Account();
        acc.uid = String.valueOf(NEXT_UID.incrementAndGet());
        acc.outUserId = "out" + acc.uid;
        acc.userName = name;
        acc.password = password;
        acc.topicType = topicType;
        accounts.put(acc.uid, acc);
        wallets.put(acc.uid, 0);
        List<Coupon> list = new ArrayList<>();
        Coupon discount = new Coupon();
        discount.id = NEXT_COUPON.getAndIncrement();
        discount.couponDesc = "8折优惠券";
        discount.couponType = 1;
        discount.couponRight = "0.8";
        discount.maxNum = 200;
        list.add(discount);
        Coupon voucher = new Coupon();
        voucher.id = NEXT_COUPON.getAndIncrement();
        voucher.couponDesc = "满5美元减50 LD币";
        voucher.couponType = 2;
        voucher.useCondition = 5;
        voucher.value = 50;
        voucher.minDate = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        list.add(voucher);
        coupons.put(acc.uid, list);
        return acc;
    }

    /** An account that signs in with a password, by user name or email. */
    private static Account byName(String name) {
        for (Account a : accounts.values()) {
            if (a.password != null && !name.isEmpty() && (name.equals(a.userName) || name.equals(a.email))) {
                return a;
            }
        }
        return null;
    }

    private static Account byAuth(String mode, String auth) {
        for (Account a : accounts.values()) {
            if (auth.equals(a.auths.get(mode))) {
                return a;
            }
        }
        return null;
    }

    private static Order newOrder(String kind, String uid, String appId) {
        Order order = new Order();
        order.id = NEXT_ORDER.incrementAndGet();
        order.kind = kind;
        order.uid = uid;
        order.appId = Integer.parseInt(appId);
        order.createDate = System.currentTimeMillis();
        order.createTime = now();
        order.updateTime = order.createTime;
        orders.put(String.valueOf(order.id), order);
        return order;
    }

    private static boolean usable(Coupon c, int price) {
        return !c.used && price >= c.useCondition * COINS_PER_UNIT
                && (c.minDate == 0 || c.minDate > System.currentTimeMillis());
    }

    /** Coins left to pay for price with coupon c. */
    private static int toPay(Coupon c, int price) {
        int off = c.value;
        if (c.couponType == 1) {
            off = price - new BigDecimal(c.couponRight).multiply(BigDecimal.valueOf(price)).setScale(0, RoundingMode.HALF_UP).intValue();
            if (c.maxNum > 0) {
                off = (int) Math.min(off, c.maxNum);
            }
        }
        return Math.max(0, price - off);
    }

    /** CouponBean; price < 0 means outside an order (deductionCoin 0). */
    private static JsonObject couponView(Coupon c, int price) {
        JsonObject j = GSON.toJsonTree(c).getAsJsonObject();
        boolean usable = price < 0 ? !c.used : usable(c, price);
        j.addProperty("useStatus", usable ? 1 : 0);
        j.addProperty("deductionCoin", price < 0 ? 0 : usable ? toPay(c, price) : price);
        return j;
    }

    /** The pay-conf region whose key is value. */
    private static JsonObject region(String key, String value) {
        for (JsonElement r : payConf()) {
            if (str(r.getAsJsonObject(), key).equals(value)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** PayConfBean.data from payconf.json: every product of a region offers every pay channel. */
    static synchronized JsonArray payConf() {
        if (payConf == null) {
            JsonObject file;
            try {
                file = JsonParser.parseString(Files.readString(Path.of("stubs/server/standin/payconf.json"))).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            JsonArray regions = new JsonArray();
            for (JsonElement r : file.getAsJsonArray("regions")) {
                JsonObject region = r.getAsJsonObject().deepCopy();
                JsonArray products = new JsonArray();
                for (JsonElement pe : region.remove("products").getAsJsonArray()) {
                    JsonObject product = pe.getAsJsonObject().deepCopy();
                    product.addProperty("countryCode", str(region, "countryCode"));
                    product.addProperty("currency", str(region, "currency"));
                    JsonArray configs = new JsonArray();
                    for (JsonElement ce : file.getAsJsonArray("channels")) {
                        JsonObject config = ce.getAsJsonObject().deepCopy();
                        config.addProperty("countryCode", str(region, "countryCode"));
                        config.add("price", product.get("price"));
                        config.add("discountPrice", product.get("price"));
                        configs.add(config);
                    }
                    product.add("payChannelConfigVos", configs);
                    products.add(product);
                }
                region.add("payChannelProductVos", products);
                regions.add(region);
            }
            payConf = regions;
        }
        return payConf;
    }

    private static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.addProperty("time", System.currentTimeMillis() / 1000);
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return answer;
    }

    private static JsonObject error(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("time", System.currentTimeMillis() / 1000);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
