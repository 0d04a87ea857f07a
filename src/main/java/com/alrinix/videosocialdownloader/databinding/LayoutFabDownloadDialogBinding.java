/*
 * Exposes the views of the layout_fab_download_dialog tree as typed final fields: a Button and a
 * RelativeLayout under a LinearLayout root. Both inflate overloads end in bind. bind looks up
 * every required child once and throws, naming the first absent id, so a binding object exists
 * only when all its fields are non-null.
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

public final class LayoutFabDownloadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFreeDownload;

  @NonNull
  public final RelativeLayout llPurchaseDl;

  private LayoutFabDownloadDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFreeDownload, @NonNull RelativeLayout llPurchaseDl) {
    this.rootView = rootView;
    this.btnFreeDownload = btnFreeDownload;
    this.llPurchaseDl = llPurchaseDl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFabDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFabDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters. The addView below does any attaching, which means a non-null parent is required
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fab_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFabDownloadDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.btn_free_download;
      Button btnFreeDownload = rootView.findViewById(id);
      if (btnFreeDownload == null) {
        break missingId;
      }

      id = R.id.ll_purchase_dl;
      RelativeLayout llPurchaseDl = rootView.findViewById(id);
      if (llPurchaseDl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another class throws
      // ClassCastException instead of the missing-view error.
      return new LayoutFabDownloadDialogBinding((LinearLayout) rootView, btnFreeDownload,
          llPurchaseDl);
    }
    // getResourceName turns the failing integer id into its full resource name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
