package app.player.cue;

/**
 * Declares a public class with no fields or methods of its own.
 */
public class CuePoint {
}
