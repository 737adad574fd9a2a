package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "me" and profile endpoints of the stand-in backend: a user's home page (privilege cards, medals,
 * gift wall, impression labels), follows / fans / friends lists, recent visitors, wealth level,
 * invitation rewards, real-name verification, feedback and system / meeting messages.
 * <p>
 * Tables: privilege_cards and medals {user_id, privilege_image, remarks, shop_id}; gifts_received
 * {user_id, gift_id, count}; effect_votes {anchor_id, effect_id, user_id}; real_names; feedback;
 * system_messages and meeting_messages {user_id ("0" = everyone), text, number}. Catalogue: "effects"
 * (the impression labels) and "gift_wall" (the gifts a home page shows).
 */
final class MeRoutes {
    private MeRoutes() {
    }

    static void install(StandInServer s) {
        s.on("anchor/privilege_card", true, c -> cards(s, "privilege_cards", c.need("anchor_id")));
        s.on("anchor/medal_list", true, c -> cards(s, "medals", c.need("anchor_id")));
        s.on("anchor/gift_list", true, c -> {
            String anchor = c.need("anchor_id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> gift : StandInServer.list(s.catalogue("gift_wall"))) {
                long count = 0;
                for (Map<String, Object> row : s.find("gifts_received", "user_id", anchor, "gift_id", gift.get("id"))) {
                    count += ((Number) row.get("count")).longValue();
                }
                Map<String, Object> g = new LinkedHashMap<>(gift);
                g.put("count", count);
                out.add(g);
            }
            return out;
        });
        s.on("anchor/anchor_effect_list", true, c -> {
            String anchor = c.need("anchor_id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> effect : StandInServer.list(s.catalogue("effects"))) {
                int count = s.find("effect_votes", "anchor_id", anchor, "effect_id", effect.get("id")).size();
                if (count > 0) {
                    out.add(label(effect, count, 0));
                }
            }
            return out;
        });
        s.on("anchor/effect_list", true, c -> {
            String anchor = c.need("anchor_id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> effect : StandInServer.list(s.catalogue("effects"))) {
                int count = s.find("effect_votes", "anchor_id", anchor, "effect_id", effect.get("id")).size();
                boolean mine = !s.find("effect_votes", "anchor_id", anchor, "effect_id", effect.get("id"),
                        "user_id", c.userId()).isEmpty();
                out.add(label(effect, count, mine ? 1 : 0));
            }
            return out;
        });
        s.on("anchor/effect_save", true, c -> {
            String anchor = c.need("anchor_id");
            String effect = c.need("effect_id");
            if (s.remove("effect_votes", "anchor_id", anchor, "effect_id", effect, "user_id", c.userId()) > 0) {
                return new StandInServer.Reply(StandInServer.OK, "已取消", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("anchor_id", anchor);
            row.put("effect_id", effect);
            row.put("user_id", c.userId());
            s.insert("effect_votes", row);
            return new StandInServer.Reply(StandInServer.OK, "已添加", null);
        });
        s.on("anchor/effect_del", true, c -> {
            s.remove("effect_votes", "anchor_id", c.need("anchor_id"), "effect_id", c.need("effect_id"));
            return new StandInServer.Reply(StandInServer.OK, "删除成功", null);
        });

        s.on("user/follow_fans_list", true, c -> {
            String me = c.userId();
            int type = "2".equals(c.get("type")) ? 2 : "3".equals(c.get("type")) ? 3 : 1;
            List<Map<String, Object>> rows = type == 2 ? s.find("follows", "follow_id", me) : s.find("follows", "user_id", me);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                String other = String.valueOf(row.get(type == 2 ? "user_id" : "follow_id"));
                Map<String, Object> u = s.user(other);
                boolean each = !s.find("follows", "user_id", other, "follow_id", me).isEmpty()
                        && !s.find("follows", "user_id", me, "follow_id", other).isEmpty();
                if (u == null || (type == 3 && !each)) {
                    continue;
                }
                Map<String, Object> b = s.brief(u);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", row.get("id"));
                item.put("user_id", other);
                item.put("avatar", b.get("avatar"));
                item.put("nickname", b.get("nickname"));
                item.put("gender", b.get("gender"));
                item.put("age", String.valueOf(b.get("age")));
                item.put("grade", grade(b.get("user_grade")));
                item.put("createtime", row.get("createtime"));
                item.put("is_each_other", each ? "1" : "0");
                item.put("type", type);
                item.put("user_num", b.get("user_num"));
                out.add(item);
            }
            Collections.reverse(out);
            return StandInServer.paged(out, c.page());
        });
        s.on("user/visitor_list", true, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : s.find("visitors", "user_id", c.userId())) {
                Map<String, Object> v = s.user(String.valueOf(row.get("visitor_id")));
                if (v == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", row.get("id"));
                item.put("user_id", row.get("user_id"));
                item.put("visitor_id", row.get("visitor_id"));
                item.put("nickname", v.get("nickname"));
                item.put("avatar", v.get("avatar"));
                item.put("user_num", v.get("user_num"));
                item.put("createtime", row.get("createtime"));
                out.add(item);
            }
            Collections.reverse(out);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("jurisdiction", 1);
            d.put("list", StandInServer.paged(out, c.page()));
            return d;
        });
        s.on("user/grade", true, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("user_grade", s.brief(c.user).get("user_grade"));
            d.put("anchor_grade", null);
            return d;
        });
        s.on("user/my_invitation_code", true, c -> {
            String code = String.valueOf(c.user.get("user_num"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : s.usersWith("invite_code", code)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Long.parseLong(String.valueOf(u.get("id"))));
                item.put("nickname", u.get("nickname"));
                item.put("avatar", u.get("avatar"));
                item.put("mobile", u.get("mobile"));
                item.put("user_num", Long.parseLong(String.valueOf(u.get("user_num"))));
                out.add(item);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("my_score", String.valueOf(c.user.getOrDefault("score", 0)));
            d.put("developmen_num", String.valueOf(out.size()));
            d.put("invitation_code", code);
            d.put("developmen_list", StandInServer.paged(out, c.page()));
            return d;
        });

        s.on("Authentication/submit_real", true, c -> realName(s, c, c.need("positive_image"), c.need("back_image")));
        s.on("Authentication/new_submit_real", true, c -> realName(s, c, "", ""));
        s.on("user/feedback", true, c -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("content", c.need("content"));
            s.insert("feedback", row);
            return new StandInServer.Reply(StandInServer.OK, "提交成功", null);
        });
        s.on("news/system_list", true, c -> messages(s, "system_messages", c));
        s.on("news/meeting_list", true, c -> messages(s, "meeting_messages", c));
    }

    private static Object realName(StandInServer s, StandInServer.Call c, String front, String back)
            throws StandInServer.Fail {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", c.userId());
        row.put("name", c.need("name"));
        row.put("identity_id", c.need("identity_id"));
        row.put("positive_image", front);
        row.put("back_image", back);
        row.put("face_img", c.need("face_img"));
        s.insert("real_names", row);
        c.user.put("real_name", "1");
        return new StandInServer.Reply(StandInServer.OK, "认证成功", null);
    }

    private static List<Object> cards(StandInServer s, String table, String userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : s.find(table, "user_id", userId)) {
            Map<String, Object> card = new LinkedHashMap<>(row);
            card.put("id", String.valueOf(row.get("id")));
            out.add(card);
        }
        return out;
    }

    private static Map<String, Object> label(Map<String, Object> effect, int count, int type) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", effect.get("id"));
        l.put("name", effect.get("name"));
        l.put("count", count);
        l.put("type", type);
        return l;
    }

    /** A grade of the catalogue in the short form of list items. */
    private static Map<String, Object> grade(Object userGrade) {
        Map<String, Object> g = new LinkedHashMap<>();
        if (userGrade instanceof Map) {
            Map<?, ?> ug = (Map<?, ?>) userGrade;
            g.put("grade", ug.get("weigh"));
            g.put("grade_title", ug.get("title"));
            g.put("grade_img", ug.get("icon_image"));
        }
        return g;
    }

    private static Object messages(StandInServer s, String table, StandInServer.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.rows(table)) {
            String to = String.valueOf(row.get("user_id"));
            if ("0".equals(to) || to.equals(c.userId())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(row.get("id")));
                m.put("text", row.get("text"));
                m.put("number", row.get("number"));
                m.put("createtime", row.get("createtime"));
                out.add(m);
            }
        }
        Collections.reverse(out);
        return StandInServer.paged(out, c.page());
    }
}
