package com.jalvira.bdsaver;

import util.helper;

import app.text.codec.util.StringDecoder;

/**
 * Runs the tunnel protocol exchange over the service's secondary socket. A matching
 * response sets the service's status message and state; the response is logged.
 */
class SecondaryCheckThread extends Thread {
    /**
     * Every field here is read by run(), so the service must have its descriptor, secondary socket
     * and port set before start().
     */
    final MyVpnService_new service;
    final SocketRelay protocol;

    SecondaryCheckThread(MyVpnService_new service, SocketRelay protocol) {
        this.service = service;
        this.protocol = protocol;
    }

    @Override
    public void run() {
        // This uses the secondary socket. An MTU that is not numeric throws before the
        // exchange.
        String response = SocketRelay.receiveTraffic(service.tunnelFd, service.secondarySocket, Integer.parseInt(service.mtu));
        // A null response would throw here, so the status update and the log line below would not
        // run.
        if (response.equalsIgnoreCase(helper.protect("059187232232229232176183194200187183186207213194197189189187186191196213193191185193187186213197203202"))) {
            service.statusMessage = helper.protect("084245280272272270269201274279201239283280278201234279280285273270283201246280267274277270201227201258280286201266283270201276274268276270269201280286285");
            service.serverEnded = 1;
        }
        StringDecoder.logDecoded("017141083095095095", new StringBuilder(), response);
    }
}
