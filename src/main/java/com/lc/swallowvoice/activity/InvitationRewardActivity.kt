/*
 * Lists invitation rewards for a chosen day. A date filter in epoch seconds and a page number feed
 * InvitationRewardPost, and its callback fills the header with score, count and invitation code,
 * then either replaces or appends the list rows. The type argument carries the mode through the
 * request: 0 means a fresh first page, 1 means the next page. Pull-to-refresh, load-more and date
 * picking all go through getListData, and onEnd stops both indicators and shows the empty view
 * when no rows remain.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.InvitationRewardAdapter
import com.lc.swallowvoice.api.InvitationRewardPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.UserInfoDialog
import com.lc.swallowvoice.httpresult.InvitationRewardResult
import com.lc.swallowvoice.utils.ClipBoardUtil
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.PickerViewTool
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_invitation_reward.*
import java.util.Date

class InvitationRewardActivity : BaseActivity() {
    /**
     * The selected day as seconds since epoch, sent as the post's time. It starts at the current
     * moment and is replaced when a date is picked.
     */
    private var time: Long = 0
    private var emptyView: View? = null
    lateinit var mListAdapter: InvitationRewardAdapter
    private var invitation_code: String = ""//邀请码
    private val listPost = InvitationRewardPost(object : AsyCallBack<InvitationRewardResult>() {
        override fun onSuccess(toast: String, type: Int, result: InvitationRewardResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more stays on only while later pages exist. For example, current_page 2
                // with last_page 5 enables it, while page 5 of 5, or a current_page of 0, turns it
                // off.
                if (result.data.developmen_list.current_page != result.data.developmen_list.last_page && result.data.developmen_list.current_page > 0) {
                    srl_invitation_reward.setEnableLoadMore(true)
                } else
                    srl_invitation_reward.setEnableLoadMore(false)
                // type echoes post_type from getListData: 0 resets the header and the list, and
                // any other value appends the page.
                if (type == 0) {
                    tv_my_score.text = result.data.my_score
                    tv_developmen_num.text = result.data.developmen_num
                    invitation_code = result.data.invitation_code
                    tv_invitation_code.text = result.data.invitation_code
                    mListAdapter.setNewInstance(result.data.developmen_list.data)
                } else
                    mListAdapter.addData(result.data.developmen_list.data)
            } else
                MToast.show(toast)
        }

        override fun onEnd(toast: String, type: Int) {
            srl_invitation_reward.finishRefresh()
            srl_invitation_reward.finishLoadMore()
            // This runs after both refresh and load-more, so an empty result from either one swaps
            // in the empty view.
            if (mListAdapter.data.size == 0) {
                mListAdapter.setNewInstance(null)
                emptyView?.let { mListAdapter.setEmptyView(it) }
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation_reward)
        setTitleName("邀请奖励")
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        tv_date.text = DateTimeUtils.getCurrentTimeStr()
        time = DateTimeUtils.getCurrentTimeMillis() / 1000
        emptyView = setEmptyView(0, "")
        mListAdapter = InvitationRewardAdapter(arrayListOf())
        rv_invitation_reward.layoutManager = LinearLayoutManager(context)
        rv_invitation_reward.adapter = mListAdapter
        mListAdapter.setOnItemClickListener { adapter, view, i ->
            val userInfoDialog = UserInfoDialog(context, mListAdapter.getItem(i))
            userInfoDialog.show()
        }
        // Kept off until the first response reports that a further page exists.
        srl_invitation_reward.setEnableLoadMore(false)
        //刷新加载的监听
        srl_invitation_reward.setOnRefreshListener { reLayout -> getListData(false, 0) }
        srl_invitation_reward.setOnLoadMoreListener { reLayout -> getListData(false, 1) }
    }

    /**
     * post_type 0 restarts at page 1; otherwise the page is incremented before sending. post_type
     * comes back as type in the callbacks, and is_show is passed to execute unchanged.
     */
    private fun getListData(is_show: Boolean, post_type: Int) {
        if (post_type == 0)
            listPost.page = 1
        else
            listPost.page++
        listPost.time = time.toString()
        listPost.execute(is_show, post_type)
    }

    /**
     * Layout click handler. The copy button copies the code from the last first-page load. The
     * date row picks a day between 2000-01-01 and 2030-12-31 and reloads page 1 for that day.
     */
    fun onclick(view: View) {
        when (view.id) {
            R.id.rl_copy -> {
                ClipBoardUtil.setText(context, invitation_code)
                MToast.show("邀请码复制成功!")
            }
            R.id.ll_date -> {
                PickerViewTool.onShowDatePickerView(context, "2000-01-01", "2030-12-31", 0, "", true, true, true) { pos, pos2, obj ->
                    tv_date.text = DateTimeUtils.getYYMMDDStr(obj as Date)
                    // Divided by 1000 to match the seconds unit set in initView.
                    time = DateTimeUtils.getLongTime(obj) / 1000
                    getListData(true, 0)
                }
            }
        }
    }
}
