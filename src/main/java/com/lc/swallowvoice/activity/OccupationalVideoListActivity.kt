/*
 * Shows a searchable, paged list of occupational videos fetched through one shared
 * OccupationalVideoListPost. getListData sets the page and the current search text on that post
 * and runs it. The callback replaces the rows for post_type 0 or appends them for other values,
 * and turns load-more on only while further pages remain. The first load, pull-to-refresh, the
 * keyboard search action, the search button and the clear button all restart at page 1, while
 * load-more advances one page. Tapping a row opens VideoFirstDetailsActivity with the video's
 * title and video_id.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.OccupationVideoAdapter
import com.lc.swallowvoice.api.OccupationalVideoListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.OccupationalVideotem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.OccupationalVideoListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

class OccupationalVideoListActivity : BaseActivity() {
    lateinit var mListAdapter: OccupationVideoAdapter
    private var emptyView: View? = null
    private var keyword = ""

    /**
     * The post is built during construction, but its callbacks use views and mListAdapter, so they
     * rely on onCreate having already run initView.
     */
    private val listPost = OccupationalVideoListPost(object : AsyCallBack<OccupationalVideoListResult>() {
        override fun onSuccess(toast: String, type: Int, result: OccupationalVideoListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more stays on only while pages remain: current_page 2 of last_page 5
                // enables it, while 5 of 5, or a last_page of 0, disables it.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(true)
                } else findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
                // type is the post_type handed to execute: 0 replaces the rows and 1 appends the
                // next page.
                if (type == 0)
                    mListAdapter.setNewInstance(result.data.data)
                else
                    mListAdapter.addData(result.data.data)

            } else
                MToast.show(toast)

        }

        // Stops both the refresh and the load-more indicators so neither keeps spinning after this
        // request.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()
            // When no rows are listed, the adapter is reset to a null list, and the empty view set
            // in initView applies.
            if (mListAdapter.itemCount == 0)
                mListAdapter.setNewInstance(null)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_occupational_video_list_layout)
        setTitleName("工伤预防视频", R.color.white)

        initView()
        // The first load starts at page 1 with whatever the search box holds.
        getListData(true, 0)
    }

    private fun initView() {
        emptyView = setEmptyView(0, "暂无工伤预防视频")

        mListAdapter = OccupationVideoAdapter(ArrayList<OccupationalVideotem>())
        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = mListAdapter
        // setEmptyView may return null, so the adapter only receives an empty view when one was
        // built.
        if (emptyView != null)
            mListAdapter.setEmptyView(emptyView!!)
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnRefreshListener { refreshlayout ->
            val startTime = System.currentTimeMillis()
            getListData(false, 0)
            // This is the time measured around the getListData call only; it becomes the refresh
            // finish delay.
            val finishTime: Int = (System.currentTimeMillis() - startTime).toInt()
            refreshlayout.finishRefresh(finishTime)
        }
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnLoadMoreListener { refreshlayout ->
            val startTime = System.currentTimeMillis()
            getListData(false, 1)
            val finishTime: Int = (System.currentTimeMillis() - startTime).toInt()
            // The load-more finish is held for at least 1000 ms: 200 ms elapsed gives 1000, and
            // 1500 ms gives 1500.
            refreshlayout.finishLoadMore(if (finishTime > 1000) finishTime else 1000)
        }
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            val videotem = item as OccupationalVideotem
            // The detail screen receives the row's title and video_id as Intent extras.
            startVerifyActivity(VideoFirstDetailsActivity::class.java, Intent().putExtra("title", videotem.title).putExtra("video_id", videotem.video_id))
        }
        findViewById<EditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear icon shows only while the text is not null by TextUtil.isNull;
                // INVISIBLE keeps its space in the layout.
                if (!TextUtil.isNull(s.toString())) {
                    findViewById<ImageView>(R.id.img_search_close).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.img_search_close).visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<EditText>(R.id.search_et).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getListData(true, 0)
                return@setOnEditorActionListener true
            }
            false
        }
    }


    /**
     * post_type 0 resets to page 1; any other value increments, so page 3 becomes 4. The keyword
     * is reread on every call, so later pages follow the current text.
     */
    private fun getListData(is_show: Boolean, post_type: Int) {
        if (post_type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        keyword = findViewById<EditText>(R.id.search_et).editableText.toString()
        listPost.keyword = keyword
        listPost.execute(is_show, post_type)
    }

    fun onclick(v: View?) {
        when (v?.id) {
            R.id.search_tv -> {
                getListData(true, 0)
            }
            R.id.img_search_close -> {
                // Clearing the text also triggers afterTextChanged, which hides the clear icon,
                // before the unfiltered list reloads from page 1.
                findViewById<EditText>(R.id.search_et).setText("")
                getListData(true, 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
