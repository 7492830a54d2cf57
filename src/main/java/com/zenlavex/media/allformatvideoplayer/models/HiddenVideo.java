package com.zenlavex.media.allformatvideoplayer.models;

import com.orm.SugarRecord;

// A video moved to the private folder.
public class HiddenVideo extends SugarRecord {
    public String videoid;

    public HiddenVideo() {
    }

    public HiddenVideo(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoid() {
        return videoid;
    }
}
