/*
 * Room ranking entry; LiveInfo is an inner class, so building one needs an enclosing
 * RankPartyItem.
 */
package com.lc.swallowvoice.bean_entity;

public class RankPartyItem {
    public String    disparity;
    public String    price;
    public LiveInfo live;

    public class LiveInfo {
        public String cover_image;
        public String title;
        public int    state_data;
    }
}
