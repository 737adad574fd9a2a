/*
 * Runs the home screen: six top tabs that swap child fragments inside R.id.container_home through
 * a NavigationManager, plus search, ranking and sign-in actions. initView builds the manager, adds
 * the tab fragment classes and shows HomeRecommendFragment first. After that, onClick maps each
 * button id to a position, and setButtonStatus turns that position into the checked tab, its text
 * style and the visible child fragment. A SignInPost is sent when the view is created and again on
 * a MyLoginEvent with status 1, but only while the stored date differs from today's string, and a
 * successful reply opens a SignInDialog. EventBus registration lasts from onViewCreated to
 * onDestroyView.
 */
package com.lc.swallowvoice.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.LoginNewActivity
import com.lc.swallowvoice.activity.RankingListActivity
import com.lc.swallowvoice.activity.SearchActivity
import com.lc.swallowvoice.api.SignInPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.SignInDialog
import com.lc.swallowvoice.eventbus.MyLoginEvent
import com.lc.swallowvoice.httpresult.SignInResult
import com.lc.swallowvoice.utils.ConverUtils
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.PropertyUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.activity.AppActivity
import com.fenrilio.helper.fragment.navigation.NavigationManager
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory
import com.fenrilio.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Created in initView, so setButtonStatus must not run before onViewCreated has finished.
     */
    private lateinit var navigationManager: NavigationManager<Fragment>
    /**
     * Assigned only inside the sign-in callback, and nothing reads it before that assignment.
     */
    private lateinit var signInDialog: SignInDialog

    /**
     * One request object is reused for every sign-in call. The automatic calls refresh its token
     * from basePreferences before they execute.
     */
    private val infoPost = SignInPost(object : AsyCallBack<SignInResult>() {
        override fun onSuccess(toast: String, type: Int, obj: Any?, info: SignInResult) {
            // Replies with any other code are dropped and give no feedback.
            if (info.code == HttpCodes.SUCCESS) {
                // A new dialog is built from each successful result, so it always shows the data
                // that came with that reply.
                signInDialog = SignInDialog(context, info)
                if (!signInDialog.isShowing) {
                    signInDialog.show()
                }
            }
        }
    })

    override fun layoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Both setup steps look up views, so they run only after super has set up the inflated view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so this pairing keeps a recreated view from failing here.
        EventBus.getDefault().register(this)
        initView()
        initListener()
    }

    /**
     * Every tab button and the three action views share this fragment as their listener, and
     * onClick tells them apart by id.
     */
    private fun initListener() {
        view?.findViewById<RadioButton>(R.id.rb1)?.setOnClickListener(this)
        view?.findViewById<RadioButton>(R.id.rb2)?.setOnClickListener(this)
        view?.findViewById<RadioButton>(R.id.rb3)?.setOnClickListener(this)
        view?.findViewById<RadioButton>(R.id.rb4)?.setOnClickListener(this)
        view?.findViewById<RadioButton>(R.id.rb0)?.setOnClickListener(this)
        view?.findViewById<RadioButton>(R.id.rb5)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.iv_home_search)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_bangdan)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.iv_jinbi)?.setOnClickListener(this)
    }

    private fun initView() {
        // Sets the status bar placeholder to the height that PropertyUtils reports for the
        // activity.
        ConverUtils.setStatusBarHeight(view?.findViewById(R.id.view_status_bar), PropertyUtils.getNoticeHeight(activity))
        // The cast requires the host to be an AppActivity. Any other host throws
        // ClassCastException here.
        navigationManager = NavigationManagerFactory.createV4(context as AppActivity, R.id.container_home);
        // Tab classes must be added before show or setButtonStatus can switch to them.
        navigationManager.addFragment(NearbyFragment::class.java, HomeRecommendFragment::class.java, HomePartyFragment::class.java, PersonalFragment::class.java, PersonalFragment::class.java, HomeAttentionFragment::class.java);
        navigationManager.show(HomeRecommendFragment::class.java);
        // The automatic request needs a non-empty token and a stored date that is not today's
        // string. It passes false to execute, while the iv_jinbi click passes true.
        if (!TextUtil.isNull(MyApplication.basePreferences.token)) {
            if (MyApplication.basePreferences.readDate() != DateTimeUtils.getTodayStr()) {
                infoPost.token = MyApplication.basePreferences.token
                infoPost.execute(false)
            }
        }
    }

    //设置当前按钮选中状态
    private fun setButtonStatus(position: Int) {
        // Every tab is reset first to unchecked, 14f and normal weight, so only the tab chosen
        // below stays highlighted. A position outside 0..5 leaves all tabs reset and the shown
        // child unchanged.
        view?.findViewById<RadioButton>(R.id.rb1)?.isChecked = false;
        view?.findViewById<RadioButton>(R.id.rb2)?.isChecked = false;
        view?.findViewById<RadioButton>(R.id.rb3)?.isChecked = false;
        view?.findViewById<RadioButton>(R.id.rb4)?.isChecked = false;
        view?.findViewById<RadioButton>(R.id.rb0)?.isChecked = false;
        view?.findViewById<RadioButton>(R.id.rb5)?.isChecked = false;
        view?.findViewById<RadioButton>(R.id.rb1)?.textSize = 14f;
        view?.findViewById<RadioButton>(R.id.rb1)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view?.findViewById<RadioButton>(R.id.rb2)?.textSize = 14f;
        view?.findViewById<RadioButton>(R.id.rb2)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view?.findViewById<RadioButton>(R.id.rb3)?.textSize = 14f;
        view?.findViewById<RadioButton>(R.id.rb3)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view?.findViewById<RadioButton>(R.id.rb4)?.textSize = 14f;
        view?.findViewById<RadioButton>(R.id.rb4)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view?.findViewById<RadioButton>(R.id.rb0)?.textSize = 14f;
        view?.findViewById<RadioButton>(R.id.rb0)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view?.findViewById<RadioButton>(R.id.rb5)?.textSize = 14f;
        view?.findViewById<RadioButton>(R.id.rb5)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Each branch checks one tab, sets it to 18f bold and shows its fragment. For example,
        // position 4 selects rb0 and shows PersonalFragment.
        if (position == 0) {
            view?.findViewById<RadioButton>(R.id.rb1)?.isChecked = true;
            view?.findViewById<RadioButton>(R.id.rb1)?.textSize = 18f;
            view?.findViewById<RadioButton>(R.id.rb1)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            navigationManager.show(NearbyFragment::class.java);
            view?.findViewById<LinearLayout>(R.id.ll_right)?.visibility = View.GONE;
        } else if (position == 1) {
            view?.findViewById<RadioButton>(R.id.rb2)?.isChecked = true;
            view?.findViewById<RadioButton>(R.id.rb2)?.textSize = 18f;
            view?.findViewById<RadioButton>(R.id.rb2)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            navigationManager.show(HomeRecommendFragment::class.java);
            // ll_right is visible only for position 1, and every other branch hides it.
            view?.findViewById<LinearLayout>(R.id.ll_right)?.visibility = View.VISIBLE;
        } else if (position == 2) {
            view?.findViewById<RadioButton>(R.id.rb3)?.isChecked = true;
            view?.findViewById<RadioButton>(R.id.rb3)?.textSize = 18f;
            view?.findViewById<RadioButton>(R.id.rb3)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            navigationManager.show(HomePartyFragment::class.java);
            view?.findViewById<LinearLayout>(R.id.ll_right)?.visibility = View.GONE;
        } else if (position == 3) {
            view?.findViewById<RadioButton>(R.id.rb4)?.isChecked = true;
            view?.findViewById<RadioButton>(R.id.rb4)?.textSize = 18f;
            view?.findViewById<RadioButton>(R.id.rb4)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            navigationManager.show(HomeAttentionFragment::class.java);
            view?.findViewById<LinearLayout>(R.id.ll_right)?.visibility = View.GONE;
        } else if (position == 4) {
            view?.findViewById<RadioButton>(R.id.rb0)?.isChecked = true;
            view?.findViewById<RadioButton>(R.id.rb0)?.textSize = 18f;
            view?.findViewById<RadioButton>(R.id.rb0)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            navigationManager.show(PersonalFragment::class.java);
            view?.findViewById<LinearLayout>(R.id.ll_right)?.visibility = View.GONE;
        } else if (position == 5) {
            view?.findViewById<RadioButton>(R.id.rb5)?.isChecked = true;
            view?.findViewById<RadioButton>(R.id.rb5)?.textSize = 18f;
            view?.findViewById<RadioButton>(R.id.rb5)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            navigationManager.show(PersonalFragment::class.java);
            view?.findViewById<LinearLayout>(R.id.ll_right)?.visibility = View.GONE;
        }
    }

    override fun onClick(v: View?) {
        // Ids map to positions in display order, not by their digits: rb1 to rb4 become 0 to 3,
        // rb0 becomes 4 and rb5 becomes 5.
        when (v?.id) {
            R.id.rb1 -> setButtonStatus(0)
            R.id.rb2 -> setButtonStatus(1)
            R.id.rb3 -> setButtonStatus(2)
            R.id.rb4 -> setButtonStatus(3)
            R.id.rb0 -> setButtonStatus(4)
            R.id.rb5 -> setButtonStatus(5)
            R.id.iv_home_search -> {
                // Search, ranking and the iv_jinbi action are each handed as a lambda to
                // LoginNewActivity.CheckLoginStartActivity with this context instead of starting
                // directly.
                LoginNewActivity.CheckLoginStartActivity(context) {
                    startVerifyActivity(SearchActivity::class.java)
                }
            }
            R.id.tv_bangdan -> {
                LoginNewActivity.CheckLoginStartActivity(context) {
                    startVerifyActivity(RankingListActivity::class.java)
                }
            }
            R.id.iv_jinbi -> {
                LoginNewActivity.CheckLoginStartActivity(context) {
                    // Sends the sign-in request with true, using whatever token was last set on
                    // infoPost.
                    infoPost.execute(true)
                }
            }
        }
    }

    /**
     * Receives every MyLoginEvent posted while the view exists, and only status 1 goes on to the
     * date check.
     */
    @Subscribe
    fun onRefreshData(event: MyLoginEvent) {
        if (event.status == 1) {
            // Repeats the date test from initView without the empty-token check, and reads the
            // token fresh from basePreferences.
            if (MyApplication.basePreferences.readDate() != DateTimeUtils.getTodayStr()) {
                infoPost.token = MyApplication.basePreferences.token
                infoPost.execute(false)
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters before super runs, so no event reaches this fragment once its view is being
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
