/*
 * Serializable banner entry with its image, time and id, plus the category, jump-type and weight
 * fields noted inline; number and weigh are ints.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * banner实体类
 *
 */
public class BannerItem implements Serializable {


    /**
     * cate /tab id
     */
    public int    category_id;
    public String cover_image;
    public int    createtime;
    public int    id;
    public int    number;
    public String remarks;   // 备注
    public int    type_data; //跳转类型
    public int    weigh;     //权重


}
