/*
 * Reads screen facts from the context's resources: whether the configured screen size is large or
 * bigger, and the display width in pixels.
 */
package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts for the grid layouts.
 */
final class DeviceUtils {
    private DeviceUtils() {
    }

    static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits of screenLayout, so xlarge also passes.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
