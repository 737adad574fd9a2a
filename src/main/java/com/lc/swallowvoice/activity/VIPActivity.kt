/*
 * Shows VIP packages in a three-column grid and lets the user pick one and pay for it. onCreate
 * shows a loading indicator, fills the header with the stored nickname and avatar, and requests
 * the package list. When the list arrives, the first package is preselected, and the loading
 * indicator is hidden once the request ends. Tapping a package makes it the only selected one and
 * stores it in vipItem. The pay button then orders that package and, on success, opens
 * ShouYinTaiActivity with the order id and price.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.jaeger.library.StatusBarUtil
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.VipAdapter
import com.lc.swallowvoice.api.VIPListPost
import com.lc.swallowvoice.api.VIPPayPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.PayInfoData
import com.lc.swallowvoice.bean_entity.VipPropsItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.PayOrderResult
import com.lc.swallowvoice.httpresult.VIPListResult
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.MoneyUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

class VIPActivity : BaseActivity() {
    lateinit var mListAdapter: VipAdapter
    /**
     * Holds the package to pay for. Until the list loads or a package is tapped, it is a
     * default-constructed item, and its id is what onclick sends.
     */
    var vipItem = VipPropsItem()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_layout)
        StatusBarUtil.setDarkMode(this)
        setTitleName(getString(R.string.VIP), R.color.white)
        setTitleLayoutTransparent(true)
        onLoadiongShow()
        initView()
        getListData(true,0)
    }

    private fun initView() {
        findViewById<TextView>(R.id.vip_nickname_tv).setText(MyApplication.basePreferences.readNickname())
        GlideLoader.getInstance().load(
            context,
            ImageUtils.getImageUrl(MyApplication.basePreferences.readAvatar()),
            findViewById<ImageView>(R.id.vip_avatar),
            R.mipmap.my_default_avatar
        )

        mListAdapter = VipAdapter(ArrayList())
        // Each tap shows the tapped package's price on the pay button, marks it selected and
        // clears every other row. For example, tapping index 1 of three packages leaves only index
        // 1 selected.
        mListAdapter.setOnItemClickListener { adapter, view, i ->
            val item = mListAdapter.getItem(i)!! as VipPropsItem

            findViewById<TextView>(R.id.pay_vip_tv).text="立即开通 "+MoneyUtils.getYMoney(item.price)
            item.isSelected =true
            vipItem =item
            // Deselect every other item
            if(mListAdapter.data.size-1>=0) {
                for (index in 0..mListAdapter.data.size-1) {
                    if (index != i) {
                        (mListAdapter.data[index] as VipPropsItem).isSelected = false
                    }
                }
            }
            // Refreshes the whole list because any row may have changed its selected state.
            mListAdapter.notifyDataSetChanged()

        }

        findViewById<RecyclerView>(R.id.vip_recyclerView).layoutManager=
            GridLayoutManager(context, 3)
        // The span count of 3 matches the layout manager's column count. The spacing of 10dp is
        // converted to pixels first.
        findViewById<RecyclerView>(R.id.vip_recyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ConvertUtils.dp2px(10f), true
            )
        )
        findViewById<RecyclerView>(R.id.vip_recyclerView).adapter = mListAdapter

    }

    private fun getListData(is_show:Boolean,type:Int)
    {
        vipPost.execute(is_show, type)
    }

    /**
     * Property initializers run when the activity is constructed, so vipPost exists before
     * onCreate calls getListData.
     */
    private val vipPost =
        VIPListPost(object : AsyCallBack<VIPListResult>() {

            override fun onSuccess(toast: String, type: Int, result: VIPListResult) {

                if (result.code == HttpCodes.SUCCESS) {
                    // The pay button becomes visible after any successful response, even when the
                    // returned list is empty.
                    findViewById<TextView>(R.id.pay_vip_tv).visibility=View.VISIBLE

                    // Preselecting the first package sets vipItem and the button price, so paying
                    // works without a tap.
                    if(result.data.size>0) {
                        vipItem=result.data[0]
                        result.data[0].isSelected =true
                        findViewById<TextView>(R.id.pay_vip_tv).text="立即开通 "+MoneyUtils.getYMoney(result.data[0].price)
                    }

                    mListAdapter.setNewInstance(result.data)
                } else {
                    MToast.show(toast)
                }

            }

            // Runs after both success and failure. It resets an adapter that still has no rows,
            // then always hides the loading indicator that onCreate showed.
            override fun onEnd(toast: String, type: Int) {
                if (mListAdapter.itemCount == 0) {
                    mListAdapter.setNewInstance(null)
                }
                onLoadiongDismiss()
            }
        })



    private val vipPayPost =
        VIPPayPost(object : AsyCallBack<PayOrderResult>() {

            override fun onSuccess(toast: String, type: Int, result: PayOrderResult) {

                if (result.code == HttpCodes.SUCCESS) {

                    // The price comes from vipItem when the response arrives, so a tap made while
                    // the order was pending changes the price shown at checkout.
                    startVerifyActivity(
                        ShouYinTaiActivity::class.java,
                        Intent().putExtra(
                            "payInfo", PayInfoData(
                                result.data.order_id,
                                vipItem.price,
                                2
                            )
                        )
                    )

                } else {
                    MToast.show(toast)
                }

            }

            override fun onEnd(toast: String, type: Int) {
                if (mListAdapter.itemCount == 0) {
                    mListAdapter.setNewInstance(null)
                }
            }
        })

    fun onclick(v: View?) {
        when (v?.id) {
            R.id.pay_vip_tv -> {
                // The id is copied onto the request object before each execute, so every order
                // uses the package selected when the button is pressed.
                vipPayPost.vip_id=vipItem.id
                vipPayPost.execute()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
