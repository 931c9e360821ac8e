package app.playback.url;

import com.mobitv.client.rest.data.TemplateResponse;

import java.util.concurrent.Callable;

/**
 * Fetches the URL template for one content item, combining per-request ids with the builder's
 * secret key, base URL and account id.
 */
public final class TemplateCallable implements Callable<TemplateResponse> {

    public final String contentId;
    public final String categoryId;
    public final String profileId;
    public final String region;
    public final String token;
    public final MediaUrlBuilder manager;

    public TemplateCallable(final MediaUrlBuilder manager,
                     final String contentId,
                     final String categoryId,
                     final String profileId,
                     final String region,
                     final String token) {
        this.manager = manager;
        this.contentId = contentId;
        this.categoryId = categoryId;
        this.profileId = profileId;
        this.region = region;
        this.token = token;
    }

    @Override
    public TemplateResponse call() {
        // Builder fields are read when call runs, not at construction, so later changes to them
        // are picked up.
        MediaUrlBuilder m = manager;
        return m.coreApi.getTemplate(contentId, categoryId, m.secretKey, m.baseUrl, m.accountId, profileId, region, token, "android", Boolean.toString(true),
                "launch_sequence");
    }
}
