/*
 * Recording form of PlayableParams, with the type fixed to RECORDING, plus the recording media ID,
 * start and end times, user ID and shard ID. It keeps two IDs: mediaId from the parent and
 * recordingMediaId. MediaUrlBuilderTest shows recordingMediaId filling the template's {MID} and
 * mediaId filling {RECID}.
 */
package app.tv.client.core.feature.playback.params;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;

/**
 * A recording to be played.
 */
public class RecordingPlayableParams extends PlayableParams {

    public final String recordingMediaId;
    public final long startTime;
    public final long endTime;
    public final String userId;
    public final String shardId;

    public RecordingPlayableParams(String mediaId, String skuId, String switchGroup, String drm, String recordingMediaId,
                                   long startTime, long endTime, String userId, String shardId) {
        // The caller cannot choose the type: it is always RECORDING for this class.
        super(SupportedMediaType.RECORDING, mediaId, skuId, switchGroup, drm);
        this.recordingMediaId = recordingMediaId;
        // startTime and endTime are stored as given, with no check that start precedes end; the
        // test puts 100 and 200 into "t=100-200".
        this.startTime = startTime;
        this.endTime = endTime;
        this.userId = userId;
        this.shardId = shardId;
    }

    public String getRecordingMediaId() {
        return recordingMediaId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getShardId() {
        return shardId;
    }
}
