package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which the SDK 35 android-all jar lacks, so WallpaperManager could not load under the tests.
 */
public final class WallpaperDescription {
}
