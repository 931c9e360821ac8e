/*
 * Runs one blocking template request when called. The builder's coreApi, secretKey, baseUrl and
 * accountId are read at call time, not at construction, so later changes to the builder are picked
 * up.
 */
package app.playback.url;

import com.mobitv.client.rest.data.TemplateResponse;

import java.util.concurrent.Callable;

/**
 * Fetches one URL template, combining the request's operator, package and device details with the
 * builder's secret key, base URL and account id.
 */
public final class TemplateCallable implements Callable<TemplateResponse> {

    public final String operatorId;
    public final String packageId;
    public final String deviceId;
    public final String deviceModel;
    public final String os;
    public final MediaUrlBuilder manager;

    public TemplateCallable(final MediaUrlBuilder manager,
                     final String operatorId,
                     final String packageId,
                     final String deviceId,
                     final String deviceModel,
                     final String os) {
        this.manager = manager;
        this.operatorId = operatorId;
        this.packageId = packageId;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.os = os;
    }

    @Override
    public TemplateResponse call() {
        // The platform is fixed to android, the flag to the string true and the last argument to
        // launch_sequence; a null coreApi throws a NullPointerException here.
        return manager.coreApi.getTemplate(operatorId, packageId, manager.secretKey, manager.baseUrl, manager.accountId, deviceId, deviceModel, os, "android", Boolean.toString(true),
                "launch_sequence");
    }
}
