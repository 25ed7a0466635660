/*
 * Lays out a RecyclerView grid whose column count is worked out again from the usable width on
 * every layout pass and clamped to minSpan..maxSpan. Every layout-params factory passes its result
 * through withGaps, so items that are inflated, copied or given default params all get the same
 * half-gap margins and the same width rule. Together the margins of two neighbours make one full
 * gap between them.
 */
package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Grid that fits as many columns of itemWidth pixels, with the gaps between them, as the width
 * takes, between minSpan and maxSpan. Stretched entries fill their column; others keep itemWidth.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {
    private final int minSpan;
    private final int maxSpan;
    private final int itemWidth;
    private final float horizontalGap;
    private final float verticalGap;
    private final boolean stretched;

    public AdaptiveGridLayoutManager(Context context, int minSpan, int maxSpan, int itemWidth, float horizontalGap, float verticalGap, boolean stretched) {
        // The grid starts with minSpan columns and keeps that count until the first layout pass
        // with a positive width.
        super(context, minSpan);
        this.minSpan = minSpan;
        this.maxSpan = maxSpan;
        this.itemWidth = itemWidth;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.stretched = stretched;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the view is measured the width can be zero or negative; the span count then stays
        // at its previous value.
        if (width > 0) {
            // Solves n*itemWidth + (n-1)*gap <= width for the largest n. For example, width 1000,
            // itemWidth 200, gap 20 gives (1020)/(220) = 4.6, truncated to 4, then clamped by
            // maxSpan.
            int columns = (int) ((width + horizontalGap) / (itemWidth + horizontalGap));
            setSpanCount(Math.max(minSpan, Math.min(maxSpan, columns)));
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return withGaps(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return withGaps(super.generateLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return withGaps(super.generateLayoutParams(layoutParams));
    }

    private RecyclerView.LayoutParams withGaps(RecyclerView.LayoutParams params) {
        // Integer halves drop a pixel for odd gaps: a gap of 15 becomes 7 on each side.
        int horizontal = (int) (horizontalGap / 2);
        int vertical = (int) (verticalGap / 2);
        params.setMargins(horizontal, vertical, horizontal, vertical);
        // MATCH_PARENT fills the column less the margins: 1000 px over 4 columns is 250, less 10 +
        // 10, gives 230.
        params.width = stretched ? ViewGroup.LayoutParams.MATCH_PARENT : itemWidth;
        return params;
    }
}
