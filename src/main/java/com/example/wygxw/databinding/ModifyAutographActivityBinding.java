/*
 * Inflates or wraps the modify_autograph_activity layout and exposes its root LinearLayout and the
 * autograph EditText. inflate always delegates to bind. bind returns the holder when the autograph
 * id is found under the root, and otherwise throws a NullPointerException carrying that id's
 * resource name.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ModifyAutographActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autograph;

  private ModifyAutographActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autograph) {
    this.rootView = rootView;
    this.autograph = autograph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyAutographActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyAutographActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added with addView only when attachToParent is true, so
    // the parent is used for layout params either way.
    View root = inflater.inflate(R.layout.modify_autograph_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyAutographActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If the lookup fails, control jumps past the return with id still holding the searched id.
    missingId: {
      id = R.id.autograph;
      EditText autograph = rootView.findViewById(id);
      if (autograph == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ModifyAutographActivityBinding((LinearLayout) rootView, autograph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
