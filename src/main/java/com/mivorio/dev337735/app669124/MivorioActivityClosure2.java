package com.mivorio.dev337735.app669124;

import android.view.View;

/**
 * Click handler that backs out of the activity unless the drawer toggle or the ad gate takes the
 * event.
 */
final class MivorioActivityClosure2 implements View.OnClickListener {
    final MivorioActivity outer;

    MivorioActivityClosure2(MivorioActivity mivorioActivity) {
        outer = mivorioActivity;
    }

    @Override
    public final void onClick(View view) {
        // Back navigation happens only when the toggle's drawer indicator is off and AdGate.interceptBack
        // declines the event.
        if (!outer.drawerToggle.isDrawerIndicatorEnabled() && !AdGate.interceptBack(outer)) {
            outer.onBackPressed();
        }
    }
}
