/*
 * Single shared holder of debug overrides for the DAI switch and the ad zone, kept in public
 * fields that callers set and clear directly.
 */
package app.tv.client.core.feature.ads;

/**
 * Debug overrides of the DAI switch and the ad zone.
 */
public final class DaiOverrides {

    public static final DaiOverrides INSTANCE = new DaiOverrides();

    /** null when the DAI switch is not overridden. */
    public Boolean daiEnabled;
    public String adZone;

    public boolean hasOverride() {
        return daiEnabled != null;
    }

    public boolean isDaiEnabled() {
        // Unboxes daiEnabled, so it throws NullPointerException unless hasOverride() is true;
        // check hasOverride first.
        return daiEnabled;
    }

    public String getAdZone() {
        return adZone;
    }
}
