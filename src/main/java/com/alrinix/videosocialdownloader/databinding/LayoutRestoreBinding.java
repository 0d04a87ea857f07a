/*
 * Maps the layout_restore tree to four typed fields: two Buttons and two RelativeLayouts under a
 * LinearLayout root. Creation always goes through bind, either directly or from an inflate
 * overload that builds the tree and optionally attaches it. bind resolves the ids one after
 * another and aborts at the first absent one. It reports that id by resource name in a
 * NullPointerException, so a returned binding never has a null field.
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

public final class LayoutRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRestorePurchaseLicense;

  @NonNull
  public final Button btnRestorePurchaseStore;

  @NonNull
  public final RelativeLayout llRestorePurchase;

  @NonNull
  public final RelativeLayout llRestorePurchaseLicense;

  private LayoutRestoreBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRestorePurchaseLicense, @NonNull Button btnRestorePurchaseStore,
      @NonNull RelativeLayout llRestorePurchase,
      @NonNull RelativeLayout llRestorePurchaseLicense) {
    this.rootView = rootView;
    this.btnRestorePurchaseLicense = btnRestorePurchaseLicense;
    this.btnRestorePurchaseStore = btnRestorePurchaseStore;
    this.llRestorePurchase = llRestorePurchase;
    this.llRestorePurchaseLicense = llRestorePurchaseLicense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflation from attaching. attachToParent then decides whether
    // addView runs, and it must not be true when parent is null.
    View root = inflater.inflate(R.layout.layout_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestoreBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The order here is the order in which failures are detected. If every view is missing, the
      // message names btn_restore_purchase_license.
      id = R.id.btn_restore_purchase_license;
      Button btnRestorePurchaseLicense = rootView.findViewById(id);
      if (btnRestorePurchaseLicense == null) {
        break missingId;
      }

      id = R.id.btn_restore_purchase_store;
      Button btnRestorePurchaseStore = rootView.findViewById(id);
      if (btnRestorePurchaseStore == null) {
        break missingId;
      }

      // The two RelativeLayout lookups follow the two Button lookups, so a missing RelativeLayout
      // is reported only once both buttons have been found.
      id = R.id.ll_restore_purchase;
      RelativeLayout llRestorePurchase = rootView.findViewById(id);
      if (llRestorePurchase == null) {
        break missingId;
      }

      id = R.id.ll_restore_purchase_license;
      RelativeLayout llRestorePurchaseLicense = rootView.findViewById(id);
      if (llRestorePurchaseLicense == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens after all four lookups succeed, so a root of another
      // type fails here rather than at a lookup.
      return new LayoutRestoreBinding((LinearLayout) rootView, btnRestorePurchaseLicense,
          btnRestorePurchaseStore, llRestorePurchase, llRestorePurchaseLicense);
    }
    // id is the value set just before the failing findViewById call, which gives the message its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
