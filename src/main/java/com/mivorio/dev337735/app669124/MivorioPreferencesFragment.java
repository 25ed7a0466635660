package com.mivorio.dev337735.app669124;

import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

/**
 * Overrides the preference fragment's screen setup so that a new screen is bound and rendered only
 * when it differs from the current one.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public final void a() {
        // The preference manager exists only after super.onCreate has run.
        if (a_4 == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        PreferenceScreen screen = a_4.a(d_3, b());
        int i = 0;
        if (screen != a_4.c) {
            android.support.v7.preference.d manager = a_4;
            // The previous screen is detached before it is replaced.
            if (manager.c != null) {
                manager.c.k();
            }
            manager.c = screen;
            i = 1;
        }
        // A render message is posted only when the screen changed, is non-null and c is set;
        // hasMessages stops duplicate posts.
        if (i != 0 && screen != null) {
            b = true;
            if (c && !e.hasMessages(1)) {
                e.obtainMessage(1).sendToTarget();
            }
        }
    }
}
