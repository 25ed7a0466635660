/*
 * A GridLayoutManager that, on large screens, raises its column count so each column stays near
 * the width it would have across the whole screen. The attached RecyclerView is held weakly from
 * onAttachedToWindow until onDetachedFromWindow. Attaching calls computeSpanCount. If the view has
 * no width yet, a one-shot global layout listener recomputes the count once layout has happened.
 * The setSpanCount override records every value, so a recompute starts from the last count set.
 */
package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * A weak reference, so the manager does not keep the RecyclerView reachable; detaching
     * replaces it with an empty reference.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference(null);
    /**
     * Mirrors the span count through the setSpanCount override and serves as the default for
     * computeSpanCount.
     */
    protected int spanCount;

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so the span count is recomputed only once, after
            // the first real layout.
            // Below API 16 only the older, deprecated removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        }
        // A width of 0 means the view has not been laid out. The default count is returned now,
        // and SpanCountUpdater applies the computed count after layout.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return defaultSpanCount;
        }
        Context context = recyclerView.getContext();
        if (DeviceUtils.isLargeScreen(context)) {
            // Try up to 9 extra columns and keep the count whose column width is closest to the target
            int width = recyclerView.getWidth();
            // For example, a screen width of 1200 with a default of 3 gives a target of 400. A
            // view 1600 wide gives diffs of 133 for 3 columns, 0 for 4 and 80 for 5, so 4 is
            // returned.
            int targetColumnWidth = DeviceUtils.getScreenWidth(context) / defaultSpanCount;
            int offset = 0;
            int bestDiff = Integer.MAX_VALUE;
            int best = defaultSpanCount;
            int previousDiff = Integer.MAX_VALUE;
            // Tries column counts from defaultSpanCount up to defaultSpanCount + 8.
            while (offset < 9) {
                int columns = defaultSpanCount + offset;
                int diff = Math.abs(width / columns - targetColumnWidth);
                if (diff < bestDiff) {
                    best = columns;
                    bestDiff = diff;
                } else if (diff > previousDiff) {
                    return best;
                }
                offset++;
                previousDiff = diff;
            }
            return best;
        }
        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference(recyclerView);
        // The count is recomputed on every attach, starting from the last recorded count.
        setSpanCount(computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
