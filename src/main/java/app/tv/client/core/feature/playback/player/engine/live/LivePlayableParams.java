/*
 * Live form of PlayableParams, with the type fixed to LIVE. It carries the channel and an ad zone,
 * and decides from the channel's category whether dynamic ad insertion applies.
 */
package app.tv.client.core.feature.playback.player.engine.live;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;

import app.channel.ChannelInfo;
import app.common.StringUtils;
import app.tv.client.core.feature.playback.params.PlayableParams;

/**
 * A live channel to be played.
 */
public class LivePlayableParams extends PlayableParams {

    public final ChannelInfo channel;
    public final String adZone;

    public LivePlayableParams(ChannelInfo channel, String mediaId, String skuId, String switchGroup, String drm, String adZone) {
        super(SupportedMediaType.LIVE, mediaId, skuId, switchGroup, drm);
        this.channel = channel;
        this.adZone = adZone;
    }

    /**
     * DAI is possible only on a channel that has a DAI category.
     */
    public boolean supportsDai() {
        // A null channel, or a category that is null or empty, gives false; for example category
        // "news" gives true and "" gives false.
        return channel != null && StringUtils.isNotEmpty(channel.getCategory());
    }
}
