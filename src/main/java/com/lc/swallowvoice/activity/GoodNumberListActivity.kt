/*
 * Two-column grid of good numbers filled from GoodNumberListPost. The first load shows a loading
 * indicator. Pull-to-refresh repeats the same request without it. Each success replaces the whole
 * list with the server data. Whatever the result, onEnd hides the loading indicator and stops the
 * refresh animation.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.NumberListAdapter
import com.lc.swallowvoice.api.GoodNumberListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.GoodNumberDataItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.GoodNumberListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

/**
 * 靓号列表实现类
 */
class GoodNumberListActivity : BaseActivity() {
    /**
     * Assigned in initView, which onCreate runs before the first request, so the callbacks can use
     * it.
     */
    lateinit var mNumberAdapter: NumberListAdapter

    private val goodsNumberPost = GoodNumberListPost(object : AsyCallBack<GoodNumberListResult>() {
        override fun onSuccess(toast: String, type: Int, result: GoodNumberListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Replaces the whole list rather than appending, since every request here asks for
                // the full set.
                mNumberAdapter.setNewInstance(result.data);
            } else {
                MToast.show(toast);
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // When nothing has loaded, setNewInstance(null) is called on the still-empty adapter.
            if (mNumberAdapter.itemCount == 0) {
                mNumberAdapter.setNewInstance(null);
            }
            onLoadiongDismiss()
            findViewById<SmartRefreshLayout>(R.id.goodnumber_smartRefreshLayout).finishRefresh()
        }

    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goodnumber_list_layout)
        setTitleName(getString(R.string.GoodNumber_area))
        setTitleLayoutTransparent(false)
        initView()
        // The first fetch passes is_show=true, while refreshes pass false and rely on the refresh
        // header instead.
        onLoadiongShow()
        getListData(true, 0)
    }

    private fun initView() {
        findViewById<SmartRefreshLayout>(R.id.goodnumber_smartRefreshLayout).setEnableLoadMore(false);
        findViewById<SmartRefreshLayout>(R.id.goodnumber_smartRefreshLayout).setOnRefreshListener { refreshLayout -> getListData(false, 0) }
        findViewById<SmartRefreshLayout>(R.id.goodnumber_smartRefreshLayout).setOnLoadMoreListener { refreshLayout -> getListData(false, 1) }
        mNumberAdapter = NumberListAdapter(ArrayList<GoodNumberDataItem>());
        findViewById<RecyclerView>(R.id.goodnumber_recyclerView).layoutManager = GridLayoutManager(context, 2) ;
        findViewById<RecyclerView>(R.id.goodnumber_recyclerView).adapter =mNumberAdapter;
        mNumberAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mNumberAdapter.getItem(position)
        }
    }

    /**
     * The same request object is reused for every fetch, with both flags passed straight to
     * execute.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        goodsNumberPost.execute(is_show, type);
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
