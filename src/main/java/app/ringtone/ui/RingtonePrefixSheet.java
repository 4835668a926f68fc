/*
 * Bottom sheet that lists either prefix or postfix phrases for a ringtone name, taken from string
 * arrays in the language saved under the "lng" preference. The "ispre" argument decides which list
 * is shown, and a small native ad is placed above it. The host activity is cast to
 * ItemActionListener in onAttach, which the fragment lifecycle runs before the dialog is set up.
 * The NameAdapter reports row clicks back to this sheet as its OnItemClickListener.
 */
package app.ringtone.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.NameAdapter;
import app.ads.views.NativeAdHelper;

import com.draravik.mynameringtone.Activity.HomeActivity;
import com.apps.my.name.ringtone.music.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RingtonePrefixSheet extends BottomSheetDialogFragment implements NameAdapter.OnItemClickListener {
    public NameAdapter adapter;
    /**
     * Only the array matching isPrefix is loaded in setupDialog; the other stays null.
     */
    public String[] prefixes, postfixes;
    public RecyclerView recyclerView;
    /**
     * Assigned in onAttach; the host activity is expected to implement the interface.
     */
    public ItemActionListener actionListener;
    public Boolean isPrefix;

    @Override
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent, then installed as the whole dialog content, so every view below
        // is looked up from contentView.
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(contentView);
        //initialize views
        FrameLayout nativeAdFrame = contentView.findViewById(R.id.mFlSmallNative);
        // The ad is requested into its frame through the hosting activity before the list is
        // built.
        NativeAdHelper.showSmallNativeAd(getActivity(), nativeAdFrame);
        // The saved locale is cut to its language part: "en_US" becomes "en" and "de_DE" becomes
        // "de". A null, blank or underscore-free value such as "fr" is replaced by "en", so it
        // lands in the English arrays.
        String lang = HomeActivity.sharedPrefs.getString("lng", "en_US");
        if (lang == null || lang.trim().isEmpty() || !lang.contains("_")) {
            lang = "en";
        } else {
            lang = lang.substring(0, lang.indexOf("_"));
        }
        // A missing "ispre" key reads as false, so the postfix list is shown.
        isPrefix = getArguments().getBoolean("ispre");
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // Rows are stacked top to bottom in normal, not reversed, order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Seven languages have their own arrays; any other code, including "en", falls through to
        // the default English arrays.
        if (isPrefix) {
            switch (lang) {
                case "de":
                    prefixes = getResources().getStringArray(R.array.de_prefix);
                    break;
                case "es":
                    prefixes = getResources().getStringArray(R.array.es_prefix);
                    break;
                case "fr":
                    prefixes = getResources().getStringArray(R.array.fr_prefix);
                    break;
                case "pl":
                    prefixes = getResources().getStringArray(R.array.pl_prefix);
                    break;
                case "sv":
                    prefixes = getResources().getStringArray(R.array.sv_prefix);
                    break;
                case "ja":
                    prefixes = getResources().getStringArray(R.array.ja_prefix);
                    break;
                case "ko":
                    prefixes = getResources().getStringArray(R.array.ko_prefix);
                    break;
                default:
                    prefixes = getResources().getStringArray(R.array.en_prefix);
                    break;
            }
            adapter = new NameAdapter(getActivity(), prefixes);
        } else {
            switch (lang) {
                case "de":
                    postfixes = getResources().getStringArray(R.array.de_postfix);
                    break;
                case "es":
                    postfixes = getResources().getStringArray(R.array.es_postfix);
                    break;
                case "fr":
                    postfixes = getResources().getStringArray(R.array.fr_postfix);
                    break;
                case "pl":
                    postfixes = getResources().getStringArray(R.array.pl_postfix);
                    break;
                case "sv":
                    postfixes = getResources().getStringArray(R.array.sv_postfix);
                    break;
                case "ja":
                    postfixes = getResources().getStringArray(R.array.ja_postfix);
                    break;
                case "ko":
                    postfixes = getResources().getStringArray(R.array.ko_postfix);
                    break;
                default:
                    postfixes = getResources().getStringArray(R.array.en_postfix);
                    break;
            }
            adapter = new NameAdapter(getActivity(), postfixes);
        }
        // Row clicks are routed back to this sheet, which implements
        // NameAdapter.OnItemClickListener.
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ItemActionListener makes this cast throw
        // ClassCastException when the sheet is attached.
        actionListener = (ItemActionListener) context;
    }

    //create callback for bottomsheet events
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Only a fully hidden sheet dismisses it; every other state is ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };


    /**
     * The host receives the clicked view, its position and its text.
     */
    public interface ItemActionListener {
        void onPostfixPicked(View v, int position, String text);

        void onPrefixPicked(View v, int position, String text);
    }

}
