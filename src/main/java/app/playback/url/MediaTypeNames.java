/*
 * Small static helpers shared by the playback URL code. They give a media type's enum name and
 * read the remote timeshift flag through the global config provider. They also decide start-over
 * seekability from whether a session is current, and pick an error message for display.
 */
package app.playback.url;

import android.app.Activity;

import com.mobitv.client.connect.core.AppManager;
import com.mobitv.client.connect.core.media.constants.MediaConstants;
import com.mobitv.client.rest.data.ProgramData;

import app.common.StringUtils;
import app.playback.url.session.PlaybackSession;
import app.tv.client.core.feature.config.ConfigProvider;

/**
 * Names and checks shared by the playback URL code.
 */
public final class MediaTypeNames {

    public static final String TAG = "MediaTypeNames";

    private MediaTypeNames() {
    }

    public static String nameOf(MediaConstants.MEDIA_TYPE mediaType) {
        return mediaType.name();
    }

    /**
     * Depends on PlaybackActivity (or a test) having set AppManager.configProvider to a
     * ConfigProvider.Default first: a null provider throws NullPointerException and any other
     * implementation throws ClassCastException.
     */
    public static boolean isTimeshiftEnabled() {
        // An absent "support_timeshift" preference reads as false, so timeshift is off until the
        // flag is stored.
        return ((ConfigProvider.Default) AppManager.configProvider).getFeatures().isEnabled("support_timeshift");
    }

    /**
     * Start-over can seek only while a playback session is current.
     */
    public static boolean isStartOverSeekable(ProgramData program, PlaybackSession session) {
        // The result depends on the session alone: true exactly when session is non-null, whatever
        // program is passed.
        return session != null;
    }

    public static String getErrorMessage(Activity activity, Throwable throwable) {
        String message = throwable.getMessage();
        // A throwable with a null or empty message, such as a bare NullPointerException, yields
        // the fixed fallback text.
        return StringUtils.isNotEmpty(message) ? message : "Something went wrong";
    }
}
