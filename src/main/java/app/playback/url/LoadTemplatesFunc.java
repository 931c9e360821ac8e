/*
 * Turns a list of channels into one Completable that fetches a live URL template for each distinct
 * non-empty channel category. Each fetch stores its result through StoreTemplateAction. On any
 * error it falls back to the preference stored for that category through PreferenceCheckFunc.
 * Every per-category chain subscribes on the IO scheduler, and the chains are merged: the result
 * completes when all of them complete, and errors if any fallback fails.
 */
package app.playback.url;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;

import app.channel.ChannelInfo;

import rx.Completable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.schedulers.Schedulers;

public final class LoadTemplatesFunc implements rx.functions.Func1<List<ChannelInfo>, Completable> {

    public final MediaUrlBuilder manager;

    public LoadTemplatesFunc(MediaUrlBuilder manager) {
        this.manager = manager;
    }

    @Override
    public Completable call(List<ChannelInfo> channelInfo) {
        MediaUrlBuilder m = manager;
        // The set drops duplicates, so channels in categories news, news and sports give two
        // fetches.
        HashSet<String> categories = new HashSet<>();
        for (ChannelInfo channel : channelInfo) {
            if (!channel.getCategory().isEmpty()) {
                categories.add(channel.getCategory());
            }
        }

        List<Completable> results = new ArrayList<>();
        for (String category : categories) {
            // Only the live media type is requested here.
            SupportedMediaType type = SupportedMediaType.LIVE;
            Completable result;
            // Without a core API, the error goes straight to the preference fallback below.
            if (m.coreApi != null && category != null) {
                result = m.fetchTemplate(category, m.getMediaTypeKey(type))
                        .doOnSuccess(new StoreTemplateAction(m, category, type))
                        .toCompletable();
            } else {
                result = Completable.error(new IllegalArgumentException("No Core API provided or invalid media type"));
            }

            // on failure fall back to the template stored in the preferences
            Completable resultWithAction = result.onErrorResumeNext(new PreferenceCheckFunc(m, category)).subscribeOn(Schedulers.io());
            results.add(resultWithAction);
        }

        // An empty channel list, or one with only empty categories, gives no sources, and the
        // merged Completable completes at once.
        return Completable.merge(results);
    }
}
