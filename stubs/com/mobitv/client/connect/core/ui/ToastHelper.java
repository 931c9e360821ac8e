// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.ui;

import android.app.Activity;
import android.widget.Toast;

public final class ToastHelper {

    public enum Duration { LONG }

    public static void show(Activity activity, String text, Duration duration) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
