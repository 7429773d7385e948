/*
 * A view model that takes a MainService but keeps no state or members.
 */
package com.app.ui

import androidx.lifecycle.ViewModel
import app.data.services.MainService

class MainViewModel(mainService: MainService) : ViewModel()
