/*
 * A tab whose one button opens ImageChooseActivity; its view is inflated without attaching, and
 * the fragment manager adds it.
 */
package com.privania.oqytwtrxbaj.imagepicker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yl.bus.yizha.R

class TabThreeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tab_three, container, false)
        // requireContext() throws if the fragment is detached when the click arrives.
        view.findViewById<View>(R.id.btn_choose_picture).setOnClickListener {
            startActivity(Intent(requireContext(), ImageChooseActivity::class.java))
        }
        return view
    }
}
