// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.util;

/**
 * The device clock stands in for the server's.
 */
public final class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
