package com.mivorio.dev337735.app669124;

import android.content.Context;

/**
 * Stand-in for the ad service's set-up: it keeps the context it is given and loads no ad.
 */
final class AdManager {
    private static Context context;

    private AdManager() {
    }

    static void init(Context appContext) {
        context = appContext;
    }

    static void reset() {
        context = null;
    }
}
