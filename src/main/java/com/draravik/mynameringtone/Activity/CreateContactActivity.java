package com.draravik.mynameringtone.Activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.my.name.ringtone.music.R;

import java.io.File;

/**
 * Lists the device's contacts and gives the one the user taps the ringtone in the "mp3Uri" extra:
 * a file path from PlayerActivity, a content Uri string from Player.
 */
public class CreateContactActivity extends AppCompatActivity {
    public Uri ringtoneUri;
    public Cursor cursor;
    public ListView listView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_contact);
        String mp3Uri = getIntent().getStringExtra("mp3Uri");
        ringtoneUri = Uri.parse(mp3Uri);
        // A plain path has no scheme, so it is stored as a file Uri.
        if (ringtoneUri.getScheme() == null) {
            ringtoneUri = Uri.fromFile(new File(mp3Uri));
        }
        cursor = getContentResolver().query(Contacts.CONTENT_URI, new String[]{Contacts._ID, Contacts.DISPLAY_NAME}, null, null, Contacts.DISPLAY_NAME + " ASC");
        startManagingCursor(cursor);
        listView = findViewById(R.id.contact_list);
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, new String[]{Contacts.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor contact = (Cursor) parent.getItemAtPosition(position);
                assignRingtone(id, contact.getString(contact.getColumnIndexOrThrow(Contacts.DISPLAY_NAME)));
            }
        });
    }

    /**
     * Sets the contact's CUSTOM_RINGTONE, tells the user and goes back.
     */
    public void assignRingtone(long contactId, String name) {
        ContentValues values = new ContentValues();
        values.put(Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
        getContentResolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId), values, null, null);
        Toast.makeText(this, "Ringtone assigned to " + name, Toast.LENGTH_SHORT).show();
        finish();
    }
}
