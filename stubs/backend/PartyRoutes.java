package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The party room's endpoints of the stand-in backend: setting and unsetting room admins, the owner
 * restarting a room, the room's music.
 * <p>
 * Tables: "room_admins" (live_id, user_id, type 0 admin / 1 super admin; RoomRoutes reads them too),
 * "room_restarts" (live_id, user_id: each restart by the owner), "live_music" (user_id, title,
 * cover_image, file: the music a user put up for their rooms).
 */
final class PartyRoutes {

    private PartyRoutes() {
    }

    static void install(StandInServer s) {
        s.on("live/add_live_manage", true, c -> {
            Map<String, Object> live = ownersRoom(s, c);
            String target = c.need("manage_id");
            if (s.user(target) == null) {
                throw new StandInServer.Fail(StandInServer.FAIL, "用户不存在");
            }
            if (!s.find("room_admins", "live_id", live.get("id"), "user_id", target).isEmpty()) {
                throw new StandInServer.Fail(StandInServer.FAIL, "已是管理");
            }
            Map<String, Object> admin = new LinkedHashMap<>();
            admin.put("live_id", String.valueOf(live.get("id")));
            admin.put("user_id", target);
            admin.put("type", c.get("type").isEmpty() ? "0" : c.get("type"));
            s.insert("room_admins", admin);
            return new StandInServer.Reply(StandInServer.OK, "设置成功", null);
        });
        s.on("live/del_live_manage", true, c -> {
            Map<String, Object> live = ownersRoom(s, c);
            if (s.remove("room_admins", "live_id", live.get("id"), "user_id", c.need("manage_id")) == 0) {
                throw new StandInServer.Fail(StandInServer.FAIL, "不是管理");
            }
            return new StandInServer.Reply(StandInServer.OK, "已撤回", null);
        });
        s.on("live/restart", true, c -> {
            Map<String, Object> live = live(s, c.need("id"));
            if (!String.valueOf(live.get("user_id")).equals(c.userId())) {
                throw new StandInServer.Fail(StandInServer.FAIL, "只有房主可以重开房间");
            }
            live.put("state_data", 1);
            Map<String, Object> restart = new LinkedHashMap<>();
            restart.put("live_id", String.valueOf(live.get("id")));
            restart.put("user_id", c.userId());
            s.insert("room_restarts", restart);
            return new StandInServer.Reply(StandInServer.OK, "房间已重开", null);
        });
        s.on("live/music", true, c -> {
            List<Object> music = new ArrayList<>();
            for (Map<String, Object> m : s.find("live_music", "user_id", c.userId())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", m.get("title"));
                item.put("cover_image", m.get("cover_image"));
                item.put("file", m.get("file"));
                music.add(item);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("data", music);
            return d;
        });
    }

    private static Map<String, Object> live(StandInServer s, String id) throws StandInServer.Fail {
        List<Map<String, Object>> found = s.find("lives", "id", id);
        if (found.isEmpty()) {
            throw new StandInServer.Fail(StandInServer.FAIL, "房间不存在");
        }
        return found.get(0);
    }

    private static Map<String, Object> ownersRoom(StandInServer s, StandInServer.Call c) throws StandInServer.Fail {
        Map<String, Object> live = live(s, c.need("live_id"));
        if (!String.valueOf(live.get("user_id")).equals(c.userId())) {
            throw new StandInServer.Fail(StandInServer.FAIL, "无此权限");
        }
        return live;
    }
}
