package com.zenlavex.media.allformatvideoplayer.adservice.service.api;

// A sponsored app of the config server's list.
public class LocalAdModel {
    public String appName;
    public String appIcon;
    public String packageName;
}
