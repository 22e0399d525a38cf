/*
 * Binds the activity_vip layout: a back ImageView, a background View, a RecyclerView and two
 * included sections, a footer and a header, each wrapped in its own binding type. Both inflate
 * overloads build the tree and pass it to bind. bind looks up each view by id, wraps the two
 * includes once found, and throws naming the first missing id if any lookup returns null.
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

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backTv;

  /**
   * Typed as plain View, so any view type under bg_view is accepted.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Footer and header are stored as VipFooterBinding and VipHeaderBinding, giving access to their
   * inner views through those bindings.
   */
  @NonNull
  public final VipFooterBinding vipFooterInclude;

  @NonNull
  public final VipHeaderBinding vipHeaderInclude;

  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backTv,
      @NonNull View bgView, @NonNull RecyclerView recyclerView,
      @NonNull VipFooterBinding vipFooterInclude, @NonNull VipHeaderBinding vipHeaderInclude) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.bgView = bgView;
    this.recyclerView = recyclerView;
    this.vipFooterInclude = vipFooterInclude;
    this.vipHeaderInclude = vipHeaderInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater; passing true with a null parent
    // would throw at addView.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is back_tv, bg_view, recycler_view, vip_footer_include, vip_header_include; the
    // first null breaks out with id still holding that id.
    missingId: {
      id = R.id.back_tv;
      ImageView backTv = rootView.findViewById(id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vip_footer_include;
      View vipFooterInclude = rootView.findViewById(id);
      if (vipFooterInclude == null) {
        break missingId;
      }
      // Each include's binding is built only after its root view is confirmed non-null.
      VipFooterBinding binding_vipFooterInclude = VipFooterBinding.bind(vipFooterInclude);

      id = R.id.vip_header_include;
      View vipHeaderInclude = rootView.findViewById(id);
      if (vipHeaderInclude == null) {
        break missingId;
      }
      VipHeaderBinding binding_vipHeaderInclude = VipHeaderBinding.bind(vipHeaderInclude);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityVipBinding((ConstraintLayout) rootView, backTv, bgView, recyclerView,
          binding_vipFooterInclude, binding_vipHeaderInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
