/*
 * One city group: its title and the cities under it.
 */
package com.lc.swallowvoice.adapter.basequick.city.item;

import java.util.List;

/**
 * 城市分组：首字母和该字母下的城市
 */
public class CitySelectItem {
    public String title;
    public List<CitySelectSecondItem> data;
}
