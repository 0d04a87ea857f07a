/*
 * Holds typed references to three AppCompatButton views and one EditText from the
 * layout_license_key tree, which has a RelativeLayout root. Callers either inflate a fresh tree,
 * optionally attaching it to a parent, or pass an existing root to bind. Both paths end in bind,
 * which resolves the four ids in a fixed order. It returns a binding only when every id is found
 * and otherwise throws with the resource name of the first absent one.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class LayoutLicenseKeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatButton btnPaste;

  @NonNull
  public final EditText etLicenseKey;

  private LayoutLicenseKeyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull AppCompatButton btnPaste, @NonNull EditText etLicenseKey) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnPaste = btnPaste;
    this.etLicenseKey = etLicenseKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLicenseKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLicenseKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent is used only for layout parameters if it is given, and
    // the new tree is returned unattached.
    View root = inflater.inflate(R.layout.layout_license_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLicenseKeyBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups run btn_cancel, btn_ok, btn_paste, et_license_key. If both btn_cancel and
      // btn_paste are absent, the message names btn_cancel, because the block exits at the first
      // null.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      AppCompatButton btnPaste = rootView.findViewById(id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.et_license_key;
      EditText etLicenseKey = rootView.findViewById(id);
      if (etLicenseKey == null) {
        break missingId;
      }

      // The cast to RelativeLayout means bind expects the layout's own root, not one of its
      // children or a container of another type.
      return new LayoutLicenseKeyBinding((RelativeLayout) rootView, btnCancel, btnOk, btnPaste,
          etLicenseKey);
    }
    // This line is reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
