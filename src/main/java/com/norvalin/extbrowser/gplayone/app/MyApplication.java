package com.norvalin.extbrowser.gplayone.app;

import android.app.Application;

import com.norvalin.extbrowser.gplayone.config.ChannelManager;
import com.norvalin.extbrowser.gplayone.db.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the process-wide instance (the data classes reach the database through it),
 * the channel, and Universal Image Loader.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    private DatabaseHelper databaseHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The channel must be known before net.StatsParams is first used.
        ChannelManager.getInstance().init(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public synchronized DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(this);
        }
        return databaseHelper;
    }

    public DatabaseHelper getHelper() {
        return getDatabaseHelper();
    }
}
