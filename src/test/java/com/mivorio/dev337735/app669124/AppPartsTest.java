/*
 * Robolectric tests for the app's parts: start-up wiring of shared state, Glide's decode format,
 * the interstitial helper's pending-action contract, the stored interstitial event count,
 * AspectRatioImageView sizing, RecyclerView detaching, the grid layout managers and the spacing
 * decoration. The interstitial test drives a scripted subclass of the app's helper whose ad state
 * the test changes between calls. The grid tests share laidOut, which hosts a layout manager in a
 * real RecyclerView and runs a layout pass.
 */
package com.mivorio.dev337735.app669124;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    /**
     * Created by Robolectric from the manifest; the first test checks its class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's interstitial, with the ad state that an ad service would report. */
    static final class ScriptedInterstitial extends AdGate.InterstitialHelper {
        /**
         * Mutable so a test can set the ad state, readiness and show result before each call;
         * shownIn records the activity that the show call received.
         */
        int state = InterstitialState.LOADED;
        boolean ready = true;
        boolean shows = true;
        Activity shownIn;

        @Override
        protected boolean showInterstitial(Activity activityContext) {
            shownIn = activityContext;
            return shows;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected int getState() {
            return state;
        }
    }

    @Test
    public void applicationStartWiresTheSharedState() {
        assertTrue(app instanceof MivorioApplication);
        assertSame(app, MivorioApplication.getAppContext());
        assertSame(app, InterstitialHelperBase.appContext);
        assertNotNull(InterstitialHelperBase.localBroadcaster);
        // Launching the index screen runs its whole set-up; it is expected to find itself at menu
        // index 0.
        Gallery206130 index = Robolectric.buildActivity(Gallery206130.class).setup().get();
        assertEquals(0, index.sectionId);
    }

    @Test
    public void glideStartsWithTheManifestModulesDecodeFormat() throws Exception {
        // getDecodeFormat is not public, so it is made accessible and called through reflection.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app)));
    }

    @Test
    public void interstitialRunsThePendingActionOnceWhenTheAdIsDone() {
        // A one-element array lets the anonymous Runnable count its runs.
        final int[] runs = new int[1];
        Runnable action = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ScriptedInterstitial ad = new ScriptedInterstitial();
        // A successful show returns true and leaves the action pending until the ad ends.
        assertTrue(ad.showAd(activity, action));
        assertSame(activity, ad.shownIn);
        assertEquals(0, runs[0]);
        ad.state = InterstitialState.SHOWING;
        ad.onAdDismissed();
        // The second dismissal must not run the action again: the count stays at 1.
        ad.onAdDismissed();
        assertEquals(1, runs[0]);

        ad.showAd(activity, action);
        // With the state still SHOWING, a failure report leaves the action pending; once the state
        // is CLOSED the same report runs it.
        ad.onAdFailed();
        assertEquals(1, runs[0]);
        ad.state = InterstitialState.CLOSED;
        ad.onAdFailed();
        assertEquals(2, runs[0]);

        ad.state = InterstitialState.LOADED;
        ad.shows = false;
        // When showInterstitial returns false, the action must run without waiting for any ad
        // event.
        ad.showAd(activity, action);
        assertEquals(3, runs[0]);
        ad.state = InterstitialState.SHOWING;
        ad.ready = false;
        ad.showAd(activity, action);
        // With the ad not ready, the action has run exactly once more by the time this dismissal
        // is delivered.
        ad.onAdDismissed();
        assertEquals(4, runs[0]);
    }

    @Test
    public void resetEventCountStoresTwoToFourEvents() {
        // Twenty draws are checked, each required to fall in 2..4 and to match the value saved
        // under the interstitial preferences.
        for (int i = 0; i < 20; i++) {
            int count = InterstitialHelperBase.resetEventCount(app);
            assertTrue(count >= 2 && count <= 4);
            assertEquals(count, app.getSharedPreferences("com.mivorio.dev337735.app669124.interstitial", Context.MODE_PRIVATE)
                    .getInt("interstitialAdEventCount", 0));
        }
    }

    /**
     * AT_MOST specs let the view choose its size up to the given bounds; the measured height is
     * returned.
     */
    private static int measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewFollowsTheDrawableAndTheAncestorCap() {
        AspectRatioImageView both = (AspectRatioImageView) android.view.LayoutInflater.from(app)
                .inflate(R.layout.photo_viewer_page, null).findViewById(R.id.photo);
        ColorDrawable portrait = new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return 480;
            }

            @Override
            public int getIntrinsicHeight() {
                return 800;
            }
        };
        both.setImageDrawable(portrait);
        // For the 480x800 drawable, a 300 px width gives 300 * 800 / 480 = 500 px of height.
        assertEquals(500, measure(both, 300, 1000));
        assertEquals(300, both.getMeasuredWidth());
        // Only 400 px of height fits, so the width shrinks to 400 * 480 / 800 = 240.
        assertEquals(400, measure(both, 600, 400));
        assertEquals(240, both.getMeasuredWidth());

        AspectRatioImageView width = new AspectRatioImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.matchRatio, "width").addAttribute(R.attr.ratioParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        width.setImageDrawable(portrait);
        FrameLayout ancestor = new FrameLayout(app);
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(300, 300));
        // Without an ancestor with the pager id, the full 600 px width gives 600 * 800 / 480 =
        // 1000.
        assertEquals(1000, measure(width, 600, 2000));
        ancestor.addView(width);
        // Inside the 300 px ancestor, half its width is 150, and 150 * 800 / 480 = 250.
        assertEquals(250, measure(width, 600, 2000));
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        Gallery206130 index = Robolectric.buildActivity(Gallery206130.class).setup().get();
        RecyclerView recycler = index.findViewById(R.id.recycler);
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Removing the list from its parent is expected to leave it with no adapter.
        assertNull(recycler.getAdapter());
    }

    /**
     * Hosts the manager in a fresh activity with six 50 px items in a list of the given width and
     * 400 px height.
     */
    private static RecyclerView laidOut(RecyclerView.LayoutManager manager, int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Item params come from the manager under test, so its margins and width rule
                // apply to every item.
                item.setLayoutParams(parent instanceof RecyclerView ? ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams() : null);
                item.getLayoutParams().height = 50;
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        activity.setContentView(recycler, new ViewGroup.LayoutParams(width, 400));
        // Idling the main looper runs the pending layout pass before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
        return recycler;
    }

    @Test
    @Config(qualifiers = "w900dp-h1200dp-xlarge-mdpi")
    public void columnGridPicksTheColumnWidthNearestTheTargetOnALargeScreen() {
        // Target 900 / 3 = 300: a 1200 px list gives 400, 300, 240 for 3, 4, 5 columns.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app, 3);
        laidOut(manager, 1200);
        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void columnGridKeepsTheDefaultOnASmallerScreen() {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app, 3);
        laidOut(manager, 1200);
        // Without a large screen, the default of 3 columns is kept.
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void adaptiveGridFitsColumnsWithinItsBoundsAndGaps() {
        AdaptiveGridLayoutManager fixed = new AdaptiveGridLayoutManager(app, 1, 3, 200, 20, 10, false);
        RecyclerView recycler = laidOut(fixed, 1000);
        // 1000 px fits 4 columns of 200 plus 20 gaps, but maxSpan caps it at 3.
        assertEquals(3, fixed.getSpanCount());
        assertEquals(200, recycler.getChildAt(0).getWidth());
        // The first item sits 10 px in and 5 px down from its half gaps; its 50 px height ends at
        // 55.
        assertEquals(new Rect(10, 5, 210, 55), new Rect(recycler.getChildAt(0).getLeft(), recycler.getChildAt(0).getTop(),
                recycler.getChildAt(0).getRight(), recycler.getChildAt(0).getBottom()));

        AdaptiveGridLayoutManager stretched = new AdaptiveGridLayoutManager(app, 1, 6, 200, 20, 10, true);
        recycler = laidOut(stretched, 1000);
        assertEquals(4, stretched.getSpanCount());
        // Four 250 px columns, less 10 + 10 of margin, leave 230.
        assertEquals(250 - 20, recycler.getChildAt(0).getWidth());
    }

    @Test
    public void gridSpacingDecorationSplitsTheSpacingAroundEachEntry() {
        Rect offsets = new Rect();
        new GridSpacingDecoration(app, 4.0F).getItemOffsets(offsets, new View(app), new RecyclerView(app), new RecyclerView.State());
        // 4 dp at one pixel per dp is 4 px, halved to 2 on each side.
        assertEquals(new Rect(2, 2, 2, 2), offsets);
    }
}
