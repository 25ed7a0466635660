package com.mivorio.dev337735.app669124;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one asset image in the background, keeps it in the cache, and shows it in the view
 * whose tag still names that asset (a recycled view may wait for another one by then).
 */
public final class ThumbnailLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;

    public ThumbnailLoadTask(ImageView imageView, String assetPath) {
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageCache... caches) {
        ImageCache cache = caches[0];
        try {
            InputStream stream = cache.context.getAssets().open(assetPath);
            try {
                BitmapDrawable drawable = new BitmapDrawable(cache.context.getResources(), BitmapFactory.decodeStream(stream));
                cache.put(assetPath, drawable);
                return drawable;
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = viewRef.get();
        if (drawable != null && imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
