/*
 * Test helpers for the ringtone screens. providers() registers MediaStore and Contacts providers
 * under their real authorities; save() writes a one-byte mp3 and inserts its media row; insert()
 * and read() use the application's ContentResolver. Call providers() first so the other three
 * reach those providers.
 */
package com.draravik.mynameringtone;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import standin.ContactsProvider;
import standin.MediaStoreProvider;

/** The host's part for the ringtone screens' tests: the two providers and saved ringtones. */
public class SavedRingtones {

    public static void providers() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** A file in NameRingtone that plays for 2:05 and its MediaStore row; answers its path. */
    public static String save(String name, long dateAdded) throws Exception {
        // Files go in a NameRingtone folder under external storage; mkdirs does nothing if it
        // already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "NameRingtone");
        dir.mkdirs();
        File file = new File(dir, name + ".mp3");
        // One byte is enough, because playback never decodes it: ShadowMediaPlayer is given a 125
        // 000 ms duration for this path, which players show as 2:05.
        Files.write(file.toPath(), new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        insert(Media.EXTERNAL_CONTENT_URI, "_data", file.getPath(), "title", name, "date_added", dateAdded, "mime_type", "audio/mp3");
        return file.getPath();
    }

    public static Uri insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        // Arguments alternate column name and value, and every value is stored as its
        // String.valueOf text, so dateAdded 100 becomes "100". An odd count fails on the missing
        // last value.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** The first row's column, or null when there is none. */
    public static String read(Uri uri, String column, String selection, String... args) {
        // Only column is projected, and only the first row is read. The cursor is closed on
        // return, and no matching row gives null.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
