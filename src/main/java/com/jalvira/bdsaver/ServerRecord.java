/*
 * Holds one server's connection settings as mutable properties. Each setter stores its argument
 * unchanged and each getter returns it, so no field is validated.
 */
package com.jalvira.bdsaver;

import java.io.Serializable;

/**
 * Serializable server entry. Enabled defaults to true, retries to 0
 * and the MTU to 1400.
 */
public class ServerRecord implements Serializable {

    private String server;
    private int port;
    private String name;
    /**
     * Stored as given and, not being transient, written out with the rest of the object when
     * serialized.
     */
    private String secret;
    private boolean enabled = true;
    private int retries = 0;
    /**
     * Like secret, kept as a plain string in the object and in its serialized form.
     */
    private String key;
    private int mtu = 1400;

    /**
     * Any int is accepted, so 0, negatives or 70000 are stored as they are.
     */
    public void setPort(final int port) {
        this.port = port;
    }

    public void setServer(final String server) {
        this.server = server;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setRetries(final int retries) {
        this.retries = retries;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSecret(final String secret) {
        this.secret = secret;
    }

    /**
     * Replaces the 1400 default with no bounds check.
     */
    public void setMtu(final int mtu) {
        this.mtu = mtu;
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSecret() {
        return secret;
    }

    public int getRetries() {
        return retries;
    }

    public String getKey() {
        return key;
    }

    public int getMtu() {
        return mtu;
    }
}
