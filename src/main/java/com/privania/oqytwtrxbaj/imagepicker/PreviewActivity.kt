/*
 * BaseActivity.onCreate sets activity_preview and then calls initView. initView fills preview_list
 * with an inline adapter over the intent's string list.
 */
package com.privania.oqytwtrxbaj.imagepicker

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.base.BaseActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yl.bus.yizha.R

/**
 * Shows the pictures given under "imageUriList", one under the other.
 */
class PreviewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_preview

    override fun initView(savedInstanceState: Bundle?) {
        val list = findViewById<RecyclerView>(R.id.preview_list)
        // LinearLayoutManager defaults to vertical, which places one picture under another.
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_preview, intent.getStringArrayListExtra("imageUriList")
        ) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // Each bind loads the uri string into preview_image, replacing the image a
                // recycled row showed before.
                Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.preview_image))
            }
        }
    }
}
