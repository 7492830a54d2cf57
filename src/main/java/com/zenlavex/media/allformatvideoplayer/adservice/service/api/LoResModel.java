/*
 * The location call's JSON body; status stays empty when omitted.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service.api;

public class LoResModel {
    public String status = "";
    public String city;
    public String state;
    public String country;
}
