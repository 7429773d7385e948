/*
 * Drives MainTabActivity's four-tab bar under Robolectric. Clicking a tab must show its fragment
 * in frame_layout and hide the others. The helper assertSelected checks, per tab, the selected
 * flag, the label's text color and the icon resource, so exactly one tab carries the selected
 * look. Clicking the current tab again must reuse the same fragment instead of adding another.
 * Back must be pressed twice to finish. A second test checks that after recreation the restored
 * pages are present but only the first is visible.
 */
package com.app.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yl.bus.yizha.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tabsSwitchPagesAndBackTwiceCloses() {
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four)
        val labels = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four)
        val icons = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four)
        val selectedIcons = listOf(R.mipmap.tab_one_select, R.mipmap.tab_two_select, R.mipmap.tab_three_select, R.mipmap.tab_four_select)
        val otherIcons = listOf(R.mipmap.tab_one_unselect, R.mipmap.tab_two_unselect, R.mipmap.tab_three_unselect, R.mipmap.tab_four_unselect)
        // For index 2, tab 2 must be selected with color_select_tab and tab_three_select, while
        // tabs 0, 1 and 3 must be unselected with color_gray_99 and their own unselect icons.
        fun assertSelected(index: Int) {
            for (i in 0..3) {
                assertEquals(i == index, activity.findViewById<View>(tabs[i]).isSelected)
                val color = if (i == index) R.color.color_select_tab else R.color.color_gray_99
                assertEquals(activity.getColor(color), activity.findViewById<TextView>(labels[i]).currentTextColor)
                val icon = (if (i == index) selectedIcons else otherIcons)[i]
                // createdFromResId of the shadow drawable gives the resource the ImageView's
                // drawable was loaded from, so icons are compared by resource id, not by pixels.
                assertEquals(icon, shadowOf(activity.findViewById<ImageView>(icons[i]).drawable).createdFromResId)
            }
        }
        assertTrue(activity.fragmentOne!!.isVisible)
        assertSelected(0)

        activity.findViewById<View>(R.id.ll_three).performClick()
        // Tab clicks commit fragment transactions that are applied later;
        // executePendingTransactions applies them now so visibility reads the new state.
        activity.supportFragmentManager.executePendingTransactions()
        val three = activity.fragmentThree!!
        assertTrue(three.isVisible)
        assertFalse(activity.fragmentOne!!.isVisible)
        assertSelected(2)

        activity.findViewById<View>(R.id.ll_three).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertSame(three, activity.fragmentThree)
        // Only tabs one and three have been opened, so frame_layout must hold exactly two
        // fragments; a third would mean the repeated click on three added a new page.
        assertEquals(2, activity.supportFragmentManager.fragments.count { it.id == R.id.frame_layout })
        assertSelected(2)

        activity.findViewById<View>(R.id.ll_one).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.fragmentOne!!.isVisible)
        assertFalse(three.isVisible)
        assertSelected(0)

        // The first press only shows the toast and keeps the activity open; the second press, made
        // straight after, finishes it.
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreationShowsOnlyTheFirstTab() {
        val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.ll_two).performClick()
        // Tab two is opened before recreate, so the fragment manager restores two pages into
        // frame_layout, yet only fragmentOne may be visible afterwards.
        val activity = controller.recreate().get()
        activity.supportFragmentManager.executePendingTransactions()
        val pages = activity.supportFragmentManager.fragments.filter { it.id == R.id.frame_layout }
        assertEquals(2, pages.size)
        assertEquals(listOf(activity.fragmentOne), pages.filter { it.isVisible })
    }
}
