/*
 * One entry of the tweet-video answer: its address and its type, as sent.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.model;

public class TwitterResponseModel {
    public String url;
    public String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
