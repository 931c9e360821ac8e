/*
 * Process-wide record of the running playback sessions and of the listeners told about them. Both
 * lists are static, so every caller shares them through INSTANCE. A session counts as removed, and
 * listeners hear of it, only once.
 */
package app.playback.url.session;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback sessions that run, and who is told when one comes or goes.
 */
public final class PlaybackSessionRegistry {

    public static final PlaybackSessionRegistry INSTANCE = new PlaybackSessionRegistry();

    public static final List<PlaybackSession> sessions = new ArrayList<>();

    public static final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeSession(PlaybackSession session) {
        // List.remove returns false for a session that is not listed, so a second endSession or an
        // unknown session notifies no listener.
        if (sessions.remove(session)) {
            // Listeners are called in the order they were added, on the caller's thread.
            for (Listener listener : listeners) {
                listener.onSessionRemoved(session);
            }
        }
    }

    public interface Listener {
        void onSessionAdded(PlaybackSession session);

        void onSessionRemoved(PlaybackSession session);
    }

    /**
     * Handed to whoever started a session, to end it.
     */
    public interface Controller {
        void endSession();
    }
}
