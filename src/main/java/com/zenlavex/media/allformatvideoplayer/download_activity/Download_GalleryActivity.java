package com.zenlavex.media.allformatvideoplayer.download_activity;

import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

public class Download_GalleryActivity extends BaseActivity {
}
