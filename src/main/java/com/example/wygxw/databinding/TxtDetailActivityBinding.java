/*
 * Holds typed references to the views of the txt_detail_activity layout, so screen code can reach
 * each one through a field instead of repeated lookups. Either inflate method builds the layout
 * and hands its root to bind. bind finds every required child by id in a fixed order and only then
 * calls the private constructor, so an instance exists only when all lookups succeeded. Three
 * included sub-layouts are wrapped in their own binding classes rather than stored as plain views.
 * The instance keeps no other state, and getRoot returns the root passed to bind, which must be a
 * ConstraintLayout.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Unchanging once built: every field is final and set once by the constructor, which only bind
 * calls.
 */
public final class TxtDetailActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is typed as
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Held as a plain View because bind applies no cast to it, so any view class with the id
   * big_line is accepted; the same holds for bigLine1, line, line1, line4 and view.
   */
  @NonNull
  public final View bigLine;

  @NonNull
  public final View bigLine1;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView classifyLabel;

  @NonNull
  public final TextView collect;

  @NonNull
  public final RelativeLayout collectLayout;

  @NonNull
  public final RelativeLayout commentCountRl;

  @NonNull
  public final TextView commentCountTv;

  @NonNull
  public final TextView commentEnter;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final TextView dataIdTv;

  @NonNull
  public final ImageView followBtn;

  @NonNull
  public final RecyclerView gridView;

  /**
   * Not a view but the binding of an included layout, built by passing the included root view to
   * TitleBinding.bind; reach its views through this object.
   */
  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final FlowLayout labelFlow;

  @NonNull
  public final TextView likeNumTv;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line4;

  @NonNull
  public final ImageView lineImg;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Binding of another included layout, made by LoadingDataBinding.bind from the view found under
   * R.id.loading_data.
   */
  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final TextView madeSameTv;

  @NonNull
  public final FrameLayout navFl;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout next;

  /**
   * Binding of an included layout, made by NoNetworkBinding.bind from the view found under
   * R.id.no_network.
   */
  @NonNull
  public final NoNetworkBinding noNetwork;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final LinearLayout previous;

  @NonNull
  public final RecyclerView recommendView;

  @NonNull
  public final TextView releaseTime;

  @NonNull
  public final TextView saveImageToCardTv;

  @NonNull
  public final TextView share;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final View view;

  @NonNull
  public final LottieAnimationView vipTagImg;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null; arguments are stored as given, in the same order as the fields.
   */
  private TxtDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View bigLine, @NonNull View bigLine1,
      @NonNull LinearLayout bottomLayout, @NonNull TextView classifyLabel,
      @NonNull TextView collect, @NonNull RelativeLayout collectLayout,
      @NonNull RelativeLayout commentCountRl, @NonNull TextView commentCountTv,
      @NonNull TextView commentEnter, @NonNull ImageView commentIv,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView copyTv,
      @NonNull TextView dataIdTv, @NonNull ImageView followBtn, @NonNull RecyclerView gridView,
      @NonNull TitleBinding includeTitle, @NonNull FlowLayout labelFlow,
      @NonNull TextView likeNumTv, @NonNull View line, @NonNull View line1, @NonNull View line4,
      @NonNull ImageView lineImg, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LoadingDataBinding loadingData,
      @NonNull TextView madeSameTv, @NonNull FrameLayout navFl,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout next,
      @NonNull NoNetworkBinding noNetwork, @NonNull SimpleDraweeView portrait,
      @NonNull LinearLayout previous, @NonNull RecyclerView recommendView,
      @NonNull TextView releaseTime, @NonNull TextView saveImageToCardTv, @NonNull TextView share,
      @NonNull LinearLayout shareLayout, @NonNull TextView userNickname, @NonNull View view,
      @NonNull LottieAnimationView vipTagImg) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bigLine = bigLine;
    this.bigLine1 = bigLine1;
    this.bottomLayout = bottomLayout;
    this.classifyLabel = classifyLabel;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.commentCountRl = commentCountRl;
    this.commentCountTv = commentCountTv;
    this.commentEnter = commentEnter;
    this.commentIv = commentIv;
    this.constraintLayout = constraintLayout;
    this.copyTv = copyTv;
    this.dataIdTv = dataIdTv;
    this.followBtn = followBtn;
    this.gridView = gridView;
    this.includeTitle = includeTitle;
    this.labelFlow = labelFlow;
    this.likeNumTv = likeNumTv;
    this.line = line;
    this.line1 = line1;
    this.line4 = line4;
    this.lineImg = lineImg;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.loadingData = loadingData;
    this.madeSameTv = madeSameTv;
    this.navFl = navFl;
    this.nestedScrollView = nestedScrollView;
    this.next = next;
    this.noNetwork = noNetwork;
    this.portrait = portrait;
    this.previous = previous;
    this.recommendView = recommendView;
    this.releaseTime = releaseTime;
    this.saveImageToCardTv = saveImageToCardTv;
    this.share = share;
    this.shareLayout = shareLayout;
    this.userNickname = userNickname;
    this.view = view;
    this.vipTagImg = vipTagImg;
  }

  /**
   * Returns the root given to bind, the same object on every call; this is the view a caller
   * displays or attaches.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is inflated without parent layout params and left detached,
   * so the caller must attach it.
   */
  @NonNull
  public static TxtDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Works with or without a parent, but when attachToParent is true the parent must be non-null,
   * since addView is then called on it directly.
   */
  @NonNull
  public static TxtDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent only
    // supplies layout params here. The explicit addView below does the attaching, which keeps the
    // returned root the inflated view rather than the parent that LayoutInflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.txt_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind an already inflated hierarchy; findViewById on rootView searches its whole subtree.
   * Views are checked one at a time in the order written here, so when several are absent the
   * exception names only the first of them. A view found with a class other than the cast expects
   * fails with ClassCastException instead.
   */
  @NonNull
  public static TxtDetailActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.big_line;
      View bigLine = rootView.findViewById(id);
      if (bigLine == null) {
        break missingId;
      }

      id = R.id.big_line1;
      View bigLine1 = rootView.findViewById(id);
      if (bigLine1 == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.classify_label;
      TextView classifyLabel = (TextView) rootView.findViewById(id);
      if (classifyLabel == null) {
        break missingId;
      }

      // Example: if every view above is present but R.id.collect is not, findViewById returns null
      // here and the break leaves id equal to R.id.collect. The thrown message then ends with that
      // id's resource name, of the form <package>:id/collect.
      id = R.id.collect;
      TextView collect = (TextView) rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      RelativeLayout collectLayout = (RelativeLayout) rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.comment_count_rl;
      RelativeLayout commentCountRl = (RelativeLayout) rootView.findViewById(id);
      if (commentCountRl == null) {
        break missingId;
      }

      id = R.id.comment_count_tv;
      TextView commentCountTv = (TextView) rootView.findViewById(id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.comment_enter;
      TextView commentEnter = (TextView) rootView.findViewById(id);
      if (commentEnter == null) {
        break missingId;
      }

      id = R.id.comment_iv;
      ImageView commentIv = (ImageView) rootView.findViewById(id);
      if (commentIv == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.copy_tv;
      TextView copyTv = (TextView) rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.data_id_tv;
      TextView dataIdTv = (TextView) rootView.findViewById(id);
      if (dataIdTv == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      ImageView followBtn = (ImageView) rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.grid_view;
      RecyclerView gridView = (RecyclerView) rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The include is looked up as a plain View with no cast and then wrapped by
      // TitleBinding.bind; a null here breaks out first, so TitleBinding.bind never receives null.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.label_flow;
      FlowLayout labelFlow = (FlowLayout) rootView.findViewById(id);
      if (labelFlow == null) {
        break missingId;
      }

      id = R.id.like_num_tv;
      TextView likeNumTv = (TextView) rootView.findViewById(id);
      if (likeNumTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_img;
      ImageView lineImg = (ImageView) rootView.findViewById(id);
      if (lineImg == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout1;
      LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linear_layout3;
      LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.loading_data;
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      // Same pattern as includeTitle: null check first, then LoadingDataBinding.bind on the found
      // view.
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.made_same_tv;
      TextView madeSameTv = (TextView) rootView.findViewById(id);
      if (madeSameTv == null) {
        break missingId;
      }

      id = R.id.nav_fl;
      FrameLayout navFl = (FrameLayout) rootView.findViewById(id);
      if (navFl == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = (LinearLayout) rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.no_network;
      View noNetwork = rootView.findViewById(id);
      if (noNetwork == null) {
        break missingId;
      }
      // Same pattern again: the found view is wrapped by NoNetworkBinding.bind only after its null
      // check.
      NoNetworkBinding binding_noNetwork = NoNetworkBinding.bind(noNetwork);

      id = R.id.portrait;
      SimpleDraweeView portrait = (SimpleDraweeView) rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.previous;
      LinearLayout previous = (LinearLayout) rootView.findViewById(id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.recommend_view;
      RecyclerView recommendView = (RecyclerView) rootView.findViewById(id);
      if (recommendView == null) {
        break missingId;
      }

      id = R.id.release_time;
      TextView releaseTime = (TextView) rootView.findViewById(id);
      if (releaseTime == null) {
        break missingId;
      }

      id = R.id.save_image_to_card_tv;
      TextView saveImageToCardTv = (TextView) rootView.findViewById(id);
      if (saveImageToCardTv == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = (TextView) rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = (LinearLayout) rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = (TextView) rootView.findViewById(id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vip_tag_img;
      LottieAnimationView vipTagImg = (LottieAnimationView) rootView.findViewById(id);
      if (vipTagImg == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast of rootView happens last, so a
      // root that is not a ConstraintLayout fails with ClassCastException only after every child
      // was found. The three included bindings are passed in place of their raw views.
      return new TxtDetailActivityBinding((ConstraintLayout) rootView, adContainer, bigLine,
          bigLine1, bottomLayout, classifyLabel, collect, collectLayout, commentCountRl,
          commentCountTv, commentEnter, commentIv, constraintLayout, copyTv, dataIdTv, followBtn,
          gridView, binding_includeTitle, labelFlow, likeNumTv, line, line1, line4, lineImg,
          linearLayout, linearLayout1, linearLayout2, linearLayout3, binding_loadingData, madeSameTv,
          navFl, nestedScrollView, next, binding_noNetwork, portrait, previous, recommendView,
          releaseTime, saveImageToCardTv, share, shareLayout, userNickname, view, vipTagImg);
    }
    // Runs only after a break, when id holds the first id that findViewById could not resolve;
    // getResourceName turns it into the package:type/entry form so the message shows a readable
    // name instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
