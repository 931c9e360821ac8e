/*
 * Builds an alert dialog that shows the given message with a Retry and a Cancel button, passing
 * each click to the matching listener method.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells of a failure and offers to retry it or to give up.
 */
public class RetryDialog extends AlertDialog {

    /**
     * The listener is captured by both button lambdas and is called only when its button is
     * clicked, never while the dialog is being built.
     */
    public RetryDialog(Context context, String message, final RetryDialogListener listener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "Retry", (dialog, which) -> listener.onRetry());
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> listener.onCancel());
    }

    public interface RetryDialogListener {
        void onRetry();

        void onCancel();
    }
}
