/*
 * Lists the audio files in the media store whose path contains a NameRingtone folder, newest
 * first, and lets the user act on each row. A tap stores the row position in selectedPosition and
 * starts the middle-ad flow. Whatever the ad outcome, its callback reads that row's file path
 * through the adapter and opens PlayerActivity with it. The long-press context menu and each row's
 * popup menu both go to onRowAction, which moves the adapter's cursor to the row and then deletes,
 * sets as ringtone, assigns to a contact, shares or renames the file. The cursor field and the
 * adapter's cursor are the same object, so rename's requery refreshes the list.
 */
package com.draravik.mynameringtone.Activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import app.ads.views.NativeAdHelper;
import app.ads.middle.MiddleAdController;
import app.ringtone.ui.RingtoneUtils;
import app.ui.listeners.DeleteRingtoneListener;
import app.ui.listeners.IgnoreClickListener;

import com.apps.my.name.ringtone.music.R;
import com.draravik.adshelper.utils.AppOpenManager;

import java.io.File;
import java.lang.reflect.Method;

public class MyRingtoneActivity extends AppCompatActivity {

    /**
     * The query result from onCreate; the adapter is built on this same cursor, so requerying it
     * refreshes the rows shown.
     */
    public Cursor cursor;
    public SimpleCursorAdapter adapter;
    public ListView listView;
    public ImageButton backButton;
    /**
     * Last content URI found by findRingtoneUri; the share action reads it right after that
     * lookup.
     */
    public Uri ringtoneUri;
    public TextView emptyView;

    /**
     * Row tapped last; it is set before the ad flow starts, because openPlayer reads it only when
     * the flow calls back.
     */
    public int selectedPosition;
    /**
     * Every outcome of the ad flow, whether proceed, closed or failed, leads to the same player
     * launch.
     */
    public MiddleAdController.MiddleFlowListener adCallback = new MiddleAdController.MiddleFlowListener() {
        @Override
        public void onProceed() {
            openPlayer(MyRingtoneActivity.this);
        }

        @Override
        public void onAdClosed() {
            openPlayer(MyRingtoneActivity.this);
        }

        @Override
        public void onFailed() {
            openPlayer(MyRingtoneActivity.this);
        }
    };

    /**
     * CursorAdapter.getItem moves the adapter's cursor to selectedPosition and returns it, so the
     * _data column read next belongs to that row. The path goes to PlayerActivity under the
     * "audiourl" key, which PlayerActivity reads in onCreate. Any exception, such as a stale
     * position, is printed and the user stays on the list.
     */
    public static void openPlayer(final MyRingtoneActivity activity) {
        try {
            Cursor musicCursor = (Cursor) activity.adapter.getItem(activity.selectedPosition);
            String audioPath = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            Log.e("", "Position" + activity.selectedPosition);
            Log.e("", "Path" + audioPath);
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("audiourl", audioPath);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myringtone);
        // Stores the display size in RingtoneUtils' static fields before the setScaledSize call
        // further down.
        RingtoneUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        RingtoneUtils.screenHeight = getResources().getDisplayMetrics().heightPixels;
        NativeAdHelper.showSmallNativeAd(this, findViewById(R.id.mFlSmallNative));
        // Allow file:// URIs to be passed on on Android N and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up by name through reflection; if the lookup or the call
                // throws, the trace is printed and setup continues.
                Method m = android.os.StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        emptyView = findViewById(R.id.noringtone);
        listView = findViewById(R.id.listview);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
        RingtoneUtils.setScaledSize(backButton, 80, 80, false);
        // The _id column is needed by CursorAdapter and by getUriFromCursor; _data and TITLE are
        // read by the row actions and the context menu header.
        String[] projection = {"_id", "_data", Media.TITLE, "artist", "album", Media.DATE_ADDED, Media.IS_RINGTONE, Media.IS_ALARM, Media.IS_NOTIFICATION, Media.IS_MUSIC};
        // Only rows whose _data contains a /NameRingtone/ folder, such as
        // .../Music/NameRingtone/Tom.mp3, are returned, ordered by date_added descending so the
        // newest file is on top.
        cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, "_data LIKE ? ", new String[]{"%/NameRingtone/%"}, "date_added DESC");
        // Hands the cursor's life cycle to the activity, which deactivates it on stop and
        // requeries it on restart.
        startManagingCursor(cursor);
        // The "no ringtone" view is shown only when the query returned zero rows.
        if (cursor.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Three columns map to row_title, and SimpleCursorAdapter binds the from/to pairs in
        // order, so the title, bound last, is the text that stays. Both _id entries go to views
        // that the ViewBinder below handles itself.
        adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.row_select_audio, cursor, new String[]{"artist", "album", Media.TITLE, "_id", "_id"}, new int[]{R.id.row_title, R.id.row_title, R.id.row_title, R.id.row_icon, R.id.row_options_button}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView binds the row, which runs the ViewBinder and sets an empty click
                // listener on the options button. The popup listener is set after that and
                // replaces it, so this order must stay.
                View view = super.getView(position, convertView, parent);
                ImageView optionsButton = view.findViewById(R.id.row_options_button);
                optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ContextThemeWrapper wrapper = new ContextThemeWrapper(MyRingtoneActivity.this, R.style.PopupMenu);
                        PopupMenu popup = new PopupMenu(wrapper, v);
                        popup.getMenuInflater().inflate(R.menu.item_menu, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // position is the getView argument captured when the row was
                                // bound, so the popup acts on the row it was opened from.
                                return onRowAction(item.getItemId(), position);
                            }
                        });
                        popup.show();
                    }
                });
                return view;
            }
        };
        listView.setDivider(null);
        listView.setAdapter(adapter);
        // Allows focusable views inside rows, such as the options button, to receive focus.
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("", "position " + position);
                selectedPosition = position;
                MiddleAdController.getInstance().start(MyRingtoneActivity.this, adCallback);
            }
        });
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, final Cursor cursor, int columnIndex) {
                // Returning true tells SimpleCursorAdapter the view is already bound, so the _id
                // text is never written into the options button or the icon. Returning false for
                // any other view leaves the default text binding.
                if (view.getId() == R.id.row_options_button) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return true;
                } else if (view.getId() != R.id.row_icon) {
                    return false;
                } else {
                    checkRingtoneState(cursor);
                    return true;
                }
            }
        });
        // A long-press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
    }

    /**
     * The LIKE pattern wraps path in %, so any _data containing it matches. Rows come in _id DESC
     * order and the loop overwrites ringtoneUri on each one, so it ends on the lowest _id: with
     * matches 40 and 12 the result ends in /12. With no match, ringtoneUri keeps its previous
     * value.
     */
    public void findRingtoneUri(String path) {
        String[] projection = {"_data", "_id"};
        Cursor cursor = managedQuery(Media.EXTERNAL_CONTENT_URI, projection, "_data  like ?", new String[]{"%" + path + "%"}, " _id DESC");
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                ringtoneUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, RingtoneUtils.getRowId(cursor));
                cursor.moveToNext();
            }
        }
    }

    /**
     * Builds the row's content URI from its _id, so _id 57 gives the external audio URI ending in
     * /57. Rename uses it to update exactly that row.
     */
    public final Uri getUriFromCursor(Cursor cursor) {
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndex("_id")));
    }

    public void checkRingtoneState(final Cursor cursor) {
        int isRingtone = cursor.getInt(cursor.getColumnIndexOrThrow(Media.IS_RINGTONE));
        if (isRingtone == 0) {
            cursor.getInt(cursor.getColumnIndexOrThrow(Media.IS_MUSIC));
        }
    }


    /**
     * The items act on the row the menu was opened on; other ids go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The menu info's position is the long-pressed row. A false from onRowAction means the id
        // matches none of the five actions.
        if (!onRowAction(menuItem.getItemId(), ((AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo()).position)) {
            return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Both row menus: the context menu's ids 5 to 9 and the popup's items of the same names. The
     * adapter's cursor first moves to the row, where DeleteRingtoneListener reads it.
     */
    public boolean onRowAction(int itemId, int position) {
        Cursor adapterCursor = adapter.getCursor();
        adapterCursor.moveToPosition(position);
        // The path is read once into a final local, so the rename dialog's later click uses this
        // row's path even if the cursor has moved by then.
        final String filePath = adapterCursor.getString(adapterCursor.getColumnIndexOrThrow("_data"));
        Log.e("", "File Path" + filePath);
        switch (itemId) {
            case 5:
            case R.id.delete:
                new AlertDialog.Builder(this).setTitle(R.string.ays).setMessage(R.string.delete_msg).setPositiveButton(R.string.delete, new DeleteRingtoneListener(this)).setNegativeButton(R.string.cancel, new IgnoreClickListener(this)).setCancelable(true).show();
                return true;
            case 6:
            case R.id.set_ringtone:
                RingtoneUtils.setAsRingtone(this, new File(filePath));
                return true;
            case 7:
            case R.id.assignto_contact:
                // The file path, not a content URI, is passed under the "mp3Uri" key.
                startActivity(new Intent(this, CreateContactActivity.class).putExtra("mp3Uri", filePath));
                return true;
            case 8:
            case R.id.share:
                // Looks up the content URI for the path first, because the share intent attaches
                // ringtoneUri rather than the path.
                findRingtoneUri(filePath);
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, ringtoneUri), "Share File"));
                AppOpenManager.externalActivityLaunched = true;
                return true;
            case 9:
            case R.id.rename:
                // The row URI and the current title are taken now, while the cursor is still on
                // this row.
                final Uri rowUri = getUriFromCursor(adapterCursor);
                final EditText titleInput = new EditText(this);
                titleInput.setText(adapterCursor.getString(adapterCursor.getColumnIndexOrThrow(Media.TITLE)));
                new AlertDialog.Builder(this).setTitle(R.string.rename).setView(titleInput).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new name keeps the folder and the extension.
                        String title = titleInput.getText().toString();
                        // Keeps the folder and the extension from the last dot, so
                        // /a/NameRingtone/old.mp3 with the title new becomes
                        // /a/NameRingtone/new.mp3.
                        File renamed = new File(new File(filePath).getParent(), title + filePath.substring(filePath.lastIndexOf(".")));
                        // The media store row is updated only when the file rename succeeded, so
                        // the row's _data and the file on disk stay in step.
                        if (new File(filePath).renameTo(renamed)) {
                            ContentValues values = new ContentValues();
                            values.put("_data", renamed.getPath());
                            values.put(Media.TITLE, title);
                            getContentResolver().update(rowUri, values, null, null);
                            // Reloads the shared cursor so the list shows the new title.
                            cursor.requery();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new IgnoreClickListener(this)).show();
                return true;
            default:
                return false;
        }
    }

    /**
     * Moves the adapter's cursor to the long-pressed row only to read its title for the header
     * view.
     */
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        Cursor adapterCursor = adapter.getCursor();
        adapterCursor.moveToPosition(((AdapterView.AdapterContextMenuInfo) contextMenuInfo).position);
        String title = adapterCursor.getString(adapterCursor.getColumnIndexOrThrow(Media.TITLE));
        view = getLayoutInflater().inflate(R.layout.popup_title, null);
        ((TextView) view.findViewById(R.id.txt_display_title)).setText(title);
        contextMenu.setHeaderView(view);
        // Ids 5 to 9 are the ones onRowAction matches. The add order sets the order shown: delete,
        // share, rename, set ringtone, assign to contact.
        contextMenu.add(0, 5, 0, getResources().getString(R.string.delete));
        contextMenu.add(0, 8, 0, getResources().getString(R.string.share));
        contextMenu.add(0, 9, 0, getResources().getString(R.string.rename));
        contextMenu.add(0, 6, 0, getResources().getString(R.string.set_ringtone));
        contextMenu.add(0, 7, 0, getResources().getString(R.string.ac));
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }
}
