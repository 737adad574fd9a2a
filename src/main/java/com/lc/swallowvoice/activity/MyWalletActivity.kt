/*
 * Hosts two wallet fragments in one container and switches between them with a radio group.
 * initView creates the navigation manager for R.id.container_wallet, registers both fragment
 * classes and shows WalletMasonryFragment first. After that, each check change restyles the two
 * tabs and shows the fragment that matches the checked button.
 */
package com.lc.swallowvoice.activity

import android.graphics.Typeface
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.fragment.WalletIncomeFragment
import com.lc.swallowvoice.fragment.WalletMasonryFragment
import com.fenrilio.helper.activity.AppActivity
import com.fenrilio.helper.fragment.navigation.NavigationManager
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory

class MyWalletActivity : BaseActivity() {
    private lateinit var navigationManager: NavigationManager<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet)
        setTitleName("我的钱包")
        initView()
    }

    private fun initView() {
        // The cast to AppActivity throws a ClassCastException if context is not one;
        // navigationManager is lateinit, so it must be assigned here before the radio listener
        // below can use it.
        navigationManager = NavigationManagerFactory.createV4(context as AppActivity, R.id.container_wallet)
        navigationManager.addFragment(arrayOf(WalletMasonryFragment::class.java, WalletIncomeFragment::class.java))
        // This explicit show sets the starting page, because the listener below only switches
        // fragments when the check changes.
        navigationManager.show(WalletMasonryFragment::class.java)
        findViewById<RadioGroup>(R.id.rg_wallet).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rb1 -> {
                    // The checked tab gets 18sp bold and the other 14sp normal; the rb2 branch
                    // mirrors this.
                    findViewById<RadioButton>(R.id.rb1).textSize = 18f
                    findViewById<RadioButton>(R.id.rb2).textSize = 14f
                    findViewById<RadioButton>(R.id.rb1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    findViewById<RadioButton>(R.id.rb2).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    navigationManager.show(WalletMasonryFragment::class.java)
                }
                R.id.rb2 -> {
                    findViewById<RadioButton>(R.id.rb1).textSize = 14f
                    findViewById<RadioButton>(R.id.rb2).textSize = 18f
                    findViewById<RadioButton>(R.id.rb1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    findViewById<RadioButton>(R.id.rb2).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    navigationManager.show(WalletIncomeFragment::class.java)
                }
            }
        }
    }

}
