package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps the given spacing, in dp, between grid entries: half of it on each side of every entry.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacing) {
        halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
