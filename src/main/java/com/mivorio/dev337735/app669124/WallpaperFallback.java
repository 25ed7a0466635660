package com.mivorio.dev337735.app669124;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, used when no app takes the "set as" chooser.
 */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * True when some app on the device handles ACTION_SET_WALLPAPER.
     */
    static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    /**
     * The save-and-"set as" path is preferred wherever the picker can back it up.
     */
    static boolean prefersChooser() {
        return isAvailable();
    }

    static void start(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
