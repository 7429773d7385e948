// Stand-in for the app's feedback server, which can't be had here. It listens on this machine at the
// port of the app's service_url setting, takes the JSON that FeedbackRepository posts to
// "feedback", keeps each accepted request and answers from what it got.
package stubs

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.yl.bus.yizha.R
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

class FeedbackServer(context: Context) : AutoCloseable {

    val received = CopyOnWriteArrayList<JsonObject>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", URL(context.getString(R.string.service_url)).port), 0)

    init {
        server.createContext("/feedback") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            val missing = listOf("content", "contactInformation").filter { request.get(it)?.asString.isNullOrBlank() }
            val answer = JsonObject()
            if (missing.isEmpty()) {
                received.add(request)
                answer.addProperty("message", "反馈已收到，编号 ${received.size}，类型 ${request.get("feedbackType")}")
            } else {
                answer.addProperty("message", "缺少 " + missing.joinToString())
            }
            val body = answer.toString().toByteArray()
            exchange.sendResponseHeaders(if (missing.isEmpty()) HttpURLConnection.HTTP_OK else HttpURLConnection.HTTP_BAD_REQUEST, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
