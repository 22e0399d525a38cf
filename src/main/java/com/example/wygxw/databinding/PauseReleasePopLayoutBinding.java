/*
 * Binds R.layout.pause_release_pop_layout: four TextViews and one plain View under a
 * ConstraintLayout root. The two inflate methods create the tree and defer to bind, which can also
 * wrap a view inflated elsewhere. bind resolves the five ids in a fixed order and builds the
 * object only when all exist. Otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class PauseReleasePopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView downloadTzzTv;

  @NonNull
  public final TextView iKnowTv;

  @NonNull
  public final TextView tieleTv;

  /**
   * Declared as plain View, so any widget class may carry this id; casting is needed for subclass
   * methods.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind with all five children present.
   */
  private PauseReleasePopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull TextView downloadTzzTv, @NonNull TextView iKnowTv,
      @NonNull TextView tieleTv, @NonNull View view) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.downloadTzzTv = downloadTzzTv;
    this.iKnowTv = iKnowTv;
    this.tieleTv = tieleTv;
    this.view = view;
  }

  /**
   * Returns the ConstraintLayout root passed into bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached, parentless form; the caller must attach getRoot() itself.
   */
  @NonNull
  public static PauseReleasePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. A non-null parent therefore only shapes the root's
   * layout params, and addView attaches it only when requested.
   */
  @NonNull
  public static PauseReleasePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pause_release_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PauseReleasePopLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order: content_tv, download_tzz_tv, i_know_tv, tiele_tv, view. If
    // several are missing, only the earliest in that order is reported.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.download_tzz_tv;
      TextView downloadTzzTv = rootView.findViewById(id);
      if (downloadTzzTv == null) {
        break missingId;
      }

      id = R.id.i_know_tv;
      TextView iKnowTv = rootView.findViewById(id);
      if (iKnowTv == null) {
        break missingId;
      }

      id = R.id.tiele_tv;
      TextView tieleTv = rootView.findViewById(id);
      if (tieleTv == null) {
        break missingId;
      }

      id = R.id.view;
      // Looked up as View, so this check passes for any widget type with this id.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Requires the layout's top view to be a ConstraintLayout, or the cast throws.
      return new PauseReleasePopLayoutBinding((ConstraintLayout) rootView, contentTv, downloadTzzTv,
          iKnowTv, tieleTv, view);
    }
    // Only a break leads here; the message text includes the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
