package app.data.repository

import app.core.service.remote.ServiceClient
import com.data.bean.FeedbackRequest
import com.google.gson.Gson
import com.google.gson.JsonObject

class FeedbackRepository(private val client: ServiceClient) {

    private val gson = Gson()

    /**
     * Sends the request to the feedback server and returns the message it answers with.
     */
    fun submit(request: FeedbackRequest): String {
        val answer = client.post("feedback", gson.toJson(request))
        return gson.fromJson(answer, JsonObject::class.java).get("message").asString
    }
}
