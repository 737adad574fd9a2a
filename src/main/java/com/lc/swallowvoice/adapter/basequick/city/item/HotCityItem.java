/*
 * One hot city, holding only its display name.
 */
package com.lc.swallowvoice.adapter.basequick.city.item;

/**
 * 热门城市
 */
public class HotCityItem {
    public String name;
}
