/*
 * Serializable system message with id, text, number and a long createtime.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

public class SystemItem implements Serializable {
    public String id;
    public String text;
    public String number;
    public long createtime;

}
