/*
 * One income record: the sending user's nickname, the gift title, the count, the total price,
 * wealth, and a creation time.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 收益记录
 */
public class WalletIncomeItem {
    public UserBean user;
    public GiftBean gift;
    public String num;
    public String all_price;
    public String wealth;
    public long createtime;

    public static class UserBean {
        public String nickname;
    }

    public static class GiftBean {
        public String title;
    }
}
