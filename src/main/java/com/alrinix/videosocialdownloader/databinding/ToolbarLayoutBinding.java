/*
 * Binds the toolbar_layout layout, whose LinearLayout root holds a Toolbar and a Spinner. The
 * inflate overloads create the tree and pass it to bind, which resolves the two children by id.
 * The root is exposed twice, through getRoot and as toolbarContainer.
 */
package com.alrinix.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.alrinix.videosocialdownloader.R;

public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout toolbarContainer;

    @NonNull
    public final Spinner toolbarSpinner;

    private ToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull LinearLayout toolbarContainer, @NonNull Spinner toolbarSpinner) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.toolbarSpinner = toolbarSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The root is attached by addView below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                // toolbarContainer is the root itself, cast rather than looked up. So only toolbar
                // and toolbar_spinner can be reported missing, and a root that is not a
                // LinearLayout throws ClassCastException here.
                LinearLayout toolbarContainer = (LinearLayout) rootView;
                id = R.id.toolbar_spinner;
                Spinner toolbarSpinner = rootView.findViewById(id);
                if (toolbarSpinner != null) {
                    return new ToolbarLayoutBinding((LinearLayout) rootView, toolbar, toolbarContainer, toolbarSpinner);
                }
            }
            break missingId;
        }
        // Only the break reaches this line, with id set to whichever of the two lookups returned
        // null.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
