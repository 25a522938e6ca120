package com.jalvira.bdsaver;

import util.helper;

import logging.codec.text.support.StringDecoder;

/**
 * Runs the socket bridge exchange over the host's SSL socket. A matching
 * response sets the host's last message and connect state; the response is logged.
 */
class HandshakeCheckThread extends Thread {
    /**
     * Every field here is read by run(), so the host must have its descriptor, SSL socket and
     * server name set before start().
     */
    final MyVpnService_new_SSL_HA host;
    final SocketBridge bridge;

    HandshakeCheckThread(MyVpnService_new_SSL_HA host, SocketBridge bridge) {
        this.host = host;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // The server name is parsed as an int, so a name that is not numeric throws before the
        // exchange.
        String response = SocketBridge.readResponse(host.tunnelDescriptor, host.sslSocket, Integer.parseInt(host.serverName));
        // A null response would throw here, so the state update and the log line below would not
        // run.
        if (response.equalsIgnoreCase(helper.protect("059187232232229232176183194200187183186207213194197189189187186191196213193191185193187186213197203202"))) {
            host.lastMessage = helper.protect("084245280272272270269201274279201239283280278201234279280285273270283201246280267274277270201227201258280286201266283270201276274268276270269201280286285");
            // A connect state of 1 records that the matching response was received.
            host.connectState = 1;
        }
        StringDecoder.logDecoded("017141083095095095", new StringBuilder(), response);
    }
}
