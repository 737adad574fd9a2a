/*
 * Top-level comment with its replies. child starts as an empty list rather than null, and the two
 * boolean flags are view state that start false.
 */
package com.lc.swallowvoice.bean_entity;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {
    public int               id;
    public String            user_id;
    public String            text;
    /**
     * age is a String here but an int in CommentChildItem, so copying between them needs a
     * conversion.
     */
    public String            age;
    public String            nickname;
    public int               gender;
    public String            avatar;
    public int               moments_id;
    public int               p_id;
    public int               p_p_id;
    /**
     * 回复数量
     */
    public int               lower_count;
    public long              createtime;
    public String            fabulous_count;
    /**
     * 是否点赞（0：否；1：是）
     */
    public int               is_fabulous;
    /**
     * 该评论下的回复
     */
    public List<CommentChildItem> child    = new ArrayList<>();
    /**
     * 是否展开了二级评论
     */
    public boolean           isLookData   = false;
    /**
     * 是否展开了二级评论列表
     */
    public boolean           isLookMoreData   = false;

}
