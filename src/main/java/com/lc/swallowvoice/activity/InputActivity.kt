/*
 * Single-field editor that is launched with a title and an attribute key. For nickname or
 * signature it pre-fills the field from preferences. On confirm it posts an EditInfoEvent with the
 * key and the typed text through EventBus, then closes; whoever receives the event decides how to
 * apply it.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.eventbus.EditInfoEvent
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import kotlinx.android.synthetic.main.activity_input.*
import org.greenrobot.eventbus.EventBus

class InputActivity : BaseActivity() {
    var title: String = ""
    var attr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input)
        title = intent.getStringExtra("title")
        attr = intent.getStringExtra("attr")
        setTitleName(title)
        onCreateRightView()
        initView()
    }

    /**
     * Wired from the layout's onClick. An empty value shows the field's hint as a toast and keeps
     * the screen open, so no event is posted.
     */
    fun onclick(view: View) {
        var value = et.text.toString()
        if(TextUtil.isNull(value)){
            MToast.show(et.hint.toString())
            return
        }
        val event = EditInfoEvent(attr, value)
        EventBus.getDefault().post(event)
        finish()
    }

    fun initView(){
        et.hint = "请输入"+intent.getStringExtra("title")
        // Any other attr key leaves the field blank with only the hint set.
        if(attr == "nickname"){//用户昵称
            et.setText(MyApplication.basePreferences.readNickname())
        }else if(attr == "signature"){//个性签名
            et.setText(MyApplication.basePreferences.getSignature())
        }
        // The clear icon only empties the field; nothing is posted until onclick runs.
        iv.setOnClickListener {
            et.setText("")
        }
    }
}
