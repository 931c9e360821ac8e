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

    public void putTemplate(String operatorId, String packageId, String template) {
        templates.put(operatorId + "/" + packageId, template);
    }

    public TemplateResponse getTemplate(String operatorId, String packageId, String secretKey, String baseUrl, String accountId,
                                        String deviceId, String deviceModel, String os, String platform, String flag, String launch) {
        String template = templates.get(operatorId + "/" + packageId);
        if (template == null) {
            throw new IllegalStateException("No template for " + operatorId + "/" + packageId);
        }
        TemplateResponse response = new TemplateResponse();
        response.template = Base64.encodeToString(template.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return response;
    }
}
