/*
 * Hosts four tab fragments in R.id.frame_layout and switches between them when one of four
 * LinearLayout tab buttons is tapped. A tab's fragment is created the first time it is needed and
 * is afterwards only hidden and shown, so each fragment keeps its state while another tab is on
 * screen. Every switch follows the same order: hide all created fragments in one transaction,
 * reset all four tab styles, add or show the chosen fragment, highlight its text, icon and
 * selected flag, then commit. The isSelected flag on each tab's LinearLayout marks the current
 * tab. Back must be pressed twice within two seconds to finish.
 */
package com.app.main

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.app.main.base.BaseActivity
import com.app.main.activity.TabFourFragment
import com.app.main.tabone.TabOneFragment
import com.privania.oqytwtrxbaj.imagepicker.TabThreeFragment
import com.app.main.tabtwo.TabTwoFragment
import com.yl.bus.yizha.R
import common.util.toast.ToastUtils

class MainTabActivity : BaseActivity() {
    val handler = Handler()
    /**
     * Starts at 0, so the first back press always shows the toast, because the current epoch time
     * is far more than 2000 ms after 0.
     */
    var lastBackPressTime: Long = 0

    /**
     * The four tab fields stay null until their tab is restored or first opened; hideAllFragments
     * skips any that are still null.
     */
    var fragmentOne: TabOneFragment? = null
    var fragmentTwo: TabTwoFragment? = null
    var fragmentThree: TabThreeFragment? = null
    var fragmentFour: TabFourFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main_tab
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // After a recreation the fragment manager has restored the tabs that were added; they are
        // taken back instead of adding new ones over them.
        supportFragmentManager.fragments.forEach {
            when (it) {
                is TabOneFragment -> fragmentOne = it
                is TabTwoFragment -> fragmentTwo = it
                is TabThreeFragment -> fragmentThree = it
                is TabFourFragment -> fragmentFour = it
            }
        }
        // fragmentOne must exist before showDefaultFragment, which dereferences it with !!; the
        // other tabs are created only on their first tap.
        if (fragmentOne == null) {
            fragmentOne = TabOneFragment()
        }

        showDefaultFragment()

        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // Tapping the tab that is already current returns here, so no empty hide-and-show
            // transaction runs and the styles are not repainted.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) return@setOnClickListener
            val beginTransaction = supportFragmentManager.beginTransaction()
            // Hiding every created fragment first keeps at most one tab fragment visible once the
            // transaction is committed.
            hideAllFragments(beginTransaction)

            // Styles are reset before this tab is highlighted; in the other order the reset would
            // overwrite the highlight.
            resetTabStyles()

            ImmersionBar.with(this).statusBarDarkFont(true).init()

            // A newly added fragment is visible without a show call; an existing one was hidden
            // just above and needs show.
            if (fragmentOne == null) {
                fragmentOne = TabOneFragment()
                beginTransaction.add(R.id.frame_layout, fragmentOne!!)
            } else {
                beginTransaction.show(fragmentOne!!)
            }
            findViewById<TextView>(R.id.tv_one)
                .setTextColor(resources.getColor(R.color.color_select_tab))
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_one_select)
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true

            // Commit schedules the transaction, so the fragment changes after the tab styles have
            // already been repainted.
            beginTransaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) return@setOnClickListener
            val beginTransaction = supportFragmentManager.beginTransaction()
            hideAllFragments(beginTransaction)

            resetTabStyles()

            ImmersionBar.with(this).statusBarDarkFont(true).init()

            if (fragmentTwo == null) {
                fragmentTwo = TabTwoFragment()
                beginTransaction.add(R.id.frame_layout, fragmentTwo!!)
            } else {
                beginTransaction.show(fragmentTwo!!)
            }
            findViewById<TextView>(R.id.tv_two)
                .setTextColor(resources.getColor(R.color.color_select_tab))
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_two_select)
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true

            beginTransaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) return@setOnClickListener
            val beginTransaction = supportFragmentManager.beginTransaction()
            hideAllFragments(beginTransaction)

            resetTabStyles()

            ImmersionBar.with(this).statusBarDarkFont(true).init()
            // 创建或显示 TabThreeFragment
            if (fragmentThree == null) {
                fragmentThree = TabThreeFragment()
                beginTransaction.add(R.id.frame_layout, fragmentThree!!)
            }
            beginTransaction.show(fragmentThree!!)

            findViewById<TextView>(R.id.tv_three)
                .setTextColor(resources.getColor(R.color.color_select_tab))
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_three_select)
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true

            beginTransaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) return@setOnClickListener
            val beginTransaction = supportFragmentManager.beginTransaction()
            hideAllFragments(beginTransaction)

            resetTabStyles()

            ImmersionBar.with(this).statusBarDarkFont(true).init()
            // Same flow as tab three: created and added on first tap, then shown in the same
            // transaction.
            if (fragmentFour == null) {
                fragmentFour = TabFourFragment()
                beginTransaction.add(R.id.frame_layout, fragmentFour!!)
            }
            beginTransaction.show(fragmentFour!!)

            findViewById<TextView>(R.id.tv_four)
                .setTextColor(resources.getColor(R.color.color_select_tab))
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_four_select)
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            beginTransaction.commit()

        }

    }

    /**
     * Only queues hide operations on the caller's transaction; the caller still has to add or show
     * a fragment and commit.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        fragmentOne?.let { transaction.hide(it) }
        fragmentTwo?.let { transaction.hide(it) }
        fragmentThree?.let { transaction.hide(it) }
        fragmentFour?.let { transaction.hide(it) }
    }


    /**
     * Tab one starts selected, also after a recreation, when the restored tabs are hidden. Its ll_one
     * isSelected flag makes the first tap on tab one a no-op.
     */
    fun showDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideAllFragments(beginTransaction)
        // A fragment taken back from the fragment manager after a recreation is already added, and
        // adding it a second time would throw, so add runs only for a fresh instance.
        if (!fragmentOne!!.isAdded) beginTransaction.add(R.id.frame_layout, fragmentOne!!)
        beginTransaction.show(fragmentOne!!)
        beginTransaction.commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_select_tab))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_one_select)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    /**
     * Puts all four tabs in the unselected state: selected flag false, gray text, unselected icon.
     * The caller then repaints only the chosen tab.
     */
    fun resetTabStyles() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_gray_99))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.color_gray_99))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.color_gray_99))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.color_gray_99))


        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_one_unselect)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_two_unselect)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_three_unselect)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_four_unselect)
    }

    override fun lazyLoad() {
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: with lastBackPressTime 0, a press at 10000 shows the toast and stores 10000. A
        // press at 11500 (1500 ms later) finishes. A press at 13000 (3000 ms later) shows the
        // toast again. A gap of exactly 2000 ms also finishes.
        if (currentTime - lastBackPressTime > 2000) {  // 如果距离上次返回按钮点击超过2秒 (2000毫秒)
            ToastUtils.showShort("再按一次退出程序")
            // super.onBackPressed is never called, so back never runs the default handling and
            // only finish closes the screen.
            lastBackPressTime = currentTime
        } else {
            // 如果在2秒内第二次点击，则退出程序
            finish()
        }
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
