/*
 * Lets the user pick images from the device's MediaStore in a four-column grid, collects the
 * chosen paths in a horizontal strip, and hands them to PreviewActivity. Once storage permission
 * is granted, queryImages refills pictures, which PictureAdapter shows. Toggling a picture updates
 * both its isSelected flag and selectedPaths, and SelectedPictureAdapter mirrors that list.
 * Removing an entry from the strip clears the matching picture's flag and drops the path. Reloads
 * on restart or after a permission result restore the marks from selectedPaths.
 */
package com.privania.oqytwtrxbaj.imagepicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.app.main.base.BaseActivity
import com.yl.bus.yizha.R

import java.io.File

import kotlinx.android.synthetic.main.activity_choose_picture.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import common.app.util.AppHelper
import common.base.utils.ClickHelper
import app.storage.core.Prefs
import app.util.ext.BarTheme
import common.util.toast.ToastUtils
import common.data.model.image.LocationManager

class ImageChooseActivity : BaseActivity() {

    /**
     * Cleared and refilled in place by queryImages, and the grid adapter is then notified, so this
     * object is never replaced.
     */
    private val pictures: MutableList<LocationManager> = ArrayList()
    private var adapter: PictureAdapter? = null

    private var selectedAdapter = SelectedPictureAdapter()
    /**
     * Paths in the order they were picked; they feed the strip, the count label and the extra
     * passed to PreviewActivity, and may include paths missing from the current pictures.
     */
    private val selectedPaths = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_picture
    }

    override fun initView(savedInstanceState: Bundle?) {

        Prefs.put("isFirst", true)
        Prefs.put("isFirst3", true)

        BarTheme.applyTo(
            this@ImageChooseActivity,
            findViewById(R.id.choose_picture_rl)
        )

        AppHelper.loadBanner(this, findViewById(R.id.fl_a_container))

        // Four cells per row; getSpanSize lets view type 2 fill a whole row.
        val rl = GridLayoutManager(this@ImageChooseActivity, 4)

        rl.orientation = LinearLayoutManager.VERTICAL

        choose_picture_recycler_list.layoutManager = rl
        // With no item animator, the notify calls below redraw the cells without change
        // animations.
        choose_picture_recycler_list.itemAnimator = null

        val ll = LinearLayoutManager(this@ImageChooseActivity, RecyclerView.HORIZONTAL, false)

        choose_picture_recycler_checked.layoutManager = ll
        choose_picture_recycler_checked.itemAnimator = null
        choose_picture_recycler_checked.adapter = selectedAdapter

        // The grid is filled from this permission callback, not directly here.
        requestStoragePermission()

        ClickHelper.bindClick(choose_picture_close, object : ClickHelper.OnEventClickListener {

            override fun onEventClick() {

                finish()
            }
        })

        ClickHelper.bindClick(choose_picture_complete, object : ClickHelper.OnEventClickListener {

            override fun onEventClick() {

                // The check is strictly greater, so exactly 50 paths still go through to the
                // preview.
                if (selectedPaths.size > 50) {
                    ToastUtils.showShort("图片不能超过50张")
                } else {

                    AppHelper.runTask(this@ImageChooseActivity) {

                        GlobalScope.launch {

                            // The coroutine runs in GlobalScope, so it is not cancelled if the
                            // activity goes away during the 1200 ms wait.
                            delay(1200)

                            val intent = Intent(this@ImageChooseActivity, PreviewActivity::class.java)

                            intent.putStringArrayListExtra("imageUriList", selectedPaths)

                            startActivity(intent)

                            finish()
                        }
                    }
                }
            }
        })

        selectedAdapter.setOnDeleteListener(object : SelectedPictureAdapter.OnDeleteListener {

            override fun delete(position: Int) {

                AppHelper.runTask(this@ImageChooseActivity) {

                    // Reads the path at position before the removal below shifts the indices; a
                    // path whose picture is gone since the last load is only removed.
                    val picture = pictures.lastOrNull { it.path == selectedPaths[position] }

                    picture?.isSelected = false

                    // This needs setupAdapter to have run first, since adapter is non-null only
                    // from then on.
                    adapter!!.notifyDataSetChanged()

                    // The position comes from the strip, whose data was last set from this same
                    // list, so indices line up.
                    selectedPaths.removeAt(position)

                    selectedAdapter.setData(selectedPaths)

                    choose_picture_selected_quantity.text = selectedPaths.size.toString()
                }
            }
        })
    }

    override fun setupAdapter() {

        adapter = PictureAdapter(this, pictures)
        // Each cell's width is delegated to getSpanSize by view type.
        adapter?.setGridSpanSizeLookup { gridLayoutManager, viewType, position -> getSpanSize(gridLayoutManager, viewType, position) }
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, position -> onItemChildClick(baseQuickAdapter, view, position) }

        adapter?.setNewInstance(pictures)
        choose_picture_recycler_list.adapter = adapter
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val picture: LocationManager = adapter.data[position] as LocationManager

        when (view.id) {
            R.id.choose_picture_camera -> {

                // Uses request code 1; the granted callback is the empty onReady.
                AppHelper.requestPermissions(this, AppHelper.cameraPermissions(), 1) {

                    this@ImageChooseActivity.onReady()
                }
            }
            R.id.choose_picture_selection -> {

                // Select A, then B, gives [A, B]; deselecting A removes its first occurrence,
                // leaving [B].
                picture.isSelected = !picture.isSelected

                if (picture.isSelected) {

                    selectedPaths.add(picture.path)

                } else {

                    selectedPaths.remove(picture.path)
                }

                this@ImageChooseActivity.adapter?.notifyItemChanged(position)

                selectedAdapter.setData(selectedPaths)

                // Complete is enabled only while something is selected, and the strip scrolls to
                // the newest pick.
                if (selectedPaths.size > 0) {

                    choose_picture_recycler_checked.smoothScrollToPosition(selectedPaths.size - 1)
                    choose_picture_complete.isEnabled = true

                } else {

                    choose_picture_complete.isEnabled = false
                }

                choose_picture_selected_quantity.text = selectedPaths.size.toString()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {

        // View type 2 spans all four columns, and every other type takes a single cell.
        return when (viewType) {

            2 -> {

                4
            }

            else -> {

                1
            }
        }
    }

    // Nothing to do once the camera permission has been granted.
    private fun onReady() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This result pair closes the picker without reloading.
        if (requestCode == 7008 && resultCode == 7009) {
            finish()
        }

        // On returning from the storage permission request, the images are loaded once the
        // permission check passes.
        if (requestCode == AppHelper.requestCode()) {

            AppHelper.checkPermission {

                queryImages(this@ImageChooseActivity)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()

        // Each return to the activity re-queries, so images added meanwhile show up and selections
        // survive through selectedPaths.
        requestStoragePermission()
    }

    //使用MediaStore获取手机里（SD卡）全部图片
    private fun queryImages(context: Context): List<String>? {

        // Clearing first means a failed or empty query leaves an empty grid.
        pictures.clear()

        val image: MutableList<String> = ArrayList()

        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver

        //查询相关数据
        val cursor = contentResolver.query(imageUri, null, null, null, null)

        // A null or empty cursor returns null, after the adapter is told that the list was cleared.
        if (cursor != null && cursor.count > 0) {

            while (cursor.moveToNext()) {

                //在相册中获取得到图片的路径
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))

                // For "a/b.JPG" this gives "JPG", which lowercases to "jpg"; a path with no dot
                // yields the whole path and falls to the skip branch.
                val extension = path.substring(path.lastIndexOf(".") + 1, path.length)

                // Only jpg, png, jpeg and bmp pass; their empty branches fall through to the
                // existence check.
                when (extension.toLowerCase()) {

                    "jpg" -> {
                    }

                    "png" -> {
                    }

                    "jpeg" -> {
                    }

                    "bmp" -> {
                    }

                    else -> continue
                }

                // Rows whose file no longer exists on disk are dropped.
                if (File(path).exists()) {

                    image.add(path)
                }
            }
            cursor.close()

            // Reversing puts the cursor's last row first in the grid.
            for (path in image.reversed()) {
                val picture = LocationManager(path, 1)
                // A reload keeps the pictures that are still in selectedPaths marked as selected.
                picture.isSelected = selectedPaths.contains(path)
                pictures.add(picture)
            }

            adapter?.notifyDataSetChanged()

            // The returned list keeps the cursor order, not the reversed grid order.
            return image
        }

        cursor?.close()
        adapter?.notifyDataSetChanged()
        return null
    }

    private fun requestStoragePermission() {

        AppHelper.requestPermissions(this, AppHelper.permissions(), AppHelper.requestCode()) {

            this@ImageChooseActivity.queryImages(this@ImageChooseActivity)
        }
    }
}
