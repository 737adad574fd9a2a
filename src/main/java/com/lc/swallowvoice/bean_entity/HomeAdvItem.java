/*
 * Serializable home ad with one image field that defaults to an empty string.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

public class HomeAdvItem implements Serializable {
    public String banner_file = "";
}
