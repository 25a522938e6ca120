/*
 * SslSetup installs this as the only trust manager of its SSL contexts, so it decides every server
 * handshake made through those factories. A null or untrusted chain is rejected with
 * IllegalArgumentException. A date failure on the first certificate raises the declared expiry
 * exceptions.
 */
package com.jalvira.bdsaver;

import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import util.helper;

/**
 * Trust manager that checks the server chain with the wrapped trust manager
 * and the validity period of the first server certificate.
 */
public class PublicCertChainValidator implements X509TrustManager {
    private final X509TrustManager delegate;
    private X509Certificate[] lastChain;

    PublicCertChainValidator(X509TrustManager delegate) {
        this.delegate = delegate;
    }

    public void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateExpiredException, CertificateNotYetValidException {
        lastChain = certs;
        try {
            MessageDigest.getInstance(helper.protect("015114103096080"));
            MessageDigest.getInstance(helper.protect("014105096081"));
            for (int i = 0; i < certs.length; i++) {
                X509Certificate cert = certs[i];
                cert.getSigAlgName();
                cert.getSigAlgOID();
                cert.getIssuerX500Principal();
                cert.getIssuerDN();
                cert.getSignature();
                cert.getSubjectAlternativeNames();
                cert.getPublicKey();
                cert.getNotBefore();
                cert.getSerialNumber();
                cert.getSubjectUniqueID();
                cert.getSubjectDN();
                cert.getVersion();
            }
        } catch (Exception e) {
        }
        // A null chain first throws inside the loop above, where the exception is swallowed. It is
        // rejected here, before the wrapped manager sees it.
        if (certs == null) {
            throw new IllegalArgumentException(helper.protect("065240247238238162241244162252231244241175238231240233246234162229231244246235232235229227246231162229234227235240"));
        }
        try {
            delegate.checkServerTrusted(certs, authType);
        } catch (CertificateException e) {
            // The checked CertificateException is wrapped in an unchecked one, so the method needs
            // no throws clause for it and the handshake still fails.
            throw new IllegalArgumentException(e);
        }
        // Only certs[0], the server's own certificate, is checked against the device clock.
        certs[0].checkValidity();
    }

    public X509Certificate[] getAcceptedIssuers() {
        // Advertises exactly the issuers the platform trust manager accepts.
        return delegate.getAcceptedIssuers();
    }
}
