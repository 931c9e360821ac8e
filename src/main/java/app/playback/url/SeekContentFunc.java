/*
 * Maps whether the content is in blackout to a ResumableContent that gives the seek mode and
 * whether seeking is allowed. The checks run in priority order: blackout, catchup, start-over,
 * timeshift-only, then plain live. The offset, target position and live point matter only in the
 * timeshift-only case, where the start time plus the offset, capped at the live point, must reach
 * the target position.
 */
package app.playback.url;

import com.mobitv.client.connect.core.datasources.ContentData;
import com.mobitv.client.connect.core.log.event.EventConstants;
import com.mobitv.client.connect.core.media.data.ResumableContent;
import com.mobitv.client.rest.data.ProgramData;

import app.logging.EventLogger;

public final class SeekContentFunc implements rx.functions.Func1<Boolean, ResumableContent> {
    public final ContentData contentData;
    /**
     * A value of -1, here or in targetPosition, disables timeshift seeking.
     */
    public final int offset;
    public final long targetPosition;
    public final long livePoint;

    public SeekContentFunc(ContentData contentData, int offset, long targetPosition, long livePoint) {
        this.contentData = contentData;
        this.offset = offset;
        this.targetPosition = targetPosition;
        this.livePoint = livePoint;
    }

    @Override
    public ResumableContent call(Boolean inBlackout) {
        ProgramData program = contentData.programData;
        // The Boolean is unboxed, so a null argument throws a NullPointerException.
        if (inBlackout) {
            // seek in blackout is not supported, disable seeking
            return new ResumableContent(ResumableContent.Type.BLACKOUT, false);
        } else if (program != null && program.is_catchup_enabled) {
            // catchup seeking supported
            return new ResumableContent(ResumableContent.Type.CATCHUP, true);
        } else if (!contentData.isStartOverBlocked() && program != null && program.is_startover_enabled) {
            // Chosen only when start-over is not blocked for the content. Whether seeking is
            // allowed comes from MediaTypeNames.isStartOverSeekable for this program and the
            // current main session, which may be null.
            ResumableContent result = new ResumableContent(ResumableContent.Type.STARTOVER, MediaTypeNames.isStartOverSeekable(contentData.programData, MediaSessionManager.getInstance().session));
            return result;
        } else if (contentData.programData != null && contentData.programData.is_timeshift_enabled
                && !contentData.programData.is_catchup_enabled && !contentData.programData.is_startover_enabled
                && contentData.programData.timeshift_duration > 0L && MediaTypeNames.isTimeshiftEnabled()) {
            // timeshift-only program
            if (offset == -1 || targetPosition == -1) {
                // seek positions are not provided, disable seeking
                return new ResumableContent(ResumableContent.Type.LIVE, false);
            }

            // if offset is specified we need to check if offset seeking is possible
            long seekDestination = contentData.getStartTime() + offset;
            // With a start time of 1000, an offset of 500 and a live point of 1200, the
            // destination is 1500, which is clamped to 1200.
            if (seekDestination >= livePoint) {
                seekDestination = livePoint;
                EventLogger.getInstance().log(MediaTypeNames.TAG, EventConstants.LogLevel.DEBUG, "tried to seek past the live point, jumping to live");
            }
            // Continuing that example, a target of 1100 allows seeking, while a target of 1300
            // does not.
            if (seekDestination >= targetPosition) {
                // offset seeking supported
                return new ResumableContent(ResumableContent.Type.LIVE, true);
            } else {
                // seek destination is before the target position, disable seeking
                return new ResumableContent(ResumableContent.Type.LIVE, false);
            }
        } else {
            // Not eligible for seeking
            return new ResumableContent(ResumableContent.Type.LIVE, false);
        }
    }
}
