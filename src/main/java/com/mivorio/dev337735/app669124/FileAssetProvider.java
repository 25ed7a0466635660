/*
 * A read-only ContentProvider that serves files from the app's assets, using a URI's path without
 * its leading slash as the asset name. Both open methods return AssetManager.openFd's descriptor
 * and turn an IOException into a FileNotFoundException with a localized message. query returns a
 * one-row cursor that describes the asset. Insert, update and delete change nothing. getType and
 * query report image/jpeg for every URI. onCreate caches the AssetManager, and the open and query
 * methods need it.
 */
package com.mivorio.dev337735.app669124;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * The message comes from MivorioApplication's static resources, so it depends on the
     * application's onCreate having run.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strips the leading slash; for example, the path /photos/a.jpg becomes the asset name
        // photos/a.jpg.
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                // openFd succeeds only for assets stored uncompressed in the APK; others raise
                // IOException and are reported as not found.
                return this.assetManager.openFd(assetName);
            } catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                return this.assetManager.openFd(assetName);
            } catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns;
        // The length stays 0 when the asset cannot be opened, and a row is still returned in that
        // case.
        long length = 0;
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                AssetFileDescriptor descriptor = this.assetManager.openFd(assetName);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        // Only the length is needed, so the descriptor is closed right away.
                        descriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // The size column is only reported when the asset length is known
        if (length == 0) {
            columns = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (length == 0) {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
