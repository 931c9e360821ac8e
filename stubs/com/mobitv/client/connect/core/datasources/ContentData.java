// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.datasources;

import com.mobitv.client.rest.data.ProgramData;

/**
 * A content item with its program.
 */
public class ContentData {

    public ProgramData programData;
    public boolean startOverBlocked;
    public long startTime;

    public boolean isStartOverBlocked() {
        return startOverBlocked;
    }

    public long getStartTime() {
        return startTime;
    }
}
