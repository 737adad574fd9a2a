/*
 * Serializable home topic entry; its three String fields default to empty.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * *首页各种放送数据 淘话题数据
 */
public class TipsItem  implements Serializable {
    public String article_classify_id = "";
    public String avatar = "";
    public String title = "";
}
