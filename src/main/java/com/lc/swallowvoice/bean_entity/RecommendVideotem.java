/*
 * Serializable recommended-article entry whose five String fields default to empty.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 *  首页推荐文章实体类
 */
public class RecommendVideotem implements Serializable {
    public String video_id   = "";
    public String title   = "";
    public String describle   = "";
    public String banner_file  = "";
    public String create_time  = "";
}
