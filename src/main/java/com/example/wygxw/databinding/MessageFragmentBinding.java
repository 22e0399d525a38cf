/*
 * Holds typed references to the views of the message_fragment layout under a ConstraintLayout
 * root: a background view, a status view, a RecyclerView and two included layouts whose views are
 * reached through nested binding objects. The inflate overloads inflate that layout and hand the
 * result to bind. bind resolves each field once, throws NullPointerException naming the first
 * missing id, and otherwise calls the private constructor.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class MessageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusView;

  /**
   * Nested binding for the layout included under vip_footer_include, built in bind from that
   * include's root view; vipHeaderInclude below works the same way.
   */
  @NonNull
  public final VipFooterBinding vipFooterInclude;

  @NonNull
  public final VipHeaderBinding vipHeaderInclude;

  private MessageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull RecyclerView recyclerView, @NonNull View statusView,
      @NonNull VipFooterBinding vipFooterInclude, @NonNull VipHeaderBinding vipHeaderInclude) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.vipFooterInclude = vipFooterInclude;
    this.vipHeaderInclude = vipHeaderInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params taken from
    // parent. Attaching then happens explicitly and needs parent to be non-null.
    View root = inflater.inflate(R.layout.message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves id holding the id just searched for and jumps past the block to the
    // error code. Ids are checked in the order written, so with status_view and vip_header_include
    // both absent, status_view is reported.
    missingId: {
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

      id = R.id.status_view;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.vip_footer_include;
      View vipFooterInclude = rootView.findViewById(id);
      if (vipFooterInclude == null) {
        break missingId;
      }
      // Only the nested binding is kept; the raw include view is passed to the constructor through
      // it, not stored as a field of its own.
      VipFooterBinding vipFooterBinding = VipFooterBinding.bind(vipFooterInclude);

      id = R.id.vip_header_include;
      View vipHeaderInclude = rootView.findViewById(id);
      if (vipHeaderInclude == null) {
        break missingId;
      }
      VipHeaderBinding vipHeaderBinding = VipHeaderBinding.bind(vipHeaderInclude);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MessageFragmentBinding((ConstraintLayout) rootView, bgView, recyclerView,
          statusView, vipFooterBinding, vipHeaderBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
