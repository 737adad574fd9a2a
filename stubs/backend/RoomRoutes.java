package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice-room endpoints of the stand-in backend: going live, a room's details, who is in it,
 * a user's card in a room, bans and kicks.
 * <p>
 * Tables: "lives" (rooms; live/create adds one with the fields the home lists read), "room_members"
 * (live_id, user_id: who opened the room's details, the room's online list), "room_admins"
 * (live_id, user_id) and "room_bans" (live_id, target_id, type 0 kicked out / 1 silenced, ban_time).
 * The seats' gift counts (live/get_user_info) add the room's "gift_log" since its "count_reset_time".
 * Catalogue (catalogue.json): "room_ban_minutes" (the durations offered for a ban or a kick).
 */
final class RoomRoutes {

    private RoomRoutes() {
    }

    static void install(StandInServer s) {
        s.on("live/create", true, c -> {
            String title = c.get("title").trim();
            if (title.isEmpty()) {
                throw new StandInServer.Fail(StandInServer.FAIL, "请输入直播标题");
            }
            Map<String, Object> live = new LinkedHashMap<>();
            live.put("title", title);
            live.put("cover_image", c.need("cover_image"));
            live.put("user_id", c.userId());
            live.put("anchor_name", c.user.get("nickname"));
            live.put("anchor_num", c.user.get("user_num"));
            live.put("state_data", 1);
            live.put("type_data", c.get("type").isEmpty() ? "1" : c.get("type"));
            live.put("category_id", c.need("category_id"));
            live.put("city", c.get("city"));
            live.put("province", c.get("province"));
            live.put("heat", "0");
            live.put("recommend", 0);
            live.put("password", c.get("password"));
            live.put("background", "");
            s.insert("lives", live);
            live.put("id", String.valueOf(live.get("id")));
            return new StandInServer.Reply(StandInServer.OK, "开播成功", live.get("id"));
        });
        s.on("live/my_live", true, c -> {
            List<Map<String, Object>> mine = s.find("lives", "user_id", c.userId());
            if (mine.isEmpty()) {
                return null;
            }
            Map<String, Object> live = new LinkedHashMap<>(mine.get(mine.size() - 1));
            live.put("rongyun_id", live.get("id"));
            return live;
        });
        s.on("live/get_detailed", true, c -> {
            Map<String, Object> live = live(s, c.need("live_id"));
            String id = String.valueOf(live.get("id"));
            if (s.find("room_members", "live_id", id, "user_id", c.userId()).isEmpty()) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("live_id", id);
                member.put("user_id", c.userId());
                s.insert("room_members", member);
            }
            Map<String, Object> room = new LinkedHashMap<>();
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("id", id);
            l.put("user_id", String.valueOf(live.get("user_id")));
            l.put("title", live.get("title"));
            l.put("cover_image", live.get("cover_image"));
            l.put("background", live.get("background"));
            l.put("type", type(live));
            l.put("type_data", String.valueOf(live.get("type_data")));
            l.put("is_private", empty(live.get("password")) ? 0 : 1);
            room.put("live", l);
            room.put("is_lm", part(s, live, c.userId()));
            Map<String, Object> anchor = new LinkedHashMap<>();
            anchor.put("union_id", "");
            room.put("anchor", anchor);
            room.put("gold_owner", null);
            room.put("is_fans", s.find("follows", "user_id", c.userId(), "follow_id", live.get("user_id")).isEmpty() ? 0 : 1);
            room.put("user", s.brief(c.user));
            return room;
        });
        s.on("live/get_user_find", true, c -> {
            Map<String, Object> u = s.user(c.need("user_id"));
            if (u == null) {
                throw new StandInServer.Fail(StandInServer.FAIL, "用户不存在");
            }
            String id = String.valueOf(u.get("id"));
            Map<String, Object> d = s.brief(u);
            d.put("fans", s.find("follows", "follow_id", id).size());
            d.put("follow", s.find("follows", "user_id", id).size());
            d.put("is_follow", s.find("follows", "user_id", c.userId(), "follow_id", id).isEmpty() ? 0 : 1);
            d.put("taboo", ban(s, c.get("live_id"), id, 1));
            d.put("kick_out", ban(s, c.get("live_id"), id, 0));
            return d;
        });
        s.on("live/live_line_briefly", true, c -> {
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> m : s.find("room_members", "live_id", c.need("live_id"))) {
                Map<String, Object> u = s.user(String.valueOf(m.get("user_id")));
                if (u != null) {
                    users.add(s.brief(u));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("num", users.size());
            d.put("user", users);
            return d;
        });
        s.on("live/get_user_info", true, c -> {
            List<Map<String, Object>> room = s.find("lives", "id", c.get("live_id"));
            Object reset = room.isEmpty() ? null : room.get(0).get("count_reset_time");
            long since = reset == null ? 0 : ((Number) reset).longValue();
            List<Object> users = new ArrayList<>();
            for (String id : c.get("user_ids").split(",")) {
                Map<String, Object> u = id.isEmpty() ? null : s.user(id);
                if (u != null) {
                    Map<String, Object> b = s.brief(u);
                    long num = 0;
                    for (Map<String, Object> g : s.find("gift_log", "live_id", c.get("live_id"))) {
                        num += id.equals(String.valueOf(g.get("anchor_id"))) && since <= ((Number) g.get("createtime")).longValue()
                                ? ((Number) g.get("num")).longValue() : 0;
                    }
                    b.put("num", String.valueOf(num));
                    users.add(b);
                }
            }
            return users;
        });
        s.on("live/live_manage", true, c -> {
            List<Object> admins = new ArrayList<>();
            for (Map<String, Object> a : s.find("room_admins", "live_id", c.get("live_id"))) {
                Map<String, Object> u = s.user(String.valueOf(a.get("user_id")));
                if (u != null) {
                    admins.add(s.brief(u));
                }
            }
            return admins;
        });
        s.on("live/user_ban", true, c -> {
            Map<String, Object> ban = new LinkedHashMap<>();
            ban.put("live_id", c.need("live_id"));
            ban.put("target_id", c.need("target_id"));
            ban.put("type", c.get("type"));
            ban.put("ban_time", System.currentTimeMillis() / 1000 + 60L * Long.parseLong(c.need("minute")));
            s.insert("room_bans", ban);
            return new StandInServer.Reply(StandInServer.OK, "操作成功", null);
        });
        s.on("live/get_taboo", true, c -> s.catalogue("room_ban_minutes"));
        s.on("live/get_kicking", true, c -> s.catalogue("room_ban_minutes"));
        s.on("live/notice_edit", true, c -> {
            live(s, c.need("live_id")).put("notice", c.get("notice"));
            return new StandInServer.Reply(StandInServer.OK, "公告已修改", null);
        });
    }

    private static Map<String, Object> live(StandInServer s, String id) throws StandInServer.Fail {
        List<Map<String, Object>> found = s.find("lives", "id", id);
        if (found.isEmpty()) {
            throw new StandInServer.Fail(30001, "房间不存在");
        }
        return found.get(0);
    }

    /** The room type the rooms open by: type_data 1 personal, 3/5 party, 4 dating. */
    private static int type(Map<String, Object> live) {
        try {
            return Integer.parseInt(String.valueOf(live.get("type_data")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean empty(Object o) {
        return o == null || String.valueOf(o).isEmpty();
    }

    /** A ban in force on the user in the room: {status, ban_time}, or null. */
    private static Map<String, Object> ban(StandInServer s, String liveId, String userId, int type) {
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> row : s.find("room_bans", "live_id", liveId, "target_id", userId, "type", type)) {
            long until = ((Number) row.get("ban_time")).longValue();
            if (until > now) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("status", "1");
                b.put("ban_time", until);
                return b;
            }
        }
        return null;
    }

    /** The caller's part in the room: 1 owner, 2 admin, 3 super admin, 0 anyone else. */
    private static int part(StandInServer s, Map<String, Object> live, String userId) {
        if (String.valueOf(live.get("user_id")).equals(userId)) {
            return 1;
        }
        List<Map<String, Object>> admin = s.find("room_admins", "live_id", String.valueOf(live.get("id")), "user_id", userId);
        if (admin.isEmpty()) {
            return 0;
        }
        return "1".equals(String.valueOf(admin.get(0).get("type"))) ? 3 : 2;
    }
}
