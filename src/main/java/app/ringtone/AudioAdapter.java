/*
 * A ListView adapter that shows the title of each RingtoneItem. items keeps the caller's list,
 * while filteredItems is a separate list filled once with the same elements, and the count and
 * rows read only filteredItems.
 */
package app.ringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.language.RingtoneItem;

import com.apps.my.name.ringtone.music.R;

import java.util.ArrayList;

public class AudioAdapter extends BaseAdapter {

    public ArrayList<RingtoneItem> items;
    public ArrayList<RingtoneItem> filteredItems;
    public LayoutInflater inflater = null;

    public AudioAdapter(Context context, ArrayList<RingtoneItem> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filteredItems = new ArrayList<>();
        filteredItems.addAll(items);
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, like getItemId, not the RingtoneItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A recycled row is reused and only its text is reset; a new row is inflated with no
        // parent.
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.row_audio_adapter, null);
        }
        LinearLayout mainLay = view.findViewById(R.id.mainLay);
        TextView name = view.findViewById(R.id.name);

        RingtoneItem audioItem = filteredItems.get(position);
        name.setText(audioItem.title);

        return view;
    }
}
