package com.draravik.mynameringtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.TextView;

import com.apps.my.name.ringtone.music.R;
import com.draravik.mynameringtone.SavedRingtones;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneActivityTest {

    @Before
    public void setUp() {
        SavedRingtones.providers();
    }

    @Test
    public void listsTheSavedRingtonesNewestFirstAndATapOpensThePlayer() throws Exception {
        String anna = SavedRingtones.save("Anna", 100);
        SavedRingtones.save("Bob", 200);
        SavedRingtones.insert(Media.EXTERNAL_CONTENT_URI, "_data", "/sdcard/Music/song.mp3", "title", "song");
        MyRingtoneActivity activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();

        assertEquals(View.GONE, activity.emptyView.getVisibility());
        shadowOf(activity.listView).populateItems();
        assertEquals(2, activity.listView.getChildCount());
        View first = activity.listView.getChildAt(0);
        assertEquals("Bob", ((TextView) first.findViewById(R.id.row_title)).getText().toString());
        first.findViewById(R.id.row_options_button).performClick();
        assertEquals(5, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());

        shadowOf(activity.listView).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(anna, player.getStringExtra("audiourl"));
    }

    @Test
    public void showsItsEmptyTextWithoutRingtones() {
        MyRingtoneActivity activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }
}
