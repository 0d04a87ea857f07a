/*
 * View binding for folder_fragment: inflate builds the view tree and hands the root to bind, which
 * finds the list and the path label by id and wraps them with the root. The root must be a
 * LinearLayout, or the cast in bind throws ClassCastException.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

/**
 * Holds the views of folder_fragment; both must exist under the root or bind() throws.
 */
public final class FolderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvDownloadPath;

  private FolderFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleView,
      @NonNull TextView tvDownloadPath) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.tvDownloadPath = tvDownloadPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the layout's own root comes back rather than the
    // parent; attaching is done by addView, and attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.folder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the view that was not
    // found; the success path returns from inside the block.
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_download_path;
      TextView tvDownloadPath = rootView.findViewById(id);
      if (tvDownloadPath == null) {
        break missingId;
      }

      return new FolderFragmentBinding((LinearLayout) rootView, recycleView, tvDownloadPath);
    }
    // The message carries the full resource name, such as "package:id/tv_download_path".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
