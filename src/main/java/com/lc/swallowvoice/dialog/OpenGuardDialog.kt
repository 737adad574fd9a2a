/*
 * Shows a bottom-anchored dialog that fetches guard pay options from the server into a horizontal
 * list, lets the user pick one option and a target through a radio group, then submits a pay
 * request. Three mutable fields, number_id, guardStatus and day, are written by the item-click and
 * radio listeners and read together in onClick to fill payPost. The list request is fired at the
 * end of init, after mListAdapter is assigned, because its success callback writes into that
 * adapter. A successful payment calls onAffirm with the current guardStatus and then dismisses.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.OpenGuardPayAdapter
import com.lc.swallowvoice.api.OpenGuardPayPost
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.OpenGuardPayItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.OpenGuardPayResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.api.GuardPayPost
import com.fenrilio.helper.http.AsyCallBack

abstract class OpenGuardDialog(context: Context, var live_id: String, var union_id: String, var type_data: String) : BaseDialog(context),
    View.OnClickListener{

    abstract fun onAffirm(guardStatus: String)

    /**
     * Target id for the payment; starts as live_id in init and becomes union_id while rb2 is
     * checked.
     */
    private var number_id = ""
    /**
     * Sent as payPost.type_data and passed to onAffirm: "1" or "2" for rb1 depending on type_data,
     * "3" for rb2.
     */
    private var guardStatus = "1"
    /**
     * Stays empty until a list item is tapped; onClick refuses to submit while it is empty.
     */
    private var day = ""
    /**
     * On a non-success code only the toast is shown and the list keeps its previous content.
     */
    private val listPost = OpenGuardPayPost(object : AsyCallBack<OpenGuardPayResult>(){
        override fun onSuccess(toast: String, type: Int, t: OpenGuardPayResult) {
            if (t.code == HttpCodes.SUCCESS){
                mListAdapter.setNewInstance(t.data)
            }else{
                MToast.show(toast)
            }
        }
    })
    private lateinit var item: OpenGuardPayItem
    /**
     * onAffirm runs before dismiss, so a subclass sees the chosen guardStatus while the dialog is
     * still showing.
     */
    private val payPost = GuardPayPost(object : AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String?, type: Int, t: BaseDataResult) {
            super.onSuccess(toast, type, t)
            if (t.code == HttpCodes.SUCCESS){
                onAffirm(guardStatus)
                dismiss()
            }else{
                MToast.show(t.msg)
            }
        }
    })
    private lateinit var mListAdapter: OpenGuardPayAdapter

    init {
        setContentView(R.layout.dialog_open_guard)
        val win = window!!
        win.setGravity(Gravity.BOTTOM)
        number_id = live_id
        // Values "1", "2" and "5" give the first radio button the same label and status "1"; "3"
        // and "4" give the other label and status "2"; any other value keeps the layout's label
        // and the default status "1".
        when (type_data) {
            "1" -> {
                findViewById<RadioButton>(R.id.rb1).text = "成为主播守护"
                guardStatus = "1"
            }
            "2" -> {
                findViewById<RadioButton>(R.id.rb1).text = "成为主播守护"
                guardStatus = "1"
            }
            "3" -> {
                findViewById<RadioButton>(R.id.rb1).text = "成为房间守护"
                guardStatus = "2"
            }
            "4" -> {
                findViewById<RadioButton>(R.id.rb1).text = "成为房间守护"
                guardStatus = "2"
            }
            "5" -> {
                findViewById<RadioButton>(R.id.rb1).text = "成为主播守护"
                guardStatus = "1"
            }
        }
        mListAdapter = OpenGuardPayAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_pen_guard).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_pen_guard).adapter =mListAdapter
        // Keeps at most one item selected: with 3 items and position 1 tapped, item 1 is set true
        // and items 0 and 2 false, then the whole list is redrawn.
        mListAdapter.setOnItemClickListener { _, _, position ->
            item = mListAdapter.getItem(position) as OpenGuardPayItem
            item.isSelect =true
            day = item.day
            val size = mListAdapter.data.size
            if (size > 0) {
                var i = 0
                do {
                    if (i != position) {
                        (mListAdapter.data[i] as OpenGuardPayItem).isSelect = false
                    }
                } while (++i < size)
            }
            mListAdapter.notifyDataSetChanged()
        }
        // Switching back to rb1 repeats the mapping from init; an unmatched type_data leaves
        // guardStatus at whatever it held before, e.g. "3" after rb2 was checked.
        findViewById<RadioGroup>(R.id.rg_guard).setOnCheckedChangeListener { _, checkedId ->
            run {
                when (checkedId) {
                    R.id.rb1 -> {
                        number_id = live_id
                        when (type_data) {
                            "1" -> guardStatus = "1"
                            "2" -> guardStatus = "1"
                            "3" -> guardStatus = "2"
                            "4" -> guardStatus = "2"
                            "5" -> guardStatus = "1"
                        }
                    }
                    R.id.rb2 -> {
                        number_id = union_id
                        guardStatus = "3"
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_open).setOnClickListener(this)
        listPost.execute(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_open -> {
                if (TextUtil.isNull(day)){
                    MToast.show(view,"请选择守护")
                    return
                }
                // All three values are copied into payPost right before execute, so the latest
                // radio and list choices are what get sent.
                payPost.day = day
                payPost.number_id = number_id
                payPost.type_data = guardStatus
                payPost.execute(true)
            }
            else -> {}
        }
    }

}
