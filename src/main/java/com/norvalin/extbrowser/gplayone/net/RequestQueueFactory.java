package com.norvalin.extbrowser.gplayone.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds a Volley queue whose HTTPS connections trust the CA certificate in a raw resource. It is
 * put together as Volley.newRequestQueue does, since that class also names the Apache HTTP client,
 * which Android no longer has.
 */
class RequestQueueFactory {
    static RequestQueue newRequestQueue(Context context, int caCertRawId) {
        try (InputStream in = context.getResources().openRawResource(caCertRawId)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, trust.getTrustManagers(), null);
            RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(null, ssl.getSocketFactory())));
            queue.start();
            return queue;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the CA certificate", e);
        }
    }
}
