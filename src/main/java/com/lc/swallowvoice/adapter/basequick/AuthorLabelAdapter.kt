/*
 * Shows selectable author labels; each tap sends AnchorLabelSavePost for the label and the current
 * author_id. Only after a reply with HttpCodes.SUCCESS does it flip the item's type between
 * selected (1) and unselected (0) and restyle the view through setLabelView. Any other reply shows
 * result.msg. setAuthorId must be called before labels are tapped, because the post reads
 * author_id at tap time.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.AnchorLabelSavePost
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.AuthorLabelDataItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.utils.ChangeUtils
import com.lc.swallowvoice.utils.DataList
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.http.AsyCallBack

/**
 * 选择作者标签的适配器
 */
class AuthorLabelAdapter(data: MutableList<AuthorLabelDataItem>?) : BaseQuickAdapter<AuthorLabelDataItem, BaseViewHolder>(R.layout.item_author_choose_label_view, data) {

    // 作者id
    var author_id: String = ""
    // 设置作者id
    fun setAuthorId(authorId: String) {
        author_id = authorId
    }

    override fun convert(helper: BaseViewHolder, item: AuthorLabelDataItem) {
        val nameTv = helper.getView<TextView>(R.id.item_label_name)
        nameTv.text = TextUtil.setTextStr(item.name).toString()
        // The colour is picked again on every bind and stored on the item, so the same label can
        // change colour on rebind. The click callback then reuses whatever colour was stored last.
        item.color = DataList.getLabelColor()
        setLabelView(nameTv, item.type, item.color)

        nameTv.setOnClickListener {
            val post = AnchorLabelSavePost(object: AsyCallBack<BaseDataResult>(){
                override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
                    if (result.code == HttpCodes.SUCCESS) {
                        // Flips the selection: 0 becomes 1, and any other value becomes 0. For
                        // example, a label with type 1 that is tapped successfully ends up as 0
                        // and is drawn outlined.
                        if (item.type == 0) {
                            item.type = 1
                        } else {
                            item.type = 0
                        }
                        setLabelView(nameTv, item.type, item.color)
                    } else {
                        MToast.show(result.msg)
                    }
                }
            })
            post.anchor_id = author_id
            post.effect_id = item.id
            post.execute()
        }
    }

    /**
     * Type 1 draws a filled label in the given colour with white text. Any other type draws
     * white-background text in that colour with a 1-wide stroke of the same colour. The colour is
     * passed to resources.getColor in the outlined case.
     */
    fun setLabelView(nameTv: TextView, type: Int, color: Int) {
        if (type == 1) { // 选中状态
            nameTv.setTextColor(context.resources.getColor(R.color.white))
            nameTv.setBackgroundResource(R.drawable.shape_white_corners20)
            ChangeUtils.setViewColor(nameTv, color)
        } else { // 未选中状态
            nameTv.setTextColor(context.resources.getColor(color))
            nameTv.setBackgroundResource(R.drawable.line_white_corner20)
            ChangeUtils.setStrokeColor(nameTv, 1, color)
        }
    }

}
