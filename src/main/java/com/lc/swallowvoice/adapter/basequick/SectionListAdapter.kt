/*
 * Binds one expandable section per row: a header with a title and a triangle icon, plus a nested
 * list of child entries. Whether a row is open is stored in the item's isShowChild flag, not in
 * the view. Each bind builds a fresh child adapter and reapplies the header style and list
 * visibility from that flag. Tapping a child opens VideoFirstDetailsActivity with that child's
 * title and id.
 */
package com.lc.swallowvoice.adapter.basequick

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.VideoFirstDetailsActivity
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.httpresult.VideoFirstDetailsResult.VideoSectionInfo

class SectionListAdapter : BaseQuickAdapter<VideoSectionInfo, BaseViewHolder> {
    constructor(
        data: MutableList<VideoSectionInfo>?
    ) : super(R.layout.item_section_first_view, data)

    override fun convert(
        helper: BaseViewHolder,
        item: VideoSectionInfo
    ) {
        val recyclerView = helper.getView<RecyclerView>(R.id.child_recyclerView)
        val layout = helper.getView<LinearLayout>(R.id.item_one_title_layout)
        val imageView = helper.getView<ImageView>(R.id.item_left_img)
        val titleView = helper.getView<TextView>(R.id.item_top_title_tv)
        titleView.text = item.title
        // Styles the header first so a recycled row never keeps the icon or colour of the item it
        // showed before.
        showTitleView(item.isShowChild, imageView, titleView)
        // The child list shows only when the section is open and has at least one child, so an
        // open section with a null or empty child list stays collapsed.
        recyclerView.visibility = if (item.isShowChild && item.child != null && item.child.size > 0) View.VISIBLE else View.GONE
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = ChildSectionAdapter(item.child)
        recyclerView.setAdapter(adapter)
        // The adapter's context must be a BaseActivity, or this cast throws ClassCastException
        // when a child is tapped.
        adapter.setOnItemClickListener { _, _, position ->
            val item2 = adapter.getItem(position)
            (context as BaseActivity).startVerifyActivity(
                VideoFirstDetailsActivity::class.java,
                Intent().putExtra("title", item2?.title)
                    .putExtra("video_id", item2?.id)
            )
        }
        // Tapping the section header toggles its child list
        layout.setOnClickListener(View.OnClickListener {
            // Flipping the flag on the item itself keeps the state across scrolling, because the
            // next convert reads it back; the views are changed directly without any notify call.
            item.isShowChild = !item.isShowChild
            showTitleView(item.isShowChild, imageView, titleView)
            if (item.isShowChild && item.child != null && item.child.size > 0) {
                recyclerView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.GONE
            }
        })
    }

    /**
     * Open sections get the blue triangle and blue title text, closed ones the gray triangle and
     * black text.
     */
    fun showTitleView(
        isShow: Boolean,
        leftImg: ImageView,
        tv: TextView
    ) {
        if (isShow) {
            leftImg.setImageResource(R.mipmap.icon_triangle_blue)
            tv.setTextColor(tv.context.resources.getColor(R.color.blue_text1))
        } else {
            tv.setTextColor(tv.context.resources.getColor(R.color.text_black2))
            leftImg.setImageResource(R.mipmap.icon_triangle_gray)
        }
    }
}
