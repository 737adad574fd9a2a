/*
 * Event object pairing a search keyword with its type code.
 */
package com.lc.swallowvoice.eventbus;

/**
 * 搜索关键字：type 1 用户，2 直播间
 */
public class SearchResultEvent {
    public String keyword;
    public int type;

    public SearchResultEvent(String keyword, int type) {
        this.keyword = keyword;
        this.type = type;
    }
}
