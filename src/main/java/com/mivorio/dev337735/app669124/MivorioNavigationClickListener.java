package com.mivorio.dev337735.app669124;

import android.view.View;

/**
 * Click handler that backs out of the activity unless the drawer toggle or the ad gate takes the
 * event.
 */
final class MivorioNavigationClickListener implements View.OnClickListener {
    final MivorioActivity activity;

    MivorioNavigationClickListener(MivorioActivity mivorioActivity) {
        activity = mivorioActivity;
    }

    @Override
    public final void onClick(View view) {
        // Back navigation happens only when the toggle's drawer indicator is off and AdGate.interceptBack
        // declines the event.
        if (!activity.drawerToggle.isDrawerIndicatorEnabled() && !AdGate.interceptBack(activity)) {
            activity.onBackPressed();
        }
    }
}
