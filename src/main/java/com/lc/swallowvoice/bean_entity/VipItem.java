/*
 * Serializable VIP entry with id, title, cover image and an int type.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

public class VipItem implements Serializable {
    public int    id;   // id
    public String title;
    public String cover_image;
    public int    type;
}
