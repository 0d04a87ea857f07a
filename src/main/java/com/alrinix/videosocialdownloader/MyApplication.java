package com.alrinix.videosocialdownloader;

import android.app.Application;
import android.content.SharedPreferences;

import com.alrinix.videosocialdownloader.mutils.AppOpenManager;

import java.util.UUID;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The device id that every ApiManager call sends; stored once, so the history matches.
        SharedPreferences prefs = getSharedPreferences("adsserver", MODE_PRIVATE);
        if (!prefs.contains("uuid")) {
            prefs.edit().putString("uuid", UUID.randomUUID().toString()).apply();
        }
        new AppOpenManager(this);
    }
}
