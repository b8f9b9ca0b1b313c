/*
 * Static helpers that read device facts (a usable IPv4 address, the Android ID and the OS release
 * string) and launch the system installer for an apk file. None of them keeps state, and the
 * readers use App.getContext because no Context is passed in.
 */
package com.evvotra.credit.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.evvotra.credit.App;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceUtil {

    /**
     * First IPv4 address of the device that is not a loopback one, or "0.0.0.0".
     */
    public static String getIpAddressString() {
        try {
            // Interfaces and their addresses are walked in enumeration order, so with several
            // networks up the result is whichever IPv4 address comes first. IPv6 addresses are
            // skipped by the instanceof test.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Hands the downloaded apk to the system installer.
     */
    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may be a non-Activity one, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
