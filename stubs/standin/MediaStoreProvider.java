/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: the
 * audio table behind content://media/<volume>/audio/media[/<id>], with the columns the app reads
 * and writes. All volumes share one table: on this host MediaStore names the volume of a file under
 * the external storage directory "internal", so the app's rows must meet whichever volume it asks.
 * Only tests and the start program register it, with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY); the app never
 * registers it.
 */
package standin;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

public class MediaStoreProvider extends TableProvider {

    public MediaStoreProvider() {
        super("audio", "_data TEXT, _display_name TEXT, title TEXT, artist TEXT,"
                + " album TEXT, _size INTEGER, mime_type TEXT, duration INTEGER, date_added INTEGER,"
                + " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                + " is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0");
    }

    /** Only <volume>/audio/media is served. */
    @Override
    public void check(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !"audio".equals(segments.get(1)) || !"media".equals(segments.get(2))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The volumes share one table, so a change reaches the audio/media uri of each. */
    @Override
    public void changed(Uri uri) {
        for (String volume : new String[]{"external", "internal"}) {
            super.changed(MediaStore.Audio.Media.getContentUri(volume));
        }
    }

    /** Like the real one, the provider keeps the time (in seconds) a row is added. */
    @Override
    public void fill(Uri uri, ContentValues values) {
        if (!values.containsKey("date_added")) {
            values.put("date_added", System.currentTimeMillis() / 1000);
        }
    }

    /** A row's type is its mime_type, as RingtoneManager checks before it takes a ringtone. */
    @Override
    public String getType(Uri uri) {
        if (!hasId(uri)) {
            return "vnd.android.cursor.dir/audio";
        }
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
