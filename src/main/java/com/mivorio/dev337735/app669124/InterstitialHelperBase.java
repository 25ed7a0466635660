/*
 * Base for interstitial ad helpers that delays an action until the ad is done with. showAd stores
 * the action as pending and runs it at once when no ad can be shown; otherwise the subclass
 * reports the end of the ad through onAdDismissed or onAdFailed, which run and clear it. Each of
 * these paths also refreshes the banner. Static helpers keep a random event count in private
 * shared preferences, and static audio fields record the last paused audio item.
 */
package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Random;

public abstract class InterstitialHelperBase {

    boolean adsEnabled = true;

    /**
     * Persists the new count before returning it, so it survives restarts; nextInt(3) gives 0 to
     * 2, and adding 2 gives the range 2 to 4.
     */
    static int resetEventCount(Context context) {
        Random r = new Random();

        //a new total of 2-4 events
        int eventCount = r.nextInt(3) + 2;

        //store it to preferences
        saveEventCount(context, eventCount);

        return eventCount;
    }

    static void saveEventCount(Context context, int eventCount) {

        SharedPreferences.Editor edit = context.getSharedPreferences("com.mivorio.dev337735.app669124.interstitial", Context.MODE_PRIVATE).edit();
        edit.putInt("interstitialAdEventCount", eventCount);
        // apply writes the preferences in the background without blocking the caller.
        edit.apply();
    }

    protected abstract boolean showInterstitial(Activity activityContext);
    protected abstract boolean isReady();
    protected abstract boolean canShow();
    protected abstract boolean isLoaded();
    protected abstract int getState();
    protected abstract void loadAd();

    protected void onAdReset() {
    }

    protected final void onAdFailed() {
        // After a failure, the pending action runs only if the subclass reports the state as
        // CLOSED.
        if (this.getState() == InterstitialState.CLOSED) {
            runPendingAction();
        }

        AdBanner.refresh();
    }

    protected final void onAdDismissed() {
        // After a dismissal, the action runs from either the SHOWING or the CLOSED state.
        if (this.getState() == InterstitialState.SHOWING || this.getState() == InterstitialState.CLOSED) {
            runPendingAction();
        }

        AdBanner.refresh();
    }

    static Context appContext;

    static boolean awaitingAudio;
    static AudioItem lastAudioItem;
    static LocalBroadcastManager localBroadcaster;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;

            if (action != null && "".equals(action)) {
                String eventNameValue = intent.getStringExtra("");

                switch (AudioEvents.AudioEventType.valueOf(eventNameValue)) {
                    case Paused:
                        // Only the first Paused event after awaitingAudio is set is recorded; the
                        // flag is then cleared.
                        if (awaitingAudio) {
                            lastAudioItem = intent.getParcelableExtra("");

                            awaitingAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    static AudioServiceReceiver audioReceiver;

    private Runnable pendingAction;

    /**
     * Clearing the action after running it means that later callbacks for the same ad find nothing
     * to run, so each action runs at most once.
     */
    private void runPendingAction() {
        //if action is pending, run it now
        if (pendingAction != null) {
            pendingAction.run();

            //clear it
            pendingAction = null;
        }
    }

    public final boolean showAd(Activity activityContext, Runnable afterAction) {
        //mark an action as pending
        pendingAction = afterAction;

        // With no ad loaded, the action runs immediately.
        if (getState() == InterstitialState.NOT_LOADED) {
            runPendingAction();

            AdBanner.refresh();
        }

        boolean isReady = isReady();

        // When ready, the ad is shown and the action waits for its end; it runs immediately when
        // the subclass is not ready or the ad can't be shown. The return value reports readiness,
        // not whether an ad was shown.
        if (!isReady || !showInterstitial(activityContext)) {
            runPendingAction();

            AdBanner.refresh();
        }

        return isReady;
    }
}
