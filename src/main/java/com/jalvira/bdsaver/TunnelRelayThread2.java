package com.jalvira.bdsaver;

import util.helper;

/**
 * Runs the tunnel protocol relay over the service's tunnel descriptor and main
 * socket, adding the secondary socket when the secondary tunnel is enabled,
 * then logs its end.
 */
class TunnelRelayThread2 extends Thread {
    /**
     * Every field here is read by run(), so the service must have its descriptor, sockets and MTU
     * set before start().
     */
    final MyVpnService_new service;
    final SocketRelay protocol;

    TunnelRelayThread2(MyVpnService_new service, SocketRelay protocol) {
        this.service = service;
        this.protocol = protocol;
    }

    @Override
    public void run() {
        if (helper.useSecondaryTunnel) {
            // The MTU is parsed as an int. The secondary socket is passed only when the
            // secondary tunnel is enabled.
            SocketRelay.relayTraffic(service.tunnelFd, service.socket, Integer.parseInt(service.mtu), service.secondarySocket);
        } else {
            SocketRelay.relayTraffic(service.tunnelFd, service.socket, Integer.parseInt(service.mtu), null);
        }
        // This runs only after relayTraffic returns, so it marks the end of the relay.
        helper.appendEncodedLog(helper.protect("017141084095095095") + "0");
    }
}
