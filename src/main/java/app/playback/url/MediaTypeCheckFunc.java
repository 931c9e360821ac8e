/*
 * Error fallback for a template request of one media type. On failure it reloads that type's URL
 * template from preferences, keyed by the type's string name, into the builder's matching field.
 * If a non-empty template is found, the error is swallowed and a completed Completable is
 * returned; otherwise the original error is passed on.
 */
package app.playback.url;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;

import app.common.StringUtils;

import rx.Completable;

import java.util.Objects;

public final class MediaTypeCheckFunc implements rx.functions.Func1<Throwable, Completable> {

    public final MediaUrlBuilder manager;
    public final SupportedMediaType mediaType;

    public MediaTypeCheckFunc(MediaUrlBuilder manager, SupportedMediaType mediaType) {
        this.manager = manager;
        this.mediaType = mediaType;
    }

    @Override
    public Completable call(Throwable t) {
        // fall back to the template stored in the preferences
        boolean hasTemplate;
        // Each case overwrites the builder field even when the stored value is empty, so a failed
        // fetch can replace an earlier template with the preference value.
        switch (mediaType) {
            case LIVE:
                manager.liveUrlTemplate = manager.getPreferenceString(SupportedMediaType.LIVE.toString());
                hasTemplate = StringUtils.isNotEmpty(manager.liveUrlTemplate);
                break;
            case VOD:
                manager.vodUrlTemplate = manager.getPreferenceString(SupportedMediaType.VOD.toString());
                hasTemplate = StringUtils.isNotEmpty(manager.vodUrlTemplate);
                break;
            case RECORDING:
                manager.recordingUrlTemplate = manager.getPreferenceString(SupportedMediaType.RECORDING.toString());
                hasTemplate = StringUtils.isNotEmpty(manager.recordingUrlTemplate);
                break;
            // Any other media type never has a stored template, so the error is always propagated.
            default:
                hasTemplate = false;
                break;
        }
        if (hasTemplate) {
            return Completable.complete();
        }

        // A null error fails here with a NullPointerException instead of reaching
        // Completable.error.
        Objects.requireNonNull(t);
        return Completable.error(t);
    }
}
