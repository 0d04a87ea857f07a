/*
 * Supplies a grid of labelled icon cells from a list of label strings. The list passed in is held
 * by reference, and its size sets the cell count. getView matches each string against six fixed
 * labels to pick a drawable and repeat the label as text, inflating a new cell from the gridcell
 * layout only when the grid passes no recycled view.
 */
package com.alrinix.videosocialdownloader;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ItemSettingAdater extends BaseAdapter {
    private final Context mContext;
    /**
     * Labels in display order; a label's index is the cell position the grid reports back to its
     * click listener.
     */
    private final List<String> items;

    public ItemSettingAdater(Context c, List<String> items) {
        mContext = c;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate a grid cell if needed and set its icon and label from the item name
    public View getView(int position, View convertView, ViewGroup parent) {


        // Reuse the recycled cell when the grid supplies one, so scrolling does not inflate a new
        // view each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridcell, null);
        }
        ImageView imageView = convertView.findViewById(R.id.image_cell);
        TextView textView = convertView.findViewById(R.id.text_cell);

        Log.d("adsdk",items.get(position));
        // Calling equals on the literal keeps matching exact and case-sensitive, so for example
        // "history" in lower case matches no branch, while "History" gets the history drawable.
        if("Youtube file".equals(items.get(position))) {
            imageView.setImageResource(R.drawable.ytb_folder_icon);

            textView.setText("Youtube file");

        }
        else if("Download file".equals(items.get(position))) {
            imageView.setImageResource(R.drawable.fb_insta_folder);
            textView.setText("Download file");
        }
        else if("Premium".equals(items.get(position))) {
            imageView.setImageResource(R.drawable.premium);
            textView.setText("Premium");
        }
        else if("Active code".equals(items.get(position))) {
            imageView.setImageResource(R.drawable.active_code);
            textView.setText("Active code");
        }
        else if("History".equals(items.get(position))) {
            imageView.setImageResource(R.drawable.history);
            textView.setText("History");
        }
        else if("Feedback".equals(items.get(position))) {
            imageView.setImageResource(R.drawable.feedback_icon);
            textView.setText("Feedback");
        }
        return convertView;
    }

}
