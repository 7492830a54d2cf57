/*
 * The platform download screen as PlatformActivity defines it, unchanged.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

public class FacebookActivity extends PlatformActivity {
}
