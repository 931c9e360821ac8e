/*
 * Shows a long toast on the given activity with the error message MediaTypeNames derives from the
 * throwable; as a Runnable, it can be posted to run later.
 */
package app.playback.url;

import android.app.Activity;

import com.mobitv.client.connect.core.ui.ToastHelper;

public final class ToastRunnable implements Runnable {
    public final Activity activity;
    public final Throwable throwable;

    public ToastRunnable(Activity activity, Throwable throwable) {
        this.activity = activity;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        ToastHelper.show(activity, MediaTypeNames.getErrorMessage(activity, throwable), ToastHelper.Duration.LONG);
    }
}
