/*
 * Reports whether the system has an active network that is connected; a null active network counts
 * as unavailable. It says nothing about whether any server can actually be reached.
 */
package com.evvotra.credit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvotra.credit.App;

public class NetUtil {

    public static boolean networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
