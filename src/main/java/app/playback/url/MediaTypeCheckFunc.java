package app.playback.url;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;

import app.common.StringUtils;

import j0.i$l;

import java.util.Objects;

/**
 * Error fallback for a template fetch: reloads the stored template for this media type into the
 * matching builder field.
 */
public final class MediaTypeCheckFunc implements j0.j0.f<Throwable, j0.i> {

    public final MediaUrlBuilder manager;
    public final SupportedMediaType mediaType;

    public MediaTypeCheckFunc(MediaUrlBuilder manager, SupportedMediaType mediaType) {
        this.manager = manager;
        this.mediaType = mediaType;
    }

    @Override
    public j0.i call(Throwable t) {
        // fall back to the template stored in the preferences
        boolean hasTemplate;
        switch (mediaType) {
            case LIVE:
                manager.liveUrlTemplate = manager.loadPreference(SupportedMediaType.LIVE.toString());
                hasTemplate = StringUtils.isNotEmpty(manager.liveUrlTemplate);
                break;
            case VOD:
                manager.vodUrlTemplate = manager.loadPreference(SupportedMediaType.VOD.toString());
                hasTemplate = StringUtils.isNotEmpty(manager.vodUrlTemplate);
                break;
            case RECORDING:
                manager.recordingUrlTemplate = manager.loadPreference(SupportedMediaType.RECORDING.toString());
                hasTemplate = StringUtils.isNotEmpty(manager.recordingUrlTemplate);
                break;
            default:
                hasTemplate = false;
                break;
        }
        // A stored non-empty template counts as recovery, and the error is swallowed. Otherwise,
        // and for any other media type, the original error is passed on.
        if (hasTemplate) {
            return j0.i.c();
        }

        Objects.requireNonNull(t);
        return j0.i.f(new i$l(t));
    }
}
