/*
 * Shows a paged list of a live room's online users and hands the tapped user back over EventBus.
 * onCreate reads the room id and cid from the intent, builds the list, then requests page 1.
 * Load-more requests the next page through the same LiveLineUserPost. Its callback replaces or
 * appends rows depending on the type passed to execute, then shows either the list or a no-data
 * text.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.voiceroom.adapter.LineUserAdapter
import com.lc.swallowvoice.voiceroom.api.LiveLineUserPost
import com.lc.swallowvoice.voiceroom.eventbus.ChoseEvent
import com.lc.swallowvoice.voiceroom.httpresult.LiveLineUserResult
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus

class MyOnLineListActivity : BaseActivity() {
    private lateinit var mLineAdapter: LineUserAdapter
    private var roomID = ""
    private var cID = ""
    /**
     * One request object serves every page, so its page field carries the current page number
     * between calls.
     */
    private val lineUserPost: LiveLineUserPost =
        LiveLineUserPost(object : AsyCallBack<LiveLineUserResult>() {
            override fun onSuccess(toast: String, type: Int, result: LiveLineUserResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    // Load-more stays enabled only while this is not the last page: current_page 2
                    // of last_page 3 allows another load, 3 of 3 disables it.
                    if (result.data.current_page != result.data.last_page) {
                        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
                    }
                    mLineAdapter.ss = cID
                    // type is the value given to execute: 0 replaces the adapter's rows, any other
                    // value appends this page to them.
                    if (type == 0) {
                        mLineAdapter.setNewInstance(result.data.data)
                    } else {
                        mLineAdapter.addData(result.data.data)
                    }
                }
            }

            // Both finish calls are made so that whichever indicator is running stops. The empty
            // check counts all rows in the adapter, not just this page's rows.
            override fun onEnd(toast: String, type: Int) {
                super.onEnd(toast, type)
                findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()
                if (mLineAdapter.data.size == 0) {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_no_data).visibility = View.VISIBLE
                } else {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_no_data).visibility = View.GONE
                }
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention_and_fans)
        setTitleName("在线用户")
        roomID = intent.getStringExtra("id")
        cID = intent.getStringExtra("cid")
        // initView must run before the first request, because the callback uses the lateinit
        // adapter.
        initView()
        getLineListData(true, 0)
    }

    private fun initView() {
        mLineAdapter = LineUserAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = mLineAdapter
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnLoadMoreListener {
            getLineListData(false, 1)
        }
        // Posts the tapped user's id and nickname as a ChoseEvent and closes the screen.
        mLineAdapter.setOnItemClickListener { adapter, view, i ->
            var item = mLineAdapter.getItem(i)
            EventBus.getDefault()
                .post(ChoseEvent(item!!.id, item!!.nickname))
            finish()
        }
    }

    private fun getLineListData(is_show: Boolean, type: Int) {

        // Type 0 restarts at page 1; any other type advances from the last page requested.
        if (type == 0) {
            lineUserPost.page = 1
        } else {
            lineUserPost.page = lineUserPost.page + 1
        }
        lineUserPost.live_id = roomID
        lineUserPost.execute(is_show, type)
    }
}
