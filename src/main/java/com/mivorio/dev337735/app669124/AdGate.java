package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the interstitial ad gate: screens are launched through the interstitial helper,
 * which has no ad to show, so the launch runs at once; back presses are never taken.
 */
final class AdGate {
    private static final InterstitialHelper helper = new InterstitialHelper();

    private AdGate() {
    }

    static void launch(final Activity activity, final Intent intent) {
        helper.showAd(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    static boolean interceptBack(MivorioActivity activity) {
        return false;
    }

    /**
     * Stand-in interstitial with no ad service behind it: never loaded, never ready.
     */
    static class InterstitialHelper extends InterstitialHelperBase {
        @Override
        protected boolean showInterstitial(Activity activityContext) {
            return false;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected boolean canShow() {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected int getState() {
            return InterstitialState.NOT_LOADED;
        }

        @Override
        protected void loadAd() {
        }
    }
}
