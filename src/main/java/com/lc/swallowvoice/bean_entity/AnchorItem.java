/*
 * Plain anchor record of id, avatar and nickname; it is not Serializable.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * *主播信息
 */
public class AnchorItem {
    public int    id;
    public String avatar;
    public String nickname;
}
