/*
 * Wraps the about_activity layout: a ConstraintLayout root with an ImageView, a TextView and an
 * included title block bound through TitleBinding. inflate builds the tree and hands it to bind.
 * bind looks up image, title_include and version in that order and calls the private constructor
 * only when all three are present, so every public field of a returned instance refers to a real
 * view.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TitleBinding titleInclude;

  @NonNull
  public final TextView version;

  private AboutActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TitleBinding titleInclude, @NonNull TextView version) {
    this.rootView = rootView;
    this.image = image;
    this.titleInclude = titleInclude;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. addView is called separately and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_include;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      // The include is wrapped before version is looked up, so an exception from TitleBinding.bind
      // ends this method without version being checked.
      TitleBinding binding_titleInclude = TitleBinding.bind(titleInclude);

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the root passed to bind has
      // another type.
      return new AboutActivityBinding((ConstraintLayout) rootView, image, binding_titleInclude,
          version);
    }
    // At this point id holds the first absent view in lookup order. For example, if image is found
    // but title_include is not, the message names title_include's full resource name and version
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
