/*
 * Behaves exactly as PlatformActivity, under its own activity class.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

public class TwitterActivity extends PlatformActivity {
}
