/*
 * Root of the parsed city data: a list of city groups.
 */
package com.lc.swallowvoice.adapter.basequick.city.item;

import java.util.List;

/**
 * assets/city.json：按首字母分组的城市列表
 */
public class CityJsonData {
    public List<CitySelectItem> data;
}
