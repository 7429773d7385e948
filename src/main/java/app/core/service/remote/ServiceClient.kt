package app.core.service.remote

import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's remote client: posts JSON to a path under [baseUrl] and returns the answer's body,
 * the error body too when the server refuses the request.
 */
class ServiceClient(private val baseUrl: String) {

    fun post(path: String, json: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(json.toByteArray()) }
            val stream = if (connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) connection.inputStream else connection.errorStream
            return stream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
