/*
 * Bottom-anchored picker that offers album, camera and cancel. Album and camera call their
 * abstract handlers, and then each of the three buttons closes the dialog.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lc.swallowvoice.R

abstract class HeaderDialog (mContext: Context):BaseDialog(mContext),View.OnClickListener{

    init {
        setContentView(R.layout.dialog_header_layout)
        // Anchors the dialog to the bottom of the screen. window!! throws if the dialog has no
        // window.
        window!!.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.head_album).setOnClickListener(this)
        findViewById<TextView>(R.id.head_camera).setOnClickListener(this)
        findViewById<TextView>(R.id.head_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View){
        when(v.id){
            R.id.head_album ->{
                onAlbum()
            }
            R.id.head_camera ->{
                onCamera()
            }
        }
        dismiss()
    }

    /**
     * Only changes the camera button's label; its click still goes to onCamera.
     */
    fun setCameraTitle(title:CharSequence){
        findViewById<TextView>(R.id.head_camera).text = title
    }
    /**
     * 相册
     */
    protected abstract fun onAlbum()

    /**
     * 相机
     */
    protected abstract fun onCamera()

}
