/*
 * Lists the user entries passed in through the intent extra "data" and lets one of them be picked
 * for login. Tapping a row copies that entry's tokense into a shared ChoseLoginPost and executes
 * it. On success, the LoginResult is posted on the default EventBus inside a ChoseEvent1, and the
 * screen closes. Other subscribers receive the choice only through that event.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.ChoseLoginPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.httpresult.LoginChoseResult
import com.lc.swallowvoice.httpresult.LoginResult
import com.lc.swallowvoice.voiceroom.adapter.ChoseUserAdapter
import com.lc.swallowvoice.voiceroom.eventbus.ChoseEvent1
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus

class ChooseUseListActivity : BaseActivity() {

    private var roomID: String = ""

    private lateinit var  data:LoginChoseResult

    private lateinit var  mLineAdapter: ChoseUserAdapter

    /**
     * The event is posted before finish(), so any subscriber receives the login result while this
     * screen is closing.
     */
    private val choseLoginPost = ChoseLoginPost(object : AsyCallBack<LoginResult>(){

        override fun onSuccess(toast: String?, type: Int, t: LoginResult?) {
            super.onSuccess(toast, type, t)
            EventBus.getDefault().post(ChoseEvent1(t))
            finish()
        }

    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention_and_fans)
        setTitleName("用户列表")
        // The extra must be read before initView(), which fills the list from data.data. The cast
        // is non-null, so a missing extra throws here and the screen does not start.
        data = intent.getSerializableExtra("data") as LoginChoseResult
        initView()
    }

    private fun initView() {
        // The adapter starts empty. The click listener is attached first, and setNewInstance then
        // loads the entries, so every row is clickable once shown.
        mLineAdapter = ChoseUserAdapter(ArrayList<LoginChoseResult.DataBean>())
        val recyclerView: RecyclerView = findViewById(R.id.base_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).apply {
            adapter = mLineAdapter
        }
        mLineAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mLineAdapter.getItem(position)
            // Only tokense changes between taps, and the same request object is executed again for
            // each one.
            choseLoginPost.tokense = item.tokense
            choseLoginPost.execute()
        }
        mLineAdapter.setNewInstance(data.data)
    }

}
