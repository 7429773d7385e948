package com.app.main.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * A screen with a view model: it is created before the views are set up, and observed after.
 */
abstract class BaseVmActivity<VM : ViewModel> : BaseActivity() {

    lateinit var viewModel: VM

    abstract fun createViewModel(): VM

    abstract fun initData()

    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        super.onCreate(savedInstanceState)
        initData()
        observeViewModel()
    }
}
