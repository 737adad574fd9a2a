/*
 * Lists the user's prize records with pull-to-refresh and paging, split into two tabs. A tab click
 * sets mtype (1 or 2), swaps the vall/vjl indicators, clears the list and reloads page 1.
 * getListData keeps the page counter on the shared luckMydrawPost and passes the request kind (0
 * reload, 1 next page) through execute. The callback uses that kind to decide whether to replace
 * or append, and turns load-more on only while pages remain.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.voiceroom.adapter.PrizeAdapter
import com.lc.swallowvoice.voiceroom.api.LuckMydrawPost
import com.lc.swallowvoice.voiceroom.httpresult.LuckMydrawResult
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_prize_record.*

class PrizeRecordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var adapter: PrizeAdapter
    // Starts at 1 to match the llay_all tab shown first.
    private var mtype = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prize_record)
        setTitleName("中奖记录", R.color.black)
        setTitleLayoutTransparent()
        initView()
    }

    fun initView() {
        adapter = PrizeAdapter(ArrayList())
        base_recyclerView.layoutManager = LinearLayoutManager(context)
        base_recyclerView.adapter = adapter
        // Load-more stays off until a response shows that a later page exists.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            getListData(false, 0)
        }
        smartRefreshLayout.setOnLoadMoreListener {

            getListData(false, 1)
        }
        llay_all.setOnClickListener(this)
        llay_jl.setOnClickListener(this)
        getListData(true, 0)
    }


    // type 0 resets to page 1, and any other value advances one page; for example, after pages 1
    // and 2 have loaded, the next load-more asks for page 3. is_show is true for the first load
    // and tab switches and false for swipe gestures.
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            luckMydrawPost.page = 1
        } else {
            luckMydrawPost.page++
        }
        luckMydrawPost.type = mtype
        luckMydrawPost.token = MyApplication.basePreferences.token
        luckMydrawPost.execute(is_show, type)
    }

    private val luckMydrawPost: LuckMydrawPost =
        LuckMydrawPost(object : AsyCallBack<LuckMydrawResult>() {


            override fun onSuccess(
                toast: String,
                type: Int,
                result: LuckMydrawResult
            ) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    // For example, current_page 3 with last_page 3 turns load-more off, and so
                    // does last_page 0 for an empty result; current_page 1 of 3 turns it on.
                    if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) {
                        smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true)
                    }

                    // type 0 replaces the list, and any other value appends the new page after the
                    // rows already shown.
                    if (type == 0) {
                        adapter.setNewInstance(result.data.data)
                    } else {
                        adapter.addData(result.data.data)
                    }

                }
            }

            // Runs after success or failure, so both spinners always stop. An adapter that is
            // still empty is reset with null.
            override fun onEnd(toast: String, type: Int) {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                if (adapter.itemCount == 0) {
                    adapter.setNewInstance(null)
                }
            }
        })


    override fun onClick(v: View) {
        when (v.id) {
            R.id.llay_all -> {
                mtype = 1
                vall.visibility=View.VISIBLE
                vjl.visibility=View.INVISIBLE
                adapter.setNewInstance(null)
                getListData(true, 0)
            }
            R.id.llay_jl -> {
                mtype = 2
                adapter.setNewInstance(null)
                vall.visibility=View.INVISIBLE
                vjl.visibility=View.VISIBLE
                getListData(true, 0)
            }
        }
    }
}
