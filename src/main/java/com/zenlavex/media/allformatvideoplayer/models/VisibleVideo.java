/*
 * Sugar ORM entity that stores a visibility status string for each video id. Its public fields map
 * to columns of the record's table.
 */
package com.zenlavex.media.allformatvideoplayer.models;

import com.orm.SugarRecord;

public class VisibleVideo extends SugarRecord {


    public String videoid;
    public String video_status;

    /**
     * The ORM needs a no-argument constructor to create instances when it loads rows.
     */
    public VisibleVideo() {
    }

    /**
     * The arguments come status first and id second, which is the reverse of the field order.
     */
    public VisibleVideo(String video_status, String videoid) {
        this.videoid = videoid;
        this.video_status = video_status;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }
}
