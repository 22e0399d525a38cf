/*
 * Wraps the change_txt_pop_layuot layout, exposing its root ConstraintLayout, an ImageView and a
 * RecyclerView. Both inflate overloads build the view tree, attach it to a parent only on request,
 * and pass the root to bind. bind resolves iv and then recycler_view. It either returns a
 * populated binding or throws a NullPointerException with the missing id's resource name.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ChangeTxtPopLayuotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RecyclerView recyclerView;

  private ChangeTxtPopLayuotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.iv = iv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTxtPopLayuotBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTxtPopLayuotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_txt_pop_layuot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTxtPopLayuotBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // Each id assignment happens before its lookup, so after a break id identifies the view that
    // failed; for example, if iv exists but recycler_view does not, id equals R.id.recycler_view.
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ChangeTxtPopLayuotBinding((ConstraintLayout) rootView, iv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
