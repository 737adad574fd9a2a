/*
 * Shows a purchase prompt for one mount item. setPropsData fills its image, title and price, and
 * the buy button calls toBuy. Every tap it listens to, including the close icon, ends in dismiss.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MountDataItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.glide.GlideLoader

abstract class BuyPropsDialog(context: Context) :
    BaseDialog(context), View.OnClickListener {
    init {
        setContentView(R.layout.dialog_props_buy_layout)
        findViewById<TextView>(R.id.props_buy_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.level_close).setOnClickListener(this)
    }

    fun setPropsData(data: MountDataItem){
        // Passes the cover image address through ImageUtils.getImageUrl before GlideLoader loads
        // it into the rounded image view.
        GlideLoader.getInstance().load(getContext(), ImageUtils.getImageUrl(data.cover_image),findViewById<RoundedImageView>(R.id.props_img))
        findViewById<TextView>(R.id.props_title_tv).text = TextUtil.setTextStr(data.title)
        findViewById<TextView>(R.id.props_price_tv).text = TextUtil.setTextStr(data.money)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.props_buy_tv -> {
                // toBuy runs before dismiss, so the purchase starts while the dialog is still
                // open.
                toBuy()
            }
        }
        dismiss()
    }

    /**
     * 购买
     */
    abstract fun toBuy()

}
