/*
 * Lists the selected picture paths and reports delete taps by position through one
 * OnDeleteListener. setData replaces the whole list. The delete click is registered in init, but
 * the listener is read only when a tap arrives, so taps before setOnDeleteListener do nothing.
 */
package com.privania.oqytwtrxbaj.imagepicker

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yl.bus.yizha.R

/**
 * The strip of selected pictures; each has a delete button.
 */
class SelectedPictureAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_selected_picture) {

    private var onDeleteListener: OnDeleteListener? = null

    init {
        addChildClickViewIds(R.id.choose_picture_delete)
        setOnItemChildClickListener { _, _, position -> onDeleteListener?.delete(position) }
    }

    fun setData(list: List<String>) {
        setList(list)
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.choose_picture_checked_image))
    }

    interface OnDeleteListener {
        fun delete(position: Int)
    }
}
