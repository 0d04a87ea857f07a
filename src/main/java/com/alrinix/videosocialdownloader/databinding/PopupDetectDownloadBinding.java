/*
 * Wraps the root-only popup_detect_download layout, whose root is a LinearLayout, with no child
 * fields. inflate builds the tree and optionally attaches it, then bind checks the root and casts
 * it.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class PopupDetectDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopupDetectDownloadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDetectDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDetectDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree. If attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.popup_detect_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDetectDownloadBinding bind(@NonNull View rootView) {
    // Without child lookups, a null root is the only case bind reports itself, with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LinearLayout makes this cast throw ClassCastException.
    return new PopupDetectDownloadBinding((LinearLayout) rootView);
  }
}
