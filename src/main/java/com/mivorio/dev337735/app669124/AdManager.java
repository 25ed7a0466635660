package com.mivorio.dev337735.app669124;

import android.content.Context;

/**
 * Stand-in for the ad service's set-up: there is no ad service in this build, so nothing is set up.
 */
final class AdManager {
    private AdManager() {
    }

    static void init(Context appContext) {
    }

    static void reset() {
    }
}
