/*
 * Sends feedback on a new background thread and publishes the outcome through LiveData, so
 * observers get it on the main thread.
 */
package com.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.FeedbackRepository
import com.data.bean.FeedbackRequest
import kotlin.concurrent.thread

class FeedbackViewModel(private val repository: FeedbackRepository) : ViewModel() {

    private val result = MutableLiveData<String?>()

    /** The server's message for the last request, or why it could not be sent. */
    val submitResult: LiveData<String?> = result

    fun submitFeedback(request: FeedbackRequest) {
        thread {
            // postValue is needed because this runs off the main thread. Any exception, including
            // a null "message" field, becomes a fixed failure prefix followed by the exception's
            // message.
            result.postValue(
                try {
                    repository.submit(request)
                } catch (e: Exception) {
                    "提交失败：" + e.message
                }
            )
        }
    }
}
