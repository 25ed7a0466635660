/*
 * An abstract activity that sets up the R.id.recycler list from values its subclass supplies.
 * onCreate chooses a layout manager by getLayoutType: 1 for a column grid, 2 for an adaptive grid,
 * 0 for a linear list. It then adds item decoration, installs the adapter from createAdapter and
 * starts content unless startup is deferred. It also stops scrolling before back navigation, and
 * with transitions enabled it holds a returning transition until the list's next draw.
 */
package com.mivorio.dev337735.app669124;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Type 1 adds spacing that uses the spacing value, type 2 adds dividers, and any other value
     * adds nothing.
     */
    private static void addDecoration(RecyclerView recyclerView, int decorationType, float spacing) {
        if (decorationType == 1) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(recyclerView.getContext(), spacing));
        } else if (decorationType == 2) {
            recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext()));
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (transitionsEnabled) {
            // The enter transition is postponed until the list's next pre-draw. The listener
            // removes itself so it runs once, and returning true lets that frame draw.
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            // Stops any fling in progress before back navigation goes ahead.
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        recyclerView = findViewById(R.id.recycler);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        if (getLayoutType() == 1) {
            layoutManager = new ColumnGridLayoutManager(this, getSpanCount());
            recyclerView.setLayoutManager(layoutManager);
            addDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 2) {
            layoutManager = new AdaptiveGridLayoutManager(this, getMinSpan(), getMaxSpan(), getItemWidth(), getHorizontalGap(), getVerticalGap(), isStretched());
            recyclerView.setLayoutManager(layoutManager);
            addDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 0) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (getDecorationType() == 2) {
                recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
            }
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // When startup is deferred and the deferral has not been cleared, startContent is not
        // called here.
        if (!isStartupDeferred(this) || deferralCleared) {
            startContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns 0 for a linear list, 1 for ColumnGridLayoutManager or 2 for
     * AdaptiveGridLayoutManager, as read by onCreate.
     */
    protected abstract int getLayoutType();

    protected abstract int getSpanCount();

    protected abstract int getMinSpan();

    protected abstract int getMaxSpan();

    protected abstract int getItemWidth();

    protected abstract float getHorizontalGap();

    protected abstract float getVerticalGap();

    protected abstract boolean isStretched();

    protected abstract int getDecorationType();

    protected abstract float getDecorationSpacing();

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter();
}
