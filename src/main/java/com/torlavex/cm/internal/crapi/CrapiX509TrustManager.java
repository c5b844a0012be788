package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Decides whether the certificate of a change request server is trusted, for the secure sockets
 * of {@link CrapiSocketFactory}. It checks against the trusted certificates of the Java runtime.
 */
@Version("%full_filespec: CrapiX509TrustManager.java,1:java:J#1 %")
class CrapiX509TrustManager implements X509TrustManager
{
    private final X509TrustManager defaultTrustManager;

    CrapiX509TrustManager() throws NoSuchAlgorithmException, KeyStoreException
    {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store selects the runtime's default trusted certificates.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers())
        {
            if (manager instanceof X509TrustManager)
            {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null)
        {
            throw new NoSuchAlgorithmException("No X509 trust manager available");
        }
        defaultTrustManager = found;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
