/*
 * Supplies one ImageView per site string to an adapter view, choosing the icon by a substring of
 * the string; a null list counts as empty, so no view is ever requested from it.
 */
package com.alrinix.videosocialdownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ItemAdater extends BaseAdapter {
    private Context mContext;
    private List<String> sites;

    public ItemAdater(Context c, List<String> mlist) {
        mContext = c;
        sites = mlist;
    }

    public int getCount() {
        // Null means empty, so the adapter can be built before any data exists.
        return sites == null ? 0 : sites.size();
    }

    public Object getItem(int position) {
        return sites.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Padding and scaling are set only on new views; a recycled view already carries them.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            imageView.setPadding(8, 8, 8, 8);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
        } else {
            imageView = (ImageView) convertView;
        }
        String site = sites.get(position);
        // The checks run in order and the first match wins, so a string containing both "youtube"
        // and "facebook" gets the facebook icon; matching is case-sensitive, and anything else
        // gets the error icon.
        imageView.setImageResource(site.contains("facebook") ? R.drawable.fb
                : site.contains("instagram") ? R.drawable.insta
                : site.contains("youtube") ? R.drawable.ytb_icon : R.drawable.ic_error_80);
        return imageView;

    }
}
