// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.media.constants;

/**
 * The query params appended to every playback URL, each with its query key.
 */
public enum MediaPlaybackParams {
    UID("uid"),
    SESSION_ID("session_id"),
    NETWORK_TYPE("network_type"),
    PACKAGE_COUNT("package_count"),
    IN_HOME("in_home"),
    ANT_ID("ant_id"),
    SST("sst");

    private final String key;

    MediaPlaybackParams(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
