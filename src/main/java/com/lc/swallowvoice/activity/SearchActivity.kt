/*
 * Shows a search screen with a history list and a grid of hot entries, both filled by one
 * SearchPost request that runs on every resume. Tapping a history chip, tapping a hot entry
 * (behind a login check), the keyboard search action and the title-bar icon all lead to
 * saveHistory, which opens SearchResultActivity with the text as the "keyword" extra. Clearing
 * history first asks for confirmation, then runs SearchDeletePost, and on success runs SearchPost
 * again so the emptied list appears.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.SearchHistoryAdapter
import com.lc.swallowvoice.adapter.basequick.SearchHotAdapter
import com.lc.swallowvoice.api.SearchDeletePost
import com.lc.swallowvoice.api.SearchPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.AffirmDialog
import com.lc.swallowvoice.httpresult.SearchResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.UtilsLog
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_search_layout.*

class SearchActivity : BaseActivity() {
    private lateinit var listAdapter: SearchHistoryAdapter
    private lateinit var hotAdapter: SearchHotAdapter

    // Fills both adapters from one response: search_list goes to the history chips and anchor goes
    // to the hot grid. Any code other than HttpCodes.SUCCESS leaves the current lists as they are.
    // The adapters are lateinit, so this relies on initView having run in onCreate before onResume
    // sends the request.
    private val infoPost = SearchPost(object : AsyCallBack<SearchResult>() {
        override fun onSuccess(toast: String?, type: Int, o: Any?, result: SearchResult) {
            if (result.code == HttpCodes.SUCCESS) {
                listAdapter.setNewInstance(result.data.search_list)
                hotAdapter.setNewInstance(result.data.anchor)
            }
        }
    })

    // After a successful delete, the token is copied into infoPost and the list request is sent
    // again so the cleared history shows. A failure shows the server message instead.
    val deletePost = SearchDeletePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS){
                infoPost.token = MyApplication.basePreferences.token
                infoPost.execute(true)
            }else{
                MToast.show(result.msg)
            }        }
    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_layout)
        setSearchShow()
        setRightImg(R.mipmap.icon_search)
        initView()
    }

    // Sending the request here reloads the lists each time the user comes back from the results
    // screen.
    override fun onResume() {
        super.onResume()
        infoPost.execute(true)
    }

    private fun initView() {
        listAdapter = SearchHistoryAdapter(ArrayList())
        // A flex row with start justification wraps history chips onto new lines, left-aligned
        // like tags.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)//设置主轴排列方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START)
        rv_search.layoutManager = layoutManager
        rv_search.adapter = listAdapter
        // Only taps on the item's text view reach the child-click listener below.
        listAdapter.addChildClickViewIds(R.id.item_history_search_tv)
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = listAdapter.getItem(position)
            saveHistory(item!!.text)
        }
        search_hot_rv.layoutManager=GridLayoutManager(context,3)
        hotAdapter=SearchHotAdapter(ArrayList())
        search_hot_rv.adapter=hotAdapter
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val item = hotAdapter.getItem(position)!!
            // Opening results for a hot entry goes through a login check, and the entry's nickname
            // is used as the keyword.
            LoginNewActivity.CheckLoginStartActivity(context) {
                saveHistory(item.nickname)
            }
        }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // The clear icon is visible only while the field holds text.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 0) {
                    search_cancle_img.visibility = View.VISIBLE
                } else {
                    search_cancle_img.visibility = View.GONE
                }
            }

        })
        searchEt.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    saveHistory(searchEt.text.toString())
                    true
                }
                else -> false
            }
        }
        search_cancle_img.setOnClickListener {
            searchEt.setText("")
        }
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        val search=searchEt.text
        UtilsLog.e("搜索="+search)
        saveHistory(searchEt.text.toString())
    }

    // Stores nothing locally: the keyword is passed as the "keyword" extra, which
    // SearchResultActivity reads to prefill its field.
    private fun saveHistory(name: String) {
        startVerifyActivity(SearchResultActivity::class.java, Intent().putExtra("keyword",name))

    }

    // Only item_search_delete_img is handled. Deletion runs after confirmation, and cancelling
    // does nothing.
    fun onclick(v: View) {
        when (v.id) {
            R.id.item_search_delete_img -> {
                object : AffirmDialog(context, "确定删除全部历史记录?") {
                    override fun onAffirm() {
                        deletePost.execute(true)
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
        }
    }


}
