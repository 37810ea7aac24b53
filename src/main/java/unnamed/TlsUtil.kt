/*
 * Builds a TLS socket factory together with the trust manager it uses. Certificates read from the
 * given streams are stored in an in-memory key store, and a TrustManagerFactory turns that store
 * into trust managers. The first X509 trust manager found is used. If no streams are given,
 * loading fails, or no X509 manager is present, the platform default trust manager is used
 * instead. The returned pair lets a caller pass the same trust manager alongside the factory.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TlsUtil {

    fun createSocketFactory(inputStreams: List<InputStream>?): Pair<SSLSocketFactory, X509TrustManager> {
        val trustManagers = loadTrustManagers(inputStreams)
        val trustManager: X509TrustManager = trustManagers?.let { findX509TrustManager(it) } ?: systemTrustManager()
        val sslContext = SSLContext.getInstance("TLS")
        // A null key manager array means no client certificate is offered. Only the single chosen
        // trust manager is installed.
        sslContext.init(null, arrayOf(trustManager), SecureRandom())
        return Pair(sslContext.socketFactory, trustManager)
    }

    private fun findX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
        for (trustManager in trustManagers) {
            if (trustManager is X509TrustManager) {
                return trustManager
            }
        }
        return null
    }

    // Platform default trust store, used when no custom certificates could be loaded
    private fun systemTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        // Passing a null KeyStore to init makes the factory use the platform's default trust
        // store.
        return findX509TrustManager(trustManagerFactory.trustManagers)
            ?: throw IllegalStateException("No default X509TrustManager")
    }

    private fun loadTrustManagers(inputStreams: List<InputStream>?): Array<TrustManager>? {
        // Null or empty input returns null, which makes the caller fall back to the system trust
        // manager.
        if (inputStreams.isNullOrEmpty()) {
            return null
        }
        
        return try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store to which the certificates are added.
            keyStore.load(null, null)

            inputStreams.forEachIndexed { index, inputStream ->
                val certificate = certificateFactory.generateCertificate(inputStream)
                // Each certificate is stored under its list index as alias, so two streams give
                // the aliases "0" and "1".
                keyStore.setCertificateEntry(index.toString(), certificate)
                try {
                    // Each stream is closed after its certificate is read. A close failure is only
                    // printed and does not stop loading.
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            trustManagerFactory.trustManagers
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
