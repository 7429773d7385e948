/*
 * Exercises FeedbackActivity against a local FeedbackServer listening on the service_url port. A
 * valid form posts JSON, shows the server's message in a toast and finishes the activity. Bad
 * input is rejected in the activity with a hint toast and no request. With no server running, the
 * submit ends in a failure toast and still finishes. commit fills the idea and phone fields and
 * clicks submit. awaitFinish polls because the HTTP round trip takes real time and its outcome
 * only reaches the activity when the main looper is idled.
 */
package com.app.main.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.yl.bus.yizha.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.FeedbackServer

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent = Intent(app, FeedbackActivity::class.java)) =
        Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()

    private fun FeedbackActivity.commit(idea: String, phone: String) {
        findViewById<EditText>(R.id.et_idea).setText(idea)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<TextView>(R.id.tv_commit).performClick()
    }

    private fun FeedbackActivity.awaitFinish() {
        // Allows the real network call up to 15 s. Each 20 ms pause lets the request progress, and
        // idle() runs any callbacks it has posted to the main looper. If the deadline passes, the
        // loop simply ends and the assertions that follow fail.
        val deadline = System.currentTimeMillis() + 15000
        while (!isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sendsFeedbackAndShowsTheAnswer() {
        // Fixes ANDROID_ID so the deviceId field of the posted JSON can be checked against
        // device-7.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        FeedbackServer(app).use { server ->
            val activity = open()
            assertEquals("意见反馈", activity.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(R.mipmap.ic_back, shadowOf(activity.findViewById<ImageView>(R.id.iv_back).drawable).createdFromResId)
            activity.findViewById<RadioButton>(R.id.rb_gz).performClick()
            // Reads the text colors of the four type buttons in this order; after clicking rb_gz,
            // only the third may carry feedback_type_checked.
            val colors = listOf(R.id.rb_jy, R.id.rb_ts, R.id.rb_gz, R.id.rb_qt).map { activity.findViewById<RadioButton>(it).currentTextColor }
            val normal = activity.getColor(R.color.feedback_type_normal)
            assertEquals(listOf(normal, normal, activity.getColor(R.color.feedback_type_checked), normal), colors)

            // The idea is padded with spaces and must arrive trimmed in content, while
            // feedbackType must be 3 after the rb_gz choice.
            activity.commit("  好用 ", "13800138000")
            activity.awaitFinish()

            val request = server.received.single()
            assertEquals("ycssgj", request.get("appSource").asString)
            assertEquals("1.0", request.get("appVersion").asString)
            assertEquals("device-7", request.get("deviceId").asString)
            assertEquals("好用", request.get("content").asString)
            assertEquals("13800138000", request.get("contactInformation").asString)
            assertEquals(3, request.get("feedbackType").asInt)
            // The server builds this text from received.size (1) and the request's feedbackType
            // (3), so matching it proves the reply body was shown.
            assertEquals("反馈已收到，编号 1，类型 3", ShadowToast.getTextOfLatestToast())
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun badInputStopsWithItsHintAndContactDialogCopies() {
        FeedbackServer(app).use { server ->
            val activity = open()
            // This phone number has ten digits, one fewer than the accepted 13800138000, so the
            // phone hint appears; the next commit has a blank idea and gets the empty-field hint.
            activity.commit("好用", "1380013800")
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
            activity.commit("   ", "13800138000")
            assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
            // Waits and drains the looper so any request sent by mistake would have time to reach
            // the server before asserting none arrived.
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(server.received.isEmpty())
            assertFalse(activity.isFinishing)

            activity.findViewById<TextView>(R.id.tv_lxkf).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<TextView>(R.id.tv_copy).performClick()
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
            // Clicking this view in the dialog must dismiss it.
            dialog.findViewById<TextView>(2131296552).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun unreachableServerEndsInFailureMessage() {
        // No FeedbackServer is opened here, so the post has nothing to connect to; the jubao_type
        // extra of 11 also changes the title that is checked next.
        val activity = open(Intent(app, FeedbackActivity::class.java).putExtra("jubao_type", 11))
        assertEquals("投诉举报", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        activity.commit("好用", "13800138000")
        activity.awaitFinish()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交失败"))
        assertTrue(activity.isFinishing)
    }
}
