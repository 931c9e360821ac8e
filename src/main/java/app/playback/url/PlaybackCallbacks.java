/*
 * Listener contract for playback events: preparation, source and media changes, play, pause,
 * buffering, stop and completion, errors carrying a start position and a status string, position
 * and seek-range updates, cue points with the current one, ad state, and raw data bytes.
 */
package app.playback.url;

import app.ads.state.AdStateInfo;
import app.player.cue.CuePoint;
import app.player.source.SourceData;
import com.mobitv.client.rest.data.MediaData;

import java.util.List;

public interface PlaybackCallbacks {

    void onPrepared();

    void onSourceChanged(SourceData data, MediaData mediaData);

    void onMediaChanged(MediaData mediaData);

    void onPlaying();

    void onPaused();

    void onBuffering();

    void onStopped();

    void onError(String error, long startPosition, String mediaPlaybackStatus);

    void onCompleted();

    void onPlaybackPositionUpdate(long offset);

    void onSeekRangeChanged(long start, long end);

    void onCuePointsUpdated(List<CuePoint> cuePoints, CuePoint currentCuePoint);

    void onAdStateChanged(AdStateInfo adStateInfo);

    void onDataReceived(byte[] data);
}
