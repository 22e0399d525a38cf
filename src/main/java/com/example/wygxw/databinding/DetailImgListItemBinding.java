/*
 * Binds R.layout.detail_img_list_item, a ConstraintLayout root with a single SimpleDraweeView
 * whose id is image. Inflating goes through bind, which finds that view and builds the binding, or
 * throws an exception naming the missing id. After construction, the image field always refers to
 * the view that was found.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DetailImgListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only located here; loading anything into it is left to the code that holds the binding.
     */
    @NonNull
    public final SimpleDraweeView image;

    private DetailImgListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailImgListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailImgListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. attachToParent true
        // needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.detail_img_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailImgListItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.image;
            SimpleDraweeView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new DetailImgListItemBinding((ConstraintLayout) rootView, image);
        }
        // Only one lookup can fail, so this message always names the image id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
