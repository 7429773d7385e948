/*
 * Binds LocationManager pictures to grid cells, and each item's itemType chooses its view type.
 * Glide loads each path into the image. Clicks on the selection and camera child views go to the
 * adapter's item child click listener.
 */
package com.privania.oqytwtrxbaj.imagepicker

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yl.bus.yizha.R
import common.data.model.image.LocationManager

/**
 * The chooser's grid: each picture with its selection mark.
 */
class PictureAdapter(private val activity: Context, pictures: MutableList<LocationManager>) :
    BaseQuickAdapter<LocationManager, BaseViewHolder>(R.layout.item_choose_picture, pictures) {

    init {
        addChildClickViewIds(R.id.choose_picture_selection, R.id.choose_picture_camera)
    }

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun convert(holder: BaseViewHolder, item: LocationManager) {
        Glide.with(activity).load(item.path).into(holder.getView<ImageView>(R.id.choose_picture_image))
        // This is set on every bind, so a recycled cell does not keep another picture's mark.
        holder.getView<View>(R.id.choose_picture_selection).isSelected = item.isSelected
    }
}
