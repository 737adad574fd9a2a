/*
 * Binds each author post in a feed: avatar, gender icon, name, text, like and comment counts, time
 * and attachments. The first attachment picks the media layout: a URL containing ".mp4" shows one
 * sized preview image, any other non-empty list shows an image grid, and an empty or null list
 * hides both. Rows are recycled, so every branch sets the visibility of both the grid and the
 * video frame.
 */
package com.lc.swallowvoice.adapter.basequick

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.DynamicDetailActivity
import com.lc.swallowvoice.bean_entity.DynamicItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.DisplayUtil
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MineInfoStatus
import com.lc.swallowvoice.utils.Utils
import com.fenrilio.helper.glide.GlideLoader

/**
 *@description:作者动态列表
 */
class DynamicAdapter(dataList: MutableList<DynamicItem>?) : BaseQuickAdapter<DynamicItem, BaseViewHolder>(R.layout.item_dynamic, dataList) {
    override fun convert(helper: BaseViewHolder, item: DynamicItem) {
        val recyclerView = helper.getView<RecyclerView>(R.id.item_img_recycler)
        val linearLayout = helper.getView<FrameLayout>(R.id.fl_jzvdStd)//视频播放控件
        val jzvdStd = helper.getView<ImageView>(R.id.jzvdStd_image)
        val tv_like_num =  helper.getView<TextView>(R.id.tv_like_num)

        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user_avatar), helper.getView(R.id.riv_avatar_img), R.mipmap.my_default_avatar)
        helper.setImageResource(R.id.iv_sex, MineInfoStatus.getSexIconByInt(item.user_gender))
        helper.setText(R.id.tv_like_num,item.likes_num)
        // Only is_fabulous equal to 1 shows the selected icon; both branches set the drawable so a
        // recycled row never keeps the previous item's icon.
        if(item.is_fabulous==1){
            tv_like_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_selected,0,0,0)
        }else{
            tv_like_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_normal,0,0,0)
        }
        helper.setText(R.id.tv_contact_content, item.text)
        helper.setText(R.id.tv_name, item.user_name)
        helper.setText(R.id.tv_comment_num, item.comment_num)
        helper.setText(R.id.tv_time, DateTimeUtils.getNewTime(DateTimeUtils.getFormatedDateTime(item.createtime)))
        if (item.enclosurefiles != null && item.enclosurefiles.size > 0) {
            val mp4_url = item.enclosurefiles[0]
            // Only the first file is checked, so a list whose first entry is a video is treated as
            // a video post even if more files follow.
            if (mp4_url.contains(".mp4")) {
                recyclerView.visibility = View.GONE
                linearLayout.visibility = View.VISIBLE
                val width = Utils.parseFloat(item.width)//视频第一帧的宽度
                val height = Utils.parseFloat(item.height)
                // The preview is resized only when both values parse to positive numbers.
                if (width > 0 && height > 0) {
                    val mWidth: Int
                    // Frames wider than tall take the screen width minus 20dp, others half of
                    // that; the height keeps the aspect ratio. On a 1080px screen where 20dp is
                    // 60px, 1920x1080 gives 1020x573 and 720x1280 gives 510x906; a square frame
                    // takes the half-width branch.
                    mWidth = (if (width > height) DisplayUtil.getScreenWidthPx() - DisplayUtil.dp2px(20f) else (DisplayUtil.getScreenWidthPx() - DisplayUtil.dp2px(20f)) / 2)
                    val mHeight = (mWidth * height / width).toInt()
                    val layoutParams = jzvdStd.layoutParams
                    layoutParams.width = mWidth
                    layoutParams.height = mHeight
                    jzvdStd.layoutParams = layoutParams
                }
                // A processing query is appended to the first file's URL so the preview shows an
                // image taken from the video.
                val url = item.enclosurefiles[0] + "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto"
                GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(url), jzvdStd)
            } else {
                recyclerView.visibility = View.VISIBLE
                linearLayout.visibility = View.GONE
                val list = item.enclosurefiles
                // A new image adapter and three-column grid are built on every bind; tapping any
                // image opens the detail screen with the post's id.
                val adapter = DynamicImageAdapter(list)
                val layoutManager = GridLayoutManager(context, 3)
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter
                adapter.setOnItemClickListener { adapter, view, position ->
                    context.startActivity(Intent(context, DynamicDetailActivity::class.java)
                            .putExtra("dynamic_id",item.id))
                }
            }
        } else {
            recyclerView.visibility = View.GONE
            linearLayout.visibility = View.GONE
        }
    }


}
