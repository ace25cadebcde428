/*
 * Two device lookups: a local IPv4 address taken from the network interfaces, and the default
 * WebView user agent.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class XDevicesUtil {

    /**
     * 本机第一个非回环 IPv4 地址，没有时为 ""
     */
    public static String getPhoneIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Returns on the first match in interface enumeration order, skipping loopback
                    // and IPv6 addresses, so with several networks up the result depends on that
                    // order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // The error is only printed, and the caller then gets "" as if no address existed.
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
