/*
 * An abstract screen on top of MivorioRecyclerActivity that adds the dashboard options menu with a
 * share action, ad banner setup and home/up configuration. Subclasses decide through isHomeScreen
 * whether the up arrow is hidden, and through isAdEnabled whether a banner is attached. Menu items
 * other than share go first to MenuActionHandler and then to the superclass.
 */
package com.mivorio.dev337735.app669124;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * -1 means not yet resolved. onCreate fills it only for screens that are not the home screen.
     */
    int tabIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isHomeScreen()) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (this.tabIndex == -1) {
            this.tabIndex = MenuActionHandler.resolveSectionId(this);
        }
        if (isAdEnabled()) {
            AdBanner.attach(this, findViewById(R.id.contentAdLayout));
        }
        // The banner refresh runs whether or not a banner was attached above.
        AdBanner.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the XML menu has been inflated.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the header image's drawable and background references and the field itself once
        // the activity is destroyed.
        if (this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.share) {
            // Short-circuits: the superclass is consulted only when MenuActionHandler returns
            // false.
            return MenuActionHandler.handleItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
        } else {
            startActivity(DeviceCheck.createShareIntent(this));
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean isHomeScreen();

    protected abstract boolean isAdEnabled();
}
