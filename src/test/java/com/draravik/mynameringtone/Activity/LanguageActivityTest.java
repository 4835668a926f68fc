/*
 * Opens LanguageActivity from the intent that Home's language button starts, then checks the list
 * of eight languages, where the check mark sits, and what a tap stores in the "MyPrefs"
 * preferences.
 */
package com.draravik.mynameringtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.language.LanguageHolder;

import com.apps.my.name.ringtone.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * findViewHolderForAdapterPosition gives null for rows not yet laid out, so callers idle the
     * main looper first.
     */
    static LanguageHolder row(RecyclerView list, int position) {
        return (LanguageHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theEightLanguagesAreListedAndATapMovesTheMarkAndStoresTheChoice() {
        HomeActivity home = HomeActivityTest.openHome(RuntimeEnvironment.getApplication(), true);
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class,
                HomeActivityTest.clickAndGetStarted(home, home.languageLayout)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.recyclerView;
        assertEquals(8, list.getAdapter().getItemCount());
        // At first the mark is on row 0.
        assertEquals(R.drawable.ic_chek_2, shadowOf(row(list, 0).selectButton.getBackground()).getCreatedFromResId());
        assertEquals("Japanese", row(list, 3).nameText.getText().toString());

        row(list, 3).background.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = screen.getSharedPreferences("MyPrefs", 0);
        // A tap on row 3 stores its index under "Key" and its locale code "ja_JP" under "lng", the
        // entry the create screen reads.
        assertEquals(3, prefs.getInt("Key", 0));
        assertEquals("ja_JP", prefs.getString("lng", ""));
        assertEquals(R.drawable.ic_chek_2, shadowOf(row(list, 3).selectButton.getBackground()).getCreatedFromResId());
        // The mark moves: row 3 gets the check drawable and row 0's button becomes a transparent
        // colour.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(list, 0).selectButton.getBackground()).getColor());
    }
}
