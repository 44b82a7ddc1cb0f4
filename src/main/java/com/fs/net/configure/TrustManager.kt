/*
 * Supplies an X509TrustManager and an SSLSocketFactory that check certificates against the
 * platform's default trust store. The public trustManager forwards every check to a lazily built
 * default manager, and getSSLSocketFactory installs that trustManager in a new SSLContext.
 */
package com.fs.net.configure

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TrustManager {

    /**
     * 系统默认的证书信任管理器。
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates;
        // first() throws if no X509 manager is offered.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * 使用系统默认信任库校验证书链的证书信任管理器。
     */
    val trustManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(
            x509Certificates: Array<X509Certificate>,
            s: String
        ) {
            // The first call to any of these three methods triggers the lazy lookup of
            // defaultTrustManager.
            defaultTrustManager.checkClientTrusted(x509Certificates, s)
        }

        override fun checkServerTrusted(
            x509Certificates: Array<X509Certificate>,
            s: String
        ) {
            defaultTrustManager.checkServerTrusted(x509Certificates, s)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager.acceptedIssuers
        }
    }

    /**
     * return 返回sslSocketFactory
     */
    fun getSSLSocketFactory(): SSLSocketFactory? {
        // Stays null if the protocol is unavailable or initialization fails, so callers must
        // handle a null factory.
        var ssfFactory: SSLSocketFactory? = null
        try {
            val sc: SSLContext = SSLContext.getInstance("SSL")
            sc.init(null, arrayOf(trustManager), SecureRandom())
            ssfFactory = sc.socketFactory
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
        return ssfFactory
    }
}
