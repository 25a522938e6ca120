/*
 * Prints one fixed line to standard output each time a TLS handshake it is registered on
 * completes. The host passed to the constructor is ignored.
 */
package com.jalvira.bdsaver;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

import util.helper;

class HandshakeLogger2 implements HandshakeCompletedListener {
    HandshakeLogger2(SASTA_COPY_OF_HA host) {
    }

    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        System.out.println(helper.protect("059190183213185197198207150202200203187150201201194150163150222215228218233222215225219150218229228219"));
    }
}
