/*
 * Shows a bottom-anchored chooser whose rows map one-to-one to four abstract hooks for camera,
 * photo album, video recording and video album. Subclasses supply the hooks, and every click, the
 * cancel row included, dismisses the dialog after the matching hook runs. setType can be called
 * after construction to show only the rows for one mode.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lc.swallowvoice.R

/**
 * 上传选择
 */
abstract class ShootingDialog(context: Context?) : BaseDialog(context), View.OnClickListener {
    /**
     * Called from onClick just before the dialog dismisses itself.
     */
    abstract fun onCamera()

    abstract fun onPicAlbum()

    abstract fun onVideo()

    abstract fun onVideoAlbum()

    init {
        setContentView(R.layout.dialog_upload_layout)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.upload_camera).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_pic_album).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_video).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_video_album).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_cancel).setOnClickListener(this)
    }

    /**
     * The cancel row matches no branch, so it only reaches dismiss.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.upload_camera -> onCamera()
            R.id.upload_pic_album -> onPicAlbum()
            R.id.upload_video -> onVideo()
            R.id.upload_video_album -> onVideoAlbum()
        }
        dismiss()
    }

    /**
     * Mode 0 shows camera and video recording, mode 1 shows camera and photo album, mode 2 shows
     * video recording and video album; any other value leaves the layout's visibility unchanged.
     */
    fun setType(type: Int) {
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.upload_camera).visibility = View.VISIBLE
                findViewById<TextView>(R.id.upload_pic_album).visibility = View.GONE
                findViewById<TextView>(R.id.upload_video).visibility = View.VISIBLE
                findViewById<TextView>(R.id.upload_video_album).visibility = View.GONE
            }
            1 -> {
                findViewById<TextView>(R.id.upload_camera).visibility = View.VISIBLE
                findViewById<TextView>(R.id.upload_pic_album).visibility = View.VISIBLE
                findViewById<TextView>(R.id.upload_video).visibility = View.GONE
                findViewById<TextView>(R.id.upload_video_album).visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.upload_camera).visibility = View.GONE
                findViewById<TextView>(R.id.upload_pic_album).visibility = View.GONE
                findViewById<TextView>(R.id.upload_video).visibility = View.VISIBLE
                findViewById<TextView>(R.id.upload_video_album).visibility = View.VISIBLE
            }
            else -> {
            }
        }

    }
}
