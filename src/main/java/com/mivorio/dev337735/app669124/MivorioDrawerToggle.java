/*
 * A drawer toggle that ties a DrawerLayout and a Toolbar to the action bar. It asks the owning
 * MivorioActivity to rebuild its options menu each time the drawer finishes opening or closing.
 */
package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

final class MivorioDrawerToggle extends ActionBarDrawerToggle {
    final MivorioActivity activity;

    /**
     * The first argument receives the menu invalidations, and the second is the activity the
     * superclass toggle binds to.
     */
    MivorioDrawerToggle(MivorioActivity mivorioActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.activity = mivorioActivity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
    }
}
