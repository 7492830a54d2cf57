package com.zenlavex.media.allformatvideoplayer.appcontent.model;

import java.util.ArrayList;
import java.util.List;

// The tweet-video service's answer: the tweet's media, smallest first.
public class TwitterResponse {
    public List<TwitterResponseModel> videos = new ArrayList<>();

    public List<TwitterResponseModel> getVideos() {
        return videos;
    }
}
