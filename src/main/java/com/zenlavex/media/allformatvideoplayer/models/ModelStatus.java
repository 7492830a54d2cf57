package com.zenlavex.media.allformatvideoplayer.models;

// One saved status: its file, its name without the extension, and the app it came from.
public class ModelStatus {
    public final String path;
    public final String name;
    public final int type;
    public final String pack;

    public ModelStatus(String path, String name, int type, String pack) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.pack = pack;
    }
}
