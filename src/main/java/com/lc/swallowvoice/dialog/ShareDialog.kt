/*
 * Bottom dialog with a four-column grid of share targets. Tapping a target shares a webpage and
 * closes the dialog; cancel only closes it. share maps the item to a ShareSDK platform name and
 * builds the share from the title, url and imageUrl properties. These are public vars, so their
 * values at tap time are the ones sent. Results go to the listener set through
 * setPlatformActionListener.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.ShareAdapter
import com.lc.swallowvoice.bean_entity.ShareItem
import com.tencent.tauth.IUiListener

/**
 * 分享弹框: 微信、朋友圈、QQ、QQ空间, 经 ShareSDK 分享链接
 */
class ShareDialog(context: Context, var url: String, var imageUrl: String, var title: String) : BaseDialog(context) {

    /**
     * Read only when a share starts, so it has to be set before the user taps a target.
     */
    private var platformActionListener: PlatformActionListener? = null
    private var iUiListener: IUiListener? = null

    init {
        setContentView(R.layout.dialog_share_layout)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val adapter = ShareAdapter(ShareItem.getShareList())
        findViewById<RecyclerView>(R.id.share_recyclerView).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.share_recyclerView).adapter = adapter
        // The item is shared first and the dialog closed afterwards, so one tap does both.
        adapter.setOnItemClickListener { _, _, position ->
            share(adapter.getItem(position))
            dismiss()
        }
        findViewById<TextView>(R.id.share_cancel_tv).setOnClickListener { dismiss() }
    }

    fun setPlatformActionListener(listener: PlatformActionListener) {
        platformActionListener = listener
    }

    fun setIUiListener(listener: IUiListener) {
        iUiListener = listener
    }

    private fun share(item: ShareItem) {
        // WXHY, WXPYQ and QQHY each map to their own platform, and any other item falls through to
        // QZone.
        val name = when (item) {
            ShareItem.WXHY -> Wechat.NAME
            ShareItem.WXPYQ -> WechatMoments.NAME
            ShareItem.QQHY -> QQ.NAME
            else -> QZone.NAME
        }
        val sp = Platform.ShareParams()
        // Shared as a webpage, so the link is the main content and the image and title go with it.
        sp.setShareType(Platform.SHARE_WEBPAGE)
        sp.setTitle(title)
        // The same url is set as both the title link and the page link.
        sp.setTitleUrl(url)
        sp.setUrl(url)
        sp.setImageUrl(imageUrl)
        val platform = ShareSDK.getPlatform(name)
        // The listener is attached to the platform on every share, so a listener changed between
        // taps takes effect on the next share.
        platform.setPlatformActionListener(platformActionListener)
        platform.share(sp)
    }
}
