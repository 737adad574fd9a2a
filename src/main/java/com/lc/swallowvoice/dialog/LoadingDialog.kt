/*
 * Transparent loading overlay that the back key can cancel but a touch outside cannot.
 */
package com.lc.swallowvoice.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.lc.swallowvoice.R
import com.fenrilio.helper.glide.GlideLoader

class LoadingDialog(context: Context) : Dialog(context,R.style.Transparent_Dialog) {
    init {
        setContentView(R.layout.dialog_loading)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        super.dismiss()
    }
    override fun onStart() {
        super.onStart()
        // The GIF is loaded in onStart, so it is loaded again each time the dialog is shown.
        GlideLoader.getInstance()
            .loadImgGifId(context, R.mipmap.loading, findViewById<ImageView>(R.id.load_image))
    }
}
