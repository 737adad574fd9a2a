/*
 * Serializable activity-center entry holding id, title, cover image and content text.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 活动中心实体类
 */
public class ActivityCenterItem implements Serializable {
    public int    id;
    public String title;
    public String cover_image;
    public String content;

}
