package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * Memory cache of decoded asset images, keyed by asset path and sized to an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    final Context context;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cached image at once; else null while the task loads it in the background.
     */
    public BitmapDrawable loadDrawable(String assetPath, ThumbnailLoadTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.executeOnExecutor(ThumbnailLoadTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
