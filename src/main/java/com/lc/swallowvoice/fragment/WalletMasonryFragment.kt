package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.ShouYinTaiActivity
import com.lc.swallowvoice.adapter.basequick.WalletMasonryAdapter
import com.lc.swallowvoice.api.RechargeIndexPost
import com.lc.swallowvoice.api.RechargeSubmitPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.bean_entity.PayInfoData
import com.lc.swallowvoice.bean_entity.WalletMasonryItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.PaySuccessEvent
import com.lc.swallowvoice.eventbus.VipPayEvent
import com.lc.swallowvoice.httpresult.PayOrderResult
import com.lc.swallowvoice.httpresult.RechargeIndexResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class WalletMasonryFragment : BaseFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_wallet_masonry
    }

    /**
     * Created in initView, which onViewCreated runs before the first infoPost request, so the list
     * is ready when a response arrives.
     */
    private lateinit var listAdapter: WalletMasonryAdapter
    /**
     * Stays empty until a tile is tapped; the recharge button treats empty as nothing chosen.
     */
    private var charge = ""
    /**
     * Saved from the same tile as charge and later passed to the payment screen.
     */
    private var money = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView means payment events only trigger
        // reloads while this view exists.
        EventBus.getDefault().register(this)
        initView()
        // Must run after initView because its callback fills listAdapter; this first load passes
        // true, while the event reloads pass false.
        infoPost.execute(true)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Reloads the balance and the tile list after a payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        infoPost.execute(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipEvnent(event: VipPayEvent) {
        infoPost.execute(false)
    }

    private fun initView() {
        listAdapter = WalletMasonryAdapter(mutableListOf<WalletMasonryItem>())
        requireView().findViewById<RecyclerView>(R.id.rv_wallet_masonry).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_wallet_masonry).adapter = listAdapter
        // Tapping a tile selects it, records its charge and money, and clears every other tile's
        // flag; with six tiles and position 2 tapped, tiles 0, 1, 3, 4 and 5 become unselected.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = listAdapter.getItem(position)
            item.isSelected = true
            charge = item.charge
            money = item.money
            // Only the tapped item stays selected
            val itemSize = listAdapter.data.size
            if (itemSize > 0) {
                for (i in 0 until itemSize) {
                    if (i != position) {
                        listAdapter.getItem(i).isSelected = false
                    }
                }
            }
            // A full refresh is used because several rows can change at once.
            listAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.tv_recharge).setOnClickListener {
            // Guards against submitting before any tile has been chosen.
            if (TextUtil.isNull(charge)) {
                MToast.show("请选择一项充值内容")
                return@setOnClickListener
            }
            // The chosen charge is set on the shared request object just before it is sent.
            submitPost.charge = charge
            submitPost.execute(true)
        }
    }

    /**
     * A success code fills in the balance text and replaces the whole adapter list. Any other code
     * shows the server's message. charge and money keep their last values after a reload.
     */
    private val infoPost: RechargeIndexPost = RechargeIndexPost(object :
        AsyCallBack<RechargeIndexResult>() {
        override fun onSuccess(toast: String?, type: Int, o: Any?, responseBean: RechargeIndexResult) {
            super.onSuccess(toast, type, responseBean)
            if (responseBean.code == HttpCodes.SUCCESS) {
                requireView().findViewById<TextView>(R.id.tv_my_money).text = responseBean.data.my_money
                listAdapter.setNewInstance(responseBean.data.list)
            } else {
                MToast.show(responseBean.msg)
            }
        }
    })

    /**
     * On success, opens the checkout activity with a PayInfoData holding the new order id, the
     * money saved from the tapped tile, and 1.
     */
    private val submitPost: RechargeSubmitPost = RechargeSubmitPost(object : AsyCallBack<PayOrderResult>() {
        override fun onSuccess(toast: String?, type: Int, o: Any?, responseBean: PayOrderResult) {
            super.onSuccess(toast, type, responseBean)
            if (responseBean.code == HttpCodes.SUCCESS) {
                startVerifyActivity(
                    ShouYinTaiActivity::class.java,
                    Intent().putExtra("payInfo", PayInfoData(responseBean.data.order_id, money, 1) as Serializable)
                )
            } else {
                MToast.show(responseBean.msg)
            }
        }
    })

}
