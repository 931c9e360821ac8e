/*
 * Error handler for a vending refresh that logs at error level under the vending dialog tag. It
 * appends the throwable's toString, which gives its class and message, rather than a stack trace.
 */
package app.playback.url;

import com.mobitv.client.connect.core.log.event.EventConstants;

import app.logging.EventLogger;

public final class VendingRefreshErrorAction implements rx.functions.Action1<Throwable> {

    public static final VendingRefreshErrorAction INSTANCE = new VendingRefreshErrorAction();

    @Override
    public void call(Throwable throwable) {
        EventLogger.getInstance().log("Vending Dialog", EventConstants.LogLevel.ERROR, "Failed to refresh vending with exception: " + throwable);
    }
}
