package com.jalvira.bdsaver;

import util.helper;

/**
 * Runs the socket relay over the service's tunnel interface and primary socket,
 * adding the secondary socket when the secondary tunnel is enabled, then logs its end.
 */
class VpnRelayThread extends Thread {
    /**
     * Every field here is read by run(), so the service must have its interface and sockets set
     * before start().
     */
    final MyVpnService_SSL_less_new service;
    final SocketRelay relay;

    VpnRelayThread(MyVpnService_SSL_less_new service, SocketRelay relay) {
        this.service = service;
        this.relay = relay;
    }

    @Override
    public void run() {
        if (helper.useSecondaryTunnel) {
            // The suffix is parsed as an int, so a suffix that is not a decimal number throws
            // before the relay starts.
            SocketRelay.relayTraffic(service.tunInterface, service.primarySocket, Integer.parseInt(service.suffix), service.secondarySocket);
        } else {
            SocketRelay.relayTraffic(service.tunInterface, service.primarySocket, Integer.parseInt(service.suffix), null);
        }
        // This runs only after relayTraffic returns, so it marks the end of the relay.
        helper.appendEncodedLog(helper.protect("017141084095095095") + "0");
    }
}
