/*
 * Filters the song list as the user types: after each edit it rebuilds the adapter's filteredItems
 * from the full items list by a case-insensitive title match, then refreshes the list.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.ringtone.AudioAdapter;
import app.language.RingtoneItem;

import com.draravik.mynameringtone.Activity.MusicListActivity;

import java.util.Locale;

public class MusicFilterWatcher implements TextWatcher {
    public final MusicListActivity.SongLoadTask owner;

    public MusicFilterWatcher(MusicListActivity.SongLoadTask task) {
        this.owner = task;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        MusicListActivity activity = this.owner.activity;
        AudioAdapter adapter = activity.songAdapter;
        // Reads the search field rather than the Editable argument; both sides are lower-cased
        // with the default locale, so case never affects a match.
        String query = activity.searchInput.getText().toString().toLowerCase(Locale.getDefault());
        adapter.filteredItems.clear();
        // An empty query restores every item, so clearing the field shows the full list again.
        if (query.length() == 0) {
            adapter.filteredItems.addAll(adapter.items);
        } else {
            for (RingtoneItem item : adapter.items) {
                // Matches anywhere in the title: the query "lo" keeps both "Hello" and "Lovely".
                if (item.title.toLowerCase(Locale.getDefault()).contains(query)) {
                    adapter.filteredItems.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
