/*
 * Reply record stored in CommentItem.child, with p_id, p_p_id and p_nickname next to the author's
 * profile and a long createtime.
 */
package com.lc.swallowvoice.bean_entity;

public class CommentChildItem {
    public int    id;
    public String user_id;
    public String text;
    public int age;
    public String nickname;
    public int gender;
    public String avatar;
    public int moments_id;
    public int p_id;
    public int p_p_id;
    public String p_nickname;
    public long createtime;
}
