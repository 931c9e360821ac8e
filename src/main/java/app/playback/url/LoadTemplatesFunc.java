package app.playback.url;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;

import app.channel.ChannelInfo;

import j0.i$l;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.schedulers.Schedulers;

public final class LoadTemplatesFunc implements j0.j0.f<List<ChannelInfo>, j0.i> {

    public final MediaUrlBuilder manager;

    public LoadTemplatesFunc(MediaUrlBuilder manager) {
        this.manager = manager;
    }

    @Override
    public j0.i call(List<ChannelInfo> channelInfo) {
        MediaUrlBuilder m = manager;
        // The set drops duplicate categories so each template is fetched once; channels with an
        // empty category are skipped.
        HashSet<String> categories = new HashSet<>();
        for (ChannelInfo channel : channelInfo) {
            if (!channel.getCategory().isEmpty()) {
                categories.add(channel.getCategory());
            }
        }

        List<j0.i> results = new ArrayList<>();
        for (String category : categories) {
            SupportedMediaType type = SupportedMediaType.LIVE;
            j0.i result;
            if (m.coreApi != null && category != null) {
                result = m.fetchTemplate(category, m.getMediaTypeKey(type))
                        .d(new StoreTemplateAction(m, category, type))
                        .q();
            } else {
                // Without a core API this becomes an error, which the preference fallback below
                // can still recover from.
                result = j0.i.f(new i$l(new IllegalArgumentException("No Core API provided or invalid media type")));
            }

            // on failure fall back to the template stored in the preferences
            j0.i resultWithAction = result.u(new PreferenceCheckFunc(m, category)).A(Schedulers.io());
            // Each request falls back to its stored template and runs on the io scheduler.
            results.add(resultWithAction);
        }

        return j0.i.f(new j0.k0.a.g(results));
    }
}
