/*
 * A RecyclerView adapter that lists name strings and turns a row tap into a pick on a
 * RingtonePrefixSheet. The tap casts itemClickListener to that sheet, so any other listener type
 * throws ClassCastException. It hides the sheet through its sheetCallback, then passes the tapped
 * position and name to actionListener as a prefix or postfix, chosen by sheet.isPrefix. The name
 * is read from the sheet's adapter, not from this adapter's array.
 */
package app.ringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.ui.RingtonePrefixSheet;

import com.apps.my.name.ringtone.music.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.RowHolder> {

    public LayoutInflater inflater;
    public String[] names;
    public NameAdapter.OnItemClickListener itemClickListener;

    public NameAdapter(Context context, String[] names) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
    }

    @Override
    public NameAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.recyclerview_row, parent, false);
        return new NameAdapter.RowHolder(view);
    }

    @Override
    public void onBindViewHolder(NameAdapter.RowHolder holder, int position) {
        holder.nameText.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class RowHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView nameText;
        public ImageView checkIcon;

        public RowHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvPrefixName);
            checkIcon = itemView.findViewById(R.id.checked);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {

                int position = getBindingAdapterPosition();
                RingtonePrefixSheet sheet = (RingtonePrefixSheet) itemClickListener;

                // Passing STATE_HIDDEN straight to the callback runs the sheet's hide handling
                // before the pick is delivered.
                sheet.sheetCallback.onStateChanged(view, BottomSheetBehavior.STATE_HIDDEN);
                if (sheet.isPrefix)
                    sheet.actionListener.onPrefixPicked(view, position, sheet.adapter.names[position]);
                else
                    sheet.actionListener.onPostfixPicked(view, position, sheet.adapter.names[position]);

            }
        }
    }

    /**
     * An empty interface; the click handler uses it only as a field type that it casts to
     * RingtonePrefixSheet.
     */
    public interface OnItemClickListener {
    }
}
