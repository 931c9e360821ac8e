/*
 * Success handler for a per-category template fetch. It decodes the response template with
 * OperatorInfo. For the live media type only, it sets the decoded template as the builder's
 * sourceUrl and saves it in preferences under the category key; for any other type the decoded
 * value is discarded.
 */
package app.playback.url;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;
import com.mobitv.client.rest.data.TemplateResponse;

import app.operator.OperatorInfo;

public final class StoreTemplateAction implements rx.functions.Action1<TemplateResponse> {

    public final MediaUrlBuilder manager;
    public final String key;
    public final SupportedMediaType mediaType;

    public StoreTemplateAction(MediaUrlBuilder manager, String key, SupportedMediaType mediaType) {
        this.manager = manager;
        this.key = key;
        this.mediaType = mediaType;
    }

    @Override
    public void call(TemplateResponse templateResponse) {
        MediaUrlBuilder m = manager;
        String template = OperatorInfo.decode(templateResponse.template);

        if (SupportedMediaType.LIVE == mediaType) {
            m.sourceUrl = template;
            // apply() writes asynchronously, and this key is the one PreferenceCheckFunc reads as
            // its fallback.
            m.preferences.edit().putString(key, template).apply();
        }
    }
}
