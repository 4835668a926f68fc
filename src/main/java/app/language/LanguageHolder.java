/*
 * Looks up a language row's flag, name, select button and background views once per inflated row,
 * so each bind reuses them.
 */
package app.language;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.my.name.ringtone.music.R;

public class LanguageHolder extends RecyclerView.ViewHolder {
    public ImageView flagImage;
    public TextView nameText;
    public ImageButton selectButton;
    public LinearLayout background;

    public LanguageHolder(View itemView) {
        super(itemView);

        flagImage = itemView.findViewById(R.id.flag);
        nameText = itemView.findViewById(R.id.txt_language);
        selectButton = itemView.findViewById(R.id.img_set);
        background = itemView.findViewById(R.id.ll_background);

    }
}
