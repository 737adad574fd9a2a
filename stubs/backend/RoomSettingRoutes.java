package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The room-setting and dating-game endpoints of the stand-in backend: a room's title, cover and password,
 * its background, its gift counter, and the dating room's game.
 * <p>
 * The room's state is on its row in "lives": title, cover_image, password, background, count_reset_time (the
 * counter's last reset), game_pace (0 none, 1 introductions, 2 choosing, 3 results, 4 ended) and
 * game_expire (when the choosing closes). Table "love_choices" (live_id, user_id, choice_id): whom
 * each guest chose in the running game. Catalogue: "room_backgrounds" (the backgrounds offered).
 */
final class RoomSettingRoutes {

    /** The seconds the guests have to choose. */
    private static final long CHOOSE_SECONDS = 300;

    private RoomSettingRoutes() {
    }

    static void install(StandInServer s) {
        s.on("live/edit", true, c -> {
            Map<String, Object> live = own(s, c, c.need("id"));
            if (!c.get("title").isEmpty()) {
                live.put("title", c.get("title"));
            }
            if (!c.get("cover_image").isEmpty()) {
                live.put("cover_image", c.get("cover_image"));
            }
            if (!c.get("password").isEmpty()) {
                live.put("password", c.get("password"));
            }
            return new StandInServer.Reply(StandInServer.OK, "修改成功", null);
        });
        s.on("live/background", true, c -> s.catalogue("room_backgrounds"));
        s.on("live/background_up", true, c -> {
            own(s, c, c.need("live_id")).put("background", c.need("img_url"));
            return new StandInServer.Reply(StandInServer.OK, "背景已更换", null);
        });
        s.on("live/reset_count", true, c -> {
            own(s, c, c.need("live_id")).put("count_reset_time", System.currentTimeMillis() / 1000);
            return new StandInServer.Reply(StandInServer.OK, "计数器已清零", null);
        });

        s.on("live/game_pace", true, c -> pace(live(s, c.need("live_id"))));
        s.on("live/control_game", true, c -> {
            Map<String, Object> live = own(s, c, c.need("live_id"));
            int pace = "1".equals(c.get("type")) ? Math.min(4, pace(live.get("game_pace")) + 1) : 0;
            live.put("game_pace", pace);
            live.put("game_expire", pace == 2 ? System.currentTimeMillis() / 1000 + CHOOSE_SECONDS : 0);
            if (pace == 0) {
                s.remove("love_choices", "live_id", live.get("id"));
            }
            return pace(live);
        });
        s.on("live/choice_like", true, c -> {
            Map<String, Object> live = live(s, c.need("live_id"));
            if (pace(live.get("game_pace")) != 2) {
                throw new StandInServer.Fail(StandInServer.FAIL, "现在不是心动选择环节");
            }
            String chosen = c.need("choice_id");
            if (s.user(chosen) == null || chosen.equals(c.userId())) {
                throw new StandInServer.Fail(StandInServer.FAIL, "请选择一位心动用户");
            }
            s.remove("love_choices", "live_id", live.get("id"), "user_id", c.userId());
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("live_id", String.valueOf(live.get("id")));
            row.put("user_id", c.userId());
            row.put("choice_id", chosen);
            s.insert("love_choices", row);
            return new StandInServer.Reply(StandInServer.OK, "选择成功", null);
        });
        s.on("live/game_result", true, c -> {
            Map<String, Object> live = live(s, c.need("live_id"));
            String chosen = choice(s, live, c.need("user_id"));
            if (chosen == null) {
                throw new StandInServer.Fail(StandInServer.FAIL, "TA还没有选择");
            }
            Map<String, Object> d = new java.util.LinkedHashMap<>();
            d.put("position", chosen);
            return d;
        });
        s.on("live/end_game_result", true, c -> {
            Map<String, Object> live = live(s, c.need("live_id"));
            List<Object> pairs = new ArrayList<>();
            for (Map<String, Object> row : s.find("love_choices", "live_id", live.get("id"))) {
                String one = String.valueOf(row.get("user_id"));
                String two = String.valueOf(row.get("choice_id"));
                if (one.compareTo(two) < 0 && one.equals(choice(s, live, two))) {
                    Map<String, Object> pair = new java.util.LinkedHashMap<>();
                    pair.put("user_one", s.brief(s.user(one)));
                    pair.put("user_two", s.brief(s.user(two)));
                    pairs.add(pair);
                }
            }
            return pairs;
        });
    }

    private static Map<String, Object> live(StandInServer s, String id) throws StandInServer.Fail {
        List<Map<String, Object>> found = s.find("lives", "id", id);
        if (found.isEmpty()) {
            throw new StandInServer.Fail(30001, "房间不存在");
        }
        return found.get(0);
    }

    /** The caller's own room; another's is refused. */
    private static Map<String, Object> own(StandInServer s, StandInServer.Call c, String id) throws StandInServer.Fail {
        Map<String, Object> live = live(s, id);
        if (!c.userId().equals(String.valueOf(live.get("user_id")))) {
            throw new StandInServer.Fail(StandInServer.FAIL, "只有房主可以操作");
        }
        return live;
    }

    private static Map<String, Object> pace(Map<String, Object> live) {
        Map<String, Object> d = new java.util.LinkedHashMap<>();
        d.put("pace", pace(live.get("game_pace")));
        d.put("expire_time", live.get("game_expire") == null ? 0 : live.get("game_expire"));
        return d;
    }

    private static int pace(Object o) {
        return o == null ? 0 : ((Number) o).intValue();
    }

    /** Whom the user chose in the room's running game, or null. */
    private static String choice(StandInServer s, Map<String, Object> live, String userId) {
        List<Map<String, Object>> rows = s.find("love_choices", "live_id", live.get("id"), "user_id", userId);
        return rows.isEmpty() ? null : String.valueOf(rows.get(0).get("choice_id"));
    }
}
