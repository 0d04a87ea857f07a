/*
 * Binds the missions layout, a LinearLayout root holding a RecyclerView and an included element
 * that is wrapped in its own ListEmptyViewBinding. The inflate overloads create the tree,
 * optionally attach it, and call bind. bind first resolves the included view and binds it, then
 * resolves the RecyclerView. If any id is missing, it throws with that id's resource name.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class MissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListEmptyViewBinding listEmptyView;

  @NonNull
  public final RecyclerView missionRecycler;

  private MissionsBinding(@NonNull LinearLayout rootView,
      @NonNull ListEmptyViewBinding listEmptyView, @NonNull RecyclerView missionRecycler) {
    this.rootView = rootView;
    this.listEmptyView = listEmptyView;
    this.missionRecycler = missionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.missions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.list_empty_view;
      // The included element is looked up as a plain View, because its binding class does the type
      // check.
      View listEmptyView = rootView.findViewById(id);
      if (listEmptyView == null) {
        break missingId;
      }
      // ListEmptyViewBinding.bind does no child lookups; it only casts, so the view found for
      // list_empty_view must be a LinearLayout. This happens before mission_recycler is checked,
      // so a wrongly typed include fails first.
      ListEmptyViewBinding binding_listEmptyView = ListEmptyViewBinding.bind(listEmptyView);

      id = R.id.mission_recycler;
      // mission_recycler is checked after the nested bind, so a missing RecyclerView is reported
      // only once the included view has bound.
      RecyclerView missionRecycler = rootView.findViewById(id);
      if (missionRecycler == null) {
        break missingId;
      }

      // The outer root is cast to LinearLayout and kept together with the nested binding and the
      // RecyclerView.
      return new MissionsBinding((LinearLayout) rootView, binding_listEmptyView, missionRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
