/*
 * Robolectric tests of WishStore's id-keyed list, TimeSelectorDialog's date round trip and
 * MessageDialogFragment's message text; Koin is stopped after each test.
 */
package app.wish.core.data

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.main.MessageDialogFragment
import com.picker.widget.view.DateSelectView
import com.yl.bus.yizha.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WishTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun storeAddsUpdatesAndRemovesById() {
        assertTrue(WishStore.getWishList().isEmpty())
        // Adding id 1 again moves it to the end instead of keeping two copies: adding 1, 2, 3, 1
        // leaves 2, 3, 1.
        listOf(1L, 2L, 3L, 1L).forEach { WishStore.add(WishItem(it)) }
        assertEquals(listOf(2L, 3L, 1L), WishStore.getWishList().map { it.id })
        // Updating an existing id keeps its place, and an unknown id such as 9 is not added.
        WishStore.update(WishItem(3))
        WishStore.update(WishItem(9))
        assertEquals(listOf(2L, 3L, 1L), WishStore.getWishList().map { it.id })
        // saveWishList stores a list with id 3 twice, and one remove by id 3 takes out both,
        // leaving 2 and 1.
        WishStore.saveWishList(WishStore.getWishList() + WishItem(3))
        WishStore.remove(WishItem(3))
        assertEquals(listOf(2L, 1L), WishStore.getWishList().map { it.id })
        WishStore.saveWishList(emptyList())
        assertTrue(WishStore.getWishList().isEmpty())
    }

    @Test
    fun timeDialogReportsTheDateLastShownOnSure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picked = mutableListOf<List<Int>>()
        // Opens at 2024, 3, 15 with a one-based month, so the picker shows month 2 because
        // DatePicker months start at zero.
        fun open(): TimeSelectorDialog = TimeSelectorDialog(activity, 2024, 3, 15).apply {
            setOnDateSelectedListener(object : TimeSelectorDialog.OnDateSelectedListener {
                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    picked.add(listOf(year, month, day))
                }
            })
            show()
        }
        val dialog = open()
        val picker = dialog.findViewById<DateSelectView>(R.id.select_year_month_day)
        assertEquals(listOf(2024, 2, 15), listOf(picker.year, picker.month, picker.dayOfMonth))
        // The selector panel has an animation attached once the dialog is shown.
        assertNotNull(dialog.findViewById<android.view.View>(R.id.fy_selector_time).animation)
        // Sets 31 December 2025 as zero-based month 11; the listener receives 12, so the dialog
        // reads the picker at click time and adds one to the month.
        picker.updateDate(2025, 11, 31)
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals(listOf(listOf(2025, 12, 31)), picked)
        assertFalse(dialog.isShowing)

        val cancelled = open()
        // Cancel closes the dialog without calling the listener, so picked still holds one date.
        cancelled.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertFalse(cancelled.isShowing)
        assertEquals(1, picked.size)
    }

    @Test
    fun messageDialogShowsItsTextOrLoading() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Shows a new fragment and idles the main looper so its view is created, then returns the
        // tvMessage text.
        fun shown(messageResId: Int?): String {
            val fragment = MessageDialogFragment().apply { this.messageResId = messageResId }
            fragment.show(activity.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
            return fragment.requireView().findViewById<TextView>(R.id.tvMessage).text.toString()
        }
        // A null resource id falls back to the loading message.
        assertEquals(activity.getString(R.string.dialog_message_loading), shown(null))
        assertEquals(activity.getString(R.string.tab_two), shown(R.string.tab_two))
    }
}
