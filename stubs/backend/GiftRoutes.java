package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The gift, emoji and lucky-draw endpoints of the stand-in backend.
 * <p>
 * Diamonds are the user record's "money"; a gift or lucky-draw chances bought spend them and are refused
 * with "余额不足" when it is too little (a "jewel_log" row for each spending). A gift sent is written to
 * "gift_log" and "gifts_received" (the anchor's gift wall) for each receiver. Lucky-draw chances are the
 * user record's "draw_num"; a draw spends them, picks prizes from the jackpot by probability, writes
 * "luck_draws" (user_id, gift_id, gift_title, gift_cover_image, is_use_data, expire_time) and puts the
 * prizes in the backpack "knapsack" (user_id, gift_id, num). A hero card is a row of "privilege_cards"
 * (user_id, privilege_image, remarks, end_time); showing one in a room writes "card_shows" (user_id,
 * card_id, live_id). Catalogue (catalogue.json): "gift_categories", the gifts "gift_wall" (c_id = category),
 * "expressions", "luckdraw" (price of a chance, limit_num, total_public, total_personal) and "jackpot"
 * (gift_id, num, probability).
 */
final class GiftRoutes {
    private static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    private GiftRoutes() {
    }

    static void install(StandInServer s) {
        s.on("prop/gift_list", true, c -> {
            List<Map<String, Object>> categories = StandInServer.list(s.catalogue("gift_categories"));
            String category = c.get("c_id").isEmpty() ? String.valueOf(categories.get(0).get("id")) : c.get("c_id");
            List<Object> gifts = new ArrayList<>();
            for (Map<String, Object> g : StandInServer.list(s.catalogue("gift_wall"))) {
                if (category.equals(String.valueOf(g.get("c_id")))) {
                    gifts.add(g);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("user_money", String.valueOf(balance(c.user)));
            d.put("category", categories);
            d.put("gift_list", gifts);
            return d;
        });
        s.on("prop/my_knapsack", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : s.find("knapsack", "user_id", c.userId())) {
                if (number(row.get("num")) > 0) {
                    Map<String, Object> g = new LinkedHashMap<>(gift(s, String.valueOf(row.get("gift_id"))));
                    g.put("num", row.get("num"));
                    out.add(g);
                }
            }
            return out;
        });
        s.on("live/give_gift", true, c -> {
            Map<String, Object> gift = gift(s, c.need("gift_id"));
            String[] anchors = c.need("anchor_id").split(",");
            long num = count(c);
            long all = number(gift.get("money")) * num;
            s.spend(c, all * anchors.length, "送出礼物 " + gift.get("title"), "余额不足");
            for (String anchor : anchors) {
                received(s, c, anchor, gift, num, all);
            }
            return new StandInServer.Reply(StandInServer.OK, "赠送成功", null);
        });
        s.on("live/give_knapsack_gift", true, c -> {
            Map<String, Object> gift = gift(s, c.need("gift_id"));
            String[] anchors = c.need("anchor_id").split(",");
            long num = count(c);
            List<Map<String, Object>> mine = s.find("knapsack", "user_id", c.userId(), "gift_id", gift.get("id"));
            if (mine.isEmpty() || number(mine.get(0).get("num")) < num * anchors.length) {
                throw new StandInServer.Fail(StandInServer.FAIL, "背包礼物不足");
            }
            mine.get(0).put("num", number(mine.get(0).get("num")) - num * anchors.length);
            for (String anchor : anchors) {
                received(s, c, anchor, gift, num, number(gift.get("money")) * num);
            }
            return new StandInServer.Reply(StandInServer.OK, "赠送成功", null);
        });
        s.on("live/card_list", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : s.find("privilege_cards", "user_id", c.userId())) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("id", row.get("id"));
                card.put("remarks", row.get("remarks"));
                card.put("privilege_image", row.get("privilege_image"));
                card.put("end_time", row.get("end_time") == null ? 0 : row.get("end_time"));
                out.add(card);
            }
            return out;
        });
        s.on("live/exhibition_card", true, c -> {
            List<Map<String, Object>> mine = s.find("privilege_cards", "user_id", c.userId(), "id", c.need("card_id"));
            if (mine.isEmpty()) {
                throw new StandInServer.Fail(StandInServer.FAIL, "没有这张英雄卡");
            }
            Map<String, Object> show = new LinkedHashMap<>();
            show.put("user_id", c.userId());
            show.put("card_id", c.get("card_id"));
            show.put("live_id", c.need("live_id"));
            s.insert("card_shows", show);
            return new StandInServer.Reply(StandInServer.OK, "展示成功", mine.get(0).get("privilege_image"));
        });
        s.on("prop/expression", true, c -> s.catalogue("expressions"));

        s.on("prop/luckdraw_data", true, c -> {
            Map<String, Object> d = new LinkedHashMap<>(StandInServer.list(s.catalogue("luckdraw")).get(0));
            d.put("public", String.valueOf(s.rows("luck_draws").size()));
            d.put("personal", s.find("luck_draws", "user_id", c.userId()).size());
            d.put("num", number(c.user.get("draw_num")));
            return d;
        });
        s.on("prop/luckdraw_pay", true, c -> {
            long num = count(c);
            Map<String, Object> draw = StandInServer.list(s.catalogue("luckdraw")).get(0);
            s.spend(c, number(draw.get("price")) * num, "兑换打怪兽机会 " + num + " 次", "余额不足");
            c.user.put("draw_num", number(c.user.get("draw_num")) + num);
            return new StandInServer.Reply(StandInServer.OK, "兑换成功", null);
        });
        s.on("prop/luckdraw", true, c -> {
            long num = count(c);
            long chances = number(c.user.get("draw_num"));
            if (chances < num) {
                throw new StandInServer.Fail(StandInServer.FAIL, "您当前没有打怪兽机会，请先兑换");
            }
            c.user.put("draw_num", chances - num);
            Map<String, Map<String, Object>> won = new LinkedHashMap<>();
            for (long i = 0; i < num; i++) {
                Map<String, Object> prize = pick(StandInServer.list(s.catalogue("jackpot")));
                Map<String, Object> gift = gift(s, String.valueOf(prize.get("gift_id")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", c.userId());
                row.put("gift_id", gift.get("id"));
                row.put("gift_title", gift.get("title"));
                row.put("gift_cover_image", gift.get("cover_image"));
                row.put("is_use_data", "0");
                row.put("expire_time", 0);
                s.insert("luck_draws", row);
                List<Map<String, Object>> bag = s.find("knapsack", "user_id", c.userId(), "gift_id", gift.get("id"));
                if (bag.isEmpty()) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("user_id", c.userId());
                    b.put("gift_id", gift.get("id"));
                    b.put("num", 0L);
                    bag.add(s.insert("knapsack", b));
                }
                bag.get(0).put("num", number(bag.get(0).get("num")) + number(prize.get("num")));
                Map<String, Object> item = won.computeIfAbsent(String.valueOf(gift.get("id")), k -> {
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("gift_title", gift.get("title"));
                    w.put("gift_cover_image", gift.get("cover_image"));
                    w.put("num", 0L);
                    return w;
                });
                item.put("num", number(item.get("num")) + number(prize.get("num")));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("public", String.valueOf(s.rows("luck_draws").size()));
            d.put("num", chances - num);
            d.put("list", new ArrayList<>(won.values()));
            return d;
        });
        s.on("prop/jackpot", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> prize : StandInServer.list(s.catalogue("jackpot"))) {
                Map<String, Object> p = new LinkedHashMap<>(prize);
                p.put("gift", gift(s, String.valueOf(prize.get("gift_id"))));
                out.add(p);
            }
            return out;
        });
        // type 1: everyone's prizes, 2: mine
        s.on("prop/my_luckdraw", true, c -> {
            List<Map<String, Object>> rows = "2".equals(c.get("type")) ? s.find("luck_draws", "user_id", c.userId())
                    : new ArrayList<>(s.rows("luck_draws"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                Map<String, Object> r = new LinkedHashMap<>(row);
                Map<String, Object> u = s.user(String.valueOf(row.get("user_id")));
                r.put("user", u == null ? "" : u.get("nickname"));
                out.add(r);
            }
            Collections.reverse(out);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("current_page", c.page());
            d.put("last_page", Math.max(1, (out.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            d.put("per_page", PAGE_SIZE);
            d.put("total", out.size());
            d.put("data", StandInServer.page(out, c.page()));
            return d;
        });
    }

    /** One receiver's share of a gift: the gift log and the receiver's gift wall. */
    private static void received(StandInServer s, StandInServer.Call c, String anchor, Map<String, Object> gift,
                                 long num, long price) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("user_id", c.userId());
        log.put("anchor_id", anchor);
        log.put("live_id", c.get("live_id"));
        log.put("gift_title", gift.get("title"));
        log.put("num", num);
        log.put("all_price", price);
        log.put("wealth", price);
        log.put("duration", 0);
        s.insert("gift_log", log);
        Map<String, Object> wall = new LinkedHashMap<>();
        wall.put("user_id", anchor);
        wall.put("gift_id", gift.get("id"));
        wall.put("count", num);
        s.insert("gifts_received", wall);
    }

    private static long balance(Map<String, Object> user) {
        return number(user.get("money"));
    }

    private static long count(StandInServer.Call c) throws StandInServer.Fail {
        long n = number(c.need("num"));
        if (n < 1) {
            throw new StandInServer.Fail(StandInServer.FAIL, "请输入数量");
        }
        return n;
    }

    private static long number(Object v) {
        try {
            return v == null ? 0 : (long) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> gift(StandInServer s, String id) throws StandInServer.Fail {
        for (Map<String, Object> g : StandInServer.list(s.catalogue("gift_wall"))) {
            if (id.equals(String.valueOf(g.get("id")))) {
                return g;
            }
        }
        throw new StandInServer.Fail(StandInServer.FAIL, "礼物不存在");
    }

    /** A prize of the jackpot, by its probability. */
    private static Map<String, Object> pick(List<Map<String, Object>> jackpot) {
        double total = 0;
        for (Map<String, Object> p : jackpot) {
            total += Double.parseDouble(String.valueOf(p.get("probability")));
        }
        double r = RANDOM.nextDouble() * total;
        for (Map<String, Object> p : jackpot) {
            r -= Double.parseDouble(String.valueOf(p.get("probability")));
            if (r < 0) {
                return p;
            }
        }
        return jackpot.get(jackpot.size() - 1);
    }


}
