package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider between grid rows.
 */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
