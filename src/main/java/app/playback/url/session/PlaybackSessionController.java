/*
 * Ends one session by first removing it from the registry, which notifies listeners while its
 * media session still exists, and then releasing that media session.
 */
package app.playback.url.session;

public final class PlaybackSessionController implements PlaybackSessionRegistry.Controller {

    public final PlaybackSession session;

    public PlaybackSessionController(PlaybackSession session) {
        this.session = session;
    }

    @Override
    public void endSession() {
        PlaybackSessionRegistry.INSTANCE.removeSession(session);
        session.mediaSession.release();
    }
}
