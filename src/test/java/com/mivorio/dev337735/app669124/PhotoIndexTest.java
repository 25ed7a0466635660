/*
 * Exercises the Gallery206130 photo list: one thumbnail per photo resource, a tap opening
 * Gallery206130_Content, and a long-press menu whose entry 0 saves a wallpaper and entry 1 shares.
 * setUp registers LegacyMediaProvider under the media authority before building the activity, then
 * empties the Skull Wallpapers folder so each test's saves start clean. The wallpaper tests walk
 * the permission request, the rationale dialog and the copy into Pictures. They also cover the
 * media scan, the ATTACH_DATA chooser built from a media-store row and the fallbacks when no
 * set-as app exists. The static helpers here are reused by PhotoViewerTest.
 */
package com.mivorio.dev337735.app669124;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * This is the permission the wallpaper save requests, imported statically by PhotoViewerTest
     * as well.
     */
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application app;
    private Gallery206130 activity;
    private RecyclerView recycler;
    /**
     * The fake media store from setUp. Tests seed its paths list to decide which rows a query
     * finds and read its size to count inserts.
     */
    private LegacyMediaProvider media;

    /**
     * Polls at most 200 times, idling the main looper and sleeping 25 ms per round (about 5 s),
     * until every view holds a BitmapDrawable. On timeout it returns quietly and the caller's own
     * asserts fail instead. With no views at all it returns at once.
     */
    static void awaitImages(ImageView... views) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (ImageView view : views) {
                all &= view.getDrawable() instanceof BitmapDrawable;
            }
            if (all) {
                return;
            }
            Thread.sleep(25);
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1, then closes it.
     */
    static byte[] read(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = stream.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        stream.close();
        return out.toByteArray();
    }

    /**
     * Gives the expected bytes for saved and shared copies, read straight from the
     * Gallery206130/gallery_0 asset folder.
     */
    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open("Gallery206130/gallery_0/" + name));
    }

    /** Picks an entry of the context menu that the last long press opened, as a user does. */
    static void pickContextItem(int index) {
        // The first idle lets the dialog posted by the long press appear. The idle after the click
        // runs the item's handler and anything it posts before the caller asserts. The cast
        // requires the context menu to be a framework AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File picturesFolder() {
        // This is the public Pictures directory plus the Skull Wallpapers folder, where the
        // asserts expect wallpaper copies.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Skull Wallpapers");
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before the activity is built so that its media-store queries and inserts
        // reach the fake rather than Robolectric's default.
        media = Robolectric.setupContentProvider(LegacyMediaProvider.class, "media");
        activity = Robolectric.buildActivity(Gallery206130.class).setup().get();
        recycler = activity.findViewById(R.id.recycler);
        // listFiles returns null when the folder does not exist yet, which the loop condition
        // allows for.
        File[] saved = picturesFolder().listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
    }

    private void longPressWallpaper(int position) {
        // Child index is used as the adapter position, which holds only while the list is
        // unscrolled and its first row is position 0.
        recycler.getChildAt(position).performLongClick();
        pickContextItem(0);
    }

    @Test
    public void launcherShowsOneLoadedThumbnailPerPhoto() throws Exception {
        // The count comes from the resource array, so the test follows the data. At least four are
        // required because the tests press positions 0 to 3.
        int photos = activity.getResources().getStringArray(R.array.Gallery206130_photo_files).length;
        assertTrue(photos >= 4);
        // One child per photo means every row was laid out at once.
        assertEquals(photos, recycler.getChildCount());
        ImageView[] thumbnails = new ImageView[photos];
        for (int i = 0; i < photos; i++) {
            thumbnails[i] = recycler.getChildAt(i).findViewById(R.id.thumbnail);
        }
        awaitImages(thumbnails);
        for (ImageView thumbnail : thumbnails) {
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() > 0);
        }
        assertEquals("Photos", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void tappingAThumbnailOpensThatPhotoOnce() {
        // The index_position extra must equal the tapped position, 2. The second
        // getNextStartedActivity returning null proves one tap starts exactly one activity.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery206130_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperAsksForStoragePermissionAndDoesNothingWhenDenied() {
        longPressWallpaper(1);
        // Request code 2 is the one the activity uses for storage, and the same code is fed back
        // in every result below.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drains any start queued by the long press, so the null check after the denial sees only
        // what the denial itself started.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A denial leaves the folder either absent or empty.
        assertFalse(picturesFolder().exists() && picturesFolder().list().length > 0);
    }

    @Test
    public void wallpaperRationaleDialogRequestsOnPositiveButton() {
        // With a rationale required, the activity shows its explanation dialog first and records
        // no request until the positive button is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        longPressWallpaper(1);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Unlike the framework context menu, this rationale dialog is the support-library
        // AlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedWallpaperIsSavedScannedAndOfferedToSetAs() throws Exception {
        // Seeding the first copy's path as row 1 makes the lookup for wallpaper.jpg find id 1. The
        // second save, wallpaper1.jpg, is then inserted as row 2, and the final size of 2 shows
        // exactly one insert.
        media.paths.add(new File(picturesFolder(), "wallpaper.jpg").getAbsolutePath());
        longPressWallpaper(2);
        // Drains the start queued by the first long press, made before the permission was held.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(app).grantPermissions(PERMISSION);
        // The grant result saves position 2's photo, blue.jpg, as wallpaper.jpg. The second long
        // press, with the permission already held, saves it again as wallpaper1.jpg instead of
        // overwriting.
        activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        longPressWallpaper(2);

        assertArrayEquals(asset("blue.jpg"), read(new FileInputStream(new File(picturesFolder(), "wallpaper.jpg"))));
        assertArrayEquals(asset("blue.jpg"), read(new FileInputStream(new File(picturesFolder(), "wallpaper1.jpg"))));
        // The first recorded broadcast is the media-scan request for the first copy.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("/Skull Wallpapers/wallpaper.jpg"));
        // The first copy's row is found, the second's is inserted (the latest start comes first).
        for (int id = 2; id >= 1; id--) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // The id is the fake provider's row: a found path gives its 1-based index in paths,
            // and an insert gives the new list size.
            assertEquals("content://media/external/images/media/" + id, attach.getData().toString());
        }
        assertEquals(2, media.paths.size());
    }

    @Test
    public void withNoSetAsAppTheAssetGoesStraightIntoWallpaperManager() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // With checkActivities on, starting an intent nothing resolves throws
        // ActivityNotFoundException, as on a device with no set-as app. This pushes the activity
        // into its fallback of handing the asset bitmap to WallpaperManager.
        shadowOf(app).checkActivities(true);
        longPressWallpaper(0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The first wallpaper-changed broadcast after the set shows the success toast. A second
        // one shows none, so the message appears once per set.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withNoSetAsAppTheSystemPickerIsUsedWhenPresent() {
        shadowOf(app).grantPermissions(PERMISSION);
        shadowOf(app).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "picker.Pick";
        // Registering a resolver for ACTION_SET_WALLPAPER makes the system picker reachable, so
        // the fallback starts it. The null bitmap shows WallpaperManager was left untouched.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        longPressWallpaper(0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void shareSendsTheAssetProviderUriThatServesThePhoto() throws Exception {
        // Position 3 holds orange.jpg, and context entry 1 is share.
        recycler.getChildAt(3).performLongClick();
        pickContextItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected URI is the FileAssetProvider authority followed by the asset's path inside
        // the assets folder.
        assertEquals("content://com.mivorio.dev337735.app669124.provider.FileAssetProvider/Gallery206130/gallery_0/orange.jpg", uri.toString());

        // The same URI read back through the resolver must give the JPEG type, the asset's exact
        // bytes and one cursor row with display name, size and MIME type.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        assertArrayEquals(asset("orange.jpg"), read(app.getContentResolver().openInputStream(uri)));
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("orange.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(asset("orange.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
    }

    @Test
    public void assetProviderRefusesAPathWithNoAsset() {
        Uri missing = Uri.parse("content://com.mivorio.dev337735.app669124.provider.FileAssetProvider/Gallery206130/none.jpg");
        try {
            // Expected to throw FileNotFoundException with the unable_to_open_file string
            // formatted with the URI. Reaching the next statement means the asset opened.
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            throw new AssertionError("opened a missing asset");
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        Cursor cursor = app.getContentResolver().query(missing, null, null, null, null);
        // For a missing asset the query still returns a cursor, but it has no _size column.
        assertEquals(-1, cursor.getColumnIndex("_size"));
    }
}
