/*
 * Describes one video as a path plus id, media type, taken-date, duration, size and display
 * fields, and lets it travel between Android components as a Parcelable. Only id, path,
 * taken-date, duration and size pass through the Parcel, so mediaType, videoId, resolution and
 * status come back null after a round trip. The static comparators sort by full path, by file name
 * alone or by taken-date.
 */
package com.zenlavex.media.allformatvideoplayer.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import media.MediaType;

public class VideoModel implements Parcelable {
    private int id;
    public String path;
    private MediaType mediaType;
    /**
     * Boxed so that it can be null, which only happens for an instance rebuilt from a Parcel whose
     * presence flag was 0. The public constructor takes a primitive and always sets a value.
     */
    private Long mediaTakenDateMillis;
    public String videoId;
    private String resolution;
    public long duration, size;

    public String status;

    public VideoModel(int id, String path, MediaType mediaType, long mediaTakenDateMillis, String status) {
        this.id = id;
        this.path = path;
        this.mediaType = mediaType;
        this.mediaTakenDateMillis = mediaTakenDateMillis;
        this.status = status;
    }


    /**
     * Reads fields in the exact order writeToParcel writes them; a mismatch would shift every
     * later value. The byte before the date is the presence flag: 0 means null, otherwise a long
     * follows.
     */
    public VideoModel(Parcel in) {
        id = in.readInt();
        path = in.readString();
        mediaTakenDateMillis = in.readByte() == 0 ? null :
                in.readLong();
        duration = in.readLong();
        size = in.readLong();
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(final String path) {
        this.path = path;
    }


    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Parses the stored path as-is, so a bare file path gives a Uri with no scheme.
     */
    public Uri getMediaUri() {
        return Uri.parse(path);
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Long getMediaTakenDateMillis() {
        return mediaTakenDateMillis;
    }

    public void setMediaTakenDateMillis(long mediaTakenDateMillis) {
        this.mediaTakenDateMillis = mediaTakenDateMillis;
    }


    /**
     * Compares whole paths ignoring case, so the directory decides the order before the file name
     * does.
     */
    public static final Comparator<VideoModel> BY_NAME_ASCENDING = new Comparator<VideoModel>() {
        public int compare(VideoModel one, VideoModel other) {
            return one.getPath().compareToIgnoreCase(other.getPath());
        }
    };

    public static final Comparator<VideoModel> BY_NAME_DESCENDING = new Comparator<VideoModel>() {
        public int compare(VideoModel one, VideoModel other) {
            return other.getPath().compareToIgnoreCase(one.getPath());
        }
    };

    /**
     * Sorts by file name only, taking the text after the last '/'. For "/a/zeta.mp4" and
     * "/b/Alpha.mp4" this puts Alpha first, while BY_NAME_ASCENDING puts /a/zeta first. A path
     * with no '/' gives index -1 + 1 = 0, so the whole string is used.
     */
    public static final Comparator<VideoModel> BY_NAME_ASCENDING1 = new Comparator<VideoModel>() {
        public int compare(VideoModel onez, VideoModel otherz) {
            String one = onez.getPath();
            String other = otherz.getPath();
            String subString = one.substring(one.lastIndexOf("/") + 1);
            String otherSubString = other.substring(other.lastIndexOf("/") + 1);

            return subString.compareToIgnoreCase(otherSubString);
        }
    };

    public static final Comparator<VideoModel> BY_NAME_DESCENDING1 = new Comparator<VideoModel>() {
        public int compare(VideoModel onez, VideoModel otherz) {
            String one = onez.getPath();
            String other = otherz.getPath();
            String subString = one.substring(one.lastIndexOf("/") + 1);
            String otherSubString = other.substring(other.lastIndexOf("/") + 1);
            return otherSubString.compareToIgnoreCase(subString);
        }
    };

    /**
     * A null taken-date, possible after unparcelling, throws NullPointerException during the sort.
     */
    public static final Comparator<VideoModel> BY_DATE_ASCENDING = new Comparator<VideoModel>() {
        public int compare(VideoModel one, VideoModel other) {
            return one.getMediaTakenDateMillis().compareTo(other.getMediaTakenDateMillis());
        }
    };
    public static final Comparator<VideoModel> BY_DATE_DESCENDING = new Comparator<VideoModel>() {
        public int compare(VideoModel one, VideoModel other) {
            return other.getMediaTakenDateMillis().compareTo(one.getMediaTakenDateMillis());
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // same order as read back in VideoModel(Parcel)
        parcel.writeInt(id);
        parcel.writeString(path);
        // The flag byte lets the reader tell a null date apart from a stored value, since
        // writeLong cannot carry null.
        if (mediaTakenDateMillis == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(mediaTakenDateMillis);
        }
        parcel.writeLong(duration);
        parcel.writeLong(size);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android requires a public static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
}
