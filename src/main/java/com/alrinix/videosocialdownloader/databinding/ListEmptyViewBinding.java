/*
 * Wraps a root-only layout, list_empty_view, whose root is a LinearLayout. Because there are no
 * child fields, bind just checks the view and casts it. The inflate overloads create the tree,
 * optionally attach it, and hand it to bind.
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

public final class ListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is not attached during inflation. The addView call below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmptyViewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only explicit error path. It throws
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The given view must itself be a LinearLayout, or the cast throws ClassCastException.
    return new ListEmptyViewBinding((LinearLayout) rootView);
  }
}
