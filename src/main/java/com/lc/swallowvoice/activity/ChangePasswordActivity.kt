/*
 * Shows a password-change form and sends the entered passwords to the server when the save button
 * is tapped. One ChangePasswordPost request is created with the activity and reused for every
 * save. A tap reads the password fields into that request and executes it. Its callback always
 * shows the returned message, and it closes the screen only when the result code equals
 * HttpCodes.SUCCESS.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View

import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.ChangePasswordPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.view.MyPassWord
import com.fenrilio.helper.http.AsyCallBack

class ChangePasswordActivity:BaseActivity() {

    /**
     * Because the callback finishes only on HttpCodes.SUCCESS, a rejected change leaves the form
     * open so the user can edit and save again.
     */
    private val changePasswordPost = ChangePasswordPost(object :
        AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String, type: Int, baseDataResult: BaseDataResult) {
            MToast.show(toast)
            if (baseDataResult.code == HttpCodes.SUCCESS){
                finish()
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password_layout)
        initView()
    }

    private fun initView() {
        setTitleName("修改密码")
        initData()

    }

    /**
     * This method is public and takes a View, the form of a click handler bound from the layout.
     * It handles only the save button's id, so any other id or a null view does nothing.
     */
    fun onclick(view: View?) {
        when(view?.id){
            R.id.change_save_btn -> {
                try {
                    val old_password: String = findViewById<MyPassWord>(R.id.change_old_password_et).getTextString(null)
                    val new_password1: String = findViewById<MyPassWord>(R.id.change_password_et).getTextString(null)
                    val new_password2: String = findViewById<MyPassWord>(R.id.change_password_et2).getTextString(findViewById<MyPassWord>(R.id.change_password_et))
                    // The request's fields are overwritten before each execute, so values from an
                    // earlier tap never carry into the next request.
                    changePasswordPost?.old_password = old_password
                    changePasswordPost?.password = new_password1
                    changePasswordPost?.repassword = new_password1
                    changePasswordPost?.execute()
                }catch (e:Exception){

                }
            }
        }
    }

    private fun initData() {

    }


}
