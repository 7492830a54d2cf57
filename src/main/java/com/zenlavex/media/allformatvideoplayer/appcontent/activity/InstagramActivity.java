/*
 * PlatformActivity with nothing added: the downloader with the handed-in link.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

public class InstagramActivity extends PlatformActivity {
}
