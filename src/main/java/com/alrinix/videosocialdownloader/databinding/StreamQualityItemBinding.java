/*
 * Binds the stream_quality_item layout, a RelativeLayout holding three text views and an image
 * view. The inflate overloads create the item from the layout resource and hand it to bind, which
 * resolves each child by id. The resulting binding holds all four views plus the root, so a caller
 * fills the item through the fields without repeated lookups.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class StreamQualityItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView streamFormatName;

    @NonNull
    public final TextView streamQuality;

    @NonNull
    public final TextView streamSize;

    @NonNull
    public final ImageView woSoundIcon;

    private StreamQualityItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView streamFormatName,
            @NonNull TextView streamQuality, @NonNull TextView streamSize, @NonNull ImageView woSoundIcon) {
        this.rootView = rootView;
        this.streamFormatName = streamFormatName;
        this.streamQuality = streamQuality;
        this.streamSize = streamSize;
        this.woSoundIcon = woSoundIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StreamQualityItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater drops the root element's layout_ attributes, because there
        // is no parent to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StreamQualityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.stream_quality_item, parent, false);
        // Attaching is done here rather than by the inflater. A null parent with attachToParent
        // true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StreamQualityItemBinding bind(@NonNull View rootView) {
        int id;
        // Nested null checks run in the order stream_format_name, stream_quality, stream_size,
        // wo_sound_icon. The first miss falls through to the break with id still set to that
        // view's id.
        missingId: {
            id = R.id.stream_format_name;
            TextView streamFormatName = rootView.findViewById(id);
            if (streamFormatName != null) {
                id = R.id.stream_quality;
                TextView streamQuality = rootView.findViewById(id);
                if (streamQuality != null) {
                    id = R.id.stream_size;
                    TextView streamSize = rootView.findViewById(id);
                    if (streamSize != null) {
                        id = R.id.wo_sound_icon;
                        ImageView woSoundIcon = rootView.findViewById(id);
                        if (woSoundIcon != null) {
                            return new StreamQualityItemBinding((RelativeLayout) rootView, streamFormatName, streamQuality, streamSize, woSoundIcon);
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the failing id into its full resource name for the message. For example, a missing
        // stream_size is reported by that resource's name.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
