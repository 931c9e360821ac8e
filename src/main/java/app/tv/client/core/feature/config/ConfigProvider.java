/*
 * Gives the app's remote feature flags. The default implementation reads them as booleans from a
 * SharedPreferences store and serves as its own Features view.
 */
package app.tv.client.core.feature.config;

import android.content.SharedPreferences;

/**
 * The remote configuration of the app.
 */
public interface ConfigProvider {

    Features getFeatures();

    interface Features {
        boolean isEnabled(String name);
    }

    /**
     * The remote feature flags as stored in the app's preferences; an absent flag is off.
     */
    final class Default implements ConfigProvider, Features {

        private final SharedPreferences preferences;

        public Default(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public Features getFeatures() {
            // Returns itself, so the flags always come from this same preference store.
            return this;
        }

        @Override
        public boolean isEnabled(String name) {
            // A missing key reads as false; a key stored with a non-boolean value makes
            // SharedPreferences throw ClassCastException.
            return preferences.getBoolean(name, false);
        }
    }
}
