/*
 * One city, holding only its display name.
 */
package com.lc.swallowvoice.adapter.basequick.city.item;

/**
 * 城市
 */
public class CitySelectSecondItem {
    public String name;
}
