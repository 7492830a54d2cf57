/*
 * Registers itself under the MediaStore authority, answers what Robolectric's media provider
 * cannot, and forwards everything else to that provider. Files recorded with scanned(File) get ids
 * from 100000 up, and those ids and paths are matched before any query or delete is forwarded.
 * call() records the URIs of a delete request and returns a pending intent for the app to launch.
 * agree() acts on that list, so it must follow the call, and each call replaces the list. scanInto
 * listens for scan broadcasts and inserts one video row per file named in them.
 */
package com.zenlavex.media.allformatvideoplayer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

// What the system's media provider does beyond Robolectric's: deleting rows chosen by any column (_data),
// the Android 11 delete request that the user answers (agree() deletes what it asked about, with the files),
// and the media scanner, which indexes the files it is told of (or that a test says it scanned).
public class SystemMediaProvider extends ContentProvider {
    /**
     * Robolectric's provider for the video URI, looked up when this instance is built; requests
     * not answered here go to it.
     */
    final ContentProvider media = ShadowContentResolver.getProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    /**
     * Rows known only to this class, keyed by the ids scanned(File) hands out.
     */
    final Map<Long, File> scanned = new HashMap<>();
    /**
     * URIs of the last delete request, replaced by each call().
     */
    ArrayList<Uri> asked = new ArrayList<>();

    // A file the scanner indexed where Robolectric's provider cannot place rows (e.g. the Downloads folder).
    void scanned(File file) {
        // Each id is 100000 plus the current count, so the first file gets 100000 and the second
        // 100001.
        scanned.put(100000L + scanned.size(), file);
    }

    /**
     * Builds this provider and registers it for MediaStore.AUTHORITY, so content-resolver calls on
     * media URIs reach it.
     */
    static SystemMediaProvider install() {
        return Robolectric.setupContentProvider(SystemMediaProvider.class, MediaStore.AUTHORITY);
    }

    void agree() {
        for (Uri uri : asked) {
            // The query goes through this class, so a scanned id is found in the map and any other
            // id in the wrapped provider; each asked URI needs a row with a path, since the first
            // row is read unchecked.
            try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                cursor.moveToFirst();
                // The file on disk is deleted first, then its row through delete below.
                new File(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))).delete();
            }
            delete(uri, null, null);
        }
    }

    // The scanner indexes the files it is told of as videos of this folder.
    void scanInto(String relativePath) {
        // Only broadcasts whose data is a file: URI match, and the receiver stays registered once
        // added.
        IntentFilter scanFile = new IntentFilter("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanFile.addDataScheme("file");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, intent.getData().getLastPathSegment());
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }, scanFile);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The URIs come from the clip_data extra whatever method or arg is passed, so extras must
        // carry it.
        ClipData uris = extras.getParcelable("clip_data");
        asked = new ArrayList<>();
        for (int i = 0; i < uris.getItemCount(); i++) asked.add(uris.getItemAt(i).getUri());
        Bundle result = new Bundle();
        // The pending intent's action is the method name; the app launches it as an intent sender,
        // which a test reads from the activity's shadow.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A scanned id, taken from the URI's last segment, is removed from the map, and returning
        // at once ends the loop over the key set just changed.
        for (Long id : scanned.keySet()) {
            if (uri.getLastPathSegment().equals(String.valueOf(id))) return scanned.remove(id) == null ? 0 : 1;
        }
        // Without a selection the URI alone names the rows, so the wrapped provider handles it.
        if (selection == null) return media.delete(uri, null, null);
        int deleted = 0;
        // With a selection, matching ids are found first and each row is deleted by its own id
        // URI, which lets the selection use any column such as _data; the sum is returned.
        try (Cursor cursor = media.query(uri, new String[]{MediaStore.MediaColumns._ID}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) deleted += media.delete(ContentUris.withAppendedId(uri, cursor.getLong(0)), null, null);
        }
        return deleted;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor found = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
        // A scanned file matches when the URI ends with its id or the first selection argument
        // equals its path; these rows always have the _ID and DATA columns, whatever projection or
        // order is asked for.
        scanned.forEach((id, file) -> {
            boolean item = uri.getLastPathSegment().equals(String.valueOf(id));
            if (item || selectionArgs != null && file.getPath().equals(selectionArgs[0])) found.addRow(new Object[]{id, file.getPath()});
        });
        // Only when no scanned file matched does the query go to the wrapped provider.
        return found.getCount() > 0 ? found : media.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    // A media provider that gives no answer to a query, as one that cannot be reached.
    public static class Unavailable extends SystemMediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Null rather than an empty cursor, so callers get no result at all.
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return media.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return media.insert(uri, values);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return media.openFile(uri, mode);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return media.update(uri, values, selection, selectionArgs);
    }
}
