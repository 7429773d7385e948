/*
 * A view model built from a ProfileRepository, which it does not keep.
 */
package com.app.viewmodel

import androidx.lifecycle.ViewModel
import app.data.repository.ProfileRepository

class ProfileViewModel(repository: ProfileRepository) : ViewModel()
