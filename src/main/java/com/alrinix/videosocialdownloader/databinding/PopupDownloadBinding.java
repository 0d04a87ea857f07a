/*
 * Binds the popup_download layout. The static inflate overloads create the view tree and pass it
 * to bind, which looks up the list child and the title child and keeps them with the root in final
 * fields. Callers then read listViewDownload and titlePopupDownload directly instead of calling
 * findViewById.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class PopupDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listViewDownload;

    @NonNull
    public final TextView titlePopupDownload;

    private PopupDownloadBinding(@NonNull LinearLayout rootView, @NonNull ListView listViewDownload,
            @NonNull TextView titlePopupDownload) {
        this.rootView = rootView;
        this.listViewDownload = listViewDownload;
        this.titlePopupDownload = titlePopupDownload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens in the next step, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.popup_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when the block is left through the break,
        // id names the first child that was not found.
        missingId: {
            id = R.id.listViewDownload;
            ListView listViewDownload = rootView.findViewById(id);
            if (listViewDownload != null) {
                id = R.id.titlePopupDownload;
                TextView titlePopupDownload = rootView.findViewById(id);
                if (titlePopupDownload != null) {
                    // The root is cast without a check, so a root that is not a LinearLayout
                    // throws ClassCastException.
                    return new PopupDownloadBinding((LinearLayout) rootView, listViewDownload, titlePopupDownload);
                }
            }
            break missingId;
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
