/*
 * Gives typed access to the portrait_detail_activity layout, whose root is a ConstraintLayout.
 * Each required view gets a final field: buttons, text and image views, a RecyclerView, and three
 * included sub-layouts held as their own binding types. inflate produces the root and passes it to
 * bind. bind searches seventeen ids in a fixed order and builds the holder only when all are
 * present. For each include, bind first null-checks the container view and then passes it to that
 * type's bind method.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class PortraitDetailActivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose override narrows the ViewBinding type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout aKeyDownload;

  @NonNull
  public final ImageView aKeyDownloadIv;

  @NonNull
  public final LinearLayout bottomLayout;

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
  public final TextView likeNumTv;

  /**
   * A nested binding object, built in bind from the view found under loading_data, rather than a
   * plain view.
   */
  @NonNull
  public final LoadingDataBinding loadingData;

  /**
   * A nested binding built from the no_network view after it has passed the null check.
   */
  @NonNull
  public final NoNetworkBinding noNetwork;

  @NonNull
  public final RecyclerView recommendView;

  @NonNull
  public final TextView share;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * A nested binding built from the view found under title_layout.
   */
  @NonNull
  public final TitleBinding titleLayout;

  @NonNull
  public final TextView vipTv;

  /**
   * Private, so instances can only come from bind once every lookup has passed. Argument order
   * must match the call at the end of bind: many parameters share a type, so a swap would compile
   * but wire the wrong views.
   */
  private PortraitDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout aKeyDownload, @NonNull ImageView aKeyDownloadIv,
      @NonNull LinearLayout bottomLayout, @NonNull TextView collect,
      @NonNull RelativeLayout collectLayout, @NonNull RelativeLayout commentCountRl,
      @NonNull TextView commentCountTv, @NonNull TextView commentEnter, @NonNull ImageView commentIv,
      @NonNull TextView likeNumTv, @NonNull LoadingDataBinding loadingData,
      @NonNull NoNetworkBinding noNetwork, @NonNull RecyclerView recommendView,
      @NonNull TextView share, @NonNull LinearLayout shareLayout,
      @NonNull TitleBinding titleLayout, @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.aKeyDownload = aKeyDownload;
    this.aKeyDownloadIv = aKeyDownloadIv;
    this.bottomLayout = bottomLayout;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.commentCountRl = commentCountRl;
    this.commentCountTv = commentCountTv;
    this.commentEnter = commentEnter;
    this.commentIv = commentIv;
    this.likeNumTv = likeNumTv;
    this.loadingData = loadingData;
    this.noNetwork = noNetwork;
    this.recommendView = recommendView;
    this.share = share;
    this.shareLayout = shareLayout;
    this.titleLayout = titleLayout;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params match that container, while false leaves
    // the root detached. The branch below attaches it with addView, which fails if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.portrait_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitDetailActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the first view not
    // found. For example, if a_key_download resolves but a_key_download_iv does not, the exception
    // names a_key_download_iv and none of the later fifteen ids are searched.
    missingId: {
      id = R.id.a_key_download;
      RelativeLayout aKeyDownload = rootView.findViewById(id);
      if (aKeyDownload == null) {
        break missingId;
      }

      id = R.id.a_key_download_iv;
      ImageView aKeyDownloadIv = rootView.findViewById(id);
      if (aKeyDownloadIv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.collect;
      TextView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      RelativeLayout collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.comment_count_rl;
      RelativeLayout commentCountRl = rootView.findViewById(id);
      if (commentCountRl == null) {
        break missingId;
      }

      id = R.id.comment_count_tv;
      TextView commentCountTv = rootView.findViewById(id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.comment_enter;
      TextView commentEnter = rootView.findViewById(id);
      if (commentEnter == null) {
        break missingId;
      }

      id = R.id.comment_iv;
      ImageView commentIv = rootView.findViewById(id);
      if (commentIv == null) {
        break missingId;
      }

      id = R.id.like_num_tv;
      TextView likeNumTv = rootView.findViewById(id);
      if (likeNumTv == null) {
        break missingId;
      }

      // The container is taken as a plain View and checked for null before the nested bind, so a
      // missing include is reported under loading_data.
      id = R.id.loading_data;
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.no_network;
      View noNetwork = rootView.findViewById(id);
      if (noNetwork == null) {
        break missingId;
      }
      NoNetworkBinding binding_noNetwork = NoNetworkBinding.bind(noNetwork);

      id = R.id.recommend_view;
      RecyclerView recommendView = rootView.findViewById(id);
      if (recommendView == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleBinding binding_titleLayout = TitleBinding.bind(titleLayout);

      id = R.id.vip_tv;
      TextView vipTv = rootView.findViewById(id);
      if (vipTv == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException after all lookups have succeeded.
      return new PortraitDetailActivityBinding((ConstraintLayout) rootView, aKeyDownload,
          aKeyDownloadIv, bottomLayout, collect, collectLayout, commentCountRl, commentCountTv,
          commentEnter, commentIv, likeNumTv, binding_loadingData, binding_noNetwork, recommendView,
          share, shareLayout, binding_titleLayout, vipTv);
    }
    // This point is reached only by a break. getResourceName turns the numeric id into a
    // package:type/name string so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
