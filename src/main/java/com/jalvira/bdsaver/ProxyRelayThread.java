package com.jalvira.bdsaver;

import util.helper;

/**
 * Runs the socket bridge relay over the host's tunnel descriptor and SSL socket,
 * adding the plain socket when the secondary tunnel is enabled, then logs its end.
 */
class ProxyRelayThread extends Thread {
    /**
     * Every field here is read by run(), so the host must have its descriptor, sockets and label
     * set before start().
     */
    final SASTA_COPY_OF_HA host;
    final SocketBridge bridge;

    ProxyRelayThread(SASTA_COPY_OF_HA host, SocketBridge bridge) {
        this.host = host;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (helper.useSecondaryTunnel) {
            // The host label is parsed as an int, so a label that is not a decimal number throws
            // NumberFormatException before the relay starts.
            SocketBridge.relayDescriptor(host.tunnelFd, host.sslSocket, Integer.parseInt(host.hostLabel), host.plainSocket);
        } else {
            SocketBridge.relayDescriptor(host.tunnelFd, host.sslSocket, Integer.parseInt(host.hostLabel), null);
        }
        // This runs only after relayDescriptor returns, so it marks the end of the relay.
        helper.appendEncodedLog(helper.protect("017141084095095095") + "0");
    }
}
