package com.mivorio.dev337735.app669124;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

/**
 * Overrides the preference fragment's screen setup so that a new screen is bound and rendered only
 * when it differs from the current one.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        // The preference manager exists only after super.onCreate has run.
        if (getPreferenceManager() == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext());
        // setPreferenceScreen detaches the previous screen and posts a render only when the
        // screen changed and is non-null.
        if (screen != getPreferenceScreen()) {
            setPreferenceScreen(screen);
        }
    }
}
