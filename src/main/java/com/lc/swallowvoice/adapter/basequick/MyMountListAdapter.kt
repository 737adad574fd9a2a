/*
 * Lists owned mounts in item_my_mount_view with a cover, a title and a button whose text and
 * background follow whether the mount is in use.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MyMountDataItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class MyMountListAdapter(data: MutableList<MyMountDataItem>?) : BaseQuickAdapter<MyMountDataItem, BaseViewHolder>(
    R.layout.item_my_mount_view, data) {

    override fun convert(helper: BaseViewHolder, item: MyMountDataItem) {
        // mount may be null. The loader is then still called for the image view, with an empty
        // string, and the title is set to empty text, so the title view never keeps an earlier
        // row's text.
        if (item.mount != null){
            GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.mount.cover_image),
                helper.getView(R.id.item_my_mount_img))
        }else{
            GlideLoader.getInstance().load(context, "", helper.getView(R.id.item_my_mount_img))
        }
        helper.setText(R.id.item_my_mount_title_tv, if (item.mount != null) TextUtil.setTextStr(item.mount.title) else "")

        val btn_type = helper.getView<TextView>(R.id.item_mount_type_tv)
        // Only 0 gives the orange dress-up button; 1 or any other value shows the gray take-off
        // button.
        if (item.is_usedata == 0 ){ // 0未使用 1已使用
            btn_type.text = "立即装扮"
            btn_type.setBackgroundResource(R.drawable.gradient_orange_c30)
        }else{
            btn_type.text = "卸下"
            btn_type.setBackgroundResource(R.drawable.gray_btn_corner30)
        }
    }

}
