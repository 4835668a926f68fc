/*
 * Base of the provider stand-ins (MediaStoreProvider, ContactsProvider): one table in an in-memory
 * SQLite database. A uri that ends in a number names that row; query, update and delete add the
 * caller's selection and its arguments to that.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TableProvider extends ContentProvider {
    public final String table;
    public final String columns;
    public SQLiteDatabase db;

    public TableProvider(String table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    /** Throws for a uri that the provider does not serve. */
    public abstract void check(Uri uri);

    /** Fills the values the provider sets itself on insert. */
    public void fill(Uri uri, ContentValues values) {
    }

    /** Tells the table's observers that the rows under the uri changed. */
    public void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
        return true;
    }

    public static boolean hasId(Uri uri) {
        return TextUtils.isDigitsOnly(uri.getLastPathSegment());
    }

    private String selection(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        check(uri);
        List<String> conditions = new ArrayList<>();
        if (hasId(uri)) {
            conditions.add("_id=?");
            args.add(uri.getLastPathSegment());
        }
        if (!TextUtils.isEmpty(selection)) {
            conditions.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return conditions.isEmpty() ? null : TextUtils.join(" AND ", conditions);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = selection(uri, selection, selectionArgs, args);
        Cursor cursor = db.query(table, projection, where, args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        values = new ContentValues(values);
        fill(uri, values);
        long id = db.insert(table, null, values);
        if (id < 0) {
            return null;
        }
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        int count = db.update(table, values, selection(uri, selection, selectionArgs, args), args.toArray(new String[0]));
        changed(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        int count = db.delete(table, selection(uri, selection, selectionArgs, args), args.toArray(new String[0]));
        changed(uri);
        return count;
    }
}
