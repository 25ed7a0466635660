/*
 * Shows the bundled asset photos in a swipeable pager, one PhotoViewerFragment per entry of three
 * parallel string arrays (files, titles, captions), and offers set-as-wallpaper, share and a
 * caption toggle. Caption visibility is one activity-wide flag, captionState, kept across
 * recreation through the instance-state bundle and pushed to live fragments while paging and when
 * toggled. Wallpaper requests all pass through requestStoragePermission, which ends in
 * setWallpaper for the current page: it either streams the asset into WallpaperManager or copies
 * it to the public Pictures folder and offers an ATTACH_DATA chooser on its MediaStore URI.
 * Sharing copies the asset into the private files directory and sends a FileProvider URI. A
 * WALLPAPER_CHANGED receiver is registered in onCreate and unregistered in onDestroy, and it
 * toasts only while wallpaperPending is set.
 */
package com.mivorio.dev337735.app669124;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery206130_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Builds page fragments on demand and keeps a weak reference per position, so the caption
	 * toggle can reach live pages without keeping destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position; an entry can hold a cleared or collected reference, so readers
         * must null-check the result of get().
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			Resources r = getResources();
			if (r != null) {
				// The three arrays are indexed with the same position, so titles and captions must
				// be at least as long as the files array or indexing throws.
				String[] photoFiles = r.getStringArray(R.array.Gallery206130_photo_files);
				String[] photoTitles = r.getStringArray(R.array.Gallery206130_photo_titles);
				String[] photoCaptions= r.getStringArray(R.array.Gallery206130_photo_captions);

				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// The asset prefix must match the one built in getPhotoPath, since sharing and
					// wallpaper code locate the same file through that method; the current
					// captionState is passed so a new page starts in the right caption mode.
					return PhotoViewerFragment.newInstance("Gallery206130/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionState, imageCache);
				}
			}
			
			return null;
		}
		
		@Override
		public int getCount() {
			// The page count comes only from the files array.
			return getResources().getStringArray(R.array.Gallery206130_photo_files).length;
		}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already held for this position or creates one
            // through getItem; updateFragmentState relies on this call to fetch live pages.
            Object o = super.instantiateItem(container, position);
            if (o != null) {
                PhotoViewerFragment f = (PhotoViewerFragment)o;

                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    // The old reference is cleared before it is replaced, so anything still
                    // holding it sees null rather than a stale fragment.
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }

            return o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map key stays after destruction with a cleared reference, so the caption loop in
            // onOptionsItemSelected gets null and skips that position.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
	}

    int currentIndex = -1;

    /**
     * When true, onCreate jumps the pager to the "index_position" intent extra.
     */
    private boolean restoreIndex = true;

    /**
     * Fixed when the activity is constructed; it gates the menu entries and every wallpaper path.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();

    private boolean shareEnabled = true;

    private boolean captionsEnabled = true;

    PhotoPagerAdapter adapter;
    PhotoViewPager pager;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to route the grant
     * back to setWallpaper.
     */
    private static final int PERMISSION_SAVE = 2;
    private int permissionRequestCode;

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper changes made by other apps also deliver this broadcast; the flag limits
            // the success toast to changes this activity started.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Set just before WallpaperManager.setStream and cleared either by the receiver or when
     * setting the stream fails.
     */
    private boolean wallpaperPending = false;

    /**
     * Only a starting value; onCreate overwrites it from the saved bundle or from captionsEnabled.
     */
    private boolean captionState = captionsEnabled;

    /**
     * Obtained in onCreate and handed to every page fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    /**
     * Save the photo at the specified position to the gallery album
     *
     * @param position The photo's position in the collection
     * @param isWallpaper Specifies whether or not the image is going to be used as wallpaper
     * @return A URI to the saved file
     */
    private Uri saveImageToGallery(int position, boolean isWallpaper) {
        Uri photoUri = null;
        File file = null;

        // getPhotoPath returns an empty string for an index outside the files array, and then
        // nothing is copied and null is returned.
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            photoUri = Uri.parse(photoPath);

            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its dot, for example "sky.png" gives ".png".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));

                // Wallpaper copies always get the base name "wallpaper" with the source extension,
                // so "sky.png" is saved as "wallpaper.png", or "wallpaper1.png" if that already
                // exists.
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }
                
                File directory;

                // FROYO and later use the public Pictures directory API; older builds assemble the
                // same folder from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    //noinspection deprecation
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Skull Wallpapers");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Skull Wallpapers");
                }

                // The mkdirs result is ignored; if the folder can't be created, the copy below
                // fails with an IOException, which is logged and reported to the user.
                if (!directory.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    directory.mkdirs();
                }

                String fileFullPath = directory.getAbsolutePath();

                if (fileFullPath != null) {
                    fileFullPath = uniqueFilePath(fileFullPath, fileName, fileExtension);
                }

                if (fileFullPath != null) {
                    photoUri = Uri.parse(fileFullPath);

                    if (photoUri != null) {
                        file = new File(photoUri.getPath());
                    }
                } else {
                    photoUri = null;
                }
            }
        }

        if (file != null) {
            try {
                copyAssetToFile(getResources().getAssets().openFd(photoPath), file);

                // Asks the media scanner to index the new file so that gallery apps list it and
                // getMediaStoreUri can find its row.
                Intent fileMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);

                sendBroadcast(fileMediaIntent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        // The file URI is returned even when the copy failed, so callers can get a path to a file
        // that does not exist.
        return photoUri;
    }

    /**
     * Copy an asset to a file
     * @param fd The AssetFileDescriptor loaded from the Assets package
     * @param dest The destination file to copy to
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File dest) throws IOException {
        // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
        final int BUFFER_SIZE = 8192;
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            // Rethrown after logging so the caller's catch in saveImageToGallery sees the failure.
            throw ioe;
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI; if no row exists but the file does, a new row holding just the path
     * is inserted and its URI returned; otherwise null.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // For example, row id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
            else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else {
                return null;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Tries baseFileName plus extension first, then appends 1, 2, and so on until no file of that
     * name exists, so it never returns null; with wallpaper.jpg and wallpaper1.jpg present it
     * returns a path ending in wallpaper2.jpg.
     */
    private static String uniqueFilePath(String basePath, String baseFileName, String fileExtension) {
        int counter = 0;
        
        String fileName = baseFileName + fileExtension;

        File file = new File(basePath, fileName);
        while (file.exists()) {
            counter = counter + 1;

            fileName = baseFileName + counter + fileExtension;

            file = new File(basePath, fileName);
        }

        return "file://" + basePath + File.separator + fileName;
    }

    private void updateFragmentState(final int index, boolean captionState, boolean animate) {
        // The bounds check lets scroll callbacks pass position + 1 on the last page without
        // effect.
        if (index >= 0 && index < adapter.getCount()) {
            // instantiateItem returns the existing fragment or creates one, and also records it in
            // fragmentRefs.
            PhotoViewerFragment frag = (PhotoViewerFragment)adapter.instantiateItem(pager, index);

            if (frag != null) {
                frag.setCaptionState(captionState, animate);
            }
        }
    }

    @Override
    protected String getSectionName() {
        return "Photo";
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public String[] getMenuClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery206130_activity_title);
    }

    private static MivorioActivity.AdHelper sharedHelper = new MivorioActivity.AdHelper();

    @Override
    protected boolean isAdsShown() {
        return sharedHelper.isEnabled(this, "none");
    }

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getThemeResource() {
        // Pinned variants replace the unpinned ones; any other theme is returned unchanged.
        int result = super.getThemeResource();

        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    @Override
    public void loadAds() {
        super.loadAds();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Uses the same content-ad placement that onCreate shows.
        AdBanner.show(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();

        if (index != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
            // group 2 is consumed without any action.
            switch (item.getGroupId()) {
                case 1:
                    //wallpaper
                    if (wallpaperEnabled) {
                        // The wallpaper is set only after the storage permission check, either
                        // right away or from onRequestPermissionsResult.
                        requestStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    //share
                    if (shareEnabled) {
                        Intent intent = createChooserIntent(index);

                        // createChooserIntent returns null when the asset copy fails, and then
                        // nothing starts.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
            }

            return super.onContextItemSelected(item);
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        setupNavigation();

        // A saved caption state wins over the default; a bundle without the key gives true.
        if (b != null) {
            captionState = b.getBoolean("CaptionState", true);
        }
        else {
            captionState = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 this gives 32
        // px.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        // This activity receives the pager's page callbacks, which keep captions in sync.
        pager.setOnPageChangeListener(this);

        int initIndex = -1;

        if (restoreIndex) {
            Bundle args = getIntent().getExtras();

            if (args != null) {
                initIndex = args.getInt("index_position", -1);
            }

            // Without the extra, initIndex stays -1 and the pager stays on its first page.
            if (initIndex != -1) {
                pager.setCurrentItem(initIndex, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // The group ids 1 and 3 used here are what onContextItemSelected switches on.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Entries for disabled features are removed from the inflated menu, so their handlers
            // in onOptionsItemSelected are never reached for them.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share entry is added in code rather than inflated, and is always shown as an action
        // icon.
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // keep the captions of the visible pages in sync while scrolling
        updateFragmentState(position, captionState, false);
        // On the last page position + 1 equals the page count, which updateFragmentState ignores.
        updateFragmentState(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(final int position) {
        pager.d = null;

        // Applies the current caption state, without animation, to the page that was just
        // selected.
        updateFragmentState(position, captionState, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_SAVE:
                // A cancelled request delivers empty results, and then nothing happens; the
                // wallpaper is taken from the page showing when the result arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle b) {
        if (b != null) {
            // Runs after onCreate, so a restored value overrides the one onCreate chose.
            captionState = b.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(b);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);

        if (b != null) {
            // The key "CaptionState" is read back in onCreate and onRestoreInstanceState.
            b.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.share:
                Intent shareIntent = createChooserIntent(pager.getCurrentItem());

                // createChooserIntent returns null when the asset copy fails, and then nothing
                // starts.
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            case R.id.captions:
                //toggle caption state
                captionState = !captionState;

                int index = pager.getCurrentItem();

                // Only the visible page animates its change; the others switch silently below.
                updateFragmentState(index, captionState, true);

                // Positions whose reference was cleared or collected are skipped; those pages pick
                // up the new state when getItem recreates them with captionState.
                for (int i = 0; i < adapter.getCount(); ++i) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }

                    PhotoViewerFragment frag = (PhotoViewerFragment)fragment;

                    if (i != index && frag != null) {
                        frag.setCaptionState(captionState, false);
                    }
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener);

        builder.create().show();
    }

    /**
     * Copies the asset into the app's private files directory and wraps a FileProvider content URI
     * for it in an ACTION_SEND intent; any failure, which is reported to the user, or an empty
     * path yields null.
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                String fileExtension = photoPath.substring(photoPath.lastIndexOf("."));
                // The file is named after the current time in milliseconds, for example
                // "12345.jpg", so each share writes a separate file.
                String fileName = System.currentTimeMillis() + fileExtension;

                File imagePath = new File(getFilesDir(), fileName);
                try {
                    InputStream stream = getAssets().open(photoPath);
                    int length;
                    byte[] buffer = new byte[1024];
                    FileOutputStream outputStream = null;
                    // Reading stops once read returns no more bytes, and both streams are closed,
                    // on failure too, before the URI is built.
                    try {
                        outputStream = new FileOutputStream(imagePath);
                        while ((length = stream.read(buffer, 0, buffer.length)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                    finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        stream.close();
                    }

                    // The authority is the package name plus ".provider".
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imagePath);

                    // Lets the receiving app read the content URI without any storage permission
                    // of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return intent;
                }
                catch (Exception ex) {
                    Toast.makeText(this, getString(R.string.unable_to_open_file, photoPath), Toast.LENGTH_LONG).show();
                    return null;
                }
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Wraps the share intent in a chooser titled from share_using; a null share intent gives a
     * null result.
     */
    private Intent createChooserIntent(int index) {
        if (shareEnabled) {

            Intent shareIntent = createShareIntent(index);

            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    private String getPhotoPath(final int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery206130_photo_files);

        // For example, index 0 with file "a.jpg" gives "Gallery206130/gallery_0/a.jpg"; any
        // out-of-range index gives an empty string.
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
            return "Gallery206130/gallery_0/" + photoFiles[index];
        }
        else {
            return "";
        }
    }

    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            // Before GINGERBREAD, unless WallpaperFallback prefers the chooser, the asset is
            // streamed straight into WallpaperManager; otherwise the image is offered to a "set
            // as" chooser through setImageAs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.prefersChooser()) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // produces the success toast.
                        wallpaperPending = true;

                        InputStream stream = getResources().getAssets().open(photoPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException ioex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setImageAs(index);
            }
        }
    }

    private void setImageAs(int index) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // wallpaperEnabled is always true here, so the copy is saved under the "wallpaper"
                // base name.
                Uri imageUri = saveImageToGallery(index, wallpaperEnabled);

                // ACTION_ATTACH_DATA is given the MediaStore content URI of the saved copy rather
                // than its file path.
                Uri contentUri = getMediaStoreUri(this, new File(imageUri.getPath()));

                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // Starts the chooser in a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // If no app handles ATTACH_DATA, WallpaperFallback is used when available;
                        // otherwise the asset is streamed into WallpaperManager as in
                        // setWallpaper.
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                        } else {
                            //set the wallpaper directly from the asset
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;

                                        InputStream stream = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                    } catch (IOException ioex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Three outcomes: with the permission already granted the wallpaper is set at once; if a
     * rationale should be shown, a dialog asks first and requests the permission only on the
     * positive button; otherwise the permission is requested directly. Request results come back
     * to onRequestPermissionsResult under PERMISSION_SAVE.
     */
    private void requestStoragePermission() {
        permissionRequestCode = PERMISSION_SAVE;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String message = getString(R.string.file_save_permission_request);

                showPermissionDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery206130_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                        }
                    }
                });
            }
            else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_SAVE);
            }
        }
        else {
            //it has permission, set the wallpaper directly
            setWallpaper(pager.getCurrentItem());
        }
    }
}
