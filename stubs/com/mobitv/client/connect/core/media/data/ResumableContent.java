// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.connect.core.media.data;

/**
 * How a content item resumes, and whether it can seek.
 */
public class ResumableContent {

    public enum Type { BLACKOUT, CATCHUP, STARTOVER, LIVE }

    public final Type type;
    public final boolean seekable;

    public ResumableContent(Type type, boolean seekable) {
        this.type = type;
        this.seekable = seekable;
    }
}
