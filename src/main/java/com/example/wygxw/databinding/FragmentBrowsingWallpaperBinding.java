/*
 * Inflates or wraps the fragment_browsing_wallpaper layout and resolves its one list view into a
 * field. Both inflate overloads end in bind. bind either builds the binding around the root or
 * throws naming the missing id, so the list field is never null.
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

/**
 * Holds the single list of fragment_browsing_wallpaper. It is non-null once built.
 */
public final class FragmentBrowsingWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes from bind after it has checked the view.
   */
  private FragmentBrowsingWallpaperBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowsingWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater makes no LayoutParams for the root from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowsingWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_browsing_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowsingWallpaperBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // findViewById also matches the root itself. A null breaks out with id still set to
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentBrowsingWallpaperBinding((LinearLayout) rootView, recyclerView);
    }
    // Only a missing recycler_view leads here, and that is the id the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
