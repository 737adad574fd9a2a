package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend server, which cannot be had.
 * <p>
 * A plain HTTP server on loopback that answers the paths the app's API classes call
 * (/api/&lt;HttpInlet path&gt;, the app points its base URL at it through the system property
 * "swallowvoice.server") with the JSON the app's parsers read: {"code":..,"msg":..,"data":..,"time":..}.
 * code 1 = success, 0 = failure with a message, -1 = missing or unknown token (the app logs out),
 * 22 = several accounts on one phone (choose one), 4 = teen mode: the day's time is used up.
 * <p>
 * What the app sends is kept in memory (accounts, passwords, tokens, profiles, follows, uploads,
 * and any rows later endpoints put in the generic tables); read-only catalogue data comes from
 * catalogue.json beside this class: every path listed under "paths" answers its data.
 * Request parameters are read from the query string and from urlencoded, multipart or JSON bodies.
 * <p>
 * Start: {@code java -cp <classes> backend.StandInServer [port]} (port 0 or none = a free port).
 */
public class StandInServer {

    public static final int OK = 1;
    public static final int FAIL = 0;
    public static final int LOGIN = -1;
    public static final int CHOOSE = 22;
    /** teen mode: the day's time is used up */
    public static final int TEEN_LIMIT = 4;
    private static final int TEEN_MINUTES = 40;
    private static final int PAGE_SIZE = 10;

    /** One path's handler; throws {@link Fail} to answer a failure code. */
    public interface Route {
        Object answer(Call call) throws Fail;
    }

    /** A failure answer: code and msg, no data. */
    public static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer with its own code or msg. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        public Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** One request: path, method, parameters and the user its token belongs to. */
    public class Call {
        public final String path;
        public final String method;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final Map<String, Object> user;
        final Map<String, String> replyHeaders = new LinkedHashMap<>();

        Call(String path, String method, Map<String, String> params, Map<String, byte[]> files, Map<String, Object> user) {
            this.path = path;
            this.method = method;
            this.params = params;
            this.files = files;
            this.user = user;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public String need(String name) throws Fail {
            String v = get(name);
            if (v.isEmpty()) {
                throw new Fail(FAIL, "缺少参数 " + name);
            }
            return v;
        }

        public int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        public String userId() {
            return user == null ? "" : String.valueOf(user.get("id"));
        }
    }

    private static class Entry {
        final boolean login;
        final Route route;

        Entry(boolean login, Route route) {
            this.login = login;
            this.route = route;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Entry> routes = new HashMap<>();
    private final Map<String, Object> catalogue;

    /** user id → account and profile */
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** token → user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** phone → last SMS code sent */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** choose-account ticket → user id (code 22) */
    private final Map<String, String> tickets = new HashMap<>();
    /** generic tables of rows: follows, visitors, uploads ... */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private long nextId = 100001;
    private int nextCode = 1234;

    public StandInServer(int port) throws IOException {
        catalogue = loadCatalogue();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        accountRoutes();
        musicRoutes();
        teenRoutes();
        MeRoutes.install(this);
        DynRoutes.install(this);
        WalletRoutes.install(this);
        HomeRoutes.install(this);
        PropsRoutes.install(this);
        RoomRoutes.install(this);
        GiftRoutes.install(this);
        RoomSettingRoutes.install(this);
        PartyRoutes.install(this);
        RoomListRoutes.install(this);
        server.start();
    }

    /** Starts the stand-in on a free loopback port. */
    public static StandInServer start() throws IOException {
        return new StandInServer(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend on " + s.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the system property "swallowvoice.server". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds or replaces the handler of a path; login = a known token is required (else code -1). */
    public void on(String path, boolean login, Route route) {
        routes.put(path, new Entry(login, route));
    }

    // ------------------------------------------------------------------ state

    public synchronized Map<String, Object> user(String id) {
        return users.get(id);
    }

    /** Every account, oldest first. */
    public synchronized List<Map<String, Object>> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", nextId++);
        row.put("createtime", System.currentTimeMillis() / 1000);
        rows(table).add(row);
        return row;
    }

    public synchronized List<Map<String, Object>> find(String table, Object... keyValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (matches(row, keyValues)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized int remove(String table, Object... keyValues) {
        int n = 0;
        for (Iterator<Map<String, Object>> it = rows(table).iterator(); it.hasNext(); ) {
            if (matches(it.next(), keyValues)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    private static boolean matches(Map<String, Object> row, Object... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (!String.valueOf(keyValues[i + 1]).equals(String.valueOf(row.get((String) keyValues[i])))) {
                return false;
            }
        }
        return true;
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    /** One page of a list in the form the app's list results read: current_page, last_page, per_page, total, data. */
    public static Map<String, Object> paged(List<?> all, int page) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("current_page", page);
        d.put("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        d.put("per_page", PAGE_SIZE);
        d.put("total", all.size());
        d.put("data", page(all, page));
        return d;
    }

    /** Spends the caller's diamonds (the user record's "money"), logged in "jewel_log"; too few is refused with `refusal`. */
    public synchronized void spend(Call c, long cost, String memo, String refusal) throws Fail {
        Object money = c.user.get("money");
        long before = money == null ? 0 : (long) Double.parseDouble(String.valueOf(money));
        if (before < cost) {
            throw new Fail(FAIL, refusal);
        }
        c.user.put("money", before - cost);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("user_id", c.userId());
        log.put("type", "spend");
        log.put("money", "-" + cost);
        log.put("before", String.valueOf(before));
        log.put("after", String.valueOf(before - cost));
        log.put("memo", memo);
        insert("jewel_log", log);
    }

    /** A catalogue entry as a list of rows (a single row is a list of one). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Object catalogueEntry) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (catalogueEntry instanceof List) {
            for (Object o : (List<Object>) catalogueEntry) {
                out.add((Map<String, Object>) o);
            }
        } else if (catalogueEntry instanceof Map) {
            out.add((Map<String, Object>) catalogueEntry);
        }
        return out;
    }

    public Object catalogue(String key) {
        return catalogue.get(key);
    }

    // ------------------------------------------------------------------ music catalogue (com.raltalin.sdk)

    /**
     * The music catalogue SDK's own server: its paths (openapi/...) answer code 200 with the page of music
     * listed under "music" in catalogue.json.
     */
    private void musicRoutes() {
        on("openapi/SearchMusic", false, c -> {
            String keyword = c.get("keyword");
            List<Object> found = new ArrayList<>();
            Object music = catalogue.get("music");
            if (music instanceof List) {
                for (Object m : (List<?>) music) {
                    if (String.valueOf(((Map<?, ?>) m).get("musicName")).contains(keyword)) {
                        found.add(m);
                    }
                }
            }
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("totalCount", found.size());
            meta.put("currentPage", c.page());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("meta", meta);
            d.put("record", page(found, c.page()));
            return new Reply(200, "success", d);
        });
    }

    // ------------------------------------------------------------------ accounts

    private synchronized Map<String, Object> newUser(String mobile) {
        Map<String, Object> u = new LinkedHashMap<>();
        String id = String.valueOf(nextId++);
        u.put("id", id);
        u.put("user_num", id);
        u.put("mobile", mobile);
        u.put("password", "");
        u.put("nickname", "");
        u.put("avatar", "");
        u.put("gender", 0);
        u.put("birthday", "");
        u.put("bio", "");
        u.put("city", "");
        u.put("background", "");
        u.put("is_completion", 1);
        u.put("is_teenagers", 0);
        u.put("teenagers_pass", "");
        u.put("real_name", "0");
        u.put("user_identity", 0);
        u.put("live_id", "");
        users.put(id, u);
        return u;
    }

    /** The users whose field key holds value. */
    public synchronized List<Map<String, Object>> usersWith(String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            if (!value.isEmpty() && value.equals(String.valueOf(u.get(key)))) {
                out.add(u);
            }
        }
        return out;
    }

    /** Adds an account with a finished profile (for a test's starting state); several may share a phone. */
    public synchronized Map<String, Object> addUser(String mobile, String password, String nickname) {
        Map<String, Object> u = newUser(mobile);
        u.put("password", password);
        u.put("nickname", nickname);
        u.put("is_completion", 0);
        return u;
    }

    /** A new login token for a user (a test's logged-in start). */
    public synchronized String loginToken(Map<String, Object> u) {
        return String.valueOf(login(u).get("token"));
    }

    /** The first account of a phone, or null. */
    public synchronized Map<String, Object> userByPhone(String phone) {
        List<Map<String, Object>> found = usersWith("mobile", phone);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The last SMS code sent to a phone (what the user reads on the phone). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Logs a user in: a new token and the LoginUserInfoData the app reads. */
    private Map<String, Object> login(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(u.get("id")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", token);
        d.put("user_id", u.get("id"));
        d.put("is_completion", u.get("is_completion"));
        d.put("is_teenagers", u.get("is_teenagers"));
        d.put("real_name", u.get("real_name"));
        d.put("ban_time", 0);
        d.put("user", brief(u));
        return d;
    }

    /** The short form of a user shown in lists and in the login answer. */
    public Map<String, Object> brief(Map<String, Object> u) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", u.get("id"));
        b.put("user_id", u.get("id"));
        b.put("user_num", u.get("user_num"));
        b.put("nickname", u.get("nickname"));
        b.put("avatar", u.get("avatar"));
        b.put("portrait", u.get("avatar"));
        b.put("gender", u.get("gender"));
        b.put("age", age(String.valueOf(u.get("birthday"))));
        b.put("user_grade", grade());
        return b;
    }

    /** The profile the app reads in PersonalInfoResult. */
    private Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = brief(u);
        String id = String.valueOf(u.get("id"));
        p.put("birthday", u.get("birthday"));
        p.put("bio", u.get("bio"));
        p.put("city", u.get("city"));
        p.put("fans", find("follows", "follow_id", id).size());
        p.put("follow", find("follows", "user_id", id).size());
        String bg = String.valueOf(u.get("background"));
        p.put("background", bg.isEmpty() ? new ArrayList<>() : Arrays.asList(bg.split(",")));
        p.put("anchor_grade", null);
        p.put("union", null);
        return p;
    }

    private Object grade() {
        Object grades = catalogue.get("grades");
        return grades instanceof List && !((List<?>) grades).isEmpty() ? ((List<?>) grades).get(0) : null;
    }

    private static int age(String birthday) {
        try {
            int year = Integer.parseInt(birthday.substring(0, 4));
            return Calendar.getInstance().get(Calendar.YEAR) - year;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void checkCode(String phone, String code) throws Fail {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Fail(FAIL, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private Map<String, Object> account(Call c, String key) throws Fail {
        String account = c.need(key);
        List<Map<String, Object>> found = usersWith("mobile", account);
        if (found.isEmpty()) {
            found = usersWith("user_num", account);
        }
        if (found.isEmpty()) {
            throw new Fail(FAIL, "账号不存在");
        }
        return found.get(0);
    }

    /** Logs in the only account of a phone, creates one, or asks to choose (code 22). */
    private Object loginPhone(String phone) {
        List<Map<String, Object>> found = usersWith("mobile", phone);
        if (found.size() > 1) {
            List<Object> choose = new ArrayList<>();
            for (Map<String, Object> u : found) {
                Map<String, Object> b = brief(u);
                String ticket = UUID.randomUUID().toString().replace("-", "");
                tickets.put(ticket, String.valueOf(u.get("id")));
                b.put("tokense", ticket);
                choose.add(b);
            }
            return new Reply(CHOOSE, "请选择账号", choose);
        }
        return new Reply(OK, "登录成功", login(found.isEmpty() ? newUser(phone) : found.get(0)));
    }

    private void setIfGiven(Call c, Map<String, Object> u, String... keys) {
        for (String k : keys) {
            if (c.params.containsKey(k) && c.params.get(k) != null) {
                u.put(k, "gender".equals(k) ? toInt(c.get(k)) : c.get(k));
            }
        }
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void accountRoutes() {
        on("common/message", false, c -> {
            String code = String.valueOf(nextCode++ % 900000 + 100000);
            smsCodes.put(c.need("phone"), code);
            return new Reply(OK, "发送成功", code);
        });
        on("common/message_user_num", false, c -> account(c, "id").get("mobile"));
        on("common/upload", false, c -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", c.get("type"));
            row.put("name", c.get("file"));
            row.put("bytes", c.files.get("file"));
            Map<String, Object> saved = insert("uploads", row);
            String url = url() + "files/" + saved.get("id") + "/" + c.get("file");
            saved.put("url", url);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", url);
            d.put("view_url", url);
            return new Reply(OK, "上传成功", d);
        });
        on("login/register", false, c -> {
            String phone = c.need("phone");
            String password = c.need("password");
            if (!password.equals(c.get("repassword"))) {
                throw new Fail(FAIL, "两次密码不一致");
            }
            if (!usersWith("mobile", phone).isEmpty()) {
                throw new Fail(FAIL, "该手机号已注册");
            }
            Map<String, Object> u = newUser(phone);
            u.put("password", password);
            u.put("nickname", c.get("nickname"));
            u.put("is_completion", c.get("nickname").isEmpty() ? 1 : 0);
            Map<String, Object> d = login(u);
            c.replyHeaders.put("token", String.valueOf(d.get("token")));
            return new Reply(OK, "注册成功", d);
        });
        on("sign/account_sign", false, c -> {
            Map<String, Object> u = account(c, "account");
            if (!c.need("password").equals(u.get("password"))) {
                throw new Fail(FAIL, "密码错误");
            }
            return new Reply(OK, "登录成功", login(u));
        });
        on("sign/mobile_sign", false, c -> {
            checkCode(c.need("mobile"), c.get("code"));
            return loginPhone(c.get("mobile"));
        });
        on("sign/one_login", false, c -> loginPhone(c.need("opToken")));
        on("sign/choice_user", false, c -> {
            String id = tickets.remove(c.need("tokense"));
            if (id == null || !users.containsKey(id)) {
                throw new Fail(FAIL, "请重新登录");
            }
            return new Reply(OK, "登录成功", login(users.get(id)));
        });
        on("sign/third_party", false, c -> {
            String openId = c.get("platform") + ":" + c.need("openid");
            List<Map<String, Object>> found = usersWith("openid", openId);
            Map<String, Object> u = found.isEmpty() ? newUser("") : found.get(0);
            if (found.isEmpty()) {
                u.put("openid", openId);
                u.put("nickname", c.get("openname"));
                u.put("avatar", c.get("avatar"));
            }
            return new Reply(OK, "登录成功", login(u));
        });
        on("sign/forget_pass", false, c -> {
            Map<String, Object> u = account(c, "account");
            checkCode(String.valueOf(u.get("mobile")), c.get("code"));
            u.put("password", c.need("new_pass"));
            return new Reply(OK, "密码已重置", null);
        });
        on("sms/send", false, c -> {
            checkCode(c.need("phone"), c.get("code"));
            List<Map<String, Object>> found = usersWith("mobile", c.get("phone"));
            if (found.isEmpty()) {
                throw new Fail(FAIL, "账号不存在");
            }
            found.get(0).put("password", c.need("password"));
            return new Reply(OK, "密码已重置", null);
        });
        on("sign/rongcode_token", true, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userId", c.userId());
            d.put("token", "im:" + c.userId());
            return d;
        });
        on("user/basics", true, c -> {
            setIfGiven(c, c.user, "nickname", "avatar", "gender", "birthday");
            c.user.put("invite_code", c.get("code"));
            c.user.put("is_completion", 0);
            return new Reply(OK, "保存成功", null);
        });
        on("user/personal_edit", true, c -> {
            if ("GET".equals(c.method)) {
                return profile(c.user);
            }
            setIfGiven(c, c.user, "avatar", "city", "gender", "nickname", "birthday", "bio", "background");
            return new Reply(OK, "保存成功", null);
        });
        on("my/nickname", true, c -> {
            c.user.put("nickname", c.need("nickname"));
            return new Reply(OK, "修改成功", null);
        });
        on("user/personal", true, c -> {
            Map<String, Object> u = users.get(c.need("id"));
            if (u == null) {
                throw new Fail(FAIL, "用户不存在");
            }
            if (!u.get("id").equals(c.user.get("id"))) {
                remove("visitors", "user_id", u.get("id"), "visitor_id", c.userId());
                Map<String, Object> visit = new LinkedHashMap<>();
                visit.put("user_id", u.get("id"));
                visit.put("visitor_id", c.userId());
                insert("visitors", visit);
            }
            return profile(u);
        });
        on("user/index", true, c -> {
            String id = c.userId();
            int friends = 0;
            for (Map<String, Object> f : find("follows", "user_id", id)) {
                friends += find("follows", "user_id", f.get("follow_id"), "follow_id", id).size();
            }
            Map<String, Object> d = brief(c.user);
            d.put("follow", find("follows", "user_id", id).size());
            d.put("fans", find("follows", "follow_id", id).size());
            d.put("visitor", find("visitors", "user_id", id).size());
            d.put("friends", friends);
            d.put("user_identity", c.user.get("user_identity"));
            d.put("user_mobile", c.user.get("mobile"));
            d.put("live_id", c.user.get("live_id"));
            d.put("real_name", c.user.get("real_name"));
            List<Map<String, Object>> vips = find("vip_orders", "user_id", id, "paid", 1);
            Map<String, Object> vip = vips.isEmpty() ? null : new LinkedHashMap<>(vips.get(vips.size() - 1));
            if (vip != null) {
                vip.put("expire_time", ((Number) vip.get("createtime")).longValue() + toInt(String.valueOf(vip.get("day"))) * 24 * 3600L);
            }
            d.put("vip", vip);
            return d;
        });
        on("user/follow", true, c -> {
            String target = c.need("follow_id");
            if (!users.containsKey(target) || target.equals(c.userId())) {
                throw new Fail(FAIL, "不能关注该用户");
            }
            if (remove("follows", "user_id", c.userId(), "follow_id", target) > 0) {
                return new Reply(OK, "已取消关注", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("follow_id", target);
            insert("follows", row);
            return new Reply(OK, "关注成功", null);
        });
        on("my/password", true, c -> {
            if (!c.get("old_password").equals(c.user.get("password"))) {
                throw new Fail(FAIL, "原密码错误");
            }
            if (!c.need("password").equals(c.get("repassword"))) {
                throw new Fail(FAIL, "两次密码不一致");
            }
            c.user.put("password", c.get("password"));
            return new Reply(OK, "修改成功", null);
        });
        on("user/reset_pass", true, c -> {
            checkCode(String.valueOf(c.user.get("mobile")), c.get("code"));
            c.user.put("password", c.need("new_pass"));
            return new Reply(OK, "修改成功", null);
        });
        on("user/binding_mobile", true, c -> {
            checkCode(c.need("mobile"), c.get("code"));
            c.user.put("mobile", c.get("mobile"));
            return new Reply(OK, "绑定成功", null);
        });
        on("user/replace_mobile", true, c -> {
            if (!c.need("mobile").equals(c.user.get("mobile"))) {
                throw new Fail(FAIL, "原手机号不正确");
            }
            c.need("new_mobile");
            checkCode(c.get("mobile"), c.get("code"));
            c.user.put("mobile", c.get("new_mobile"));
            return new Reply(OK, "更换成功", null);
        });
        on("user/cancellation", true, c -> {
            String id = c.userId();
            users.remove(id);
            tokens.values().removeAll(Collections.singleton(id));
            remove("follows", "user_id", id);
            remove("follows", "follow_id", id);
            return new Reply(OK, "账号已注销", null);
        });
        on("user/teenagers_data", false, c -> {
            if (c.user == null && !c.get("token").isEmpty()) {
                throw new Fail(LOGIN, "登录已失效，请重新登录");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("is_teenagers", c.user == null ? 0 : c.user.get("is_teenagers"));
            d.put("is_teenagers_pass", c.user == null || String.valueOf(c.user.get("teenagers_pass")).isEmpty() ? 0 : 1);
            return d;
        });
    }

    /** Teen mode: password, on, off, and the day's time (code 4 = limit reached, enter the password). */
    private void teenRoutes() {
        on("teenagers/pass", true, c -> {
            c.user.put("teenagers_pass", c.need("pass"));
            c.user.put("is_teenagers", 1);
            c.user.put("teenagers_time", 0);
            return new Reply(OK, "开启青少年模式成功", null);
        });
        on("teenagers/start", true, c -> {
            if (String.valueOf(c.user.get("teenagers_pass")).isEmpty()) {
                throw new Fail(FAIL, "请先设置青少年模式密码");
            }
            c.user.put("is_teenagers", 1);
            c.user.put("teenagers_time", 0);
            return new Reply(OK, "开启青少年模式成功", null);
        });
        on("teenagers/end", true, c -> {
            if (!c.need("pass").equals(c.user.get("teenagers_pass"))) {
                throw new Fail(FAIL, "密码错误");
            }
            c.user.put("is_teenagers", 0);
            return new Reply(OK, "已关闭青少年模式", null);
        });
        on("teenagers/duration", true, c -> {
            if (toInt(String.valueOf(c.user.get("is_teenagers"))) == 0) {
                return new Reply(OK, "", null);
            }
            Object used = c.user.get("teenagers_time");
            int minutes = (used == null ? 0 : toInt(String.valueOf(used))) + toInt(c.get("time"));
            c.user.put("teenagers_time", minutes);
            if (minutes >= TEEN_MINUTES) {
                throw new Fail(TEEN_LIMIT, "今日使用时长已达上限，请输入密码解除青少年模式");
            }
            return new Reply(OK, "", null);
        });
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, path);
                return;
            }
            path = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            parseBody(ex.getRequestHeaders(), readAll(ex.getRequestBody()), params, files);
            Map<String, String> headers = new LinkedHashMap<>();
            Map<String, Object> answer = answer(ex.getRequestMethod(), path, params, files,
                    ex.getRequestHeaders().getFirst("token"), headers);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> answer(String method, String path, Map<String, String> params,
                                                    Map<String, byte[]> files, String headerToken,
                                                    Map<String, String> replyHeaders) {
        String token = params.containsKey("token") && !params.get("token").isEmpty() ? params.get("token") : headerToken;
        String userId = token == null ? null : tokens.get(token);
        Map<String, Object> user = userId == null ? null : users.get(userId);
        Call call = new Call(path, method, params, files, user);
        Entry entry = routes.get(path);
        Object data;
        int code = OK;
        String msg = "操作成功";
        try {
            if (entry == null) {
                Object paths = catalogue.get("paths");
                if (!(paths instanceof Map) || !((Map<?, ?>) paths).containsKey(path)) {
                    throw new Fail(FAIL, "接口不存在: " + path);
                }
                data = ((Map<?, ?>) paths).get(path);
            } else if (entry.login && user == null) {
                throw new Fail(LOGIN, "登录已失效，请重新登录");
            } else {
                data = entry.route.answer(call);
            }
            if (data instanceof Reply) {
                code = ((Reply) data).code;
                msg = ((Reply) data).msg;
                data = ((Reply) data).data;
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            data = null;
        }
        replyHeaders.putAll(call.replyHeaders);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("time", System.currentTimeMillis() / 1000);
        out.put("data", data);
        return out;
    }

    private void sendFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] bytes = null;
        synchronized (this) {
            for (Map<String, Object> row : rows("uploads")) {
                if (parts.length > 2 && parts[2].equals(String.valueOf(row.get("id")))) {
                    bytes = (byte[]) row.get("bytes");
                }
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "application/octet-stream", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    @SuppressWarnings("unchecked")
    private static void parseBody(Headers headers, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String type = headers.getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(headers.getFirst("Content-Type"), body, params, files);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{")) {
            Object json = Json.read(text);
            if (json instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) json).entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? "" : e.getValue() instanceof String
                            ? (String) e.getValue() : Json.write(e.getValue()));
                }
            }
        } else {
            parseQuery(text, params);
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so indexes are byte offsets
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int pos = raw.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (raw.startsWith("--", start)) {
                break;
            }
            int next = raw.indexOf(boundary, start);
            if (next < 0) {
                break;
            }
            String part = raw.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
                byte[] value = part.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                if (name != null && fileName != null) {
                    files.put(name, value);
                    params.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else if (name != null) {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        for (String piece : head.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> loadCatalogue() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                return new HashMap<>();
            }
            Object json = Json.read(new String(readAll(in), StandardCharsets.UTF_8));
            return json instanceof Map ? (Map<String, Object>) json : new HashMap<>();
        }
    }

    /** A minimal JSON reader and writer (Map, List, String, Long, Double, Boolean, null). */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object read(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.space();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("JSON: trailing text at " + j.i);
            }
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    space();
                    String key = string();
                    space();
                    i++; // ':'
                    m.put(key, value());
                    space();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            switch (word) {
                case "true":
                    return Boolean.TRUE;
                case "false":
                    return Boolean.FALSE;
                case "null":
                    return null;
                default:
                    return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
            }
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++; // opening quote
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof byte[]) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof Iterable) {
                b.append('[');
                String sep = "";
                for (Object o : (Iterable<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                quote(String.valueOf(v), b);
            }
        }

        private static void quote(String str, StringBuilder b) {
            b.append('"');
            for (char c : str.toCharArray()) {
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            b.append('"');
        }
    }
}
