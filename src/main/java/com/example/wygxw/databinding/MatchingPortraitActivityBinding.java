/*
 * Wraps the views of the matching_portrait_activity layout in one object, so callers reach them
 * through typed fields instead of repeated lookups. Either inflate the layout through one of the
 * inflate overloads, which end in bind, or call bind on a view tree that already exists. bind
 * finds every required view, wraps three included layouts in their own binding objects, and builds
 * the instance through the private constructor. The fields are final and set only there, so a
 * binding never changes which views it points to.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class MatchingPortraitActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Holds the binding of the layout included under id bottom_pop, not the included root view
   * itself; the included views are reached through that binding's own fields.
   */
  @NonNull
  public final LoversAdPopLayoutBinding bottomPop;

  @NonNull
  public final LoversAdPopLayout1Binding bottomPop1;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final ConstraintLayout headerRl;

  /**
   * Like the two pop fields, this is a nested binding, built in bind from the root view of the
   * layout included under id load.
   */
  @NonNull
  public final LoadingData1Binding load;

  @NonNull
  public final RecyclerView loversPortraitRv;

  @NonNull
  public final SimpleDraweeView searchSv;

  @NonNull
  public final TextView timesTv1;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  private MatchingPortraitActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LoversAdPopLayoutBinding bottomPop,
      @NonNull LoversAdPopLayout1Binding bottomPop1, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull ConstraintLayout headerRl, @NonNull LoadingData1Binding load,
      @NonNull RecyclerView loversPortraitRv, @NonNull SimpleDraweeView searchSv,
      @NonNull TextView timesTv1, @NonNull TextView titleTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomPop = bottomPop;
    this.bottomPop1 = bottomPop1;
    this.collapsing = collapsing;
    this.headerRl = headerRl;
    this.load = load;
    this.loversPortraitRv = loversPortraitRv;
    this.searchSv = searchSv;
    this.timesTv1 = timesTv1;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchingPortraitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchingPortraitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params, and
    // attaching is left to the next step. attachToParent true therefore needs a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.matching_portrait_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks a required id fails at inflate time
    // rather than when a field is later used.
    return bind(root);
  }

  @NonNull
  public static MatchingPortraitActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the view just sought,
    // and only when every lookup succeeds does the return inside the block run. For example, if
    // both collapsing and toolbar are absent, collapsing is checked first and is the one reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_pop;
      // Found as a plain View because only its id is known here; the included layout's binding is
      // built from it next.
      View bottomPop = rootView.findViewById(id);
      if (bottomPop == null) {
        break missingId;
      }
      // The local bottomPop1 holds the binding for bottom_pop and becomes field bottomPop, while
      // bottomPop11 below becomes field bottomPop1; keep this mapping if the order of arguments
      // changes.
      LoversAdPopLayoutBinding bottomPop1 = LoversAdPopLayoutBinding.bind(bottomPop);

      id = R.id.bottom_pop1;
      View bottomPop1View = rootView.findViewById(id);
      if (bottomPop1View == null) {
        break missingId;
      }
      LoversAdPopLayout1Binding bottomPop11 = LoversAdPopLayout1Binding.bind(bottomPop1View);

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = rootView.findViewById(id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.header_rl;
      ConstraintLayout headerRl = rootView.findViewById(id);
      if (headerRl == null) {
        break missingId;
      }

      id = R.id.load;
      View load = rootView.findViewById(id);
      if (load == null) {
        break missingId;
      }
      LoadingData1Binding load1 = LoadingData1Binding.bind(load);

      id = R.id.lovers_portrait_rv;
      RecyclerView loversPortraitRv = rootView.findViewById(id);
      if (loversPortraitRv == null) {
        break missingId;
      }

      id = R.id.search_sv;
      SimpleDraweeView searchSv = rootView.findViewById(id);
      if (searchSv == null) {
        break missingId;
      }

      id = R.id.times_tv1;
      TextView timesTv1 = rootView.findViewById(id);
      if (timesTv1 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a FrameLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new MatchingPortraitActivityBinding((FrameLayout) rootView, appbar, bottomPop1,
          bottomPop11, collapsing, headerRl, load1, loversPortraitRv, searchSv, timesTv1, titleTv,
          toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
