// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.rest.data;

public class ProgramData {

    public boolean is_catchup_enabled;
    public boolean is_startover_enabled;
    public boolean is_timeshift_enabled;
    public long timeshift_duration;
}
