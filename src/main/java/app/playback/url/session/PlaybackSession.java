/*
 * Ties one activity and its video view to a fresh session model and an Android media session. The
 * media session is created and activated in the constructor and stays active until a controller
 * releases it, as PlaybackSessionController.endSession does.
 */
package app.playback.url.session;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.FrameLayout;

import com.mobitv.client.connect.core.media.constants.MediaSessionType;

import app.playback.url.state.SessionModel;

/**
 * One playback on one screen, with the media session that it publishes.
 */
public class PlaybackSession {

    public final Activity activity;
    public final FrameLayout videoView;
    /**
     * Each session gets its own model, so no state is shared between sessions.
     */
    public final SessionModel sessionModel = new SessionModel();
    public final MediaSessionCompat mediaSession;

    public PlaybackSession(Activity activity, FrameLayout videoView, String tag, MediaSessionType sessionType, PlaybackUiCallbacks uiCallbacks) {
        this.activity = activity;
        this.videoView = videoView;
        // The media session is tagged with the caller's tag and activated at once, so it is
        // published as soon as the session object exists.
        mediaSession = new MediaSessionCompat(activity, tag);
        mediaSession.setActive(true);
    }

    /**
     * The token is read from the live media session, so it should not be used after the media
     * session has been released.
     */
    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }
}
