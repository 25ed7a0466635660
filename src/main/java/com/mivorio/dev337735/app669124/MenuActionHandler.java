package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Menu work shared by the screens.
 */
final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /**
     * This screen's index among its menu classes (package + "." + entry), or -1 when absent.
     */
    static int resolveSectionId(Activity activity) {
        String[] names = ((MivorioActivity) activity).getMenuClasses();
        String prefix = activity.getPackageName() + ".";
        for (int i = 0; i < names.length; i++) {
            if (activity.getClass().getName().equals(prefix + names[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Handles the up button by going back; true when the item was handled.
     */
    static boolean handleItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
