// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.media.constants;

public enum MediaConstants$MEDIA_TRANSPORT { DASH }
