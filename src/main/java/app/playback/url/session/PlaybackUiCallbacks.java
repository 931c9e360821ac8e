package app.playback.url.session;

/**
 * The screen that a playback session plays on.
 */
public interface PlaybackUiCallbacks {
}
