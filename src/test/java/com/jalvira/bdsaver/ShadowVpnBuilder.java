/*
 * A Robolectric shadow of VpnService.Builder that routes the string overloads of addAddress,
 * addRoute and addDnsServer to their InetAddress overloads. The strings are parsed as strict
 * dotted quads, because the host's Java lacks Android's numeric parser. VpnServiceTest loads this
 * shadow through its Config.
 */
package com.jalvira.bdsaver;

import android.net.VpnService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.InetAddress;

/**
 * The host's Java lacks Android's InetAddress.parseNumericAddress, which VpnService.Builder's
 * string methods use; this gives them the same numeric-address rule.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /**
     * The real builder; the InetAddress overloads called on it are not shadowed, so they run the
     * platform code.
     */
    @RealObject
    VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder.addAddress(parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder.addRoute(parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder.addDnsServer(parseNumericAddress(address));
    }

    static InetAddress parseNumericAddress(String address) {
        // A limit of -1 keeps trailing empty parts, so "1.2.3." splits into four parts, and its
        // empty last part fails parseInt.
        String[] parts = address.split("\\.", -1);
        try {
            if (parts.length == 4) {
                byte[] bytes = new byte[4];
                for (int i = 0; i < 4; i++) {
                    int part = Integer.parseInt(parts[i]);
                    // A part above 255, or one written with more than three characters such as
                    // "0001", breaks out of the loop, so the address is refused.
                    if (part > 255 || parts[i].length() > 3) {
                        break;
                    }
                    bytes[i] = (byte) part;
                    // The address is built only after the fourth part passes; a break or an
                    // exception falls through to the throw.
                    if (i == 3) {
                        return InetAddress.getByAddress(bytes);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // A wrong part count, a non-number or a part that breaks the rule all end here, and
        // VpnServiceTest looks for this message in the log.
        throw new IllegalArgumentException("Not a numeric address: " + address);
    }
}
