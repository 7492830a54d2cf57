/*
 * Plain data holder for one folder of videos: its path, name, total and new video counts,
 * thumbnail and a date. It also offers four comparators for sorting lists of folders by name or by
 * date.
 */
package com.zenlavex.media.allformatvideoplayer.models;

import java.util.Comparator;

public class Folders {
    private String folderPath;
    private String folderName;
    private Integer videoCount;
    private Integer new_videoCount;
    private String folderThumb;

    /**
     * Leaves every field null, including the boxed counts and date, until the setters are called.
     */
    public Folders() {
    }

    /**
     * Boxed Long, so a Folders built with the no-argument constructor has a null date until
     * setDate runs.
     */
    private Long date;


    public Folders(String folderPath, String folderName, Integer videoCount, Integer _new_videoCount, String folderThumb, Long date) {
        this.folderPath = folderPath;
        this.folderName = folderName;
        this.videoCount = videoCount;
        this.new_videoCount = _new_videoCount;
        this.folderThumb = folderThumb;
        this.date = date;
    }

    public Long getDate() {
        return date;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getFolderThumb() {
        return folderThumb;
    }

    public Integer getNew_videoCount() {
        return new_videoCount;
    }

    public Integer getVideoCount() {
        return videoCount;
    }


    public void setDate(Long date) {
        this.date = date;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFolderThumb(String folderThumb) {
        this.folderThumb = folderThumb;
    }


    public void setNew_videoCount(Integer new_videoCount) {
        this.new_videoCount = new_videoCount;
    }


    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }


    /**
     * Compares names ignoring case, so "audio" sorts before "Videos" even though uppercase 'V'
     * precedes lowercase 'a' in a plain compareTo. A null folder name throws NullPointerException.
     */
    public static final Comparator<Folders> BY_NAME_ASCENDING = new Comparator<Folders>() {
        public int compare(Folders one, Folders other) {
            return one.getFolderName().compareToIgnoreCase(other.getFolderName());
        }
    };

    /**
     * Gets descending order by swapping the arguments rather than negating the result, so the
     * order is exactly the reverse of BY_NAME_ASCENDING.
     */
    public static final Comparator<Folders> BY_NAME_DESCENDING = new Comparator<Folders>() {
        public int compare(Folders one, Folders other) {
            return other.getFolderName().compareToIgnoreCase(one.getFolderName());
        }
    };

    /**
     * Compares the boxed dates, oldest first; a null date on either side throws
     * NullPointerException.
     */
    public static final Comparator<Folders> BY_DATE_ASCENDING = new Comparator<Folders>() {
        public int compare(Folders one, Folders other) {
            return one.getDate().compareTo(other.getDate());
        }
    };
    public static final Comparator<Folders> BY_DATE_DESCENDING = new Comparator<Folders>() {
        public int compare(Folders one, Folders other) {
            return other.getDate().compareTo(one.getDate());
        }
    };

}
