package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

/**
 * Stand-in for the banner ad wrapper: the ad service is not part of this build, so every call
 * leaves the ad layout empty.
 */
final class AdBanner {
    private AdBanner() {
    }

    static void init(Application application) {
    }

    static void attach(Activity activity, LinearLayout adLayout) {
    }

    static void refresh() {
    }

    static void load(Activity activity, LinearLayout adLayout) {
    }

    static void show(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }
}
