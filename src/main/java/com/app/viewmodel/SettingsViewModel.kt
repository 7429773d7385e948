/*
 * A view model built from a SettingsRepository, which it does not keep.
 */
package com.app.viewmodel

import androidx.lifecycle.ViewModel
import app.data.repository.SettingsRepository

class SettingsViewModel(repository: SettingsRepository) : ViewModel()
