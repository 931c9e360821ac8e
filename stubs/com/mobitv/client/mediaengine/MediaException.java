// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.mediaengine;

public class MediaException extends Exception {

    public final long code;

    public MediaException(long code, String message) {
        super(message);
        this.code = code;
    }
}
