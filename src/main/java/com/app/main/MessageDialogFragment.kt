package com.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.yl.bus.yizha.R

class MessageDialogFragment : DialogFragment() {
    /**
     * Set this before the dialog is shown. When it is null, the loading text is used. It is kept
     * in the saved state, so a recreated dialog shows the same message.
     */
    var messageResId: Int?=null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        messageResId?.let { outState.putInt("messageResId", it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState?.containsKey("messageResId") == true) messageResId = savedInstanceState.getInt("messageResId")
        // The text is read only once, so later changes to messageResId do not update a dialog that
        // is already showing.
        requireView().findViewById<TextView>(R.id.tvMessage).text = getString(messageResId?:R.string.dialog_message_loading)
    }
}
