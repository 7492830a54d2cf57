/*
 * Before any screen runs, sets up the Sugar ORM context and the PrefsStore and AppOpenManager
 * singletons that other code reads through static fields.
 */
package com.zenlavex.media.allformatvideoplayer;

import android.app.Application;

import com.orm.SugarContext;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AppOpenManager;

import storage.PrefsStore;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        PrefsStore.instance = new PrefsStore(this);
        AppOpenManager.instance = new AppOpenManager(this);
    }
}
