package app.tv.client.core.feature.device;

/**
 * What the app knows of the device it runs on.
 */
public interface PlatformInfo {
}
