/*
 * Hosts four detail fragments in one container and switches between them with a row of four radio
 * buttons. initView registers the fragment classes with a NavigationManager bound to
 * container_details and shows LiveDetailsFragment first. The radio group's listener then restyles
 * the tabs and asks the manager to show the fragment that matches the checked button.
 */
package com.lc.swallowvoice.activity

import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.fragment.GiftDetailsFragment
import com.lc.swallowvoice.fragment.LiveDetailsFragment
import com.lc.swallowvoice.fragment.MasonryDetailsFragment
import com.lc.swallowvoice.fragment.WithdrawalDetailsFragment
import com.fenrilio.helper.activity.AppActivity
import com.fenrilio.helper.fragment.navigation.NavigationManager
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory
import kotlinx.android.synthetic.main.activity_my_details.*

class MyDetailsActivity : BaseActivity() {

    // Assigned in initView before the radio listener that uses it is attached.
    private lateinit var navigationManager: NavigationManager<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_details)
        setTitleName("我的明细")
        initView()
    }

    private fun initView() {
        navigationManager = NavigationManagerFactory.createV4((context as AppActivity)!!, R.id.container_details)
        // These four registered classes are the same ones the radio listener switches between.
        navigationManager.addFragment(LiveDetailsFragment::class.java, MasonryDetailsFragment::class.java, WithdrawalDetailsFragment::class.java, GiftDetailsFragment::class.java)
        navigationManager.show(LiveDetailsFragment::class.java)
        rg_details.setOnCheckedChangeListener { group, checkedId ->

            rb1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            rb2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            rb3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            rb4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

            // Each branch gives the checked tab 18sp and the other three 14sp, then makes it bold
            // and shows its fragment: rb1 LiveDetailsFragment, rb2 MasonryDetailsFragment, rb3
            // WithdrawalDetailsFragment, rb4 GiftDetailsFragment.
            when (checkedId) {
                R.id.rb1 -> {
                    rb1.setTextSize(18f)
                    rb2.setTextSize(14f)
                    rb3.setTextSize(14f)
                    rb4.setTextSize(14f)

                    rb1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    navigationManager.show(LiveDetailsFragment::class.java)
                }
                R.id.rb2 -> {
                    rb1.setTextSize(14f)
                    rb2.setTextSize(18f)
                    rb3.setTextSize(14f)
                    rb4.setTextSize(14f)

                    rb2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    navigationManager.show(MasonryDetailsFragment::class.java)
                }
                R.id.rb3 -> {
                    rb1.setTextSize(14f)
                    rb2.setTextSize(14f)
                    rb3.setTextSize(18f)
                    rb4.setTextSize(14f)

                    rb3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    navigationManager.show(WithdrawalDetailsFragment::class.java)
                }
                R.id.rb4 -> {
                    rb1.setTextSize(14f)
                    rb2.setTextSize(14f)
                    rb3.setTextSize(14f)
                    rb4.setTextSize(18f)

                    rb4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    navigationManager.show(GiftDetailsFragment::class.java)
                }
            }
        }
    }
}
