/*
 * Runs GET and POST requests over HttpURLConnection on a cached thread pool and hands each answer
 * to a NetListener on that worker thread. getGeneric and post build the URL with appendQuery and
 * queue request, which writes any body, checks the status and either reports the error or passes
 * the text to deliver. deliver finds the target type from the listener's generic declaration
 * through resultType and parses with JsonUtil, or passes the raw text through. Failures carry -1
 * for I/O errors, -2 for an unparsable body, and the HTTP status otherwise.
 */
package com.cy.library.net

import com.cy.library.logger.ADLog
import com.cy.library.persistence.JsonUtil
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * HTTP for the ad SDK over HttpURLConnection: each request runs on a worker thread, and the
 * listener is called back there.
 */
object CYNet {

    private const val TAG = "CYNet"
    private const val TIMEOUT_MS = 10_000
    /**
     * Threads are created as needed and reused while idle, so concurrent requests do not wait on
     * each other.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * GET url with params as its query.
     */
    fun <T> getGeneric(url: String, listener: NetListener<T>?, params: MutableMap<String, String>) {
        executor.execute { request("GET", appendQuery(url, params), null, null, null, listener) }
    }

    /**
     * POST body as JSON to url with params as its query and the given headers.
     */
    fun <T> post(
        url: String,
        params: Map<String, String>?,
        headers: Map<String, String>?,
        contentType: String?,
        body: Map<String, Any>?,
        listener: NetListener<T>?
    ) {
        // The body is serialized on the caller's thread before the request is queued, and a null
        // body is serialized as an empty map.
        val json = JsonUtil.toJSONString(body ?: emptyMap<String, Any>())
        executor.execute {
            request("POST", appendQuery(url, params), headers, contentType ?: "application/json; charset=utf-8", json, listener)
        }
    }

    private fun <T> request(
        method: String,
        url: String,
        headers: Map<String, String>?,
        contentType: String?,
        body: String?,
        listener: NetListener<T>?
    ) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", contentType)
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            // Any status outside 2xx fails; the error stream's text, else the status message,
            // becomes the failure message.
            if (code !in 200..299) {
                val error = connection.errorStream?.bufferedReader()?.use { it.readText() }
                ADLog.e(TAG, "$method $url -> $code $error")
                listener?.onFail(code, error ?: connection.responseMessage)
                return
            }
            val origin = connection.inputStream.bufferedReader().use { it.readText() }
            deliver(origin, listener)
        } catch (e: IOException) {
            ADLog.e(TAG, "$method $url failed: $e")
            listener?.onFail(-1, e.toString())
        } finally {
            // Runs on every path, including the early return for a failed status.
            connection?.disconnect()
        }
    }

    private fun <T> deliver(origin: String, listener: NetListener<T>?) {
        listener ?: return
        val type = resultType(listener.javaClass)
        @Suppress("UNCHECKED_CAST")
        val result: T? = if (type == null || type == String::class.java) {
            origin as T
        } else {
            JsonUtil.parseType(origin, type)
        }
        // A parse that yields null goes to onFail with -2 and the whole body in the message.
        if (result == null) {
            listener.onFail(-2, "cannot parse: $origin")
        } else {
            listener.onSuccess(result, origin)
        }
    }

    /**
     * The type argument given to NetListener, or to the generic class between, by the listener's
     * class or one of its superclasses.
     */
    private fun resultType(clazz: Class<*>): Type? {
        var current: Class<*>? = clazz
        // At each level, only the first parameterized interface or superclass is checked; if its
        // argument is still a type variable, the search moves to the superclass. For example,
        // object : NetListener<Foo> yields Foo, and Sub : Base<Bar>, where Base<T> :
        // NetListener<T>, yields Bar from Sub's own superclass.
        while (current != null && current != Any::class.java) {
            val supers = current.genericInterfaces.toList() + listOfNotNull(current.genericSuperclass)
            supers.filterIsInstance<ParameterizedType>().firstOrNull()?.let { parameterized ->
                val argument = parameterized.actualTypeArguments[0]
                if (argument !is java.lang.reflect.TypeVariable<*>) return argument
            }
            current = current.superclass
        }
        return null
    }

    private fun appendQuery(url: String, params: Map<String, String>?): String {
        if (params.isNullOrEmpty()) return url
        val query = params.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }
        // Joins with & when the URL already has a query, so "a?x=1" with y=2 gives "a?x=1&y=2";
        // URLEncoder turns spaces into +.
        return url + (if (url.contains('?')) "&" else "?") + query
    }
}
