/*
 * Serializable prop entry with id, cover image and title.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 道具中心实体类
 */
public class PropsCenterItem implements Serializable {
    public int    id;
    public String cover_image;
    public String title;
}
