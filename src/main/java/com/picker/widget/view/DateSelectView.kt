package com.picker.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import java.util.Calendar

/**
 * Year, month and day picker; its listener gets the view, whose getCalendar() is the date shown.
 */
class DateSelectView(context: Context, attrs: AttributeSet?) : DatePicker(context, attrs) {

    fun setSelectedDate(calendar: Calendar) {
        updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }

    fun setOnDateChangedListener(listener: (DateSelectView) -> Unit) {
        setOnDateChangedListener { _, _, _, _ -> listener(this) }
    }

    fun getCalendar(): Calendar = Calendar.getInstance().also { it.set(year, month, dayOfMonth) }
}
