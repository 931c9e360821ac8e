// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core;

import app.tv.client.core.feature.config.ConfigProvider;

public final class AppManager {

    /** Set by the start. */
    public static ConfigProvider configProvider;
}
