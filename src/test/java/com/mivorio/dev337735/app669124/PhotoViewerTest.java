/*
 * Exercises Gallery206130_Content, a pager of PhotoViewerFragment pages that opens at the
 * index_position extra; setUp registers the fake media store and opens page 2. It covers the
 * caption toggle and its saved state, and hiding the wallpaper option on devices that refuse
 * wallpapers. It also checks wallpaper and share from the options menu and a long press, sharing
 * through FileProvider, and the drawer and navigation button. Fields are reassigned whenever a
 * test reopens or recreates the activity, so helpers always act on the latest instance.
 */
package com.mivorio.dev337735.app669124;

import static com.mivorio.dev337735.app669124.PhotoIndexTest.PERMISSION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private Application app;
    private ActivityController<Gallery206130_Content> controller;
    private Gallery206130_Content activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LegacyMediaProvider.class, "media");
        open(2);
    }

    /**
     * Builds and sets up a new controller with the page index as an extra, then idles so posted
     * work, including image loads and page setup, runs.
     */
    private void open(int index) {
        controller = Robolectric.buildActivity(Gallery206130_Content.class,
                new Intent(app, Gallery206130_Content.class).putExtra("index_position", index)).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int index) {
        // Reaches the fragment the adapter holds for that position and returns its view.
        return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, index)).getView();
    }

    private boolean captionShown(int index) {
        return page(index).findViewById(R.id.caption_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * Fires the options-menu item by id as a user selection, then idles so posted work finishes
     * before asserts.
     */
    private void selectOption(int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheGivenPageWithPhotoTitleAndCaption() throws Exception {
        // The page count follows the photo array resource, and the pager starts at 2 because setUp
        // passes index 2.
        assertEquals(activity.getResources().getStringArray(R.array.Gallery206130_photo_files).length, activity.adapter.getCount());
        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain blue placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        AspectRatioImageView photo = page.findViewById(R.id.photo);
        PhotoIndexTest.awaitImages(photo);
        // The blue photo, once decoded, is expected to be 480 pixels wide.
        assertEquals(480, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        // Toggling from page 2 hides captions on neighbours 1 and 3 as well. Page 0, reached after
        // the toggle, starts hidden too, so the state reaches pages made later.
        selectOption(R.id.captions);
        assertFalse(captionShown(1));
        assertFalse(captionShown(3));
        activity.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(captionShown(0));

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The default of true means a missing CaptionState key also fails this assert.
        assertFalse(state.getBoolean("CaptionState", true));
        // Recreated from the saved bundle, the current page must stay hidden, and a second toggle
        // must show captions again.
        controller = Robolectric.buildActivity(Gallery206130_Content.class, activity.getIntent()).setup(state);
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(captionShown(activity.pager.getCurrentItem()));

        selectOption(R.id.captions);
        assertTrue(captionShown(0));
        assertTrue(captionShown(activity.pager.getCurrentItem()));
    }

    @Test
    public void aDeviceThatTakesNoWallpaperOffersNone() {
        // The flag is set before reopening because the menu is built during setup; the new
        // instance then lacks the wallpaper item but keeps captions.
        shadowOf(android.app.WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        open(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNull(toolbar.getMenu().findItem(R.id.set_as_wallpaper));
        assertTrue(toolbar.getMenu().findItem(R.id.captions) != null);
    }

    @Test
    public void setWallpaperFromTheOptionsMenuSavesTheCurrentPhotoOnceGranted() throws Exception {
        selectOption(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(PERMISSION);
        // Result 0 is PERMISSION_GRANTED. The save copies the current page's photo, blue.jpg, into
        // the Pictures folder as wallpaper.jpg.
        activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{0});
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertArrayEquals(PhotoIndexTest.asset("blue.jpg"),
                PhotoIndexTest.read(new java.io.FileInputStream(new java.io.File(PhotoIndexTest.picturesFolder(), "wallpaper.jpg"))));
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // With the permission already granted, entry 0 goes straight to the set-as chooser, while
        // entry 1 of a second long press shares.
        page(2).findViewById(R.id.photo).performLongClick();
        PhotoIndexTest.pickContextItem(0);
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        page(2).findViewById(R.id.photo).performLongClick();
        PhotoIndexTest.pickContextItem(1);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void shareSendsAFileProviderCopyThatTheReceiverCanReadAndNothingWhenTheCopyFails() throws Exception {
        // FileProvider caches its roots statically; each Robolectric test has another files folder.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The private static cache is made readable so clearing it forces FileProvider to rebuild
        // its roots from this test's files folder.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // GET_META_DATA includes the provider's meta-data, where FileProvider reads its path
        // configuration.
        Robolectric.buildContentProvider(FileProviderWrapper.class).create(app.getPackageManager()
                .getProviderInfo(new android.content.ComponentName(app, FileProviderWrapper.class), android.content.pm.PackageManager.GET_META_DATA));
        selectOption(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant lets the receiving app open the URI, served under the package name plus
        // ".provider".
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertArrayEquals(PhotoIndexTest.asset("blue.jpg"), PhotoIndexTest.read(app.getContentResolver().openInputStream(uri)));

        // Emptying the files folder and putting a plain file in its place makes the next copy
        // fail. Sharing then starts nothing.
        java.io.File files = activity.getFilesDir();
        for (java.io.File file : files.listFiles()) {
            file.delete();
        }
        // delete succeeds only on an empty folder, hence the loop above.
        assertTrue(files.delete() && files.createNewFile());
        selectOption(R.id.share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerListsTheScreensAndOpensTheTappedOne() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The share item returns after the drawer opens and again after it closes, so each
        // transition rebuilds the options menu.
        toolbar.getMenu().removeItem(R.id.share);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().findItem(R.id.share) != null);
        toolbar.getMenu().removeItem(R.id.share);
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().findItem(R.id.share) != null);

        ListView list = activity.findViewById(R.id.drawer_list);
        assertEquals("Photos", list.getAdapter().getItem(0));
        // Drawer entry 0, labelled Photos, starts the Gallery206130 list.
        list.performItemClick(null, 0, 0);
        assertEquals(Gallery206130.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navigationButtonBacksOutWhenTheDrawerIndicatorIsOff() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // With the drawer indicator on, the navigation button toggles the drawer and the activity
        // stays. With it off and a plain icon set, the same click finishes the activity.
        activity.drawerToggle.setDrawerIndicatorEnabled(true);
        navigationButton(toolbar).performClick();
        assertFalse(activity.isFinishing());

        activity.drawerToggle.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        navigationButton(toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the toolbar's first ImageButton child, which is the navigation button, or fails if
     * there is none.
     */
    private static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
