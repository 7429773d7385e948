/*
 * Tests ImageChooseActivity's picture picking against a media provider registered under the media
 * authority, whose rows are file paths written into the cache directory. The activity lists
 * pictures from that query and lets taps move them into a strip backed by SelectedPictureAdapter
 * while a counter tracks them. On complete, it starts PreviewActivity with the chosen paths and
 * finishes. Further tests cover reload on restart keeping the selection, a fifty-picture limit,
 * listing only after READ_MEDIA_IMAGES is granted, and Glide's decode format following the low-RAM
 * flag.
 */
package com.privania.oqytwtrxbaj.imagepicker

import android.Manifest
import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.yl.bus.yizha.R
import common.data.model.image.LocationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageChooseActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every cursor MediaRows hands out is appended here, so a test can count the queries made and
     * check that each cursor was closed.
     */
    private val cursors = mutableListOf<MatrixCursor>()

    /** The media store's rows: the DATA column of each picture, in the order given. */
    inner class MediaRows(private val paths: List<String>) : ContentProvider() {
        override fun onCreate() = true
        // Ignores projection, selection, arguments and order: each query returns a new cursor with
        // every path in the list, in list order.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }.also { cursors += it }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Writes each named file so it exists on disk, then registers a provider listing those paths
     * plus the optional missing path, which names a file never written. Returns only the written
     * paths. A later call registers a new provider for the same authority, which later queries
     * then see.
     */
    private fun pictures(vararg names: String, missing: String? = null): List<String> {
        val files = names.map { File(app.cacheDir, it).apply { writeText("picture") }.path }
        ShadowContentResolver.registerProviderInternal("media", MediaRows(files + listOfNotNull(missing)))
        return files
    }

    private fun ImageChooseActivity.pictureAdapter() =
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).adapter as PictureAdapter

    private fun ImageChooseActivity.select(position: Int) {
        val adapter = pictureAdapter()
        // Simulates a tap on a row's selection control by calling the adapter's child-click
        // listener directly with a fresh view given the choose_picture_selection id.
        adapter.getOnItemChildClickListener()!!.onItemChildClick(adapter, View(this).apply { id = R.id.choose_picture_selection }, position)
    }

    private fun ImageChooseActivity.quantity() = findViewById<TextView>(R.id.choose_picture_selected_quantity).text.toString()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun choosesPicturesAndOpensPreview() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The destructuring skips c.gif, so c holds e.bmp. The expected list e.bmp, b.PNG, a.jpg
        // is the rows in reverse order with the gif and the missing gone.jpeg left out, and the
        // upper-case PNG extension is kept.
        val (a, b, _, c) = pictures("a.jpg", "b.PNG", "c.gif", "e.bmp", missing = File(app.cacheDir, "gone.jpeg").path)
        val activity = Robolectric.buildActivity(ImageChooseActivity::class.java).setup().get()
        assertEquals(listOf(c, b, a), activity.pictureAdapter().data.map { it.path })
        val complete = activity.findViewById<View>(R.id.choose_picture_complete)
        assertFalse(complete.isEnabled)

        // Positions 0, 2 and 1 are e.bmp, a.jpg and b.PNG, and the strip must list them in click
        // order, not list order, giving c, a, b.
        activity.select(0)
        activity.select(2)
        activity.select(1)
        val strip = activity.findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter as SelectedPictureAdapter
        assertEquals(listOf(c, a, b), strip.data)
        assertEquals("3", activity.quantity())
        assertTrue(complete.isEnabled)

        // Tapping a selected row again deselects it and drops a from the strip, leaving c, b.
        activity.select(2)
        assertEquals(listOf(c, b), strip.data)
        assertFalse(activity.pictureAdapter().data[2].isSelected)

        // Removing strip item 0 (c) must also clear isSelected on list row 0 and lower the count
        // to 1.
        strip.getOnItemChildClickListener()!!.onItemChildClick(strip, View(activity), 0)
        assertEquals(listOf(b), strip.data)
        assertEquals("1", activity.quantity())
        assertFalse(activity.pictureAdapter().data[0].isSelected)

        complete.performClick()
        // Completion is awaited in real time, up to 10 s, with the main looper drained every 50
        // ms; the started intent must then carry the one remaining path under imageUriList.
        val deadline = System.currentTimeMillis() + 10000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(arrayListOf(b), preview.getStringArrayListExtra("imageUriList"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reloadKeepsTheSelectionAndFollowsTheGallery() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        pictures("a.jpg", "b.jpg")
        val controller = Robolectric.buildActivity(ImageChooseActivity::class.java).setup()
        val activity = controller.get()
        activity.select(1)
        // Going through stop and restart reloads the list, yet row 1 must stay selected; tapping
        // it again then brings the count to 0.
        controller.pause().stop().restart().resume()
        assertTrue(activity.pictureAdapter().data[1].isSelected)
        activity.select(1)
        assertEquals("0", activity.quantity())

        var redrawn = false
        activity.pictureAdapter().registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { redrawn = true }
        })
        // Re-registering with no rows before the next restart empties the gallery, and the adapter
        // must report a change. By then three queries have run, one at start and one per restart,
        // and every cursor must be closed.
        pictures()
        controller.pause().stop().restart().resume()
        assertTrue(redrawn)
        assertTrue(cursors.size == 3 && cursors.all { it.isClosed })
    }

    @Test
    fun moreThanFiftyOnlyWarns() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Fifty-one pictures, one over the limit. Selecting all of them is allowed, but complete
        // then only shows the limit toast, starts nothing and keeps the activity open.
        pictures(*Array(51) { "p$it.jpg" })
        val activity = Robolectric.buildActivity(ImageChooseActivity::class.java).setup().get()
        repeat(51) { activity.select(it) }
        activity.findViewById<View>(R.id.choose_picture_complete).performClick()
        // Real time is allowed to pass before idling so work on other threads can post its result
        // to the main looper.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("图片不能超过50张", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun nothingListedUntilPermissionGranted() {
        // Without the permission, the list stays empty and the app-details settings screen is
        // started for a result. Each returned result re-checks the permission, and one row loads
        // only once it has been granted.
        pictures("a.jpg")
        val controller = Robolectric.buildActivity(ImageChooseActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(activity.pictureAdapter().data.isEmpty())
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)

        shadowOf(activity).receiveResult(settings.intent, 0, null)
        assertTrue(activity.pictureAdapter().data.isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(activity).receiveResult(settings.intent, 0, null)
        assertEquals(1, activity.pictureAdapter().data.size)
    }

    @Test
    fun glideDecodesWithTheConfiguredFormat() {
        // Glide.tearDown drops the current instance so the next Glide.with builds a new one under
        // the current device state. That request's DECODE_FORMAT must be ARGB_8888 normally and
        // RGB_565 once the ActivityManager reports a low-RAM device.
        fun format(): DecodeFormat? {
            Glide.tearDown()
            return Glide.with(app).load("x").options.get(Downsampler.DECODE_FORMAT)
        }
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format())
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setIsLowRamDevice(true)
        assertEquals(DecodeFormat.PREFER_RGB_565, format())
    }
}
