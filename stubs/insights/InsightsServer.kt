/*
 * Stand-in for the Insights server, which can't be had here: on loopback it accepts a POST on any
 * path, keeps and prints each body it received and answers 200.
 */
package io.ralraro.insights

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

import com.sun.net.httpserver.HttpServer

class InsightsServer(port: Int = 0) {
    val received: MutableList<String> = CopyOnWriteArrayList()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/") { exchange ->
            val isPost = exchange.requestMethod == "POST"
            if (isPost) {
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                received.add(body)
                println(body)
            }
            exchange.sendResponseHeaders(if (isPost) 200 else 405, -1)
            exchange.close()
        }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    val server = InsightsServer(args.firstOrNull()?.toInt() ?: 8099)
    server.start()
    println("Insights stand-in listening on http://localhost:${server.port}")
}
