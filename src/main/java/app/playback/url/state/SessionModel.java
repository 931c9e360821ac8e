package app.playback.url.state;

/**
 * The state of one playback session.
 */
public class SessionModel {
}
