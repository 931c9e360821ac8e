// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.rest;

import android.util.Base64;

import com.mobitv.client.rest.data.TemplateResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The template server: answers with the templates put into it, Base64-encoded as the server sends them.
 */
public class CoreAPI {

    private final Map<String, String> templates = new HashMap<>();

    public void putTemplate(String contentId, String categoryId, String template) {
        templates.put(contentId + "/" + categoryId, template);
    }

    public TemplateResponse getTemplate(String contentId, String categoryId, String secretKey, String baseUrl, String accountId,
                                        String profileId, String region, String token, String platform, String flag, String launch) {
        String template = templates.get(contentId + "/" + categoryId);
        if (template == null) {
            throw new IllegalStateException("No template for " + contentId + "/" + categoryId);
        }
        TemplateResponse response = new TemplateResponse();
        response.template = Base64.encodeToString(template.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return response;
    }
}
