/*
 * Serializable visitor record; all String fields except user_num default to empty, and createtime
 * is a long.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * *最近访客
 */
public class RecentVisitorsItem implements Serializable {
    public String video_id   = "";
    public String nickname = "";
    public String avatar   = "";
    public String user_id  = "";
    public String visitor_id  = "";
    public String user_num;
    public long   createtime;
}
