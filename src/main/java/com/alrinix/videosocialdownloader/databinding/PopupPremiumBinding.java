/*
 * Binds the popup_premium layout to typed fields: two buttons and two option containers inside a
 * LinearLayout root. The inflate overloads build the tree from the layout resource and hand it to
 * bind. bind finds each required child by id and throws as soon as one is missing, so every
 * constructed binding holds four non-null views.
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

public final class PopupPremiumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnPremium;

    @NonNull
    public final Button btnRestorePremium;

    @NonNull
    public final RelativeLayout option3;

    @NonNull
    public final RelativeLayout option4;

    private PopupPremiumBinding(@NonNull LinearLayout rootView, @NonNull Button btnPremium,
            @NonNull Button btnRestorePremium, @NonNull RelativeLayout option3,
            @NonNull RelativeLayout option4) {
        this.rootView = rootView;
        this.btnPremium = btnPremium;
        this.btnRestorePremium = btnRestorePremium;
        this.option3 = option3;
        this.option4 = option4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. The root is added with
        // addView just below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPremiumBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order btn_premium, btn_restore_premium, option3, option4. For
        // example, if option3 is absent, id still holds R.id.option3 at the break, and the
        // exception message names that resource.
        missingId: {
            id = R.id.btn_premium;
            Button btnPremium = rootView.findViewById(id);
            if (btnPremium != null) {
                id = R.id.btn_restore_premium;
                Button btnRestorePremium = rootView.findViewById(id);
                if (btnRestorePremium != null) {
                    id = R.id.option3;
                    RelativeLayout option3 = rootView.findViewById(id);
                    if (option3 != null) {
                        id = R.id.option4;
                        RelativeLayout option4 = rootView.findViewById(id);
                        if (option4 != null) {
                            // The root itself is not looked up. It is cast to LinearLayout, which
                            // throws ClassCastException for any other root type.
                            return new PopupPremiumBinding((LinearLayout) rootView, btnPremium, btnRestorePremium, option3, option4);
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break, after one of the lookups returned null.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
