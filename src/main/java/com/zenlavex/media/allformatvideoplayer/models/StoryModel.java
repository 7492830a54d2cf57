package com.zenlavex.media.allformatvideoplayer.models;

import android.net.Uri;

import java.io.File;

// One recent status of a WhatsApp app: its file and the app's package.
public class StoryModel {
    public final File file;
    public final String pack;

    public StoryModel(File file, String pack) {
        this.file = file;
        this.pack = pack;
    }

    public String getPath() {
        return file.getPath();
    }

    public String getFilename() {
        return file.getName();
    }

    public Uri getUri() {
        return Uri.fromFile(file);
    }

    public String getPack() {
        return pack;
    }
}
