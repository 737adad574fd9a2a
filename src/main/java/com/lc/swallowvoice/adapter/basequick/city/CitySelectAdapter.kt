/*
 * Renders grouped city lists. Each outer row shows a group title and holds a nested vertical list
 * built from that group's entries. A tap on a city's text view in any nested list is passed, as
 * the tapped entry, to the single listener set through setOnItemClick, which must be set before
 * any tap.
 */
package com.lc.swallowvoice.adapter.basequick.city

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.city.item.CitySelectItem
import com.lc.swallowvoice.adapter.basequick.city.item.CitySelectSecondItem

class CitySelectAdapter(data: MutableList<CitySelectItem>) : BaseQuickAdapter<CitySelectItem, BaseViewHolder>(R.layout.item_city_select,data){
    override fun convert(helper: BaseViewHolder, item: CitySelectItem) {
        helper.setText(R.id.tv_city_letter,item.title)
        val rvCity = helper.getView<RecyclerView>(R.id.rv_city)
        //设置数据
        val adapter = CitySelectSecondAdapter(item.data)
        rvCity.layoutManager = LinearLayoutManager(context)
        rvCity.adapter = adapter
        adapter.addChildClickViewIds(R.id.tv_city)
        adapter.setOnItemChildClickListener { _, _, position ->
            val citySelectSecondItem = adapter.getItem(position) as CitySelectSecondItem
            mOnItemClick.onItemClick(citySelectSecondItem)
        }
    }

    interface OnItemClick{
        fun onItemClick(item:CitySelectSecondItem)
    }

    lateinit var mOnItemClick:OnItemClick

    fun setOnItemClick(mOnItemClick:OnItemClick){
        this.mOnItemClick = mOnItemClick
    }
}
