/*
 * Shows all labels for one anchor in a wrapping row layout. onCreate reads author_id from the
 * intent, builds the adapter in initView and then sends lableListPost for that anchor. The
 * callback inserts the returned labels at the front of the adapter. Leaving the screen by the
 * title back control or by the system back key posts an AuthorLabelEvent on the default EventBus
 * before finishing.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.AuthorLabelAdapter
import com.lc.swallowvoice.api.AnchorAllLabelListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.AuthorLabelEvent
import com.lc.swallowvoice.httpresult.AuthorLableListResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_author_label_all_layout.*
import org.greenrobot.eventbus.EventBus

/**
 *  全部标签
 */
class AuthorLabelActivity : BaseActivity() {
    var author_id = ""
    private lateinit var lebaleAdapter: AuthorLabelAdapter//流式布局
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author_label_all_layout)
        setTitleName("主播印象")
        // The launching intent must carry "author_id"; if the extra is missing, this line throws.
        author_id = intent.getStringExtra("author_id")!!
        // Must come before the request so that lebaleAdapter exists when the callback fills it.
        initView()
        lableListPost.anchor_id = author_id
        lableListPost.execute(true);
    }

    /**
     *  初始化控件
     */
    fun initView() {
        var manager = FlexboxLayoutManager(context)
        // FlexDirection.ROW with FLEX_START places labels left to right, packed toward the start
        // of each line.
        manager.setFlexDirection(FlexDirection.ROW)/*ROW排列方式从左往右*/
        manager.setJustifyContent(JustifyContent.FLEX_START)
        label_recyclerView.setLayoutManager(manager)
        lebaleAdapter = AuthorLabelAdapter(ArrayList())
        lebaleAdapter.setAuthorId(author_id)
        label_recyclerView.setAdapter(lebaleAdapter)
    }

    fun onclick(v: View?) {
        when (v?.id) {

        }
    }

    override fun onBack(view: View) {
        onBackData()
    }

    /**
     * Routed through onBackData instead of the default handling, so the event is also posted on
     * system back.
     */
    override fun onBackPressed() {
        onBackData()
    }

    fun onBackData() {
        EventBus.getDefault().post(AuthorLabelEvent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /*********** 获取所有标签数据***********/
    private val lableListPost = AnchorAllLabelListPost(object : AsyCallBack<AuthorLableListResult>() {
        override fun onSuccess(toast: String?, what: Int, response: AuthorLableListResult) {
            if (response.code == HttpCodes.SUCCESS) {
                val data = response.data
                // Inserted at position 0, so the returned labels go ahead of anything already in
                // the adapter.
                lebaleAdapter.addData(0, data)
            } else {
                MToast.show(response.msg)
            }
        }
    })

}
