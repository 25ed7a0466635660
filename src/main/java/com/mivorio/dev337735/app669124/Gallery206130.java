/*
 * Shows a grid of square thumbnails for image assets listed in string arrays, opens a detail
 * activity when one is tapped, and offers a long-press menu to set the image as wallpaper or share
 * it. onCreate sizes the columns from the display and attaches PhotoAdapter, whose ThumbnailHolder
 * sends taps back through onItemClick and builds the context menu with the item position as the
 * menu item id. onContextItemSelected picks the action by menu group. For wallpaper it checks the
 * storage permission, possibly resuming in onRequestPermissionsResult, then setWallpaper either
 * streams the asset to WallpaperManager or copies it to public storage and offers a "set as"
 * chooser. The wallpaperPending flag links a direct wallpaper change to WallpaperReceiver's
 * success toast; the receiver is registered in onCreate and unregistered in onDestroy.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery206130 extends MivorioActivity implements ItemClickListener {
	/**
	 * These flags are static so the static nested ThumbnailHolder can read them when it decides
	 * whether to attach a context menu and which entries to add.
	 */
	private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
	private static boolean shareEnabled = true;
	private static MivorioActivity.AdHelper helper = new MivorioActivity.AdHelper();
    PhotoAdapter adapter;

	/**
	 * Resolved once in onCreate, and only while it still holds -1.
	 */
	int sectionId = -1;
	private int lastSelected = -1;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set to true just before a direct WallpaperManager.setStream call. It is cleared when that
	 * call throws IOException, or by WallpaperReceiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    // Request code and item position kept while the storage permission is requested
    int pendingAction;
    private int pendingPosition;

    /**
     * columnWidth and columnCount are computed in onCreate. layoutType 1 selects a grid; 0 or any
     * other value selects a vertical list.
     */
    private int columnWidth = 0, columnCount = 0, layoutType = 1;

    private Uri saveWallpaperFile(final int position, final boolean isWallpaper) {
        final String assetPath = getAssetPath(position);

        Uri fileUri;
        File outputFile = null;

        if (assetPath != "") {
            Uri assetFileUri = Uri.parse(assetPath);

            if (assetFileUri != null) {
                final String assetFileName = assetFileUri.getLastPathSegment();
                String fileName = assetFileName;
                // Takes the extension from the last dot, for example "image_07.png" gives ".png".
                String fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));

                // For a wallpaper, the saved copy is always named "wallpaper" plus the asset's
                // extension. Otherwise the asset's own name is kept.
                if (isWallpaper) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileName = "wallpaper";
                        fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File targetDirectory;

                // getExternalStoragePublicDirectory exists from API 8 (FROYO). On older releases
                // the same Pictures path is built from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Skull Wallpapers");
                } else {
                    targetDirectory = new File(Environment.getExternalStorageDirectory() +
                            File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Skull Wallpapers");
                }

                // The mkdirs result is not checked. If the directory cannot be created, the copy
                // below fails with an IOException, which is logged and reported to the user.
                if (!targetDirectory.exists()) {
                    targetDirectory.mkdirs();
                }

                String directoryPath = targetDirectory.getAbsolutePath();

                if (directoryPath != null) {
                    fileUri = Uri.parse(uniqueFileUri(directoryPath, fileName, fileExtension));
                } else {
                    fileUri = null;
                }

                if (fileUri != null) {
                    fileUri = Uri.parse(fileUri.toString());

                    if (fileUri != null) {
                        outputFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                if (outputFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(assetPath), outputFile);
                        // The scan broadcast makes the new file appear in MediaStore, which is
                        // where findMediaUri looks it up afterwards.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return fileUri;
            }
        }

        return null;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content Uri with the row id appended. If there is no row but the file exists, it inserts
     * a row holding only DATA and returns the inserted Uri. Otherwise it returns null. The cursor
     * is closed in finally on every path.
     */
    private static Uri findMediaUri(final Context context, final File mediaFile) {
        final String filepath = mediaFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filepath}, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (mediaFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filepath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileUri(String directoryPath, String baseFileName, String extension) {
        String fileName = baseFileName + extension;
        File file = new File(directoryPath, fileName);

        int i = 0;

        while (file.exists()) {
            fileName = baseFileName + ++i + extension;
            file = new File(directoryPath, fileName);
        }

        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Streams the asset to outputFile in 8192-byte chunks. Each IOException is printed and
     * rethrown to the caller. The input stream is closed before the output stream, in finally.
     */
    private static void copyAsset(final AssetFileDescriptor assetFileDescriptor,final File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            final byte[] buffer=new byte[8192];
            int bytesRead;

            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            // read returns -1 at end of stream. Only bytesRead bytes are written, because the last
            // chunk is usually shorter than the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw(e);
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw(e);
                }
            }
        }
    }

    /**
     * Maps a grid position to an asset path from the photo_files array. The adapter lists
     * thumbnails from photo_index_files, so the two arrays must stay in the same order and length
     * for a position to mean the same image. An empty entry yields "".
     */
    private String getAssetPath(int position) {
        String[] assetFiles = getResources().getStringArray(R.array.Gallery206130_photo_files);

        if (assetFiles[position] != "") {
            return "Gallery206130/gallery_0/" + assetFiles[position];
        } else {
            return "";
        }
    }

    /**
     * Below Gingerbread, and only when WallpaperFallback.prefersChooser() returns false, the asset
     * is streamed straight into WallpaperManager. In every other case applyWallpaper handles it
     * through the "set as" chooser.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.prefersChooser()) {
                String assetPath = getAssetPath(position);

                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so that the wallpaper-changed
                        // broadcast produced by this call triggers the success toast in
                        // WallpaperReceiver.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                applyWallpaper(position);
            }
        }
    }

    /**
     * Saves a copy of the asset, resolves its MediaStore content Uri and offers it through an
     * ACTION_ATTACH_DATA chooser. A content Uri, together with the read grant, lets the receiving
     * app open the image through the content resolver.
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(position);

            if (assetPath != "") {
                // wallpaperEnabled is true inside this branch, so the copy is always named
                // "wallpaper" plus the asset's extension.
                Uri mediaUri = saveWallpaperFile(position, wallpaperEnabled);
                mediaUri = findMediaUri(Gallery206130.this, new File(mediaUri.getPath()));

                if (mediaUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added so the chooser runs in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // No app handles "set as"; fall back to setting the wallpaper directly
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(Gallery206130.this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ee) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the content activity by class name at runtime and passes the tapped position as
     * "index_position". A ClassNotFoundException is swallowed, so the tap then does nothing.
     * CLEAR_TOP removes activities stacked above an existing instance of the target.
     */
    @Override
    public final void onItemClick(int position) {
        Class contentActivity;
        try {
            contentActivity = Class.forName("com.mivorio.dev337735.app669124.Gallery206130_Content");
            Intent intent = new Intent(this, contentActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            AdGate.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Supplies one thumbnail per entry of photo_index_files, so getItemCount is the array length.
     * Images are resolved through the shared ImageCache. Every holder gets the same square size
     * and click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] fileNames;
        Resources resources;
        int fileListResId = R.array.Gallery206130_photo_index_files;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        /**
         * Forwards taps to the listener with the adapter position. It also encodes context-menu
         * choices as group = action (1 wallpaper, 3 share) and item id = position, which
         * onContextItemSelected decodes.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public ThumbnailHolder(View v, int thumbnailSize, ItemClickListener listener) {
                super(v);
                this.clickListener = listener;

                v.setOnClickListener(this);
                
                // The context-menu listener is attached only when at least one action is enabled,
                // so a long press otherwise opens no menu.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                } 

                thumbnail = v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Width and height are both thumbnailSize, which makes every cell square at
                    // the computed column width.
                    LinearLayout.LayoutParams thumbLayout = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(thumbLayout);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the item's
                // position is unknown. onContextItemSelected passes an item id of -1 to the
                // superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                } 
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);                
                } 
            }
        }

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.fileNames = resources.getStringArray(fileListResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        /**
         * The view is tagged with the asset path before the cache lookup. When loadDrawable
         * returns a drawable at once, it is shown and the tag is cleared. When it returns null,
         * the view keeps the tag and the ThumbnailLoadTask built for this path has been handed to
         * the cache.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // Uses the same asset folder prefix as getAssetPath, but names from the
                    // photo_index_files array.
                    final String fileName = "Gallery206130/gallery_0/" + fileNames[position];
                    ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailHolder.thumbnail, fileName);
                    thumbnailHolder.thumbnail.setTag(fileName);
                    final BitmapDrawable thumbImage = this.imageCache.loadDrawable(fileName, task);

                    if (thumbImage != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(thumbImage);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(v, thumbnailSize, clickListener);
        }
    }

    /**
     * The item id carries the grid position and the group id selects the action, as set up in
     * ThumbnailHolder.onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {        
        int position = item.getItemId();
        final AlertDialog.Builder builder;
        
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            // Set as wallpaper
            case 1:
                if (wallpaperEnabled) {
                    // Writing the copy to public external storage needs WRITE_EXTERNAL_STORAGE.
                    // The request code and position are stored so onRequestPermissionsResult,
                    // which answers code 2, can resume with the same image.
                    pendingAction = 2;
                    pendingPosition = position;

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // When a rationale should be shown, a dialog explains the request. OK asks
                        // for the permission with pendingAction as the request code; Cancel does
                        // nothing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final String message = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int button) {
                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery206130.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingAction);
                                    }
                                }
                            };

                            builder = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                            builder.create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        setWallpaper(position);
                    }
                }

                break;

            // Group 2 is never added by ThumbnailHolder and has no action here.
            case 2:
                break;

            // Share photo
            case 3:
                if (shareEnabled) {
                    Intent shareIntent;
                    
                    if (shareEnabled) {
                        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String assetPath = getAssetPath(position);

                        if (assetPath != "") {
                            // The asset is shared without copying it: the asset path is appended
                            // to the provider's content Uri, and the provider serves the data from
                            // there.
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev337735.app669124.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    } else {
                        shareIntent = null;
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }

                break;

            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
	protected final boolean isDrawerEnabled() {
		return false;
	}

	@Override
	public final String[] getMenuClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getSectionName() {
		return "Photo Index";
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery206130_activity_title);
	}
	
	@Override
	protected final boolean isAdsShown() {
		// Whether ads show is decided by AdHelper.isEnabled with the key "none".
		return helper.isEnabled(this, "none");
	}
	
	@Override
	protected final void setMainLayout() {
        setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void loadAds() {
		super.loadAds();
		AdBanner.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        if (sectionId == -1) {
            sectionId = MenuActionHandler.resolveSectionId(this);
        }

        setupNavigation();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Get minimum size
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Determine number of columns
            columnCount = display.getWidth() / columnWidth;
            // The integer division is rounded up when it leaves a remainder. For example, on
            // 1920x1080 the width is 360, and 1920 / 360 = 5 but 5.33 as a double, so 6 columns
            // are used and each is 1920 / 6 = 320 pixels wide.
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }

            // Determine thumbnail size based on number of columns
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // Create the layout manager
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }


            recyclerView.setLayoutManager(layoutManager);
            // The recomputed column width becomes the thumbnail size. The activity itself receives
            // item clicks.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // The spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@Override
    public void onResume() {
		super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Declared as an inner class so it reads and clears the activity's wallpaperPending flag. A
     * toast appears only for a wallpaper change this screen started, and only once per request.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
