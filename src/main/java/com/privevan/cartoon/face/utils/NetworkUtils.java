/*
 * A single static check with no state that answers from the device's local interface list alone.
 */
package com.privevan.cartoon.face.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {

    /**
     * True when an interface other than loopback is up and has an address. No host is called.
     */
    public static boolean netIsAvailable() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the machine has no interfaces; in that case
            // the loop never runs and the result is false.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.isLoopback()
                        && networkInterface.getInetAddresses().hasMoreElements()) {
                    return true;
                }
            }
        } catch (SocketException e) {
            // A failing query counts as no network and falls through to false.
            e.printStackTrace();
        }
        return false;
    }
}
