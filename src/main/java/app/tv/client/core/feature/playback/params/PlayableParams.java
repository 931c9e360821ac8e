/*
 * Immutable description of what to play: the media type, media ID, SKU, switch group and DRM name,
 * all set once in the constructor. LivePlayableParams and RecordingPlayableParams fix the media
 * type themselves and add their own fields. The tests show that a bare instance is accepted for
 * VOD, but for LIVE or RECORDING the URL builder needs the subclass.
 */
package app.tv.client.core.feature.playback.params;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;

/**
 * What is to be played.
 */
public class PlayableParams {

    public final SupportedMediaType mediaType;
    public final String mediaId;
    public final String skuId;
    public final String switchGroup;
    public final String drm;

    public PlayableParams(SupportedMediaType mediaType, String mediaId, String skuId, String switchGroup, String drm) {
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.skuId = skuId;
        this.switchGroup = switchGroup;
        this.drm = drm;
    }

    public SupportedMediaType getMediaType() {
        return mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSwitchGroup() {
        return switchGroup;
    }

    public String getDrm() {
        return drm;
    }
}
