/*
 * Selectable feedback type; the constructor overwrites the default id 1 and empty title, and
 * isSelected starts false.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * *意见反馈类型实体类
 */
public class FeedbackTypeItem implements Serializable {
    public int     id       = 1;
    public String  title    = "";
    public boolean isSelected;

    public FeedbackTypeItem(int id, String value){
        this.id = id;
        this.title = value;
    }
}
