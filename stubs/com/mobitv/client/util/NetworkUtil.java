// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.util;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkUtil {

    public static final class NetworkInfo {
        /** The active network's ConnectivityManager type, or -1 when there is none. */
        public Integer networkType;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager.getActiveNetworkInfo();
        NetworkInfo info = new NetworkInfo();
        info.networkType = active != null ? active.getType() : -1;
        return info;
    }
}
