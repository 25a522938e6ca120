package com.jalvira.bdsaver;

import javax.net.ssl.SSLSocketFactory;

/**
 * Holds a shared SSL socket factory.
 */
public class SslFactoryHolder {
    /**
     * A static field that is never set in this class, so it stays null until some other code
     * assigns it.
     */
    public static SSLSocketFactory socketFactory;
}
