/*
 * List adapter for city search results. It writes each CitySelectSecondItem's name into the
 * tv_city view of the item_city_name row layout.
 */
package com.lc.swallowvoice.adapter.basequick.city

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.city.item.CitySelectSecondItem

class SearchCityListAdapter(data: MutableList<CitySelectSecondItem>) : BaseQuickAdapter<CitySelectSecondItem, BaseViewHolder>(R.layout.item_city_name, data) {
    override fun convert(helper: BaseViewHolder, item: CitySelectSecondItem) {
        helper.setText(R.id.tv_city, item.name)
    }
}
