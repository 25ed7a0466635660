package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * Device capabilities that the screens check.
 */
final class DeviceCheck {
    private DeviceCheck() {
    }

    /**
     * True when this device takes no wallpaper, or its user may not set one.
     */
    static boolean isWallpaperUnsupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares this app's store page.
     */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
