/*
 * Subclasses supply the layout, views, animators and width fraction. onCreate sets the content
 * before initViews(), so views can be found there. onStart runs the enter animator on every start,
 * and dismiss waits for the exit animator to end before it really dismisses.
 */
package app.dialog.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * A dialog of getLayoutId(), getWidthScale() of the screen wide, with optional enter and exit
 * animations.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun getEnterAnimator(): AnimatorSet?

    abstract fun getExitAnimator(): AnimatorSet?

    abstract fun getWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // A 1080-pixel-wide screen with a scale of 0.8 gives an 864-pixel window, and the height
        // wraps the content.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * getWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        initViews()
    }

    override fun onStart() {
        super.onStart()
        getEnterAnimator()?.start()
    }

    override fun dismiss() {
        val exit = getExitAnimator() ?: return super.dismiss()
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This calls Dialog.dismiss directly, because calling this class's dismiss would
                // start the exit animator again.
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
