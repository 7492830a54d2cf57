package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

public class FacebookActivity extends BaseActivity {
}
