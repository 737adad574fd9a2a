/*
 * Shows a bottom sheet with a ranking of live rooms: the first three entries go on a podium of
 * cover images and titles, and the rest go into a RecyclerView list. The layout is
 * dialog_list_layout, passed to the base class, and widgets are looked up in view. initView sets
 * up the adapter and starts one request through getLineListData. The response callback resets the
 * podium slots it cannot fill, writes the ones it can, and hands the remaining entries to the
 * adapter. onEnd then stops the refresh and load-more indicators of srl_ranking.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.RankPartyAdapter
import com.lc.swallowvoice.api.RankingPartyListPost
import com.lc.swallowvoice.bean_entity.RankPartyItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.RankingPartyResult
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.adapter.RoomMessageAdapter
import com.lc.swallowvoice.voiceroom.base.BaseBottomSheetDialog
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

/**
 * The constructor stores roomID and the message-user listener in the properties below.
 */
class HourListDialog(
    roomID: String,
    clickListener: RoomMessageAdapter.OnClickMessageUserListener
) : BaseBottomSheetDialog(R.layout.dialog_list_layout), View.OnClickListener {
    var roomID: String = ""

    /**
     * day_type is copied into the request's type on every call to getLineListData.
     */
    var day_type: Int = 4
    var creatid: String = ""
    private lateinit var mPartyAdapter: RankPartyAdapter
    /**
     * sdata holds only the entries after the podium; it is replaced on each successful response.
     */
    var sdata: List<RankPartyItem> = ArrayList()
    var mClickListener: RoomMessageAdapter.OnClickMessageUserListener = clickListener

    init {
        this.roomID = roomID
    }

    //接口
    private val partyListPost = RankingPartyListPost(object : AsyCallBack<RankingPartyResult>() {
        override fun onSuccess(toast: String, type: Int, result: RankingPartyResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Podium slots beyond the result count are cleared first, so only slots that get
                // new data show a title and cover.
                setTopView(result.data.size)
                // Each podium slot is written only when the list is long enough, so a short result
                // never indexes past its end.
                if (result.data.size > 0) {
                    GlideLoader.getInstance().load(
                        context,
                        ImageUtils.getImageUrl(result.data[0].live.cover_image),
                        view?.findViewById<ImageView>(R.id.rank_top_avatar1)
                    )
                    view!!.findViewById<TextView>(R.id.rank_top_nickname1).setText(TextUtil.setTextStr(result.data[0].live.title))
                }
                if (result.data.size > 1) {
                    GlideLoader.getInstance().load(
                        context,
                        ImageUtils.getImageUrl(result.data[1].live.cover_image),
                        view?.findViewById<ImageView>(R.id.rank_top_avatar2)
                    )
                    view!!.findViewById<TextView>(R.id.rank_top_nickname2).setText(TextUtil.setTextStr(result.data[1].live.title))
                }
                if (result.data.size > 2) {
                    GlideLoader.getInstance().load(
                        context,
                        ImageUtils.getImageUrl(result.data[2].live.cover_image),
                        view?.findViewById<ImageView>(R.id.rank_top_avatar3)
                    )
                    view!!.findViewById<TextView>(R.id.rank_top_nickname3).setText(TextUtil.setTextStr(result.data[2].live.title))
                }
                // The first three entries are shown in the top view, the rest go to the list
                sdata = result.data.subList(minOf(3, result.data.size), result.data.size)
                //加载数据
                mPartyAdapter.setNewInstance(sdata as MutableList<RankPartyItem>)
            } else {
                MToast.show(toast)
            }
        }

        // Both indicators are finished, so whichever gesture started the reload has its spinner
        // stopped.
        override fun onEnd(toast: String, type: Int) {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishLoadMore()
        }
    })

    /**
     * setTopView resets the slots the results cannot fill. Size 0 clears all three, size 1 clears
     * slots 2 and 3, and size 2 clears slot 3. Three or more matches no case, because all three
     * slots are overwritten.
     */
    fun setTopView(size: Int) {
        when (size) {
            0 -> {
                view!!.findViewById<TextView>(R.id.rank_top_nickname1).setText("")
                view!!.findViewById<TextView>(R.id.rank_top_nickname2).setText("")
                view!!.findViewById<TextView>(R.id.rank_top_nickname3).setText("")
                // Emptied slots get the glide_180_180 placeholder image, and their titles are set
                // to empty text.
                view!!.findViewById<RoundedImageView>(R.id.rank_top_avatar1).setImageResource(R.mipmap.glide_180_180)
                view!!.findViewById<RoundedImageView>(R.id.rank_top_avatar2).setImageResource(R.mipmap.glide_180_180)
                view!!.findViewById<RoundedImageView>(R.id.rank_top_avatar3).setImageResource(R.mipmap.glide_180_180)
            }
            1 -> {
                view!!.findViewById<TextView>(R.id.rank_top_nickname2).setText("")
                view!!.findViewById<TextView>(R.id.rank_top_nickname3).setText("")
                view!!.findViewById<RoundedImageView>(R.id.rank_top_avatar2).setImageResource(R.mipmap.glide_180_180)
                view!!.findViewById<RoundedImageView>(R.id.rank_top_avatar3).setImageResource(R.mipmap.glide_180_180)
            }
            2 -> {
                view!!.findViewById<TextView>(R.id.rank_top_nickname3).setText("")
                view!!.findViewById<RoundedImageView>(R.id.rank_top_avatar3).setImageResource(R.mipmap.glide_180_180)
            }
        }
    }

    override fun initView() {
        // The adapter starts empty and gets its data only through setNewInstance in the response
        // callback.
        mPartyAdapter = RankPartyAdapter(ArrayList())
        view!!.findViewById<RecyclerView>(R.id.rv_ranking_zb).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_ranking_zb).adapter = mPartyAdapter
        mPartyAdapter.setOnItemClickListener { adapter, view, position ->
            var bean = mPartyAdapter.getItem(position)
        }
        // The first load runs as soon as the views are ready, with is_show true and type 0.
        getLineListData(true, 0)

    }


    override fun onClick(view: View) {


        when (view.id) {

        }
    }

    override fun initListener() {
        super.initListener()
    }


    /**
     * 根据类型获取榜单
     */
    private fun getLineListData(is_show: Boolean, type: Int) {
        // The request type comes from day_type, not from the type parameter, which is passed on to
        // execute.
        partyListPost.type = day_type
        partyListPost.execute(is_show, type)
    }
}
