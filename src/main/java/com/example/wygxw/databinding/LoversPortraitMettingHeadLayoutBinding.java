/*
 * Binds the lovers_portrait_metting_head_layout layout, a ConstraintLayout with ten required
 * children. Two of those children are Groups, alongside a RecyclerView, a SimpleDraweeView, four
 * text views and two plain Views. inflate builds the tree without attaching it, attaches it to the
 * parent when asked, and then calls bind. bind resolves every child by ID in field order. It
 * returns the binding only when all ten exist, and otherwise throws a NullPointerException
 * carrying the first missing ID's resource name.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class LoversPortraitMettingHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references. This
   * lets the best-user views be shown or hidden together.
   */
  @NonNull
  public final Group bestGroup;

  /**
   * Only the view reference is held. Adapter and layout manager must be set by the caller before
   * it shows items.
   */
  @NonNull
  public final RecyclerView bestRecyclerview;

  @NonNull
  public final TextView bestUserNameTv;

  @NonNull
  public final SimpleDraweeView bestUserPortrait;

  /**
   * Second Group, toggled independently of bestGroup through the same visibility mechanism.
   */
  @NonNull
  public final Group betterGroup;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final View view;

  private LoversPortraitMettingHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bestGroup, @NonNull RecyclerView bestRecyclerview,
      @NonNull TextView bestUserNameTv, @NonNull SimpleDraweeView bestUserPortrait,
      @NonNull Group betterGroup, @NonNull View line, @NonNull TextView tv, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull View view) {
    this.rootView = rootView;
    this.bestGroup = bestGroup;
    this.bestRecyclerview = bestRecyclerview;
    this.bestUserNameTv = bestUserNameTv;
    this.bestUserPortrait = bestUserPortrait;
    this.betterGroup = betterGroup;
    this.line = line;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoversPortraitMettingHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoversPortraitMettingHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only when attachToParent is false. Otherwise the addView below
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.lovers_portrait_metting_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoversPortraitMettingHeadLayoutBinding bind(@NonNull View rootView) {
    // Before every lookup, id is overwritten with the ID about to be searched. On a break it
    // therefore names exactly the view that came back null.
    int id;
    missingId: {
      id = R.id.best_group;
      Group bestGroup = rootView.findViewById(id);
      if (bestGroup == null) {
        break missingId;
      }

      id = R.id.best_recyclerview;
      RecyclerView bestRecyclerview = rootView.findViewById(id);
      if (bestRecyclerview == null) {
        break missingId;
      }

      id = R.id.best_user_name_tv;
      TextView bestUserNameTv = rootView.findViewById(id);
      if (bestUserNameTv == null) {
        break missingId;
      }

      id = R.id.best_user_portrait;
      SimpleDraweeView bestUserPortrait = rootView.findViewById(id);
      if (bestUserPortrait == null) {
        break missingId;
      }

      id = R.id.better_group;
      Group betterGroup = rootView.findViewById(id);
      if (betterGroup == null) {
        break missingId;
      }

      id = R.id.line;
      // line and view are typed as View, so any widget type under those IDs is accepted without a
      // cast.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Another type throws ClassCastException, and only
      // after all ten lookups have passed.
      return new LoversPortraitMettingHeadLayoutBinding((ConstraintLayout) rootView, bestGroup,
          bestRecyclerview, bestUserNameTv, bestUserPortrait, betterGroup, line, tv, tv1, tv2, view);
    }
    // For example, if better_group is missing, the four lookups before it succeeded, line through
    // view are never searched, and the message ends with better_group's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
