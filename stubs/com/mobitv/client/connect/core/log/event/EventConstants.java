// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.log.event;

public final class EventConstants {

    public enum LogLevel { DEBUG, ERROR }
}
