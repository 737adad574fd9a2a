/*
 * Shows a props screen with three lists (VIP props, good numbers and mounts) and lets the user buy
 * a mount from a dialog. onCreate builds the three adapters in initView, shows the loading
 * indicator and starts the VIP and mount requests. The good-number request is started only from
 * the VIP request's onEnd, so it waits for the VIP call to finish. Each list request fills its
 * adapter on a success code and otherwise toasts the server message. Tapping a mount opens a
 * BuyPropsDialog whose toBuy sends the shared buyMountPost with that mount's id.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.MountListAdapter
import com.lc.swallowvoice.adapter.basequick.NumberListAdapter
import com.lc.swallowvoice.adapter.basequick.VipPropsListAdapter
import com.lc.swallowvoice.api.BuyMountPost
import com.lc.swallowvoice.api.GoodNumberListPost
import com.lc.swallowvoice.api.MountListPost
import com.lc.swallowvoice.api.VIPListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BuyPropsDialog
import com.lc.swallowvoice.httpresult.GoodNumberListResult
import com.lc.swallowvoice.httpresult.MountListResult
import com.lc.swallowvoice.httpresult.VIPListResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack

import kotlinx.android.synthetic.main.activity_props_center_layout.*

/**
 * 道具中心
 */
class PropsCenterActivity : BaseActivity() {

    // Replaced with a new dialog on every mount tap, so it refers to the dialog for the most
    // recently tapped mount.
    var buyPropsDialog: BuyPropsDialog? = null
    lateinit var mListAdapter: VipPropsListAdapter
    lateinit var mNumberAdapter: NumberListAdapter
    lateinit var mountAdapter: MountListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_props_center_layout)
        setTitleName(getString(R.string.Prop_Center))
        setTitleLayoutTransparent(false)
        setRightName(R.string.my_dress)
        // Must run before the requests start, because their callbacks use the lateinit adapters
        // and would throw if a response arrived while they were still unset.
        initView()
        onLoadiongShow()
        // Only two requests start here; the good-number list is requested from vipPost's onEnd
        // instead.
        getVipListData(false, 0)
        getListData(false, 0)
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        startVerifyActivity(MyMountListActivity::class.java)
    }

    private fun initView() {
        //vip道具
        mListAdapter = VipPropsListAdapter(ArrayList())
        // A single horizontal row for VIP props, while the good numbers below use a two-column
        // grid.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        vip_recyclerView.layoutManager = manager
        vip_recyclerView.adapter = mListAdapter
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mListAdapter.getItem(position)
        }

        //靓号
        mNumberAdapter = NumberListAdapter(ArrayList())
        good_number_recyclerView.layoutManager = GridLayoutManager(context, 2)
        good_number_recyclerView.adapter =mNumberAdapter
        mNumberAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mNumberAdapter.getItem(position)
        }
        //坐骑
        mountAdapter = MountListAdapter(ArrayList())
        val manager1 = LinearLayoutManager(context)
        manager1.orientation = LinearLayoutManager.HORIZONTAL
        mount_recyclerView.layoutManager = manager1
        mount_recyclerView.adapter = mountAdapter
        mountAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mountAdapter.getItem(position)
            // The anonymous subclass captures this item, so toBuy buys the mount that was tapped
            // even if the adapter's data is replaced later.
            buyPropsDialog = object :BuyPropsDialog(context){
                override fun toBuy() {
                    // One request object is shared by all purchases, and its id is overwritten
                    // before each execute, so the last confirmed dialog decides the id sent.
                    buyMountPost.id = item.id
                    buyMountPost.execute()
                }
            }.apply { setPropsData(item) }
            if (buyPropsDialog?.isShowing == false)
                buyPropsDialog?.show()
        }
    }


    /**
     * VIP道具接口
     */
    private val vipPost = VIPListPost(object : AsyCallBack<VIPListResult>() {
        // Only a SUCCESS code replaces the list; any other code keeps the previous data and shows
        // the server's toast text.
        override fun onSuccess(toast: String, type: Int, result: VIPListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                mListAdapter.setNewInstance(result.data)
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // Resets the adapter with null when nothing was loaded, whether the request failed or
            // returned no items.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
            }
            // Chaining here makes the good-number request start only after vipPost ends; if that
            // callback never runs, the good-number list is never requested.
            getNumberListData(false, 0)
        }
    })

    // Both arguments are passed straight through to execute; onCreate passes false and 0.
    private fun getVipListData(is_show: Boolean, type: Int) {
        vipPost.execute(is_show, type)
    }

    /**
     * 靓号
     */
    private val goodsNumberPost = GoodNumberListPost(object : AsyCallBack<GoodNumberListResult>() {
        override fun onSuccess(toast: String, type: Int, result: GoodNumberListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                mNumberAdapter.setNewInstance(result.data)
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            if (mNumberAdapter.itemCount == 0) {
                mNumberAdapter.setNewInstance(null)
            }
        }
    })

    private fun getNumberListData(is_show: Boolean, type: Int) {
        goodsNumberPost.execute(is_show, type)
    }


    /**
     * 坐骑list
     */
    private val mountPost =
            MountListPost(object : AsyCallBack<MountListResult>() {
                override fun onSuccess(toast: String, type: Int, result: MountListResult) {
                    if (result.code == HttpCodes.SUCCESS) {
                        mountAdapter.setNewInstance(result.data)
                    } else {
                        MToast.show(toast)
                    }
                }

                override fun onEnd(toast: String, type: Int) {
                    if (mountAdapter.itemCount == 0) {
                        mountAdapter.setNewInstance(null)
                    }
                    // The content stays hidden until this point. Because this depends only on the
                    // mount request, the VIP and good-number lists may still be loading when it
                    // appears.
                    center_layout.visibility = View.VISIBLE
                    onLoadiongDismiss()
                }
            })

    private fun getListData(is_show: Boolean, type: Int) {
        mountPost.execute(is_show, type)
    }

    /**
     * 购买坐骑
     */
    private val buyMountPost = BuyMountPost(object : AsyCallBack<BaseDataResult>() {
        // The server's message is shown whatever the result code, and no list is reloaded after a
        // purchase.
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            MToast.show(toast)
        }

        override fun onEnd(toast: String, type: Int) {

        }
    })

    // Takes a nullable View so it can serve as a click handler; a null view or any id not listed
    // does nothing.
    fun onclick(v: View?) {
        when (v?.id) {
            R.id.more_vip_layout -> startVerifyActivity(VIPActivity::class.java)
            R.id.good_number_layout -> startVerifyActivity(GoodNumberListActivity::class.java)
            R.id.my_mount_layout -> startVerifyActivity(MountGiftListActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
