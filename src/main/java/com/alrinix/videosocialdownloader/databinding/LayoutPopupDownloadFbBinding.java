/*
 * Binds the layout_popup_download_fb tree, a LinearLayout root holding a Button and a
 * RelativeLayout, to typed final fields. inflate creates the tree, adds it to the parent only on
 * request, and passes it to bind. bind looks up both children in order and builds the binding only
 * if both exist; otherwise it throws naming the missing id.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class LayoutPopupDownloadFbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWatchAds;

  @NonNull
  public final RelativeLayout llRestorePurchase;

  private LayoutPopupDownloadFbBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWatchAds, @NonNull RelativeLayout llRestorePurchase) {
    this.rootView = rootView;
    this.btnWatchAds = btnWatchAds;
    this.llRestorePurchase = llRestorePurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupDownloadFbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDownloadFbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A true attachToParent leads to the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_download_fb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDownloadFbBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so these ids must lie inside the
      // inflated or supplied tree.
      id = R.id.btn_watch_ads;
      Button btnWatchAds = rootView.findViewById(id);
      if (btnWatchAds == null) {
        break missingId;
      }

      id = R.id.ll_restore_purchase;
      RelativeLayout llRestorePurchase = rootView.findViewById(id);
      if (llRestorePurchase == null) {
        break missingId;
      }

      // If both lookups succeed, the root must also be a LinearLayout, or the cast throws
      // ClassCastException.
      return new LayoutPopupDownloadFbBinding((LinearLayout) rootView, btnWatchAds,
          llRestorePurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
