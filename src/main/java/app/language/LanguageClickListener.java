/*
 * Saves the tapped language's position and code in HomeActivity.sharedPrefs and refreshes the
 * adapter.
 */
package app.language;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.draravik.mynameringtone.Activity.HomeActivity;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("lag code" , adapter.items.get(position).languageCode);
        SharedPreferences.Editor editor = HomeActivity.sharedPrefs.edit();
        editor.putInt("Key", position);
        editor.putString("lng", adapter.items.get(position).languageCode);
        // commit writes before returning, so the rebind below reads the new "Key" and moves the
        // check mark.
        editor.commit();
        adapter.notifyDataSetChanged();
    }
}
