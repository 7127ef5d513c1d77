// Stand-in for Matisse (com.zhihu.android:matisse, not served): loads the album list (an "all media"
// row, then one row per media-store bucket) and remembers which album is shown.
package com.zhihu.matisse.internal.model;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.LinkedHashMap;

public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 1;
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    private FragmentActivity activity;
    private LoaderManager loaderManager;
    private AlbumCallbacks callbacks;
    private int currentSelection;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        this.activity = activity;
        this.loaderManager = LoaderManager.getInstance(activity);
        this.callbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    public void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        callbacks = null;
    }

    public void loadAlbums() {
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // This query always takes both images and videos and has no size filter, while Matisse's
        // album loader narrows the media types by the spec's only-images and only-videos options
        // and leaves out zero-size files.
        return new CursorLoader(activity, MediaStore.Files.getContentUri("external"),
                new String[] {"bucket_id", "bucket_display_name"},
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[] {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)},
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (callbacks == null) {
            return;
        }
        LinkedHashMap<String, Object[]> buckets = new LinkedHashMap<>();
        int total = 0;
        if (data != null) {
            for (data.moveToPosition(-1); data.moveToNext(); total++) {
                String bucketId = data.getString(0);
                Object[] row = buckets.get(bucketId);
                if (row == null) {
                    buckets.put(bucketId, new Object[] {bucketId, data.getString(1), 1L});
                } else {
                    row[2] = (Long) row[2] + 1;
                }
            }
        }
        // The album rows built here have no cover URI column, while Matisse's album cursor carries
        // one for each album.
        MatrixCursor albums = new MatrixCursor(new String[] {"_id", "bucket_id", "bucket_display_name", "count"});
        long rowId = 0;
        albums.addRow(new Object[] {rowId++, "-1", "All", (long) total});
        for (Object[] row : buckets.values()) {
            albums.addRow(new Object[] {rowId++, row[0], row[1], row[2]});
        }
        callbacks.onAlbumLoad(albums);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
    }
}
