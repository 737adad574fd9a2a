/*
 * Shows the user's followed live rooms in a vertical list and recommended anchors in a two-column
 * grid, both inside one refresh layout. When the view is created it requests the first page of
 * each list. Each request object keeps its own page counter, which getListData and
 * getAnchorListData reset or advance. The type passed to execute comes back in the callback and
 * decides whether the adapter data is replaced or appended. Both callbacks close the shared
 * refresh and load-more indicators when their request ends.
 */
package com.lc.swallowvoice.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.LoginNewActivity
import com.lc.swallowvoice.activity.MyCollectListActivity
import com.lc.swallowvoice.adapter.basequick.HomeAnchorAdapter
import com.lc.swallowvoice.adapter.basequick.HomeAttentionAdapter
import com.lc.swallowvoice.api.HomeAttentionListGet
import com.lc.swallowvoice.api.RecommendAnchorListPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.bean_entity.AnchorItem
import com.lc.swallowvoice.bean_entity.MyCollectLiveData
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.HomeAttentionListResult
import com.lc.swallowvoice.httpresult.RecommendAnchorListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_home_attention.*

class HomeAttentionFragment : BaseFragment(), View.OnClickListener {

  lateinit var attentionAdapter: HomeAttentionAdapter

  lateinit var mListAdapter: HomeAnchorAdapter


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    getListData(true, 0)
    getAnchorListData(false, 0)

  }

  private fun initView() {
    my_collect_layout.setOnClickListener(this)
    attentionAdapter = HomeAttentionAdapter(arrayListOf())
    rv_attention.layoutManager = LinearLayoutManager(context)
    rv_attention.adapter = attentionAdapter

    // Load-more starts off and is turned on only by the recommendation callback, once it sees more
    // pages.
    srl_attention.setEnableLoadMore(false)

    srl_attention.setOnRefreshListener {
      getListData(false, 0)
    }

    srl_attention.setOnLoadMoreListener {
      getListData(false, 1)
    }

    // Tapping a followed room goes through the login check first, then opens the room using its
    // parsed live type and live id.
    attentionAdapter.setOnItemClickListener { adapter, view, position ->
      val data = attentionAdapter.getItem(position) as MyCollectLiveData
      LoginNewActivity.CheckLoginStartActivity(context) {
        IntentWrap.launchRoom(context, Utils.parseInt(data.live.type_data), data.live_id.toString(), false)
      }
    }


    mListAdapter = HomeAnchorAdapter(arrayListOf())
    recommended_rv.layoutManager = GridLayoutManager(context, 2)
    recommended_rv.adapter = mListAdapter

    srl_attention.setEnableLoadMore(false)

    // Pull-to-refresh reloads both lists from page 1.
    srl_attention.setOnRefreshListener {
      getAnchorListData(false, 0)
      getListData(false, 0)
    }

    // Load-more pages only the recommendation list; the followed list is always loaded as a single
    // first page here.
    srl_attention.setOnLoadMoreListener {
      getAnchorListData(false, 1)
    }

    mListAdapter.setOnItemClickListener{_, _, position ->
      ToastUtils.showShort("暂未开播")
      val bean = mListAdapter.getItem(position) as AnchorItem
    }
  }

  // Only the "my follows" header is handled, and it opens the collection list.
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.my_collect_layout -> {
        startVerifyActivity(MyCollectListActivity::class.java)
      }
    }
  }

  override fun layoutId(): Int {
    return R.layout.fragment_home_attention
  }

  // A successful response hides the header and list when the total is 0, or shows them with the
  // total in the header text. Type 0 replaces the adapter data and any other type appends it. A
  // failed response shows its toast text.
  private val listPost = HomeAttentionListGet(object : AsyCallBack<HomeAttentionListResult>() {
    override fun onSuccess(toast: String, type: Int, result: HomeAttentionListResult) {
      if (result.code == HttpCodes.SUCCESS) {

        if (result.data.total == 0) {
          my_collect_layout.visibility = View.GONE
          rv_attention.visibility = View.GONE

        } else {
          my_collect_layout.visibility = View.VISIBLE
          rv_attention.visibility = View.VISIBLE

          my_collect_num_tv.text = "我的关注（${result.data.total}）"
        }
        if (type == 0)
        {
          attentionAdapter.setNewInstance(result.data.data)
        } else {
          attentionAdapter.addData(result.data.data)
        }
      }else {
        MToast.show(toast)
      }
    }

    // Both indicators are finished because this request can be started by either gesture on the
    // shared layout.
    override fun onEnd(toast: String, type: Int) {
      srl_attention.finishRefresh()
      srl_attention.finishLoadMore()
    }
  })
  private val recommendListPost =RecommendAnchorListPost(object : AsyCallBack<RecommendAnchorListResult>(){
    override fun onSuccess(toast: String, type: Int, result: RecommendAnchorListResult) {
      if ( result.code == HttpCodes.SUCCESS)
      {
        val current_page = result.data.current_page
        val last_page = result.data.last_page
        // 设置加载更多的显示
        if (current_page != last_page && result.data.last_page > 0)
        {
          srl_attention.setEnableLoadMore(true)
        }else {
          srl_attention.setEnableLoadMore(false)
        }

        if (type == 0)
        {
          mListAdapter.setNewInstance(result.data.data)
        }else {
          mListAdapter.addData(result.data.data)
        }

      }
      else {
        MToast.show(toast)
      }
    }

    override fun onEnd(toast: String, type: Int) {
      srl_attention.finishRefresh()
      srl_attention.finishLoadMore()
    }

  })

  // Type 0 resets the page to 1; any other type advances it by one, so two load-mores after a
  // refresh request page 3.
  private fun getListData(is_show: Boolean, type: Int) {
    if (type == 0) {
      listPost.page = 1
    } else {
      listPost.page += 1
    }

    listPost.execute(is_show, type)
  }

  // Uses the same paging rule as getListData, but on the recommendation request's own counter.
  private fun getAnchorListData(is_show: Boolean, type: Int) {
    if (type == 0) {
      recommendListPost.page = 1
    } else {
      recommendListPost.page += 1
    }

    recommendListPost.execute(is_show, type)
  }
}
