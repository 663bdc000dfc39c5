package com.elletra.akbox.net;

import com.elletra.akbox.manager.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the box's HTTPS REST api.
 *
 * Trust: the box serves a certificate issued by its own CA, which no system store knows.
 * - Once the app is registered on the box, the register reply's CA certificate is stored as
 *   ca.pem (AppUtils.saveCertList, FileManager.getCaPemPath()); from then on the server chain must
 *   verify against that CA alone.
 * - At first contact (validate, register, before any ca.pem exists) there is nothing to check
 *   against, so the box's self-issued chain is accepted as it is presented: each certificate
 *   must be in its validity period and signed by the next one, and the last one must be
 *   self-signed. The register reply then brings the CA that is used from the next request on.
 * ca.pem is read at every handshake, so a client built before registration switches to the stored
 * CA without being rebuilt.
 * Host name: the box is reached by whatever address the user or the LAN discovery gave it, and its
 * certificate names the box, not that address; so the name check accepts exactly the host of the
 * base url this client was built for, and the CA check above is what authenticates the box.
 */
public class SSLRetrofitClient {

    public SSLRetrofitClient() {
    }

    public Retrofit createRetrofit(String baseUrl) {
        final String host = HttpUrl.get(baseUrl).host();
        X509TrustManager trustManager = new BoxTrustManager();
        OkHttpClient client;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier((hostname, session) -> hostname.equalsIgnoreCase(host))
                    .build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Checks the server chain against the stored ca.pem when it exists, else as a self-issued
     * chain (see the class comment).
     */
    private static class BoxTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("client certificates are not checked here");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0) {
                throw new CertificateException("empty server certificate chain");
            }
            File caFile = new File(FileManager.getInstance().getCaPemPath());
            if (caFile.isFile()) {
                caTrustManager(caFile).checkServerTrusted(chain, authType);
                return;
            }
            try {
                for (int i = 0; i < chain.length; i++) {
                    chain[i].checkValidity();
                    X509Certificate issuer = i + 1 < chain.length ? chain[i + 1] : chain[i];
                    chain[i].verify(issuer.getPublicKey());
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException("box certificate chain is not self-issued: " + e.getMessage(), e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        private static X509TrustManager caTrustManager(File caFile) throws CertificateException {
            try (InputStream in = new FileInputStream(caFile)) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                int index = 0;
                for (java.security.cert.Certificate ca : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                    keyStore.setCertificateEntry("box-ca-" + index++, ca);
                }
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
                throw new CertificateException("no X509TrustManager for " + caFile);
            } catch (CertificateException e) {
                throw e;
            } catch (Exception e) {
                throw new CertificateException("cannot read " + caFile + ": " + e.getMessage(), e);
            }
        }
    }
}
