/*
 * Checks CYNet.getGeneric against a local HTTP server. The request params travel in the query
 * string. The body is parsed into the listener's type parameter. An error status reaches onFail as
 * its code.
 */
package com.cy.library.net

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CYNetTest {

    data class Schedule(val slot: String, val count: Int)

    /**
     * Port 0 lets the system choose a free port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/ok") { ex ->
            val body = """{"slot":"${ex.requestURI.query}","count":2}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        createContext("/down") { ex -> ex.sendResponseHeaders(503, -1); ex.close() }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    /**
     * Blocks for up to 5 seconds until one of the callbacks completes, with the parsed result or
     * with the status code.
     */
    private fun get(path: String): Any {
        val answer = CompletableFuture<Any>()
        CYNet.getGeneric("$base$path", object : NetListener<Schedule> {
            override fun onSuccess(result: Schedule, origin: String?) { answer.complete(result) }
            override fun onFail(code: Int, msg: String?) { answer.complete(code) }
        }, mutableMapOf("pos" to "SCREEN"))
        return answer.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun getParsesToTheListenersTypeAndFailsWithTheStatus() {
        // The map was sent as the query pos=SCREEN and parsed into a Schedule.
        assertEquals(Schedule("pos=SCREEN", 2), get("/ok"))
        assertEquals(503, get("/down"))
    }
}
