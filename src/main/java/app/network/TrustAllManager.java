/*
 * installTrustAll replaces the process-wide default socket factory used by HttpsURLConnection with
 * one from a new TLS context. The class also implements X509TrustManager, and its accepted-issuer
 * list is the shared empty noCertificates array.
 */
package app.network;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    /**
     * A shared zero-length array, so getAcceptedIssuers allocates nothing per call.
     */
    public static final X509Certificate[] noCertificates = new X509Certificate[0];
    public static TrustManager[] trustManagers;

    // Sets up the default HTTPS socket factory with the platform's certificate checks
    public static void installTrustAll() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // With both manager arguments null, the context searches the installed providers for
            // default key and trust managers. SecureRandom supplies its randomness.
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException error) {
            error.printStackTrace();
        } catch (KeyManagementException error) {
            error.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return noCertificates;
    }
}
