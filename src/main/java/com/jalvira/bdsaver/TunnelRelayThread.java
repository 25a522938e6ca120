/*
 * Runs SocketRelay.relayTraffic for MyVpnService_SSL_less on its own thread. Traffic flows from
 * tunnelInterface to primarySocket, with fallbackHost parsed as the mtu. secondarySocket is
 * passed, for keepalives and final closing, only when helper.useSecondaryTunnel is set. A
 * completion entry is logged after the relay returns.
 */
package com.jalvira.bdsaver;

import android.os.ParcelFileDescriptor;

import java.net.Socket;

import util.helper;

class TunnelRelayThread extends Thread {


    final MyVpnService_SSL_less service;
    final SocketRelay relay;

    TunnelRelayThread(MyVpnService_SSL_less myvpnservice_ssl_less, SocketRelay socketrelay) {

        super();
        service = myvpnservice_ssl_less;
        relay = socketrelay;

    }

    @Override
    public void run() {

        if (helper.useSecondaryTunnel) {

            SocketRelay.relayTraffic(service.tunnelInterface, service.primarySocket, Integer.parseInt(service.fallbackHost), service.secondarySocket);

        } else {

            SocketRelay.relayTraffic(service.tunnelInterface,service.primarySocket, Integer.parseInt(service.fallbackHost), null);

        }

        // relayTraffic always returns 0, so the logged value is fixed rather than taken from the
        // call.
        helper.appendEncodedLog(helper.protect("017141084095095095")+0);

    }

}
