/*
 * Shows a paged, pull-to-refresh list of dynamics whose data comes from DynamicListGet.
 * getListData sets the request page and passes a type through execute. The callback uses that same
 * type to replace the adapter contents (0) or to append to them (any other value). Load-more is
 * switched on only while the server reports pages beyond the current one, and onEnd closes both
 * indicators and falls back to the empty view. The fragment registers on the default EventBus when
 * its view is created and unregisters in onDestroy, so a posted DynamicEvent reloads the first
 * page.
 */
package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.DynamicDetailActivity
import com.lc.swallowvoice.activity.ReleaseDynamicsActivity
import com.lc.swallowvoice.adapter.basequick.DynamicAdapter
import com.lc.swallowvoice.api.DynamicListGet
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.DynamicEvent
import com.lc.swallowvoice.httpresult.DynamicListResult
import com.lc.swallowvoice.utils.ConverUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.PropertyUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DynamicFragment : BaseFragment() {
    lateinit var mListAdapter: DynamicAdapter
    private lateinit var emptyView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
        // The first load passes true for is_show, while refreshes and event reloads pass false.
        getListData(true, 0)
    }

    private fun initView() {
        ConverUtils.setStatusBarHeight(requireView().findViewById(R.id.fragment_bar_high_layout), PropertyUtils.getNoticeHeight(requireActivity()));
        requireView().findViewById<LinearLayout>(R.id.bf_title_layout).setBackgroundColor(requireActivity().getResources().getColor(R.color.transparent));
        requireView().findViewById<RadioButton>(R.id.rb1).text = "动态";
        requireView().findViewById<RadioButton>(R.id.rb1).visibility = View.VISIBLE;
        requireView().findViewById<ImageView>(R.id.title_right_img).setImageResource(R.mipmap.icon_camera);

        requireView().findViewById<ImageView>(R.id.title_right_img).visibility = View.VISIBLE

        emptyView = setEmptyView(0, "暂无动态数据")

        mListAdapter = DynamicAdapter(mutableListOf())

        requireView().findViewById<RecyclerView>(R.id.rv_dynamic).layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.rv_dynamic).adapter = mListAdapter

        // Load-more stays off until a response shows that there is more than one page.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_dynamic).setEnableLoadMore(false) //是否开启上拉加载更多

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_dynamic).run {
            setOnRefreshListener {
                getListData(false, 0)
            }
            setOnLoadMoreListener {
                getListData(false, 1)
            }
        }

        // Opens the detail screen with the tapped item's id under the dynamic_id extra.
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mListAdapter.getItem(position)
            startVerifyActivity(DynamicDetailActivity::class.java, Intent().putExtra("dynamic_id", item.id))
        }

        requireView().findViewById<ImageView>(R.id.title_right_img).setOnClickListener {
            startVerifyActivity(ReleaseDynamicsActivity::class.java)
        }
    }

    private fun getListData(is_show: Boolean, type: Int) {
        when (type) {
            // Type 0 restarts at page 1, and any other type moves to the next page. After a first
            // load on page 1, a load-more requests page 2 and the next one page 3.
            0 -> listPost.page = 1
            else -> listPost.page++
        }
        listPost.execute(is_show, type)
    }

    private val listPost: DynamicListGet = DynamicListGet(object : AsyCallBack<DynamicListResult>() {
        override fun onSuccess(toast: String, type: Int, result: DynamicListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // For current_page 1 and last_page 3, load-more is enabled. For 3 and 3, or for a
                // last_page of 0, it is disabled.
                if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) { //current_page当前页，last_page总页
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_dynamic).setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_dynamic).setEnableLoadMore(true)
                }
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    mListAdapter.addData(result.data.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        // Closes both the refresh and the load-more indicators, whichever one was running. If the
        // adapter holds no items after the request, it resets the list and attaches the empty
        // view.
        override fun onEnd(toast: String, type: Int) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_dynamic).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_dynamic).finishLoadMore()
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })

    @Subscribe
    fun onRefreshEvent(event: DynamicEvent) {
        getListData(false, 0)
    }

    override fun onDestroy() { // 注销事件总线
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_dynamic
    }
}
