/*
 * Wraps the layout_reward_video tree, a RelativeLayout root with two Buttons and a TextView, in
 * typed final fields. The inflate overloads build the tree and optionally attach it to a parent,
 * then call bind. bind resolves the three ids in order: on success it returns the binding, and on
 * the first null it throws with that id's resource name.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class LayoutRewardVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnWatchAds;

  @NonNull
  public final TextView tvWatchAds;

  private LayoutRewardVideoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnWatchAds, @NonNull TextView tvWatchAds) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnWatchAds = btnWatchAds;
    this.tvWatchAds = tvWatchAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means any attaching is done only by the addView call below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_reward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // btn_cancel and btn_watch_ads are only looked up inside this root, so views with the same
      // ids in other trees do not affect the result.
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_watch_ads;
      Button btnWatchAds = rootView.findViewById(id);
      if (btnWatchAds == null) {
        break missingId;
      }

      // tv_watch_ads is looked up last, so it is reported missing only after both buttons have
      // been found.
      id = R.id.tv_watch_ads;
      TextView tvWatchAds = rootView.findViewById(id);
      if (tvWatchAds == null) {
        break missingId;
      }

      // The cast to RelativeLayout requires bind to receive the layout's own root view.
      return new LayoutRewardVideoBinding((RelativeLayout) rootView, btnCancel, btnWatchAds,
          tvWatchAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
