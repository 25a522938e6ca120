/*
 * Each method builds a context whose only trust manager is PublicCertChainValidator, wrapping the
 * first manager from the default TrustManagerFactory, and stores the resulting factory in the
 * static socketFactory. The second method then replaces socketFactory with a PinnedSocketFactory
 * wrapper and hands wrappers to SocketBridge and TunnelProtocol. Any failure is swallowed, so
 * socketFactory keeps its previous value, which is null if never set.
 */
package com.jalvira.bdsaver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import util.helper;

/**
 * SslSetup - Builds SSL socket factories whose trust manager checks the server
 * chain with the platform's trust manager and the validity period of the server
 * certificate. The second method also wraps the
 * factory for the socket bridge and the tunnel protocol.
 * The keystore load opens an empty path and its result is not used.
 */
public class SslSetup {
    public static SSLSocketFactory socketFactory;

    public static void setupSocketFactory() {
        X509TrustManager trustManager = null;
        try {
            String keystorePath = "";
            InputStream keystoreStream = new FileInputStream(keystorePath);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            char[] password = helper.protect("021155140158158162154157143").toCharArray();
            keyStore.load(keystoreStream, password);
            keystoreStream.close();
        } catch (Exception e) {
        }
        try {
            SSLContext context = SSLContext.getInstance(helper.protect("014112104111"));
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the platform's default CA
            // store.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // Assumes the first manager is X509. A ClassCastException here is swallowed, and
            // socketFactory is left unchanged.
            trustManager = (X509TrustManager) trustManagers[0];
            // Null key managers mean no client certificate is offered. A null SecureRandom means
            // the default source is used.
            context.init(null, new TrustManager[]{new PublicCertChainValidator(trustManager)}, null);
            socketFactory = context.getSocketFactory();
        } catch (Exception e) {
        }
    }

    public static void setupPinnedFactory() {
        X509TrustManager trustManager = null;
        try {
            String keystorePath = "";
            InputStream keystoreStream = new FileInputStream(keystorePath);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            char[] password = helper.protect("021155140158158162154157143").toCharArray();
            keyStore.load(keystoreStream, password);
            keystoreStream.close();
        } catch (Exception e) {
        }
        try {
            SSLContext context = SSLContext.getInstance(helper.protect("014112104111"));
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            trustManager = (X509TrustManager) trustManagers[0];
            context.init(null, new TrustManager[]{new PublicCertChainValidator(trustManager)}, null);
            // Holds the unwrapped factory only until the next two lines replace it.
            socketFactory = context.getSocketFactory();
            SocketBridge.listener = new PinnedSocketFactory(socketFactory);
            // From here on, socketFactory refers to the same wrapper as SocketBridge.listener.
            socketFactory = SocketBridge.listener;
            // Because socketFactory was just reassigned, this new PinnedSocketFactory wraps
            // SocketBridge's wrapper rather than the plain factory.
            TunnelProtocol.dataHandler = new PinnedSocketFactory(socketFactory);
        } catch (Exception e) {
        }
    }
}
