/*
 * Shows a dialog with the user's grade and the anchor's grade. The init block sets the layout,
 * wires the close image and fires MyGradeInfoPost. When the result code is HttpCodes.SUCCESS, its
 * callback fills the two rows of views; any other code shows result.msg as a toast. Each row shows
 * weigh and title in one text view and splits condition into sun, star and moon counts.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.MyGradeInfoPost
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.MyGradeInfoResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.http.AsyCallBack

class WealthLevelDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    /**
     * Declared above init so it is already built when init calls execute, since property
     * initializers and init blocks run in source order.
     */
    var myGradeInfoPost: MyGradeInfoPost = MyGradeInfoPost(object : AsyCallBack<MyGradeInfoResult>() {
        override fun onSuccess(toast: String, type: Int, result: MyGradeInfoResult) {
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data!!.user_grade != null) {
                    // For weigh "5" and title "A" the text becomes "5级 A".
                    findViewById<TextView>(R.id.grade_level1).text = result.data!!.user_grade!!.weigh + "级 " + result.data!!.user_grade!!.title
                    try {
                        if (!TextUtil.isNull(result.data!!.user_grade!!.condition)) {
                            // A condition of zero or less leaves the sun, star and moon views as
                            // the layout set them. A non-numeric condition makes toInt throw, and
                            // the empty catch swallows it with the same result.
                            if (result.data!!.user_grade!!.condition.toInt() > 0) {
                                // condition encodes the sun / star / moon counts as hundreds / tens / units digits
                                val sunStr = (result.data!!.user_grade!!.condition.toInt() / 100).toString()
                                // For condition 123 this gives sun 1, star 2 and moon 3. Values
                                // above 999 keep the extra digits in sun, so 1234 gives sun 12,
                                // star 3 and moon 4.
                                val starStr = (result.data!!.user_grade!!.condition.toInt() / 10 % 10).toString()
                                val moonStr = (result.data!!.user_grade!!.condition.toInt() % 10).toString()
                                findViewById<TextView>(R.id.sun_level1).text = sunStr
                                findViewById<TextView>(R.id.star_level1).text = starStr
                                findViewById<TextView>(R.id.moon_level1).text = moonStr
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

                if (result.data!!.anchor_grade != null) {
                    findViewById<TextView>(R.id.grade_level2).text = result.data!!.anchor_grade!!.weigh + "级 " + result.data!!.anchor_grade!!.title
                    try {
                        if (!TextUtil.isNull(result.data!!.anchor_grade!!.condition)) {
                            if (result.data!!.anchor_grade!!.condition.toInt() > 0) {
                                LogUtils.e("condition---${result.data!!.anchor_grade!!.condition.toInt()}")
                                // Same split as the user row, written to the anchor views.
                                val sunStr = (result.data!!.anchor_grade!!.condition.toInt() / 100).toString()
                                val starStr = (result.data!!.anchor_grade!!.condition.toInt() / 10 % 10).toString()
                                val moonStr = (result.data!!.anchor_grade!!.condition.toInt() % 10).toString()
                                findViewById<TextView>(R.id.sun_level2).text = sunStr
                                findViewById<TextView>(R.id.star_level2).text = starStr
                                findViewById<TextView>(R.id.moon_level2).text = moonStr
                            }
                        }

                    } catch (e: Exception) {

                    }
                }
            } else {
                MToast.show(result.msg)
            }
        }

        // Nothing runs when the request ends, so the dialog's views are left unchanged.
        override fun onEnd(toast: String?, type: Int) {
        }
    })

    init {
        setContentView(R.layout.dialog_wealth_level_layout)
        findViewById<ImageView>(R.id.level_close).setOnClickListener(this)
        myGradeInfoPost.execute()
    }

    /**
     * Only the close image is registered with this listener, so any click here dismisses the
     * dialog.
     */
    override fun onClick(v: View) {
        dismiss()
    }
}
