/*
 * Builds OkHttp clients with timeouts in seconds, connection retry, an optional interceptor and
 * TLS checks that defer to the platform. The hostname verifier and the trust manager array are
 * shared fields used by every client built here. The trust manager passes server chains to the
 * system default trust manager and accepts any client chain.
 */
package com.fs.browser.utils

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object SnifferNet {

    /**
     * Defaults for the timeout parameters, read at each call, so changing them affects only
     * clients built afterwards.
     */
    var CONNECT_TIME:Long = 12
    var WRITE_TIME :Long = 12
    var READ_TIME : Long= 12

    @SuppressLint("TrulyRandom")
    fun getOkHttpClient(
        interceptor: Interceptor? = null,
        connectTime : Long= CONNECT_TIME,
        writetime: Long = WRITE_TIME,
        readTime : Long= READ_TIME
    ): OkHttpClient {
       val builder = OkHttpClient.Builder()
            .connectTimeout(connectTime, TimeUnit.SECONDS)
            .writeTimeout(writetime, TimeUnit.SECONDS)
            .readTimeout(readTime, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .hostnameVerifier(host)
        // The interceptor is added as an application interceptor, and only when one is given.
        interceptor?.let { builder.addInterceptor(it) }

        // Any failure here is only printed, leaving the client with OkHttp's default socket
        // factory and trust checks.
        try {
            val sc = SSLContext.getInstance("TLS")
            sc.init(null, trustAllCerts, SecureRandom())
            builder.sslSocketFactory(
                sc.socketFactory, trustAllCerts[0] as X509TrustManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return builder.build()
    }


     /**
      * Delegates every hostname check to the platform's default HttpsURLConnection verifier.
      */
     var host =  HostnameVerifier{ paramString, paramSSLSession -> verifyHostname(paramString, paramSSLSession)}

     val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
        @Throws(CertificateException::class)
        override fun checkClientTrusted(
            x509Certificates: Array<X509Certificate>,
            s: String
        ) {
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(
            x509Certificates: Array<X509Certificate>,
            s: String
        ) {
            // Each server check builds a fresh platform trust manager, which throws
            // CertificateException for an untrusted chain.
            systemTrustManager().checkServerTrusted(x509Certificates, s)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return systemTrustManager().acceptedIssuers
        }
    })

    // Trust manager backed by the platform's default trust store
    private fun systemTrustManager(): X509TrustManager {
        // Passing a null KeyStore initializes the factory with the system's default trusted
        // certificates.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    private fun verifyHostname(hostname: String?, session: SSLSession?): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)

}
