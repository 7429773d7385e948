/*
 * Shows a form where the user picks a feedback category, types a message and a phone number, and
 * submits them through FeedbackViewModel. initView wires every view: the title depends on the
 * launch extra jubao_type, the radio group updates feedbackType and the button text colors, and
 * the commit button validates input before it builds a FeedbackRequest. observeViewModel listens
 * to submitResult, and each result shows its message and closes the screen. The contact button
 * opens a reusable dialog whose copy action puts fixed text on the clipboard. The only state these
 * handlers share is feedbackType and the cached feedbackDialog.
 */
package com.app.main.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.app.main.base.BaseVmActivity
import com.data.bean.FeedbackRequest
import com.yl.bus.yizha.R
import com.app.viewmodel.FeedbackViewModel

import lib.view.ext.TextColorUtils
import lib.arch.view.ext.arch.ext.ViewModels
import app.ad.ext.LayoutUtils
import app.util.ext.DeviceInfo
import app.util.ext.AppInfo
import app.util.ext.BarTheme
import common.util.toast.ToastUtils
import app.storage.core.Prefs
import app.util.ext.StringUtils

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {
    /**
     * Null until the first showFeedbackDialog call, which creates it; later calls reuse the same
     * object.
     */
    var feedbackDialog: Dialog? = null
    /**
     * Category code sent with the request: 1, 2, 3 or 99, as set by onFeedbackTypeChanged. It
     * starts at 1, the same code the rb_jy choice gives.
     */
    var feedbackType = 1

    override fun getLayoutId(): Int = 2131492946

    override fun initData() {
    }

    override fun onPause() {
        // Both flags are written as true on every pause, before the superclass handles the pause.
        Prefs.put("isFirst", true)
        Prefs.put("isDisplayNative", true)
        super.onPause()
    }

    override fun createViewModel(): FeedbackViewModel =
        ViewModels.getViewModel(this, FeedbackViewModel::class, null, null)

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        BarTheme.applyTo(this, rl_top)
        BarTheme.setup(this)
        // Stays 0 when there is no intent or no jubao_type extra, which leads to the plain
        // feedback title.
        var jubaoType = 0
        if (intent!=null){
            jubaoType = intent.getIntExtra("jubao_type",0)
            // Only the value 11 switches to the complaint title and passes fl_n_a to
            // LayoutUtils.showNativeAd. Any other value leaves that container alone.
            if(jubaoType==11){
                findViewById<TextView>(R.id.tv_title) .setText("投诉举报")
                val fl_n_a = findViewById<FrameLayout>(R.id.fl_n_a)
                LayoutUtils.showNativeAd(this, fl_n_a)
            }else{
                findViewById<TextView>(R.id.tv_title) .setText("意见反馈")
            }
        }
        findViewById<TextView>(R.id.tv_title) .setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        val etIdea = findViewById<EditText>(R.id.et_idea)
        etIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Reads the field again instead of using s. The toast repeats on every edit while the
            // length is 200 or more, deletions included, so this check does not stop input by
            // itself.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.et_idea).getText().length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        val etPhone = findViewById<EditText>(R.id.et_phone)
        // PhoneTextWatcher does nothing in any callback, so the phone number is only checked when
        // committing.
        etPhone.addTextChangedListener(PhoneTextWatcher())
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener{group, checkedId ->
            onFeedbackTypeChanged(group, checkedId)
        }
        // A view holds a single click listener, so the one set below replaces the earlier one;
        // both end in finish().
        findViewById<ImageView>(R.id.iv_back).setImageResource(2131558524)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { onCommitClick(it) }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { onContactServiceClick(it) }
    }

    override fun observeViewModel() {
        viewModel.submitResult.observe(this) { message ->
            onSubmitResult(message)
        }
    }

    /**
     * Each branch stores the category code and gives the checked button the first color resource
     * and the other three the second, so exactly one button is highlighted. An id outside these
     * four changes nothing.
     */
    private fun onFeedbackTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_jy -> {
                feedbackType = 1
                val rbJy = findViewById<RadioButton>(R.id.rb_jy)
                TextColorUtils.setTextColor(rbJy, resources.getColor(2131099701))
                val rbTs = findViewById<RadioButton>(R.id.rb_ts)
                TextColorUtils.setTextColor(rbTs, resources.getColor(2131099704))
                val rbGz = findViewById<RadioButton>(R.id.rb_gz)
                TextColorUtils.setTextColor(rbGz, resources.getColor(2131099704))
                val rbQt = findViewById<RadioButton>(R.id.rb_qt)
                TextColorUtils.setTextColor(rbQt, resources.getColor(2131099704))
            }
            R.id.rb_ts -> {
                feedbackType = 2
                val rbJy = findViewById<RadioButton>(R.id.rb_jy)
                TextColorUtils.setTextColor(rbJy, resources.getColor(2131099704))
                val rbTs = findViewById<RadioButton>(R.id.rb_ts)
                TextColorUtils.setTextColor(rbTs, resources.getColor(2131099701))
                val rbGz = findViewById<RadioButton>(R.id.rb_gz)
                TextColorUtils.setTextColor(rbGz, resources.getColor(2131099704))
                val rbQt = findViewById<RadioButton>(R.id.rb_qt)
                TextColorUtils.setTextColor(rbQt, resources.getColor(2131099704))
            }
            R.id.rb_gz -> {
                feedbackType = 3
                val rbJy = findViewById<RadioButton>(R.id.rb_jy)
                TextColorUtils.setTextColor(rbJy, resources.getColor(2131099704))
                val rbTs = findViewById<RadioButton>(R.id.rb_ts)
                TextColorUtils.setTextColor(rbTs, resources.getColor(2131099704))
                val rbGz = findViewById<RadioButton>(R.id.rb_gz)
                TextColorUtils.setTextColor(rbGz, resources.getColor(2131099701))
                val rbQt = findViewById<RadioButton>(R.id.rb_qt)
                TextColorUtils.setTextColor(rbQt, resources.getColor(2131099704))
            }
            R.id.rb_qt -> {
                feedbackType = 99
                val rbJy = findViewById<RadioButton>(R.id.rb_jy)
                TextColorUtils.setTextColor(rbJy, resources.getColor(2131099704))
                val rbTs = findViewById<RadioButton>(R.id.rb_ts)
                TextColorUtils.setTextColor(rbTs, resources.getColor(2131099704))
                val rbGz = findViewById<RadioButton>(R.id.rb_gz)
                TextColorUtils.setTextColor(rbGz, resources.getColor(2131099704))
                val rbQt = findViewById<RadioButton>(R.id.rb_qt)
                TextColorUtils.setTextColor(rbQt, resources.getColor(2131099701))
            }
        }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    /**
     * Copies a fixed text under the clip label "Label" and confirms with a toast shown through the
     * application context.
     */
    private fun onCopyQqClick(view: View?) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("Label", "123456789"))
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Only reached from the dialog built in showFeedbackDialog, so feedbackDialog has been
     * assigned by then.
     */
    private fun onDialogCancelClick(view: View?) {
        feedbackDialog!!.dismiss()
    }

    /**
     * The phone length is checked first, then blank content or phone. Example: " 12345678901 " has
     * length 13 and gets the phone toast, even though it trims to 11 characters. A valid phone
     * with a message of only spaces reaches the second toast instead.
     */
    private fun onCommitClick(view: View?) {
        if (findViewById<EditText>(R.id.et_phone).getText().toString().length != 11) {
            ToastUtils.showShort("请输入正确的手机号码")
            return
        }
        val idea  =  findViewById<EditText>(R.id.et_idea).getText().toString()
        val phone = findViewById<EditText>(R.id.et_phone).getText().toString()
        // trim with it <= ' ' strips spaces and control characters from both ends, so text made
        // only of whitespace counts as empty.
        if (StringUtils.isEmpty(idea.trim { it <= ' ' })
                || StringUtils.isEmpty(phone.trim { it <= ' ' })
                || findViewById<EditText>(R.id.et_phone).getText().toString().length != 11) {
            ToastUtils.showShort("反馈内容或者联系人不能为空")
            return
        }
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.appSource = "ycssgj"
        feedbackRequest.appVersion = AppInfo.version()
        feedbackRequest.deviceId = DeviceInfo.deviceId()
        // Content and contact are sent trimmed, while the length checks above ran on the untrimmed
        // phone text.
        feedbackRequest.content = findViewById<EditText>(R.id.et_idea).getText().toString().trim { it <= ' ' }
        feedbackRequest.contactInformation = findViewById<EditText>(R.id.et_phone).getText().toString().trim { it <= ' ' }
        feedbackRequest.feedbackType = feedbackType
        // The outcome comes back later through submitResult, which observeViewModel routes to
        // onSubmitResult.
        viewModel.submitFeedback(feedbackRequest)
    }

    /**
     * Any emitted value, including null, is shown as a toast, and the screen then closes no matter
     * what the message says.
     */
    private fun onSubmitResult(message: String?) {
        ToastUtils.showShort(message)
        finish()
    }

    private fun onContactServiceClick(view: View) {
        showFeedbackDialog()
    }

    /**
     * The dialog object is kept between calls, but its content view is set again on every call.
     * The cancel and copy views are therefore looked up again and get new listeners each time.
     */
    fun showFeedbackDialog() {
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, 2131820777)
        }
        val dialog = feedbackDialog!!
        dialog.setContentView(2131492947)
        val tvCancel = dialog.findViewById<View>(2131296552)
        tvCancel.setOnClickListener { onDialogCancelClick(it) }
        val tvCopy = dialog.findViewById<View>(R.id.tv_copy)
        tvCopy.setOnClickListener { onCopyQqClick(it) }
        // Tapping outside the dialog dismisses it just as the cancel view does.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
