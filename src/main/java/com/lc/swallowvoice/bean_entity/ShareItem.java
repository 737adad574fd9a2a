/*
 * Share targets, each pairing a display label with a mipmap icon id. getShareList gives four of
 * the five constants in declaration order.
 */
package com.lc.swallowvoice.bean_entity;

import com.lc.swallowvoice.R;

import java.util.ArrayList;
import java.util.List;

public enum ShareItem {
    WXHY("微信",R.mipmap.share_wx_friend),
    WXPYQ("朋友圈",R.mipmap.share_wx_circle),
    QQHY("QQ",R.mipmap.share_qq_friend),
    QQPYQ("QQ空间",R.mipmap.share_qq_circle),
    MESSAGE("燕子好友",R.mipmap.share_message);

    ShareItem(String share_name, int imageId) {
        this.share_name = share_name;
        this.imageId = imageId;
    }

    public String share_name;
    public int imageId;

    /**
     * Builds a new ArrayList on every call, so a caller may change it without affecting others;
     * MESSAGE is not added.
     */
    public static List<ShareItem> getShareList() {
        List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(WXHY);
        shareItems.add(WXPYQ);
        shareItems.add(QQHY);
        shareItems.add(QQPYQ);
        return shareItems;
    }

}
