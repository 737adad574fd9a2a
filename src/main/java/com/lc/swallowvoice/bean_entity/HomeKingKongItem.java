/*
 * Serializable home KingKong or hot-search entry; its three String fields default to empty
 * strings.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 首页金刚区数据 查热搜数据
 */
public class HomeKingKongItem implements Serializable {
    public String article_classify_id = "";
    public String title = "";
    public String avatar = "";
}
