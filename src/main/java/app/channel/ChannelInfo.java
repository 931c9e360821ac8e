/*
 * Holds one line-up channel as public, mutable fields: its DAI category (read through
 * getCategory), media class and media data.
 */
package app.channel;

import com.mobitv.client.rest.data.MediaData;

/**
 * A channel of the line-up.
 */
public class ChannelInfo {

    /** The channel's DAI category; "" when the channel has none. */
    public String category = "";
    public String mediaClass = "";
    public MediaData mediaData;

    public String getCategory() {
        return category;
    }
}
