/*
 * Process-wide singleton that formats a message and writes it to the Android log, using Log.e for
 * ERROR and Log.d for every other level.
 */
package app.logging;

import android.util.Log;

import com.mobitv.client.connect.core.log.event.EventConstants;

/**
 * Writes app events to the Android log at the level given.
 */
public final class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, EventConstants.LogLevel level, String message, Object... args) {
        // Formats only when arguments are given, so a message such as "50% done" with no arguments
        // is logged as is, without Formatter failing on it.
        String text = args.length > 0 ? String.format(message, args) : message;
        if (level == EventConstants.LogLevel.ERROR) {
            Log.e(tag, text);
        } else {
            Log.d(tag, text);
        }
    }
}
