package com.zenlavex.media.allformatvideoplayer.adservice.service.api;

public class LocalAdModel {
}
