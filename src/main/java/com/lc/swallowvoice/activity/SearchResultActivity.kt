/*
 * Shows search results under two tabs, users and live, prefilled from the "keyword" extra. Each
 * tab switch builds a new fragment whose arguments carry the current field text, and shows it
 * through a NavigationManager bound to container_search. A new search from the keyboard action or
 * the title-bar icon does not rebuild fragments. Instead it posts a SearchResultEvent with the
 * text and the current tab type on the default EventBus.
 */
package com.lc.swallowvoice.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.eventbus.SearchResultEvent
import com.lc.swallowvoice.fragment.SearchLiveFragment
import com.lc.swallowvoice.fragment.SearchUserFragment
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.UtilsLog
import com.fenrilio.helper.activity.AppActivity
import com.fenrilio.helper.fragment.navigation.NavigationManager
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory
import kotlinx.android.synthetic.main.activity_search_result_list.*
import org.greenrobot.eventbus.EventBus

class SearchResultActivity : BaseActivity() {
    private var keyword: String?=null
    /**
     * Tab code sent with each SearchResultEvent: 1 for the user tab (rb1) and 2 for the live tab
     * (rb2). It starts at 1 to match the user fragment shown first.
     */
    private var type = 1
    private lateinit var navigationManager:NavigationManager<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result_list)
        setSearchShow()
        setRightImg(R.mipmap.icon_search)
        initView()
    }

    private fun initView() {
        keyword=intent.getStringExtra("keyword")
        // The TextWatcher is attached further down, so setting the text here does not toggle the
        // clear icon, and the icon is made visible explicitly.
        if (!TextUtil.isNull(keyword)){
            searchEt.setText(keyword)
            search_cancle_img.visibility=View.VISIBLE
        }
        navigationManager = NavigationManagerFactory.createV4(context as AppActivity?, R.id.container_search)
        // Both fragment classes are registered before the first show call. The user tab is shown
        // first, matching type = 1.
        navigationManager.addFragment(arrayOf(SearchUserFragment::class.java,SearchLiveFragment::class.java))
        navigationManager.show(SubmitSearchUserFragment())
        // Switching tabs enlarges and bolds the selected label (18 against 14) and shows a newly
        // built fragment. For example, if the field was edited from the original keyword, the new
        // tab gets the edited text.
        rg_search.setOnCheckedChangeListener { radioGroup, i ->
            when(i){
                R.id.rb1 -> {
                    type = 1
                    rb1.textSize=18F
                    rb2.textSize=14F
                    rb1.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                    rb2.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                    navigationManager.show(SubmitSearchUserFragment())
                }
                    R.id.rb2 ->{
                        type = 2
                        rb1.textSize=14F
                        rb2.textSize=18F
                        rb1.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                        rb2.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                        navigationManager.show(SubmitSearchLiveFragment())
                }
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

            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 0) {
                    search_cancle_img.visibility = View.VISIBLE
                } else {
                    search_cancle_img.visibility = View.GONE
                }
            }

        })
        // The search action returns true so the keyboard event is consumed, and other actions
        // return false.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val search=searchEt.text
                    UtilsLog.e("搜索="+search)
                    EventBus.getDefault().post(SearchResultEvent(searchEt.text.toString(),type))
                    true
                }
                else -> false
            }
        }
        search_cancle_img.setOnClickListener {
            searchEt.setText("")
        }
    }

    /**
     * Posts the same event as the keyboard search action, so both entry points behave alike.
     */
    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        val search=searchEt.text
        UtilsLog.e("搜索="+search)
        EventBus.getDefault().post(SearchResultEvent(searchEt.text.toString(),type))
    }

    /**
     * Builds a new user fragment on each call, with the field's current text as its "keyword"
     * argument. SubmitSearchLiveFragment does the same for the live tab.
     */
    fun SubmitSearchUserFragment(): SearchUserFragment {
        var bundle = Bundle()
        bundle.putString("keyword", searchEt.text.toString())
        var fragment = SearchUserFragment()
        fragment.arguments = bundle
        return fragment
    }

    fun SubmitSearchLiveFragment(): SearchLiveFragment {
        var bundle = Bundle()
        bundle.putString("keyword", searchEt.text.toString())
        var fragment = SearchLiveFragment()
        fragment.arguments = bundle
        return fragment
    }

}
