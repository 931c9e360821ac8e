/*
 * Reads the device's Settings.Secure ANDROID_ID through the stored context's content resolver,
 * querying afresh on every call.
 */
package app.tv.client.core.feature.device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfoProvider implements PlatformInfo {

    private final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
