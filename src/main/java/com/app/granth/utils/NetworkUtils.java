/*
 * Answers whether the device has an active, connected network; a missing connectivity service and
 * no active network both count as offline.
 */
package com.app.granth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context aContext) {
        ConnectivityManager lManager = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo lInfo = lManager == null ? null : lManager.getActiveNetworkInfo();
        return lInfo != null && lInfo.isConnected();
    }
}
