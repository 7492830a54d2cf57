/*
 * The JSON body of the ip call, as read by Gson.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service.api;

public class IpResModel {
    public String ip;
}
