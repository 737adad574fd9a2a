package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The wallet's endpoints on the stand-in backend: diamonds and recharge, points (income), exchange,
 * withdrawal, and the logs of "my details".
 * <p>
 * The user record keeps the balances other areas spend: "money" = diamonds, "profit" = points (income).
 * Tables: "recharge_orders" (user_id, charge, money, order_no, paid), "jewel_log" (user_id, type, money,
 * before, after, memo), "withdrawals" (user_id, type_data, state_data, news, money, name, phone, idcard,
 * account, bank), "gift_log" (user_id = sender, anchor_id = receiver, gift_title, num, all_price, wealth,
 * duration) and "live_log" (anchor_id, live_id, hour, endtime, profit).
 * <p>
 * No payment is ever made here: pay/payment answers what the payment apps need for a recharge order or a VIP
 * order ("vip_orders", PropsRoutes) and the order stays unpaid.
 */
public final class WalletRoutes {

    private WalletRoutes() {
    }

    /** A balance on the user record ("money" = diamonds, "profit" = points), 0 when unset. */
    public static long balance(Map<String, Object> user, String field) {
        Object v = user.get(field);
        try {
            return v == null ? 0 : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long amount(StandInServer.Call c, String name) throws StandInServer.Fail {
        try {
            long n = Long.parseLong(c.need(name));
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new StandInServer.Fail(StandInServer.FAIL, "请输入正确的数量");
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static String month(Object seconds) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(Long.parseLong(String.valueOf(seconds)) * 1000));
    }

    private static Map<String, Object> named(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    public static void install(StandInServer s) {
        // ------------------------------------------------------------ diamonds and recharge
        s.on("Recharge/index", true, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("my_money", String.valueOf(balance(c.user, "money")));
            d.put("list", s.catalogue("recharge"));
            return d;
        });
        s.on("order/recharge", true, c -> {
            String charge = c.need("charge");
            Map<?, ?> pack = null;
            Object list = s.catalogue("recharge");
            if (list instanceof List) {
                for (Object p : (List<?>) list) {
                    if (charge.equals(String.valueOf(((Map<?, ?>) p).get("charge")))) {
                        pack = (Map<?, ?>) p;
                    }
                }
            }
            if (pack == null) {
                throw new StandInServer.Fail(StandInServer.FAIL, "充值项不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("charge", charge);
            row.put("money", pack.get("money"));
            row.put("paid", 0);
            s.insert("recharge_orders", row);
            row.put("order_no", "R" + row.get("id"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("order_id", String.valueOf(row.get("id")));
            d.put("order_no", row.get("order_no"));
            return new StandInServer.Reply(StandInServer.OK, "下单成功", d);
        });
        s.on("pay/payment", true, c -> {
            List<Map<String, Object>> found = s.find("recharge_orders", "id", c.need("order_id"), "user_id", c.userId());
            found.addAll(s.find("vip_orders", "id", c.get("order_id"), "user_id", c.userId()));
            if (found.isEmpty()) {
                throw new StandInServer.Fail(StandInServer.FAIL, "订单不存在");
            }
            Map<String, Object> order = found.get(0);
            if ("alipay".equals(c.get("type"))) {
                // Fixed app_id and no sign or sign_type. Alipay's app payment needs an order
                // string signed by the merchant, so this string cannot open a real payment. The
                // order stays unpaid either way.
                return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + order.get("order_no")
                        + "&total_amount=" + order.getOrDefault("money", order.get("price"));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("appid", "stand-in");
            d.put("partnerid", "stand-in");
            d.put("prepayid", "prepay_" + order.get("order_no"));
            d.put("noncestr", String.valueOf(order.get("id")));
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Fixed appid, partnerid and sign. The payment app verifies the sign over these
            // fields, so no real payment can start from this answer.
            d.put("sign", "stand-in");
            return d;
        });

        // ------------------------------------------------------------ points: income, exchange, withdrawal
        s.on("user/get_profit", true, c -> named("money", String.valueOf(balance(c.user, "profit"))));
        s.on("user/collect_gifts_log", true, c -> {
            String time = c.get("time");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(s.find("gift_log", "anchor_id", c.userId()))) {
                if (!time.isEmpty() && !time.equals(month(row.get("createtime")))) {
                    continue;
                }
                Map<String, Object> sender = s.user(String.valueOf(row.get("user_id")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user", named("nickname", sender == null ? "" : sender.get("nickname")));
                item.put("gift", named("title", row.get("gift_title")));
                item.put("num", String.valueOf(row.get("num")));
                item.put("all_price", String.valueOf(row.get("all_price")));
                item.put("wealth", String.valueOf(row.get("wealth")));
                item.put("createtime", row.get("createtime"));
                out.add(item);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("money", String.valueOf(balance(c.user, "profit")));
            d.put("price", String.valueOf(balance(c.user, "profit")));
            d.put("list", StandInServer.paged(out, c.page()));
            return d;
        });
        s.on("user/exchange", true, c -> {
            long n = amount(c, "money");
            long points = balance(c.user, "profit");
            if (n > points) {
                throw new StandInServer.Fail(StandInServer.FAIL, "积分不足");
            }
            long before = balance(c.user, "money");
            c.user.put("profit", points - n);
            c.user.put("money", before + n);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("user_id", c.userId());
            log.put("type", "exchange");
            log.put("money", "+" + n);
            log.put("before", String.valueOf(before));
            log.put("after", String.valueOf(before + n));
            log.put("memo", "积分兑换钻石");
            s.insert("jewel_log", log);
            return new StandInServer.Reply(StandInServer.OK, "兑换成功", null);
        });
        s.on("user/withdrawal_data", true, c -> {
            List<Map<String, Object>> mine = s.find("withdrawals", "user_id", c.userId());
            return mine.isEmpty() ? null : mine.get(mine.size() - 1);
        });
        s.on("user/withdrawal", true, c -> {
            long n = amount(c, "money");
            long points = balance(c.user, "profit");
            if (n > points) {
                throw new StandInServer.Fail(StandInServer.FAIL, "可提现积分不足");
            }
            c.user.put("profit", points - n);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", c.userId());
            row.put("type_data", c.need("type_data"));
            row.put("state_data", "0");
            row.put("news", "");
            row.put("money", String.valueOf(n));
            for (String k : new String[] {"name", "phone", "idcard", "account", "bank"}) {
                row.put(k, c.get(k));
            }
            s.insert("withdrawals", row);
            return new StandInServer.Reply(StandInServer.OK, "提交成功，请等待审核", null);
        });
        s.on("user/get_withdrawal", true, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("money", String.valueOf(balance(c.user, "profit")));
            d.put("log_list", StandInServer.paged(newestFirst(s.find("withdrawals", "user_id", c.userId())), c.page()));
            return d;
        });

        // ------------------------------------------------------------ my details
        s.on("user/jewel_log", true, c -> StandInServer.paged(newestFirst(s.find("jewel_log", "user_id", c.userId())), c.page()));
        s.on("user/gifts_log", true, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(s.find("gift_log", "user_id", c.userId()))) {
                Map<String, Object> anchor = s.user(String.valueOf(row.get("anchor_id")));
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.put("anchor", anchor == null ? named("nickname", "") : s.brief(anchor));
                item.put("gift", named("title", row.get("gift_title")));
                out.add(item);
            }
            return StandInServer.paged(out, c.page());
        });
        s.on("user/live_log_detailed", true, c -> {
            String time = c.get("time");
            String shown = time.isEmpty() ? month(System.currentTimeMillis() / 1000) : time;
            Calendar now = Calendar.getInstance();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime());
            int week = now.get(Calendar.WEEK_OF_YEAR);
            int year = now.get(Calendar.YEAR);
            double[] hours = new double[3];
            double[] profit = new double[3];
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(s.find("live_log", "anchor_id", c.userId()))) {
                long start = Long.parseLong(String.valueOf(row.get("createtime")));
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(start * 1000);
                double h = Double.parseDouble(String.valueOf(row.get("hour")));
                double p = row.get("profit") == null ? 0 : Double.parseDouble(String.valueOf(row.get("profit")));
                boolean[] in = {
                        month(start).equals(month(now.getTimeInMillis() / 1000)),
                        at.get(Calendar.YEAR) == year && at.get(Calendar.WEEK_OF_YEAR) == week,
                        today.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(at.getTime()))};
                for (int i = 0; i < 3; i++) {
                    if (in[i]) {
                        hours[i] += h;
                        profit[i] += p;
                    }
                }
                if (shown.equals(month(start))) {
                    Map<String, Object> item = new LinkedHashMap<>(row);
                    item.put("createtime", String.valueOf(start));
                    item.put("endtime", String.valueOf(row.get("endtime")));
                    item.put("hour", String.valueOf(row.get("hour")));
                    list.add(item);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            String[] keys = {"month", "week", "day"};
            for (int i = 0; i < 3; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("hour", trim(hours[i]));
                t.put("profit", trim(profit[i]));
                d.put(keys[i], t);
            }
            d.put("list", list);
            return d;
        });
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
