/*
 * Completion handler for a vending refresh that logs a debug message under the vending dialog tag;
 * it is stateless, so the one INSTANCE is shared.
 */
package app.playback.url;

import com.mobitv.client.connect.core.log.event.EventConstants;

import app.logging.EventLogger;

public final class VendingRefreshAction implements rx.functions.Action0 {

    public static final VendingRefreshAction INSTANCE = new VendingRefreshAction();

    @Override
    public void call() {
        EventLogger.getInstance().log("Vending Dialog", EventConstants.LogLevel.DEBUG, "Vending refresh complete");
    }
}
