/*
 * Exposes the layout_tips tree, a RelativeLayout root with a CheckBox, a LinearLayout and three
 * TextViews, as typed final fields. Both inflate overloads create the tree, attach it only if
 * asked, and delegate to bind. bind resolves five ids in a fixed order and stops at the first that
 * is not found. It throws with that id's resource name, so every field of a returned binding is
 * non-null.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class LayoutTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  private LayoutTipsBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cb1,
      @NonNull LinearLayout ll1, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3) {
    this.rootView = rootView;
    this.cb1 = cb1;
    this.ll1 = ll1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree. If attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.layout_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups run cb_1, ll_1, tv_1, tv_2, tv_3. If only tv_2 and tv_3 are absent, the error
      // names tv_2.
      id = R.id.cb_1;
      CheckBox cb1 = rootView.findViewById(id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      // All five children are found before the root is cast, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new LayoutTipsBinding((RelativeLayout) rootView, cb1, ll1, tv1, tv2, tv3);
    }
    // Only a break reaches this line, so id holds the identifier of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
