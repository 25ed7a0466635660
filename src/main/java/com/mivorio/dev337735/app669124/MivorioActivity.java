package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Base screen: applies the theme, sets the layout and title, and wires the toolbar and, where
 * enabled, the navigation drawer that lists the screens named by getMenuClasses.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Whether and when ads may be shown on a screen; the ad stand-in shows none anywhere.
     */
    public static class AdHelper {
        public boolean isEnabled(Activity activity, String placement) {
            return false;
        }
    }

    /**
     * Set once a deferred start has been released; nothing defers the start in this app.
     */
    static boolean deferralCleared;

    /**
     * No screen of this app uses shared-element transitions.
     */
    protected boolean transitionsEnabled;

    MivorioDrawerToggle drawerToggle;

    static boolean isStartupDeferred(Activity activity) {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        setTheme(getThemeResource());
        super.onCreate(bundle);
        setMainLayout();
        setTitle(getActivityTitle());
    }

    protected int getThemeResource() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void loadAds() {
    }

    void startContent() {
        if (isAdsShown()) {
            loadAds();
        }
    }

    void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (!isDrawerEnabled()) {
            return;
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new MivorioDrawerToggle(this, this, drawerLayout, toolbar);
        drawerToggle.setToolbarNavigationClickListener(new MivorioNavigationClickListener(this));
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Each entry names a screen as package + "." + entry; it is listed under its manifest label.
        final String[] classes = getMenuClasses();
        String[] labels = new String[classes.length];
        PackageManager packageManager = getPackageManager();
        for (int i = 0; i < classes.length; i++) {
            try {
                labels[i] = packageManager.getActivityInfo(new ComponentName(this, getPackageName() + "." + classes[i]), 0).loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                labels[i] = classes[i];
            }
        }
        ListView drawerList = findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent().setClassName(MivorioActivity.this, getPackageName() + "." + classes[position]));
            }
        });
    }

    protected abstract boolean isDrawerEnabled();

    public abstract String[] getMenuClasses();

    protected abstract String getSectionName();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdsShown();

    protected abstract void setMainLayout();
}
