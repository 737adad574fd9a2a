/*
 * Serializable video or article detail record. Every String except start_stop_time starts as an
 * empty string, so unset fields read as "" rather than null.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 首页视频详情数据
 */
public class ArticleDetailsData implements Serializable {

    public int    id;
    public String article_id   = "";
    public String title        = "";
    public String create_time  = "";
    public String web_content  = "";
    public String video_url    = "";
    public String createtime   = "";
    public String content      = "";
    public String live_image   = "";
    public String cover_image  = "";
    public String start_stop_time;
}
