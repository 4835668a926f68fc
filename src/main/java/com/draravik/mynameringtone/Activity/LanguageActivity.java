/*
 * Shows a vertical list of eight languages, each with a flag and a locale code. onCreate refills
 * four static lists that are matched by position. Entry i of each list is wrapped in a
 * LanguageItem, and the resulting list is handed to LanguageAdapter for the RecyclerView. The
 * toolbar's back button and the system back action both close the screen.
 */
package com.draravik.mynameringtone.Activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.views.NativeAdHelper;
import app.ringtone.ui.RingtoneUtils;
import app.language.LanguageAdapter;
import app.language.LanguageItem;

import com.apps.my.name.ringtone.music.R;

import java.util.ArrayList;

public class LanguageActivity extends Activity {

    public TextView titleText;
    public ImageButton backButton;

    public RecyclerView recyclerView;

    /**
     * Rebuilt on every onCreate from the four lists below, reading the same index i from each of
     * them.
     */
    public static ArrayList<LanguageItem> languageItems;
    public static ArrayList<String> languageNames = new ArrayList<>();
    public static ArrayList<Integer> flagIcons = new ArrayList<>();
    public static ArrayList<String> localeCodes = new ArrayList<>();
    public static ArrayList<Boolean> selectedStates = new ArrayList<>();

    public LanguageAdapter languageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        NativeAdHelper.showSmallNativeAd(this, findViewById(R.id.mFlSmallNative));

        titleText = findViewById(R.id.toolbar_title);
        titleText.setText(getResources().getString(R.string.sl));

        backButton=findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recycler_view1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The static lists are cleared before refilling, so opening the screen again does not
        // duplicate the names, icons or codes. Adding a language means adding one entry at the
        // same position in each list.
        languageNames.clear();
        languageNames.add("US English");
        languageNames.add("Canada");
        languageNames.add("Germany");
        languageNames.add("Japanese");
        languageNames.add("Korean");
        languageNames.add("Polish");
        languageNames.add("Spanish");
        languageNames.add("Swedish");

        flagIcons.clear();
        flagIcons.add(R.drawable.united_state_icon);
        flagIcons.add(R.drawable.canada_icon);
        flagIcons.add(R.drawable.germany_icon);
        flagIcons.add(R.drawable.japan_icon);
        flagIcons.add(R.drawable.korea_icon);
        flagIcons.add(R.drawable.poland_icon);
        flagIcons.add(R.drawable.spain_icon);
        flagIcons.add(R.drawable.sweden_icon);

        localeCodes.clear();
        localeCodes.add("en_US");
        localeCodes.add("fr_CA");
        localeCodes.add("de_DE");
        localeCodes.add("ja_JP");
        localeCodes.add("ko_KR");
        localeCodes.add("pl_PL");
        localeCodes.add("es_ES");
        localeCodes.add("sv_SE");

        // Adds one false per name. The items below read only indexes 0 to languageNames.size() - 1
        // of this list.
        for(int i=0;i<languageNames.size();i++){
            selectedStates.add(false);
        }

        languageItems = new ArrayList<>();

        for (int i = 0; i < languageNames.size(); i++){
            languageItems.add(new LanguageItem(languageNames.get(i),selectedStates.get(i), localeCodes.get(i), flagIcons.get(i)));
        }

        languageAdapter = new LanguageAdapter(this, languageItems);
        recyclerView.setAdapter(languageAdapter);

        // Typeface.createFromAsset throws if "arial.ttf" is not present in the app's assets.
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));

        RingtoneUtils.setScaledSize(backButton, 80, 80, false);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
