/*
 * Shows the language list with a flag, a name and a check mark on the row whose position equals
 * the "Key" int in HomeActivity.sharedPrefs, which is 0 when none is saved. Each bind attaches a
 * LanguageClickListener that saves the choice and rebinds every row. The adapter copies the given
 * items into its own list.
 */
package app.language;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.ui.RingtoneUtils;

import com.draravik.mynameringtone.Activity.HomeActivity;
import com.apps.my.name.ringtone.music.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageHolder> {

    public LayoutInflater inflater;
    public ArrayList<LanguageItem> items = new ArrayList<>();


    public LanguageAdapter(Context context, ArrayList<LanguageItem> items) {
        inflater = LayoutInflater.from(context);
        this.items.addAll(items);
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(inflater.inflate(R.layout.row_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, final int position) {
        // The saved index is a position, so the check mark follows the row order of items.
        if (position == HomeActivity.sharedPrefs.getInt("Key", 0))
            holder.selectButton.setBackgroundResource(R.drawable.ic_chek_2);
        else
            holder.selectButton.setBackgroundColor(Color.TRANSPARENT);

        holder.flagImage.setImageResource(items.get(position).flagResId);
        RingtoneUtils.setScaledSize(holder.selectButton, 60, 60, false);
        holder.nameText.setText(items.get(position).displayName);
        // A new listener per bind captures the position this holder now shows.
        holder.background.setOnClickListener(new LanguageClickListener(this, position));

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

    }
}
