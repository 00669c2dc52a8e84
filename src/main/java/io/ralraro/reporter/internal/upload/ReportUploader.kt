/*
 * POSTs a build report as JSON to the Insights server and throws unless it answers 2xx. With
 * noVerify an https connection trusts any certificate and host name.
 */
package io.ralraro.reporter.internal.upload

import io.ralraro.reporter.internal.JsonMapper.mapper
import io.ralraro.reporter.internal.dto.BuildReport

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * Sends one BuildReport to the Insights server: upload opens a connection on the given URL, and
 * when noVerify is set, an https connection is made to accept any server. It then writes the
 * report as JSON through the shared mapper and reads the status. Any answer outside 200..299
 * becomes an IOException, and the connection is disconnected whether the send succeeds or throws.
 */
internal object ReportUploader {
    fun upload(baseUrl: String, report: BuildReport, noVerify: Boolean) {
        val connection = URI(baseUrl).toURL().openConnection() as HttpURLConnection
        // This runs before the request is sent, so the socket factory and host name verifier are
        // in place when the connection opens; for an http URL, noVerify has no effect.
        if (noVerify && connection is HttpsURLConnection) trustAnyServer(connection)
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { mapper.writeValue(it, report) }
            // Reading responseCode completes the request; for example, a 404 answer throws an
            // IOException carrying 404, while a 204 answer passes.
            val status = connection.responseCode
            if (status !in 200..299) throw IOException("Insights server answered $status")
        } finally {
            connection.disconnect()
        }
    }

    private fun trustAnyServer(connection: HttpsURLConnection) {
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val context = SSLContext.getInstance("TLS")
        // Null key managers and a null random source leave the platform defaults in place; only
        // the trust manager is replaced.
        context.init(null, arrayOf(trustAll), null)
        connection.sslSocketFactory = context.socketFactory
        connection.setHostnameVerifier { _, _ -> true }
    }
}
