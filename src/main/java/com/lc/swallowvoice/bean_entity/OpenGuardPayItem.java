/*
 * Guard price option; isSelect is selection state and starts false.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

public class OpenGuardPayItem implements Serializable {
    public String id;
    public String day;
    public String price;
    public boolean isSelect;
}
