/*
 * Bottom dialog for choosing a room background from a server list and applying it. When the list
 * loads, the entry whose full cover URL equals the backgroundUrl passed in starts marked as both
 * default and selected. Tapping an entry stores its cover path in backgroundUrl. The confirm
 * button sends that path with live_id. On success the dialog broadcasts the change, finishes
 * RoomManagementActivity and dismisses itself.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.RoomManagementActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.UiUtils
import com.lc.swallowvoice.voiceroom.adapter.BackgroundSettingAdapter
import com.lc.swallowvoice.voiceroom.api.BackgroundChangePost
import com.lc.swallowvoice.voiceroom.api.BackgroundListPost
import com.lc.swallowvoice.voiceroom.bean.BackgroundItem
import com.lc.swallowvoice.voiceroom.eventbus.BackgroundChangeEvent
import com.lc.swallowvoice.voiceroom.httpresult.BackgroundListResult
import com.lc.swallowvoice.voiceroom.widget.GridSpacingItemDecoration
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.http.AsyCallBack
import io.rong.imkit.picture.tools.ToastUtils
import kotlinx.android.synthetic.main.fragment_background_setting.*
import org.greenrobot.eventbus.EventBus

class BackgroundSettingDialog(
    context: Context,
    var live_id: String,
    var backgroundUrl: String
) : BaseDialog(context) {
    var backgroundPost = BackgroundListPost(object : AsyCallBack<BackgroundListResult>() {
        override fun onSuccess(toast: String, type: Int, result: BackgroundListResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                val size = result.data.size
                if (size > 0) {
                    for (i in 0 until size) {
                        // The single-branch when works as an equality test. Each server cover path
                        // is expanded with ImageUtils.getImageUrl before it is compared with
                        // backgroundUrl.
                        when (backgroundUrl) {
                            ImageUtils.getImageUrl(result.data.get(i).cover_image) -> {
                                result.data.get(i).isMr = true
                                result.data.get(i).isSelect = true
                            }
                        }
                    }
                }
                // Replaces the adapter data even when the list is empty, which clears the grid.
                mAdapter.setNewInstance(result.data)
            }
        }
    })

    var changePost: BackgroundChangePost = BackgroundChangePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            ToastUtils.s(context, result.msg)
            if (result.code == HttpCodes.SUCCESS) {
                // Subscribers get the chosen path expanded to a full URL, because after a tap
                // backgroundUrl holds the raw cover_image.
                EventBus.getDefault().post(BackgroundChangeEvent(ImageUtils.getImageUrl(backgroundUrl)))
                ActivityStack.finishActivity(RoomManagementActivity::class.java)
                dismiss()
            }
        }
    })
    /**
     * Assigned in init before backgroundPost.execute runs, so the list callback can use it.
     * Reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BackgroundSettingAdapter

    init {
        setContentView(R.layout.fragment_background_setting)
        window!!.setGravity(Gravity.BOTTOM)
        val mList = mutableListOf<BackgroundItem>()

        mAdapter = BackgroundSettingAdapter(mList)
        rv_background_list.adapter = mAdapter

        // The cast requires the layout to give rv_background_list a GridLayoutManager. Its span
        // count feeds the 15dp spacing decoration.
        val layoutManager = rv_background_list.layoutManager as GridLayoutManager
        rv_background_list.addItemDecoration(
            GridSpacingItemDecoration(
                layoutManager.spanCount,
                UiUtils.dp2px(15f),
                true
            )
        )
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            item.isSelect = true
            backgroundUrl = item.cover_image
            val dataSize = mAdapter.data.size
            if (dataSize > 0) {
                for (index in 0 until dataSize) {
                    // Clears every other entry, so only the tapped one stays selected. For
                    // example, tapping position 2 of 4 leaves only index 2 set. isMr is not
                    // touched, so the default mark stays where it was.
                    if (index != position) {
                        mAdapter.getItem(index).isSelect = false
                    }
                }
            }
            mAdapter.notifyDataSetChanged()
        }

        tv_confirm.setOnClickListener {
            changePost.live_id = live_id
            changePost.img_url = backgroundUrl
            changePost.execute(true)
        }

        // Started last, so the adapter and listeners are ready before the response arrives.
        backgroundPost.execute(true)
    }
}
