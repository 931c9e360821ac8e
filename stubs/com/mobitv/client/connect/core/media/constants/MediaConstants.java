// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.media.constants;

public final class MediaConstants {

    public enum MEDIA_CLASS { EXTERNAL }

    public enum MEDIA_TRANSPORT { DASH }

    public enum MEDIA_TYPE { LIVE, VOD, RECORDING }
}
