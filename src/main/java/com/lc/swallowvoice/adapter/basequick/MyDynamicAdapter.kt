/*
 * Binds the user's own posts in item_my_dynamic: avatar, gender icon, name, age, text, like and
 * comment counts, a relative time, a media area and a review-state banner. The first entry of
 * enclosurefiles picks the media area. A URL containing ".mp4" shows a sized cover frame in
 * fl_jzvdStd, and anything else shows all files in a three-column grid. Both media views and
 * tv_state get an explicit visibility on every branch, since holders are reused between rows.
 */
package com.lc.swallowvoice.adapter.basequick

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.DynamicDetailActivity
import com.lc.swallowvoice.bean_entity.DynamicItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.DisplayUtil
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MineInfoStatus
import com.lc.swallowvoice.utils.Utils
import com.fenrilio.helper.glide.GlideLoader

class MyDynamicAdapter(data: MutableList<DynamicItem>?) : BaseQuickAdapter<DynamicItem, BaseViewHolder>(
    R.layout.item_my_dynamic, data) {

    override fun convert(helper: BaseViewHolder, item: DynamicItem) {
        val iv_photos = helper.getView<RecyclerView>(R.id.iv_photos)
        val fl_jzvdStd = helper.getView<FrameLayout>(R.id.fl_jzvdStd)
        val jzvdStd_image = helper.getView<ImageView>(R.id.jzvdStd_image)
        val tv_like = helper.getView<TextView>(R.id.tv_like)
        val tv_other = helper.getView<TextView>(R.id.tv_other)
        // tv_other appears only when the post's author equals the member id stored in
        // MyApplication.basePreferences.
        if (item.user_id.equals(MyApplication.basePreferences.readMemberId())){
            tv_other.visibility = View.VISIBLE
        }else{
            tv_other.visibility = View.GONE
        }
        // 加载头像
        GlideLoader.getInstance().load(context,
            ImageUtils.getImageUrl(item.user_avatar),
            helper.getView(R.id.ivHead),
            R.mipmap.my_default_avatar)
        helper.setImageResource(R.id.ivSex, MineInfoStatus.getSexIconByIntFenAndBlue(item.user_gender))

        // The like count is shown as it is, and is_fabulous then picks the icon beside it: only 1
        // selects the highlighted icon, and any other value gets the normal one.
        tv_like.text = item.likes_num
        //是否点赞 0无 1有
        if (item.is_fabulous == 1){
            tv_like.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_selected,0,0,0);
        }else{
            tv_like.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_normal,0,0,0);
        }
        helper.setText(R.id.tv_content, item.text)
        helper.setText(R.id.tvName, item.user_name)
        helper.setText(R.id.tv_role, item.user_age)
        helper.setText(R.id.tv_msg, item.comment_num)
        // The timestamp is formatted by getFormatedDateTime first, and that string is then handed
        // to getNewTime, so the two helpers must agree on the format.
        helper.setText(R.id.tv_time, DateTimeUtils.getNewTime(DateTimeUtils.getFormatedDateTime(item.createtime)))

        //item布局显示内容 图片或视频
        if (item.enclosurefiles != null && item.enclosurefiles.size > 0 ){
            val enclosurefiles = item.enclosurefiles[0]
            // Only the first attachment decides the type, so a post whose first file contains
            // ".mp4" shows as video even if later files are images.
            if (enclosurefiles.contains(".mp4")){
                iv_photos.visibility =View.GONE
                fl_jzvdStd.visibility =View.VISIBLE
                val width = Utils.parseFloat(item.width)
                val height = Utils.parseFloat(item.height)

                // The cover is resized only when both parsed sizes are positive; otherwise its
                // current layout params stay as they are.
                if (width > 0 && height > 0) {
                    // Example: on a 1080px screen where 20dp is 60px, displayWidth is 1020. A
                    // 720x1280 video halves it to 510, and the height becomes 510*1280/720 = 906
                    // after truncation. A 1280x720 video keeps 1020 and gets a height of 573.
                    var displayWidth = DisplayUtil.getScreenWidthPx() - DisplayUtil.dp2px(20f)
                    if (width <= height) {
                        displayWidth /= 2
                    }
                    val layoutParams = jzvdStd_image.layoutParams
                    layoutParams.width = displayWidth
                    layoutParams.height = (displayWidth * height / width).toInt()
                    jzvdStd_image.layoutParams = layoutParams
                }
                //截取视频第一帧
                val VIDEO_FIRST_COVER = item.enclosurefiles[0] + "?x-oss-process=video/" +
                        "snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto"
                // The snapshot query is appended to the raw file URL before ImageUtils.getImageUrl
                // runs, so the still frame is asked for by URL.
                GlideLoader.getInstance().load(context,  ImageUtils.getImageUrl(VIDEO_FIRST_COVER), jzvdStd_image)

            }else{
                iv_photos!!.visibility =View.VISIBLE
                fl_jzvdStd.visibility =View.GONE
                //九宫格图片
                val data: MutableList<String> = item.enclosurefiles
                // A new DynamicImageAdapter and GridLayoutManager are created on every bind of an
                // image post.
                val adapter = DynamicImageAdapter(data)
                iv_photos.layoutManager = GridLayoutManager(
                    context, 3)
                iv_photos.adapter = adapter
                // The listener ignores which image was tapped: every image opens
                // DynamicDetailActivity for this post, with the source tag "MyDynamic".
                adapter.setOnItemClickListener { adapter, view, position ->
                    //开启动态详情
                    context.startActivity(
                        Intent(context, DynamicDetailActivity::class.java)
                            .putExtra("dynamic_id",item.id)
                            .putExtra("source", "MyDynamic")
                    )
                }
            }
        }else{
            iv_photos!!.visibility =View.GONE
            fl_jzvdStd.visibility =View.GONE
        }

        //审核状态 0待审核 1通过 2未通过
        if (item.state_data != null){
            // state_data is compared as a string. "0" shows the under-review text, and "2" shows
            // the rejection text with reason appended. "1", any other value and null all hide
            // tv_state.
            when (item.state_data) {
                "0" -> {
                    helper.setText(R.id.tv_state, "审核中...")
                    helper.setVisible(R.id.tv_state, true)
                }

                "1" -> {
                    helper.setGone(R.id.tv_state, true)
                }


                "2" -> {
                    helper.setText(R.id.tv_state, "已驳回  失败原因："+item.reason)
                    helper.setVisible(R.id.tv_state, true)
                }

                else -> {
                    helper.setGone(R.id.tv_state, true)
                }
            }
        }else{
            helper.setGone(R.id.tv_state, true)
        }

    }
}
