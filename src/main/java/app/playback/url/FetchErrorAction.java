/*
 * Rx error handler that logs a failed template fetch at debug level under the builder's tag; it
 * holds no state, so the one INSTANCE can be shared.
 */
package app.playback.url;

import com.mobitv.client.connect.core.log.event.EventConstants;

import app.logging.EventLogger;

import java.util.Arrays;

public final class FetchErrorAction implements rx.functions.Action1<Throwable> {

    public static final FetchErrorAction INSTANCE = new FetchErrorAction();

    @Override
    public void call(Throwable throwable) {
        // Only the stack frames are logged, not the exception's message.
        EventLogger.getInstance().log(MediaUrlBuilder.TAG, EventConstants.LogLevel.DEBUG, "Failed to fetch dai media templates:" + Arrays.toString(throwable.getStackTrace()));
    }
}
