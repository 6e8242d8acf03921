// Stand-in for the app's backend, which is not in the tree: a small HTTP server on the loopback
// address that answers the app's API (see ApiService) from in-memory data seeded from
// backend-seed.json. Every answer is HTTP 200 with a JSON body carrying code and msg (an uploaded
// file is served as itself, and a null msg is left out), as the app expects; an unknown or missing
// token gets code 401 in the body.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** What the server was asked, for one request: query and JSON body values, and the caller. */
    public static final class Request {
        public final Map<String, String> params = new HashMap<>();
        public Map<String, Object> user;
        /** The raw body and its Content-Type, for multipart uploads. */
        public byte[] body = new byte[0];
        public String contentType = "";

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    public interface Route {
        Map<String, Object> answer(Request request);
    }

    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static BackendServer shared;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Route> publicRoutes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();

    final List<Map<String, Object>> depts;
    final List<Map<String, Object>> users;
    private final List<Map<String, Object>> businesses;
    private final Map<String, Map<String, Object>> seededBusinesses = new HashMap<>();
    private final Map<String, Object[]> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final DeviceApi devices;

    public BackendServer() throws IOException {
        Map<String, Object> seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
        }
        depts = list(seed.get("depts"));
        users = list(seed.get("users"));
        publicRoutes.put("POST mobileGetAuthCode", this::sendCode);
        publicRoutes.put("POST loginByAuthCode", this::loginByCode);
        publicRoutes.put("POST loginByPassword", this::loginByPassword);
        publicRoutes.put("POST register", this::register);
        publicRoutes.put("POST resetPassword", this::resetPassword);
        publicRoutes.put("GET deptlist", r -> ok("data", depts));
        routes.put("GET getInfo", this::info);
        BusinessApi business = new BusinessApi(seed);
        business.register(routes);
        new PersonalApi().register(publicRoutes, routes);
        new InstructionsApi(seed).register(routes);
        new ScannerApi(seed).register(routes);
        devices = new DeviceApi(business, this::baseUrl);
        devices.register(routes, publicRoutes);
        businesses = list(seed.get("businesses"));
        for (Map<String, Object> record : businesses) {
            seededBusinesses.put((String) record.get("id"), new LinkedHashMap<>(record));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/prod-api/", this::handle);
        http.start();
    }

    /** One server for this process, started on a free port; api.base.url points the app at it. */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer();
            System.setProperty("api.base.url", shared.baseUrl());
        }
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/prod-api/";
    }

    /** The SMS gateway's outbox: the last code sent to a phone, or null. */
    public String sentCode(String phone) {
        Object[] entry = smsCodes.get(phone);
        return entry == null ? null : (String) entry[0];
    }

    /** Puts a business record back as it was seeded, as a test leaves the shared records after changing one. */
    public void resetBusiness(String id) {
        for (Map<String, Object> business : businesses) {
            if (business.get("id").equals(id)) {
                business.clear();
                business.putAll(seededBusinesses.get(id));
            }
        }
    }

    /** Drops the business records that devices and vaccines were registered as, for tests that register some. */
    public void forgetRegistered() {
        devices.forgetRegistered();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        try {
            String path = exchange.getRequestURI().getPath().substring("/prod-api/".length());
            String key = exchange.getRequestMethod() + " " + path;
            Request request = new Request();
            readQuery(exchange.getRequestURI().getRawQuery(), request.params);
            request.body = readBody(exchange, request.params);
            request.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Route route = publicRoutes.get(key);
            if (route == null) {
                route = routes.get(key);
                if (route == null && key.indexOf('/') > 0) {
                    // a path that ends in a record's id, as vvm/bussiness/{id}
                    int slash = key.lastIndexOf('/');
                    route = routes.get(key.substring(0, slash + 1) + "{id}");
                    request.params.put("id", key.substring(slash + 1));
                }
                request.user = sessions.get(token(exchange));
                if (route != null && request.user == null) {
                    route = r -> fail(401, "登录状态已过期");
                }
            }
            answer = route == null ? fail(404, "接口不存在: " + key) : route.answer(request);
        } catch (RuntimeException e) {
            answer = fail(500, "服务器错误: " + e.getMessage());
        }
        // a file goes out as itself, everything else as JSON
        boolean file = answer.get("bytes") instanceof byte[];
        byte[] body = file ? (byte[]) answer.get("bytes") : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? (String) answer.get("contentType") : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String token(HttpExchange exchange) {
        String value = exchange.getRequestHeaders().getFirst("Authorization");
        if (value == null) {
            value = exchange.getRequestHeaders().getFirst("token");
        }
        if (value == null) {
            return "";
        }
        return value.startsWith("Bearer ") ? value.substring(7) : value;
    }

    private static void readQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private byte[] readBody(HttpExchange exchange, Map<String, String> into) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(bytes);
        String body = bytes.toString(StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{")) {
            Map<String, Object> json = gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            json.forEach((k, v) -> into.put(k, v == null ? "" : String.valueOf(v)));
        } else if (type.contains("x-www-form-urlencoded")) {
            readQuery(body, into);
        }
        return bytes.toByteArray();
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> answer = fail(200, "操作成功");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Object value) {
        return (List<T>) value;
    }

    static int intOf(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    private Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users) {
            if (phone.equals(user.get("phonenumber"))) {
                return user;
            }
        }
        return null;
    }

    /** True once for the code last sent to the phone, within its lifetime. */
    private boolean takeCode(String phone, String code) {
        Object[] entry = smsCodes.get(phone);
        if (entry == null || code.isEmpty() || !entry[0].equals(code) || System.currentTimeMillis() > (long) entry[1]) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Map<String, Object> session(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return ok("token", token);
    }

    private Map<String, Object> sendCode(Request r) {
        String phone = r.param("phoneNumber");
        if (!phone.matches("\\d{11}")) {
            return fail(500, "手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, new Object[]{code, System.currentTimeMillis() + CODE_TTL_MS});
        System.out.println("[backend] 短信验证码 " + phone + ": " + code);
        return ok();
    }

    private Map<String, Object> loginByCode(Request r) {
        String phone = r.param("phoneNumber");
        Map<String, Object> user = userByPhone(phone);
        if (user == null) {
            return fail(500, "用户不存在");
        }
        if (!takeCode(phone, r.param("code"))) {
            return fail(500, "验证码错误或已失效");
        }
        return session(user);
    }

    private Map<String, Object> loginByPassword(Request r) {
        Map<String, Object> user = userByPhone(r.param("phoneNumber"));
        if (user == null || !r.param("password").equals(user.get("password"))) {
            return fail(500, "用户不存在/密码错误");
        }
        return session(user);
    }

    private Map<String, Object> info(Request r) {
        Map<String, Object> u = r.user;
        String roleKey = (String) u.get("roleKey");
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("roleId", "manager".equals(roleKey) ? 2 : 3);
        role.put("roleKey", roleKey);
        role.put("roleName", "manager".equals(roleKey) ? "管理员" : "操作员");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", intOf(u.get("userId")));
        user.put("nickName", u.get("nickName"));
        user.put("phonenumber", u.get("phonenumber"));
        user.put("status", u.get("status"));
        user.put("email", u.get("email"));
        user.put("roles", List.of(role));
        return ok("user", user);
    }

    private Map<String, Object> register(Request r) {
        String phone = r.param("phoneNumber");
        if (!phone.matches("\\d{11}")) {
            return fail(500, "手机号格式不正确");
        }
        if (userByPhone(phone) != null) {
            return fail(500, "手机号已注册");
        }
        if (r.param("password").isEmpty() || !r.param("password").equals(r.param("repassword"))) {
            return fail(500, "两次输入的密码不一致");
        }
        boolean deptFound = false;
        for (Map<String, Object> dept : depts) {
            deptFound |= r.param("parentDeptId").equals(String.valueOf(intOf(dept.get("deptId"))));
        }
        if (!deptFound) {
            return fail(500, "归属上级不存在");
        }
        if (!takeCode(phone, r.param("smsCode"))) {
            return fail(500, "验证码错误或已失效");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", users.size() + 1);
        user.put("phonenumber", phone);
        user.put("password", r.param("password"));
        user.put("nickName", r.param("nickName"));
        user.put("identityId", r.param("identityId"));
        user.put("workUnit", r.param("workUnit"));
        user.put("deptId", Integer.parseInt(r.param("parentDeptId")));
        user.put("status", "1");
        user.put("roleKey", "operator");
        user.put("email", "");
        users.add(user);
        Map<String, Object> answer = ok();
        answer.put("msg", "注册成功，请等待审核");
        return answer;
    }

    private Map<String, Object> resetPassword(Request r) {
        String phone = r.params.containsKey("phonenumber") ? r.param("phonenumber") : r.param("phoneNumber");
        Map<String, Object> user = userByPhone(phone);
        if (user == null) {
            return fail(500, "用户不存在");
        }
        if (r.param("password").isEmpty()) {
            return fail(500, "新密码不能为空");
        }
        if (!takeCode(phone, r.param("code"))) {
            return fail(500, "验证码错误或已失效");
        }
        user.put("password", r.param("password"));
        return ok();
    }
}
