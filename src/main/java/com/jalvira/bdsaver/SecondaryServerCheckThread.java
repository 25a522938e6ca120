/*
 * Same check as the plain-socket variant but over the service's sslSocket. It runs
 * SocketBridge.checkServer with tunnelFd and hostLabel as a number. On a marker match it sets
 * statusMessage and state to 1, then logs the reply.
 */
package com.jalvira.bdsaver;

import app.common.text.util.StringDecoder;
import util.helper;

class SecondaryServerCheckThread extends Thread {


    final SASTA_COPY_OF_HA service;
    final SocketBridge bridge;

    SecondaryServerCheckThread(SASTA_COPY_OF_HA ha, SocketBridge socketbridge) {

        super();
        service = ha;
        bridge = socketbridge;

    }

    @Override
    public void run() {

        // A hostLabel that is not a decimal integer makes parseInt throw, ending the thread before
        // any check.
        String response = SocketBridge.checkServer(service.tunnelFd, service.sslSocket, Integer.parseInt(service.hostLabel));
        // This literal is the one SocketRelay.receiveTraffic returns on a zero-length frame.
        if (response.equalsIgnoreCase(helper.protect("059187232232229232176183194200187183186207213194197189189187186191196213193191185193187186213197203202"))) {

            service.statusMessage = helper.protect("084245280272272270269201274279201239283280278201234279280285273270283201246280267274277270201227201258280286201266283270201276274268276270269201280286285");
            service.state = 1;

        }

        StringDecoder.log("017141083095095095", new StringBuilder(), response);

    }

}
