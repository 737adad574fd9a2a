package backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The room lists and room management endpoints of the stand-in backend: who is online, the room's
 * charm, wealth and guard lists, the fan group, bans and kicks, room details and turnover.
 * <p>
 * Reads "lives", "room_members", "room_admins", "room_bans" (RoomRoutes), "gift_log" (user_id = sender,
 * anchor_id = receiver, live_id, all_price, createtime; GiftRoutes), "guards" (number_id = the room for a
 * room guard, type_data 1/2; PropsRoutes), "gifts_received" and "union_applies". Keeps "fan_groups"
 * (user_id, anchor_id); joining spends FAN_GROUP_PRICE diamonds (the user record's "money") and writes
 * "jewel_log".
 */
final class RoomListRoutes {

    /** Diamonds the fan group's entry gift costs. */
    static final long FAN_GROUP_PRICE = 100;
    private static final long DAY = 24 * 3600;

    private RoomListRoutes() {
    }

    static void install(StandInServer s) {
        s.on("live/live_line_user", true, c -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> m : s.find("room_members", "live_id", c.need("live_id"))) {
                Map<String, Object> u = s.user(str(m.get("user_id")));
                if (u != null) {
                    Map<String, Object> b = s.brief(u);
                    b.put("anchor_grade", b.get("user_grade"));
                    users.add(b);
                }
            }
            return StandInServer.paged(users, c.page());
        });
        s.on("live/charm_list", true, c -> ranking(s, c, "anchor_id"));
        s.on("live/wealth_list", true, c -> ranking(s, c, "user_id"));
        s.on("live/guard_list", true, c -> {
            long since = since(c);
            Map<String, Long> sums = new LinkedHashMap<>();
            for (Map<String, Object> g : s.find("guards", "number_id", c.need("live_id"))) {
                if (!"3".equals(str(g.get("type_data"))) && num(g.get("createtime")) >= since) {
                    sums.merge(str(g.get("user_id")), guardPrice(s, str(g.get("day"))), Long::sum);
                }
            }
            return rows(s, sums, c.need("live_id"));
        });

        s.on("prop/fangroup", true, c -> String.valueOf(FAN_GROUP_PRICE));
        s.on("prop/add_fangroup", true, c -> {
            String anchor = c.need("anchor_id");
            if (s.user(anchor) == null) {
                throw new StandInServer.Fail(StandInServer.FAIL, "主播不存在");
            }
            if (!s.find("fan_groups", "user_id", c.userId(), "anchor_id", anchor).isEmpty()) {
                throw new StandInServer.Fail(StandInServer.FAIL, "已加入粉丝团");
            }
            s.spend(c, FAN_GROUP_PRICE, "加入粉丝团", "钻石余额不足，请先充值");
            Map<String, Object> fan = new LinkedHashMap<>();
            fan.put("user_id", c.userId());
            fan.put("anchor_id", anchor);
            s.insert("fan_groups", fan);
            return new StandInServer.Reply(StandInServer.OK, "加入粉丝团成功", null);
        });

        s.on("live/live_ban_list", true, c -> {
            long now = System.currentTimeMillis() / 1000;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : s.find("room_bans", "live_id", c.need("live_id"), "type", c.get("status"))) {
                Map<String, Object> u = s.user(str(b.get("target_id")));
                if (u != null && num(b.get("ban_time")) > now) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", b.get("id"));
                    item.put("target_id", str(u.get("id")));
                    item.put("target_avatar", u.get("avatar"));
                    item.put("target_nickname", u.get("nickname"));
                    item.put("target_user_num", u.get("user_num"));
                    item.put("ban_time", b.get("ban_time"));
                    out.add(item);
                }
            }
            return out;
        });
        s.on("live/relieve_ban", true, c -> {
            if (s.remove("room_bans", "live_id", c.need("live_id"), "target_id", c.need("user_id"), "type", c.get("status")) == 0) {
                throw new StandInServer.Fail(StandInServer.FAIL, "该用户未被限制");
            }
            return new StandInServer.Reply(StandInServer.OK, "已解除", null);
        });

        s.on("live/live_details", true, c -> {
            Map<String, Object> live = live(s, c.need("live_id"));
            String liveId = str(live.get("id"));
            Map<String, Object> owner = s.user(str(live.get("user_id")));
            Map<String, Object> anchor = new LinkedHashMap<>();
            anchor.put("avatar", owner == null ? "" : owner.get("avatar"));
            anchor.put("nickname", owner == null ? "" : owner.get("nickname"));
            anchor.put("user_num", owner == null ? 0 : owner.get("user_num"));
            Map<String, Object> union = null;
            for (Map<String, Object> a : s.find("union_applies", "user_id", live.get("user_id"), "status", 1)) {
                for (Map<String, Object> g : StandInServer.list(s.catalogue("guilds"))) {
                    if (str(a.get("shop_id")).equals(str(g.get("shop_id")))) {
                        union = new LinkedHashMap<>();
                        union.put("name", g.get("name"));
                        union.put("logo", g.get("logo"));
                        anchor.put("union_id", g.get("shop_id"));
                    }
                }
            }
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("id", liveId);
            l.put("user_id", str(live.get("user_id")));
            l.put("title", live.get("title"));
            l.put("cover_image", live.get("cover_image"));
            List<Object> gifts = new ArrayList<>();
            for (Map<String, Object> gift : StandInServer.list(s.catalogue("gift_wall"))) {
                long count = 0;
                for (Map<String, Object> row : s.find("gifts_received", "user_id", live.get("user_id"), "gift_id", gift.get("id"))) {
                    count += num(row.get("count"));
                }
                Map<String, Object> g = new LinkedHashMap<>(gift);
                g.put("num", String.valueOf(count));
                gifts.add(g);
            }
            List<Object> admins = new ArrayList<>();
            for (Map<String, Object> a : s.find("room_admins", "live_id", liveId)) {
                Map<String, Object> u = s.user(str(a.get("user_id")));
                if (u != null) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("id", u.get("id"));
                    b.put("nickname", u.get("nickname"));
                    b.put("avatar", u.get("avatar"));
                    b.put("user_num", u.get("user_num"));
                    b.put("type", 0);
                    admins.add(b);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("anchor", anchor);
            d.put("union", union);
            d.put("live", l);
            d.put("supertube", new ArrayList<>());
            d.put("gift", gifts);
            d.put("administrators", admins);
            return d;
        });
        s.on("live/flowing", true, c -> {
            String liveId = c.need("live_id");
            long from = c.get("start_time").isEmpty() ? 0 : Long.parseLong(c.get("start_time"));
            long to = c.get("end_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.get("end_time"));
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long all = 0;
            long ofToday = 0;
            Map<String, Long> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> g : s.find("gift_log", "live_id", liveId)) {
                long at = num(g.get("createtime"));
                long price = num(g.get("all_price"));
                all += price;
                ofToday += at >= today ? price : 0;
                if (at >= from && at <= to) {
                    String day = java.time.Instant.ofEpochSecond(at).atZone(ZoneId.systemDefault()).toLocalDate().toString();
                    byDay.merge(day, price, Long::sum);
                }
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, Long> e : byDay.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("live_id", liveId);
                row.put("all_price", String.valueOf(e.getValue()));
                row.put("days", e.getKey());
                days.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("all_price", String.valueOf(all));
            d.put("today", String.valueOf(ofToday));
            d.put("list", StandInServer.paged(days, c.page()));
            return d;
        });
    }

    /** Gift totals in the room by sender or receiver over the day (type 1), 7 days (2) or 30 days (3), as RankingItems. */
    private static Object ranking(StandInServer s, StandInServer.Call c, String key) throws StandInServer.Fail {
        String liveId = c.need("live_id");
        long since = since(c);
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : s.find("gift_log", "live_id", liveId)) {
            if (num(g.get("createtime")) >= since) {
                sums.merge(str(g.get(key)), num(g.get("all_price")), Long::sum);
            }
        }
        return rows(s, sums, liveId);
    }

    private static long since(StandInServer.Call c) {
        long now = System.currentTimeMillis() / 1000;
        return "3".equals(c.get("type")) ? now - 30 * DAY : "2".equals(c.get("type")) ? now - 7 * DAY
                : LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** RankingItem rows, largest total first: the user, the total, the gap to the one above. */
    private static List<Object> rows(StandInServer s, Map<String, Long> sums, String liveId) {
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Object> out = new ArrayList<>();
        long above = -1;
        for (Map.Entry<String, Long> e : sorted) {
            Map<String, Object> u = s.user(e.getKey());
            if (u == null) {
                continue;
            }
            Map<String, Object> brief = s.brief(u);
            Map<String, Object> user = new LinkedHashMap<>();
            for (String k : Arrays.asList("id", "nickname", "user_num", "avatar", "gender", "age")) {
                user.put(k, brief.get(k));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("live_id", liveId);
            item.put("price", String.valueOf(e.getValue()));
            item.put("disparity", String.valueOf(above < 0 ? 0 : above - e.getValue()));
            item.put("user", user);
            item.put("user_grade", brief.get("user_grade"));
            out.add(item);
            above = e.getValue();
        }
        return out;
    }

    private static long guardPrice(StandInServer s, String day) {
        for (Map<String, Object> g : StandInServer.list(s.catalogue("guards"))) {
            if (day.equals(str(g.get("day")))) {
                return num(g.get("price"));
            }
        }
        return 0;
    }

    private static Map<String, Object> live(StandInServer s, String id) throws StandInServer.Fail {
        List<Map<String, Object>> found = s.find("lives", "id", id);
        if (found.isEmpty()) {
            throw new StandInServer.Fail(30001, "房间不存在");
        }
        return found.get(0);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static long num(Object o) {
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
