package com.app.main.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Base of the app's screens: sets the content to getLayoutId(), then lets the screen set up its
 * views, its adapters and what it loads.
 */
abstract class BaseActivity : FragmentActivity() {

    abstract fun getLayoutId(): Int

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun setupAdapter() {}

    open fun lazyLoad() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews(savedInstanceState)
        initView(savedInstanceState)
        setupAdapter()
        lazyLoad()
    }
}
