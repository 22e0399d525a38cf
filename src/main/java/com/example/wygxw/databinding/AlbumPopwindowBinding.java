/*
 * Holds the album_popwindow layout's root LinearLayout and its single RecyclerView, so callers get
 * the list without calling findViewById themselves. inflate builds the view tree and optionally
 * adds it to a parent, then hands the root to bind. bind performs the one lookup and either builds
 * the binding or throws naming the missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class AlbumPopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView albumPopWindowList;

  private AlbumPopwindowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView albumPopWindowList) {
    this.rootView = rootView;
    this.albumPopWindowList = albumPopWindowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPopwindowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.album_pop_window_list;
      RecyclerView albumPopWindowList = rootView.findViewById(id);
      if (albumPopWindowList == null) {
        break missingId;
      }

      // Reached only when the RecyclerView was found; the cast requires the layout root to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead of the missing-id error.
      return new AlbumPopwindowBinding((LinearLayout) rootView, albumPopWindowList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
