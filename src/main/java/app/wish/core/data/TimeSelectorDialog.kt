/*
 * Shows a date picker dialog seeded with a year, a 1-based month and a day, and keeps those three
 * fields in step with the picker as the user scrolls. Confirming passes the last picked date to
 * the registered listener and dismisses the dialog. Cancelling dismisses it without notifying
 * anyone. The listener has to be set before confirm is pressed, or the choice is dropped.
 */
package app.wish.core.data

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.picker.widget.view.DateSelectView
import com.yl.bus.yizha.R

import java.util.Calendar

import app.utils.core.ViewUtils
import app.dialog.core.BaseDialog

/**
 * 时间选择对话框
 */
class TimeSelectorDialog(context: Context,
                         private var year: Int,
                         private var month: Int,
                         private var day: Int) : BaseDialog(context) {

    private var context: Context = context

    private var listener: OnDateSelectedListener? = null

    override fun initViews() {
        // 动画效果
        var fyTimeSelector = findViewById<FrameLayout>(R.id.fy_selector_time)
        // The context must be an Activity, or this cast throws.
        ViewUtils.animateIn(context as Activity,fyTimeSelector,1)
        val calendar =  Calendar.getInstance()
        // Calendar months are zero-based, so the 1-based month is shifted down; for example, month
        // 3 becomes index 2, which is March.
        calendar.set(year,month - 1,day)
        val selectDate = findViewById<DateSelectView>(R.id.select_year_month_day)!!
        selectDate.setSelectedDate(calendar)
        selectDate.setOnDateChangedListener { date ->
            var tempCalendar = date.getCalendar()
            year = tempCalendar.get(Calendar.YEAR)
            // This converts the month back to 1-based, so the listener gets the same numbering the
            // constructor takes.
            month = tempCalendar.get(Calendar.MONTH) + 1
            day = tempCalendar.get(Calendar.DAY_OF_MONTH)
        }
        ViewUtils.setOnClick(findViewById<TextView>(R.id.tv_cancel)){ dismiss() }
        ViewUtils.setOnClick(findViewById<TextView>(R.id.tv_sure)){
            // This sends the last date the picker reported, or the constructor values if the
            // picker never changed; with no listener, the dialog just closes.
            listener?.onDateSelected(year,month,day)
            dismiss()
        }
    }

    fun setOnDateSelectedListener(onClickListener: OnDateSelectedListener) {
        listener = onClickListener
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int {
        // 对话框布局资源 id
        return 2131492934
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getWidthScale(): Float {
        return 0.8f
    }

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }
}
