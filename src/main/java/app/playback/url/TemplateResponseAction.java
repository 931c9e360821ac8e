/*
 * Success handler for a template request of one media type. It decodes the response template with
 * OperatorInfo, stores it in the builder field for that type, and saves it through savePreference
 * under the type's string name. That name is the key MediaTypeCheckFunc reads back on failure.
 */
package app.playback.url;

import com.mobitv.client.connect.core.media.constants.SupportedMediaType;
import com.mobitv.client.rest.data.TemplateResponse;

import app.operator.OperatorInfo;

public final class TemplateResponseAction implements rx.functions.Action1<TemplateResponse> {

    public final MediaUrlBuilder manager;
    public final SupportedMediaType mediaType;

    public TemplateResponseAction(MediaUrlBuilder manager, SupportedMediaType mediaType) {
        this.manager = manager;
        this.mediaType = mediaType;
    }

    @Override
    public void call(TemplateResponse response) {
        MediaUrlBuilder m = manager;
        String template = OperatorInfo.decode(response.template);

        // One template is kept per media type, whereas StoreTemplateAction writes sourceUrl under
        // a category key.
        switch (mediaType) {
            case LIVE:
                m.liveUrlTemplate = template;
                m.savePreference(SupportedMediaType.LIVE.toString(), m.liveUrlTemplate);
                break;
            case VOD:
                m.vodUrlTemplate = template;
                m.savePreference(SupportedMediaType.VOD.toString(), m.vodUrlTemplate);
                break;
            case RECORDING:
                m.recordingUrlTemplate = template;
                m.savePreference(SupportedMediaType.RECORDING.toString(), m.recordingUrlTemplate);
                break;
            default:
                // Nothing is stored for other types, so their fields and preferences keep their
                // earlier values.
                MediaUrlBuilder.LOG.error("requestTemplate() : unsupported media type {}", mediaType);
                break;
        }
    }
}
