package com.mivorio.dev337735.app669124;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Start-up wiring run from MivorioApplication.onCreate: the ad manager and the interstitial
 * helpers' shared state.
 */
final class AppBootstrap {
    private AppBootstrap() {
    }

    static void init(Application application) {
        MivorioApplication.initOrReset(false);
        InterstitialHelperBase.appContext = application;
        InterstitialHelperBase.localBroadcaster = LocalBroadcastManager.getInstance(application);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver's action name is the one it checks for itself.
        InterstitialHelperBase.localBroadcaster.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
