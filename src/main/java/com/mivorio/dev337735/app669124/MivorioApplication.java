/*
 * The application class enables MultiDex in attachBaseContext. In onCreate it stores static
 * Resources and Context for code that has no Context of its own, then initializes the ad and
 * bootstrap helpers. The static getters return null until onCreate has run.
 */
package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {
    private static Resources resources;
    private static Context appContext;

    public static Resources getAppResources() {
        return resources;
    }

    /**
     * true resets AdManager; false initializes it with the stored context, so that call must come
     * after onCreate.
     */
    static void initOrReset(boolean reset) {
        if (reset) {
            AdManager.reset();
        } else {
            AdManager.init(appContext);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        resources = getResources();
        appContext = getApplicationContext();
        AdBanner.init(this);
        AppBootstrap.init(this);
    }
}
