package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's posts ("wechatmoments/*") and course videos ("course/*").
 * <p>
 * Tables: moments (posts; a new post is approved at once, state_data "1"), moment_likes, moment_comments
 * (p_p_id = the top comment a reply hangs under, p_id = the comment it answers; 0 for a top comment),
 * comment_likes, video_collects, video_hits. The videos themselves come from catalogue.json ("videos").
 */
public final class DynRoutes {

    private DynRoutes() {
    }

    public static void install(StandInServer s) {
        s.on("wechatmoments/index", false, c -> {
            List<Map<String, Object>> all = new ArrayList<>(c.get("user_id").isEmpty()
                    ? s.rows("moments") : s.find("moments", "user_id", c.get("user_id")));
            Collections.reverse(all);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> m : StandInServer.page(all, c.page())) {
                items.add(moment(s, m, c.userId()));
            }
            return paged(all.size(), c.page(), items);
        });
        s.on("wechatmoments/details", false, c -> {
            Map<String, Object> m = one(s, "moments", c.need("id"), "动态不存在");
            List<Map<String, Object>> top = s.find("moment_comments", "moments_id", m.get("id"), "p_id", 0);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> row : StandInServer.page(top, c.page())) {
                Map<String, Object> item = comment(s, row, c.userId());
                item.put("lower_count", s.find("moment_comments", "p_p_id", row.get("id")).size());
                items.add(item);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("moments", moment(s, m, c.userId()));
            d.put("comment", paged(top.size(), c.page(), items));
            return d;
        });
        s.on("wechatmoments/lower_comment", false, c -> {
            List<Map<String, Object>> replies = s.find("moment_comments", "p_p_id", c.need("p_id"));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> row : StandInServer.page(replies, c.page())) {
                Map<String, Object> item = comment(s, row, c.userId());
                List<Map<String, Object>> parent = String.valueOf(row.get("p_id")).equals(String.valueOf(row.get("p_p_id")))
                        ? Collections.emptyList() : s.find("moment_comments", "id", row.get("p_id"));
                item.put("p_nickname", parent.isEmpty() ? "" : author(s, parent.get(0)).get("nickname"));
                items.add(item);
            }
            return paged(replies.size(), c.page(), items);
        });
        s.on("wechatmoments/add", true, c -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("text", c.need("text"));
            row.put("enclosurefiles", c.get("enclosurefiles"));
            row.put("width", c.get("width"));
            row.put("height", c.get("height"));
            row.put("state_data", "1");
            row.put("reason", "");
            s.insert("moments", row);
            return new StandInServer.Reply(StandInServer.OK, "发布成功", null);
        });
        s.on("wechatmoments/del", true, c -> {
            Map<String, Object> m = own(s, "moments", c.need("id"), c.userId());
            s.remove("moments", "id", m.get("id"));
            s.remove("moment_likes", "moments_id", m.get("id"));
            s.remove("moment_comments", "moments_id", m.get("id"));
            return new StandInServer.Reply(StandInServer.OK, "删除成功", null);
        });
        s.on("wechatmoments/fabulous", true, c -> {
            Map<String, Object> m = one(s, "moments", c.need("moments_id"), "动态不存在");
            return toggle(s, "moment_likes", "moments_id", m.get("id"), c.userId());
        });
        s.on("wechatmoments/comment", true, c -> {
            Map<String, Object> m = one(s, "moments", c.need("moments_id"), "动态不存在");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("moments_id", m.get("id"));
            row.put("user_id", c.userId());
            row.put("text", c.need("text"));
            long pId = toLong(c.get("p_id"));
            row.put("p_id", pId);
            row.put("p_p_id", pId == 0 ? 0 : toLong(c.get("p_p_id")));
            s.insert("moment_comments", row);
            return new StandInServer.Reply(StandInServer.OK, "评论成功", null);
        });
        s.on("wechatmoments/fabulous_comment", true, c -> {
            Map<String, Object> row = one(s, "moment_comments", c.need("comment_id"), "评论不存在");
            return toggle(s, "comment_likes", "comment_id", row.get("id"), c.userId());
        });
        s.on("wechatmoments/del_comment", true, c -> {
            Map<String, Object> row = own(s, "moment_comments", c.need("id"), c.userId());
            s.remove("moment_comments", "id", row.get("id"));
            s.remove("moment_comments", "p_p_id", row.get("id"));
            s.remove("comment_likes", "comment_id", row.get("id"));
            return new StandInServer.Reply(StandInServer.OK, "删除成功", null);
        });

        s.on("course/lists", false, c -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> v : videos(s)) {
                if (String.valueOf(v.get("title")).contains(c.get("keyword"))) {
                    found.add(v);
                }
            }
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> v : StandInServer.page(found, c.page())) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : Arrays.asList("video_id", "title", "describle", "banner_file", "create_time")) {
                    item.put(k, v.get(k));
                }
                items.add(item);
            }
            return paged(found.size(), c.page(), items);
        });
        s.on("course/view", false, c -> {
            Map<String, Object> v = video(s, c.need("video_id"));
            Map<String, Object> video = new LinkedHashMap<>();
            for (String k : Arrays.asList("video_id", "section_id", "title", "web_content", "file", "video_url")) {
                video.put(k, v.get(k));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("is_collect", s.find("video_collects", "video_id", v.get("video_id"), "user_id", c.userId()).size());
            d.put("is_hits", s.find("video_hits", "video_id", v.get("video_id"), "user_id", c.userId()).size());
            d.put("section", v.get("section"));
            d.put("video", video);
            return d;
        });
        s.on("course/collect", true, c -> {
            Object id = video(s, c.need("collect_id")).get("video_id");
            if (s.find("video_collects", "video_id", id, "user_id", c.userId()).isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("video_id", id);
                row.put("user_id", c.userId());
                s.insert("video_collects", row);
            }
            return new StandInServer.Reply(StandInServer.OK, "收藏成功", null);
        });
        s.on("course/un_collect", true, c -> {
            s.remove("video_collects", "video_id", c.need("collect_id"), "user_id", c.userId());
            return new StandInServer.Reply(StandInServer.OK, "已取消收藏", null);
        });
        s.on("course/hits", true, c -> {
            Object id = video(s, c.need("video_id")).get("video_id");
            return toggle(s, "video_hits", "video_id", id, c.userId());
        });
    }

    /** A post as the app reads it (DynamicItem). */
    private static Map<String, Object> moment(StandInServer s, Map<String, Object> m, String me) {
        Map<String, Object> u = author(s, m);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.get("id"));
        d.put("user_id", m.get("user_id"));
        d.put("user_avatar", u.get("avatar"));
        d.put("user_name", u.get("nickname"));
        d.put("user_gender", u.get("gender"));
        d.put("user_age", u.get("age"));
        d.put("is_fabulous", s.find("moment_likes", "moments_id", m.get("id"), "user_id", me).size());
        d.put("text", m.get("text"));
        d.put("likes_num", s.find("moment_likes", "moments_id", m.get("id")).size());
        d.put("comment_num", s.find("moment_comments", "moments_id", m.get("id")).size());
        d.put("height", m.get("height"));
        d.put("width", m.get("width"));
        d.put("reason", m.get("reason"));
        d.put("state_data", m.get("state_data"));
        String files = String.valueOf(m.get("enclosurefiles"));
        d.put("enclosurefiles", files.isEmpty() ? new ArrayList<>() : Arrays.asList(files.split(",")));
        d.put("createtime", m.get("createtime"));
        return d;
    }

    /** A comment or reply as the app reads it (CommentItem, CommentChildItem). */
    private static Map<String, Object> comment(StandInServer s, Map<String, Object> row, String me) {
        Map<String, Object> u = author(s, row);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : Arrays.asList("id", "user_id", "text", "moments_id", "p_id", "p_p_id", "createtime")) {
            d.put(k, row.get(k));
        }
        d.put("nickname", u.get("nickname"));
        d.put("avatar", u.get("avatar"));
        d.put("gender", u.get("gender"));
        d.put("age", u.get("age"));
        d.put("fabulous_count", s.find("comment_likes", "comment_id", row.get("id")).size());
        d.put("is_fabulous", s.find("comment_likes", "comment_id", row.get("id"), "user_id", me).size());
        return d;
    }

    private static Map<String, Object> author(StandInServer s, Map<String, Object> row) {
        Map<String, Object> u = s.user(String.valueOf(row.get("user_id")));
        if (u == null) {
            Map<String, Object> gone = new LinkedHashMap<>();
            gone.put("nickname", "");
            gone.put("avatar", "");
            gone.put("gender", 0);
            gone.put("age", 0);
            return gone;
        }
        return s.brief(u);
    }

    private static Map<String, Object> paged(int total, int page, List<Object> items) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("current_page", page);
        d.put("last_page", Math.max(1, (total + 9) / 10));
        d.put("per_page", 10);
        d.put("total", total);
        d.put("data", items);
        return d;
    }

    private static Map<String, Object> one(StandInServer s, String table, String id, String missing) throws StandInServer.Fail {
        List<Map<String, Object>> found = s.find(table, "id", id);
        if (found.isEmpty()) {
            throw new StandInServer.Fail(StandInServer.FAIL, missing);
        }
        return found.get(0);
    }

    private static Map<String, Object> own(StandInServer s, String table, String id, String me) throws StandInServer.Fail {
        Map<String, Object> row = one(s, table, id, "内容不存在");
        if (!me.equals(String.valueOf(row.get("user_id")))) {
            throw new StandInServer.Fail(StandInServer.FAIL, "只能删除自己发布的内容");
        }
        return row;
    }

    /** Likes or un-likes: one row per user and target. */
    private static Object toggle(StandInServer s, String table, String key, Object id, String me) {
        if (s.remove(table, key, id, "user_id", me) > 0) {
            return new StandInServer.Reply(StandInServer.OK, "已取消点赞", null);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key, id);
        row.put("user_id", me);
        s.insert(table, row);
        return new StandInServer.Reply(StandInServer.OK, "点赞成功", null);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> videos(StandInServer s) {
        Object v = s.catalogue("videos");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    private static Map<String, Object> video(StandInServer s, String id) throws StandInServer.Fail {
        for (Map<String, Object> v : videos(s)) {
            if (id.equals(String.valueOf(v.get("video_id")))) {
                return v;
            }
        }
        throw new StandInServer.Fail(StandInServer.FAIL, "视频不存在");
    }

    private static long toLong(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
