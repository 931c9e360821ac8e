/*
 * Retry-dialog listener that does nothing on retry. On cancel it refreshes vending state and logs
 * success or failure through the shared refresh actions.
 */
package app.playback.url;

import com.mobitv.client.vending.VendingManager;

import app.dialog.RetryDialog;

public final class VendingCancelListener implements RetryDialog.RetryDialogListener {

    @Override
    public void onRetry() {
    }

    @Override
    public void onCancel() {
        VendingManager.getInstance().refresh().subscribe(VendingRefreshAction.INSTANCE, VendingRefreshErrorAction.INSTANCE);
    }
}
