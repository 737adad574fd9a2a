/*
 * Shows the aristocratic privilege screen: a tab bar built from a string array above a
 * three-column grid of privilege items. The status bar uses dark mode, and the title bar is
 * transparent with a white title. The grid starts with placeholder items. listPost is requested in
 * onCreate and again whenever a tab is selected. Its success callback only shows a toast when the
 * code is not a success, so the response does not change the adapter.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.PrivilegeAdapter
import com.lc.swallowvoice.api.AristocraticPrivilegeListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.MyAristocraticItem
import com.lc.swallowvoice.bean_entity.tab.TabEntity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.AristocraticPrivilegeResult
import com.lc.swallowvoice.utils.MToast
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_privilege_list_layout.*

class AristocraticPrivilegeActivity : BaseActivity() {
    // This is the index of the tab selected when the tab bar is built. It starts at 0 and is not
    // changed here.
    private var tab:Int=0
    lateinit var mListAdapter: PrivilegeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privilege_list_layout)
        StatusBarUtil.setDarkMode(this)
        setTitleName(getString(R.string.aristocratic_privilege),R.color.white)
        setTitleLayoutTransparent(true)
        initView()
        getListData(true, 0)
    }

    private fun initView() {

        val mTitles=context.resources.getStringArray(R.array.privilege_titles)
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (i in mTitles.indices) {
            // Each tab takes its title from privilege_titles and 0 for both icon arguments.
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }
        privilege_tablayout.setTabData(mTabEntities)
        privilege_tablayout.setCurrentTab(tab)
        privilege_tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The selected position is not passed on, and each selection repeats the same
                // request with is_show true.
                getListData(true,0)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        mListAdapter = PrivilegeAdapter(ArrayList<MyAristocraticItem>())
        privilege_recyclerView.setLayoutManager(GridLayoutManager(context, 3))
        // The spacing is 10 dp converted to pixels, and true also applies it along the grid's
        // outer edges.
        privilege_recyclerView.addItemDecoration(GridSpacingItemDecoration(3,ConvertUtils.dp2px(10f),true))
        privilege_recyclerView.setAdapter(mListAdapter)
        // Fill the grid with five placeholder items
        for (i in 0..4){
            mListAdapter.addData(MyAristocraticItem())
        }


    }

    private fun getListData(is_show: Boolean, type: Int) {
          // is_show and type are passed straight through, and no page or tab value is set on
          // listPost.
          listPost.execute(is_show, type)
    }
    private val listPost = AristocraticPrivilegeListPost(object : AsyCallBack<AristocraticPrivilegeResult>() {
        override fun onEnd(toast: String, type: Int) {

        }


        override fun onSuccess(toast: String, type: Int, t: AristocraticPrivilegeResult) {
            if (t.code != HttpCodes.SUCCESS) {
                MToast.show(toast)
            }
        }
    })
    fun onclick(view: View?) {
        when(view?.id){

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
