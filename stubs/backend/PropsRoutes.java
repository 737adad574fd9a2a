package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The VIP, props, guard, nobility, task and guild endpoints of the stand-in backend.
 * <p>
 * Diamonds are the user record's "money" (the wallet's field); buying a mount or a guard spends them and
 * is refused with too little. Catalogue (catalogue.json): "vip_packages", "pretty_numbers", "mounts",
 * "guards" (guard packages: day, price), "privileges" (nobility privileges, article/lists), "tasks"
 * (rewards of the daily tasks live / see / give / share), "guilds" and "articles" (by category c_id; 16 = the
 * activity centre's activities).
 * Tables: "vip_orders" (user_id, vip_id, price, day, order_no, paid: paid through pay/payment like a recharge;
 * user/index answers the paid one as the user's VIP), "my_mounts" (user_id, mount_id, is_usedata, type),
 * "guards" (user_id, number_id = the room, or the guild for type_data 3, type_data, day, expire_time; my guards
 * name the room's owner), "tasks_done" (user_id, task) and "union_applies" (user_id, shop_id, status 0 waiting /
 * 1 passed / 2 refused, reason).
 */
final class PropsRoutes {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24 * 60 * 60;

    private PropsRoutes() {
    }

    static void install(StandInServer s) {
        s.on("prop/vip_list", true, c -> s.catalogue("vip_packages"));
        s.on("prop/vip_pay", true, c -> {
            Map<String, Object> vip = item(s, "vip_packages", c.need("vip_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("vip_id", vip.get("id"));
            row.put("price", vip.get("price"));
            row.put("order_no", "VIP" + System.currentTimeMillis());
            row.put("day", vip.get("day"));
            row.put("paid", 0);
            s.insert("vip_orders", row);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("order_id", String.valueOf(row.get("id")));
            d.put("order_no", row.get("order_no"));
            return d;
        });
        s.on("prop/pretty_list", true, c -> s.catalogue("pretty_numbers"));
        s.on("prop/mount_list", true, c -> s.catalogue("mounts"));
        s.on("prop/mount_pay", true, c -> {
            Map<String, Object> mount = item(s, "mounts", c.need("id"));
            s.spend(c, (long) Double.parseDouble(String.valueOf(mount.get("money"))), "购买座驾 " + mount.get("title"), "余额不足");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("mount_id", String.valueOf(mount.get("id")));
            row.put("is_usedata", 0);
            row.put("type", mount.get("type"));
            s.insert("my_mounts", row);
            return new StandInServer.Reply(StandInServer.OK, "购买成功", null);
        });
        s.on("prop/my_mount_list", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : s.find("my_mounts", "user_id", c.userId())) {
                Map<String, Object> m = new LinkedHashMap<>(row);
                m.put("id", String.valueOf(row.get("id")));
                m.put("mount", item(s, "mounts", String.valueOf(row.get("mount_id"))));
                out.add(m);
            }
            return out;
        });
        s.on("prop/mount_is_use", true, c -> {
            List<Map<String, Object>> mine = s.find("my_mounts", "user_id", c.userId(), "mount_id", c.need("id"));
            if (mine.isEmpty()) {
                throw new StandInServer.Fail(StandInServer.FAIL, "未拥有该坐骑");
            }
            Map<String, Object> row = mine.get(0);
            row.put("is_usedata", "1".equals(String.valueOf(row.get("is_usedata"))) ? 0 : 1);
            return new StandInServer.Reply(StandInServer.OK, "操作成功", null);
        });
        s.on("prop/guard_list", true, c -> s.catalogue("guards"));
        s.on("prop/guard_pay", true, c -> {
            String day = c.need("day");
            Map<String, Object> guard = null;
            for (Map<String, Object> g : StandInServer.list(s.catalogue("guards"))) {
                if (day.equals(String.valueOf(g.get("day")))) {
                    guard = g;
                }
            }
            if (guard == null) {
                throw new StandInServer.Fail(StandInServer.FAIL, "守护不存在");
            }
            String numberId = c.need("number_id");
            String typeData = c.need("type_data");
            s.spend(c, (long) Double.parseDouble(String.valueOf(guard.get("price"))), "开通守护", "余额不足");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("number_id", numberId);
            row.put("type_data", typeData);
            row.put("day", Long.parseLong(day));
            row.put("expire_time", System.currentTimeMillis() / 1000 + Long.parseLong(day) * DAY);
            s.insert("guards", row);
            return new StandInServer.Reply(StandInServer.OK, "开通成功", null);
        });
        s.on("prop/my_guard", true, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : s.find("guards", "user_id", c.userId(), "type_data", c.get("type_data"))) {
                Map<String, Object> g = new LinkedHashMap<>(row);
                List<Map<String, Object>> room = s.find("lives", "id", row.get("number_id"));
                Map<String, Object> anchor = room.isEmpty() ? null : s.user(String.valueOf(room.get(0).get("user_id")));
                g.put("nickname", anchor == null ? "" : anchor.get("nickname"));
                g.put("avatar", anchor == null ? "" : anchor.get("avatar"));
                out.add(g);
            }
            Collections.reverse(out);
            return paged(out, c.page());
        });
        s.on("article/lists", true, c -> paged(StandInServer.list(s.catalogue("privileges")), c.page()));
        s.on("article/article", false, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> article : StandInServer.list(s.catalogue("articles"))) {
                if (String.valueOf(article.get("c_id")).equals(c.need("c_id"))) {
                    out.add(article);
                }
            }
            return paged(out, c.page());
        });

        s.on("user/get_task_data", true, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            String realName = String.valueOf(c.user.get("real_name"));
            d.put("user_real_name", realName.isEmpty() || "null".equals(realName) ? "0" : realName);
            d.put("live_id", String.valueOf(c.user.get("live_id")));
            d.put("live_type", "1");
            Map<String, Object> rewards = StandInServer.list(s.catalogue("tasks")).get(0);
            for (String task : new String[]{"live", "see", "give", "share"}) {
                Map<String, Object> t = new LinkedHashMap<>(StandInServer.list(rewards.get(task)).get(0));
                t.put("is_get", s.find("tasks_done", "user_id", c.userId(), "task", task).isEmpty() ? 0 : 1);
                d.put(task, t);
            }
            return d;
        });

        s.on("labourunion/list", true, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> guild : StandInServer.list(s.catalogue("guilds"))) {
                out.add(new LinkedHashMap<>(guild));
            }
            return paged(out, c.page());
        });
        s.on("labourunion/join", true, c -> {
            String shop = c.need("shop_id");
            item(s, "guilds", shop);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("shop_id", shop);
            row.put("status", 0);
            row.put("reason", "");
            s.insert("union_applies", row);
            return new StandInServer.Reply(StandInServer.OK, "申请成功", null);
        });
        s.on("labourunion/state_get", true, c -> {
            List<Map<String, Object>> mine = s.find("union_applies", "user_id", c.userId());
            if (mine.isEmpty()) {
                return null;
            }
            Map<String, Object> last = mine.get(mine.size() - 1);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("status", last.get("status"));
            d.put("reason", last.get("reason"));
            return d;
        });
    }

    /** The catalogue entry of a list with this id (or shop_id). */
    private static Map<String, Object> item(StandInServer s, String key, String id) throws StandInServer.Fail {
        for (Map<String, Object> m : StandInServer.list(s.catalogue(key))) {
            if (id.equals(String.valueOf(m.get("id"))) || id.equals(String.valueOf(m.get("shop_id")))) {
                return m;
            }
        }
        throw new StandInServer.Fail(StandInServer.FAIL, "不存在");
    }

    /** A page in the form the app's list results read: current_page, last_page, per_page, total, data. */
    private static Map<String, Object> paged(List<Map<String, Object>> all, int page) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("current_page", page);
        d.put("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        d.put("per_page", PAGE_SIZE);
        d.put("total", all.size());
        d.put("data", StandInServer.page(all, page));
        return d;
    }
}
