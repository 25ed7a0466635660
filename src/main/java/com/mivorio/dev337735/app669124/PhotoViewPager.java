package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. The screen clears d when a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    Object d;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
