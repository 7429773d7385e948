/*
 * A tab showing one text view, filled from the tab_two string resource.
 */
package com.app.main.tabtwo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yl.bus.yizha.R

class TabTwoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if the root of fragment_tab is not a TextView.
        val view = inflater.inflate(R.layout.fragment_tab, container, false) as TextView
        view.setText(R.string.tab_two)
        return view
    }
}
