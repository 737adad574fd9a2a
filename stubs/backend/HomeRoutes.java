package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's endpoints on the stand-in backend: room lists (recommended, party, nearby, by category),
 * followed (collected) rooms ("my collection"), recommended anchors (the users who own rooms, also the search
 * page's hot anchors), search, rankings and the daily sign-in.
 * <p>
 * Tables: "lives" (rooms; filled from catalogue.json "lives" at start, other areas may insert more),
 * "collections" (user_id, live_id), "search_history" (user_id, text), "sign_ins" (user_id, date, day) and
 * "gift_log" (user_id = sender, anchor_id = receiver, live_id, all_price, createtime in seconds), which the
 * rankings add up.
 */
final class HomeRoutes {

    private static final long DAY = 24 * 3600;

    private final StandInServer s;

    private HomeRoutes(StandInServer s) {
        this.s = s;
    }

    static void install(StandInServer s) {
        new HomeRoutes(s).routes();
    }

    @SuppressWarnings("unchecked")
    private void routes() {
        Object lives = s.catalogue("lives");
        if (lives instanceof List) {
            for (Object live : (List<Object>) lives) {
                s.rows("lives").add(new LinkedHashMap<>((Map<String, Object>) live));
            }
        }

        s.on("index", false, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("banner", s.catalogue("banners"));
            d.put("live_category", s.catalogue("live_categories"));
            return d;
        });
        s.on("live/category", false, c -> s.catalogue("live_categories"));
        s.on("live/list", false, c -> {
            List<Map<String, Object>> found = lives(c);
            if ("1".equals(c.get("type"))) {
                found.removeIf(l -> !"1".equals(str(l.get("recommend"))));
            } else if ("2".equals(c.get("type"))) {
                found.sort(Comparator.comparingLong((Map<String, Object> l) -> num(l.get("heat"))).reversed());
            }
            return StandInServer.paged(found, c.page());
        });
        s.on("live/nearby_list", false, c -> {
            List<Map<String, Object>> found = lives(c);
            if (!c.get("city").isEmpty()) {
                found.removeIf(l -> !c.get("city").equals(str(l.get("city"))));
            }
            return StandInServer.page(found, c.page());
        });

        s.on("live/collection", true, c -> {
            Map<String, Object> live = live(c.need("live_id"));
            if (live == null) {
                throw new StandInServer.Fail(StandInServer.FAIL, "房间不存在");
            }
            if (s.remove("collections", "user_id", c.userId(), "live_id", live.get("id")) > 0) {
                return new StandInServer.Reply(StandInServer.OK, "已取消关注", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("live_id", str(live.get("id")));
            s.insert("collections", row);
            return new StandInServer.Reply(StandInServer.OK, "关注成功", null);
        });
        s.on("user/collection_list", false, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : c.user == null ? out : s.find("collections", "user_id", c.userId())) {
                Map<String, Object> live = live(str(row.get("live_id")));
                if (live == null) {
                    continue;
                }
                Map<String, Object> l = new LinkedHashMap<>();
                for (String k : Arrays.asList("id", "title", "cover_image", "category_id", "category_name", "state_data", "type_data")) {
                    l.put(k, live.get(k));
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", row.get("id"));
                item.put("user_id", row.get("user_id"));
                item.put("live_id", live.get("id"));
                item.put("anchor_name", live.get("anchor_name"));
                item.put("anchor_num", live.get("anchor_num"));
                item.put("createtime", row.get("createtime"));
                item.put("live", l);
                out.add(item);
            }
            return StandInServer.paged(out, c.page());
        });
        s.on("anchor/recommend", false, c -> StandInServer.paged(anchors(), c.page()));

        s.on("search/user_search", true, c -> {
            List<Map<String, Object>> history = s.find("search_history", "user_id", c.userId());
            java.util.Collections.reverse(history);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("search_list", history);
            d.put("anchor", anchors());
            return d;
        });
        s.on("search/empty_search", true, c -> {
            s.remove("search_history", "user_id", c.userId());
            return new StandInServer.Reply(StandInServer.OK, "已清空", null);
        });
        s.on("search/anchor", false, c -> {
            String text = c.get("text");
            remember(c, text);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : s.users()) {
                if (text.isEmpty() || str(u.get("nickname")).contains(text) || text.equals(str(u.get("user_num")))) {
                    Map<String, Object> item = s.brief(u);
                    item.put("birthday", u.get("birthday"));
                    Map<String, Object> grade = grade();
                    item.put("grade", grade.get("title"));
                    item.put("grade_img", grade.get("icon_image"));
                    item.put("follow", s.find("follows", "user_id", c.userId(), "follow_id", u.get("id")).isEmpty() ? 0 : 1);
                    out.add(item);
                }
            }
            return StandInServer.paged(out, c.page());
        });
        s.on("search/live", false, c -> {
            String text = c.get("text");
            remember(c, text);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> live : s.rows("lives")) {
                if (text.isEmpty() || str(live.get("title")).contains(text) || text.equals(str(live.get("id")))) {
                    Map<String, Object> item = new LinkedHashMap<>(live);
                    item.put("follow", s.find("collections", "user_id", c.userId(), "live_id", live.get("id")).isEmpty() ? 0 : 1);
                    out.add(item);
                }
            }
            return StandInServer.paged(out, c.page());
        });

        s.on("list_se/anchor", false, c -> ranking(c, "anchor_id"));
        s.on("list_se/contribution", false, c -> ranking(c, "user_id"));
        s.on("list_se/party", false, c -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : totals(c, "live_id").entrySet()) {
                Map<String, Object> live = live(e.getKey());
                if (live == null || !"3".equals(str(live.get("type_data")))) {
                    continue;
                }
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("cover_image", live.get("cover_image"));
                l.put("title", live.get("title"));
                l.put("state_data", live.get("state_data"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("price", String.valueOf(e.getValue()));
                item.put("live", l);
                out.add(item);
            }
            return withGaps(out);
        });

        s.on("sign_in/index", true, c -> signIn(c.userId()));
        s.on("sign_in/submit_signin", true, c -> {
            Map<String, Object> last = lastSignIn(c.userId());
            String today = LocalDate.now().toString();
            if (last != null && today.equals(last.get("date"))) {
                throw new StandInServer.Fail(StandInServer.FAIL, "今天已签到");
            }
            boolean inRow = last != null && LocalDate.now().minusDays(1).toString().equals(last.get("date"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("date", today);
            row.put("day", inRow ? num(last.get("day")) % 7 + 1 : 1);
            s.insert("sign_ins", row);
            return new StandInServer.Reply(StandInServer.OK, "签到成功", null);
        });
    }

    // ------------------------------------------------------------------ rooms

    /** Rooms of the asked type_data (comma list) and category. */
    private List<Map<String, Object>> lives(StandInServer.Call c) {
        List<String> types = Arrays.asList(c.get("type_data").split(","));
        String category = c.get("category_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : s.rows("lives")) {
            if ((c.get("type_data").isEmpty() || types.contains(str(l.get("type_data"))))
                    && (category.isEmpty() || "0".equals(category) || category.equals(str(l.get("category_id"))))) {
                out.add(l);
            }
        }
        return out;
    }

    private Map<String, Object> live(String id) {
        List<Map<String, Object>> found = s.find("lives", "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The anchors: the users who own a room. */
    private List<Object> anchors() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : s.users()) {
            if (!s.find("lives", "user_id", u.get("id")).isEmpty()) {
                out.add(s.brief(u));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ search

    private void remember(StandInServer.Call c, String text) {
        if (c.user == null || text.isEmpty()) {
            return;
        }
        s.remove("search_history", "user_id", c.userId(), "text", text);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", c.userId());
        row.put("text", text);
        s.insert("search_history", row);
    }

    // ------------------------------------------------------------------ rankings

    /** Gift totals of the day (type 1), the last 7 days (2), the last 30 days (3) or this hour (4) by key, largest first. */
    private Map<String, Long> totals(StandInServer.Call c, String key) {
        long now = System.currentTimeMillis() / 1000;
        long since = "3".equals(c.get("type")) ? now - 30 * DAY : "2".equals(c.get("type")) ? now - 7 * DAY
                : "4".equals(c.get("type")) ? now - now % 3600 : LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : s.rows("gift_log")) {
            if (num(g.get("createtime")) >= since) {
                sums.merge(str(g.get(key)), num(g.get("all_price")), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        Map<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : sorted) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    /** RankingItem rows: the user, the total, the gap to the one above, the user's room. */
    private Object ranking(StandInServer.Call c, String key) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : totals(c, key).entrySet()) {
            Map<String, Object> u = s.user(e.getKey());
            if (u == null) {
                continue;
            }
            Map<String, Object> brief = s.brief(u);
            Map<String, Object> user = new LinkedHashMap<>();
            for (String k : Arrays.asList("id", "nickname", "user_num", "avatar", "gender", "age")) {
                user.put(k, brief.get(k));
            }
            Map<String, Object> grade = grade();
            Map<String, Object> userGrade = new LinkedHashMap<>();
            userGrade.put("grade_img", grade.get("icon_image"));
            userGrade.put("grade", grade.get("id"));
            userGrade.put("grade_title", grade.get("title"));
            List<Map<String, Object>> rooms = s.find("lives", "user_id", e.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("price", String.valueOf(e.getValue()));
            item.put("live_id", rooms.isEmpty() ? "0" : str(rooms.get(0).get("id")));
            item.put("user", user);
            item.put("user_grade", userGrade);
            out.add(item);
        }
        return withGaps(out);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> withGaps(List<Object> rows) {
        long above = 0;
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = (Map<String, Object>) rows.get(i);
            long price = num(row.get("price"));
            row.put("disparity", String.valueOf(i == 0 ? 0 : above - price));
            above = price;
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> grade() {
        List<Object> grades = list(s.catalogue("grades"));
        return grades.isEmpty() ? new LinkedHashMap<>() : (Map<String, Object>) grades.get(0);
    }

    // ------------------------------------------------------------------ sign-in

    private Map<String, Object> lastSignIn(String userId) {
        List<Map<String, Object>> rows = s.find("sign_ins", "user_id", userId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** SignInResult data: streak, signed today, the seven rewards. */
    private Map<String, Object> signIn(String userId) {
        Map<String, Object> last = lastSignIn(userId);
        String today = LocalDate.now().toString();
        boolean signed = last != null && today.equals(last.get("date"));
        boolean streak = signed || last != null && LocalDate.now().minusDays(1).toString().equals(last.get("date"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("day", streak ? num(last.get("day")) : 0);
        d.put("today_is_sign_in", signed ? 1 : 0);
        d.put("list", s.catalogue("sign_in_rewards"));
        return d;
    }

    // ------------------------------------------------------------------ values

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? new ArrayList<>((List<Object>) o) : new ArrayList<>();
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static long num(Object o) {
        try {
            return (long) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
