/*
 * Lazily created holder of the current main playback session, its MediaControllerCompat and a
 * UserExperienceModel. startSession builds a PlaybackSession, adds it to the shared
 * PlaybackSessionRegistry, tells each registry listener, and makes it current. The listener
 * registered in the constructor clears both session and controller when the current session is
 * removed from the registry. The getters return null while no session is current.
 */
package app.playback.url;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.FrameLayout;

import com.mobitv.client.connect.core.media.UserExperienceModel;
import com.mobitv.client.connect.core.media.constants.MediaSessionType;

import app.playback.url.session.PlaybackSession;
import app.playback.url.session.PlaybackSessionController;
import app.playback.url.session.PlaybackSessionRegistry;
import app.playback.url.session.PlaybackUiCallbacks;
import app.playback.url.state.SessionModel;

@SuppressWarnings("WeakerAccess")
public final class MediaSessionManager {

    /**
     * Set by getInstance on first use and null until then.
     */
    public static MediaSessionManager INSTANCE;

    /**
     * Null before startSession, or after the registry has removed the current session.
     */
    public SessionModel getSessionModel() {
        return session != null ? session.sessionModel : null;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return session != null ? session.getSessionToken() : null;
    }

    /**
     * Replaces any current session with a new session of the main type. The caller gets a
     * PlaybackSessionController wrapping it, while this manager keeps its own
     * MediaControllerCompat for the same session token.
     */
    public PlaybackSessionRegistry.Controller startSession(Activity activity, FrameLayout videoView, String tag, PlaybackUiCallbacks uiActionsCallback) {
        final PlaybackSession newSession = new PlaybackSession(activity, videoView, tag, MediaSessionType.MAIN, uiActionsCallback);
        // register the new session and notify the registry listeners
        PlaybackSessionRegistry.sessions.add(newSession);
        // Listeners are told about the new session before it becomes this manager's current
        // session.
        for (PlaybackSessionRegistry.Listener registryListener : PlaybackSessionRegistry.listeners) {
            registryListener.onSessionAdded(newSession);
        }
        PlaybackSessionController controller = new PlaybackSessionController(newSession);
        session = newSession;
        try {
            this.controller = new MediaControllerCompat(activity, newSession.getSessionToken());
        } catch (RemoteException e) {
            // When this throws, startSession does not return, session already points at the new
            // session, and controller keeps its previous value.
            throw new AssertionError("Exception while creating MediaController" , e);
        }
        return controller;
    }

    public PlaybackSession session;

    public MediaControllerCompat controller;

    public UserExperienceModel experienceModel;

    public MediaSessionManager() {
        // State is cleared only when the removed session is the current one; removing any other
        // session leaves it untouched.
        listener = new PlaybackSessionRegistry.Listener() {
            @Override
            public void onSessionAdded(PlaybackSession session) {

            }

            @Override
            public void onSessionRemoved(PlaybackSession session) {
                if (session == MediaSessionManager.this.session) {
                    MediaSessionManager.this.session = null;
                    MediaSessionManager.this.controller = null;
                }
            }
        };
        experienceModel = new UserExperienceModel();
        // Registering here means removals are tracked from the moment the manager exists.
        PlaybackSessionRegistry.INSTANCE.addListener(listener);
    }

    public static MediaSessionManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MediaSessionManager();
        }
        return INSTANCE;
    }

    public PlaybackSessionRegistry.Listener listener;
}
