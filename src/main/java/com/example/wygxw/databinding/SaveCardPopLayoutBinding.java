/*
 * Binds save_card_pop_layout, a ConstraintLayout root with one Group, five plain Views and four
 * TextViews. The inflate methods produce the tree and pass it to bind. bind checks the ten ids in
 * a fixed order and returns an instance only when all are present, throwing on the first absent
 * one otherwise.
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
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class SaveCardPopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: its visibility is applied to the views it references, so toggling
   * downloadGroup shows or hides them together.
   */
  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final View downloadTzzApp;

  /**
   * Here go_buy_vip must be a TextView, whereas ReleaseImgPopLayoutBinding accepts any View under
   * the same id; each binding checks only its own layout.
   */
  @NonNull
  public final TextView goBuyVip;

  @NonNull
  public final TextView goBuyVipTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView saveDirectly;

  @NonNull
  public final TextView tv1;

  /**
   * view, view1, lineView, downloadTzzApp and watchAdView are held as plain View, so their lookups
   * accept any view class under those ids.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View watchAdView;

  private SaveCardPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group downloadGroup, @NonNull View downloadTzzApp, @NonNull TextView goBuyVip,
      @NonNull TextView goBuyVipTv, @NonNull View lineView, @NonNull TextView saveDirectly,
      @NonNull TextView tv1, @NonNull View view, @NonNull View view1, @NonNull View watchAdView) {
    this.rootView = rootView;
    this.downloadGroup = downloadGroup;
    this.downloadTzzApp = downloadTzzApp;
    this.goBuyVip = goBuyVip;
    this.goBuyVipTv = goBuyVipTv;
    this.lineView = lineView;
    this.saveDirectly = saveDirectly;
    this.tv1 = tv1;
    this.view = view;
    this.view1 = view1;
    this.watchAdView = watchAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveCardPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; getRoot must be added to a hierarchy before it can appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveCardPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated ConstraintLayout as the returned view; attaching, when requested,
    // is done by addView so the same view reaches bind.
    View root = inflater.inflate(R.layout.save_card_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveCardPopLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Ten ids are tried in this order; with, say, view1 and watch_ad_view both missing, id holds
    // view1 at the break and only that one is reported.
    missingId: {
      id = R.id.download_group;
      Group downloadGroup = rootView.findViewById(id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.download_tzz_app;
      View downloadTzzApp = rootView.findViewById(id);
      if (downloadTzzApp == null) {
        break missingId;
      }

      id = R.id.go_buy_vip;
      TextView goBuyVip = rootView.findViewById(id);
      if (goBuyVip == null) {
        break missingId;
      }

      id = R.id.go_buy_vip_tv;
      TextView goBuyVipTv = rootView.findViewById(id);
      if (goBuyVipTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.save_directly;
      TextView saveDirectly = rootView.findViewById(id);
      if (saveDirectly == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.watch_ad_view;
      View watchAdView = rootView.findViewById(id);
      if (watchAdView == null) {
        break missingId;
      }

      // All ten children go to the constructor in declaration order; the cast requires a
      // ConstraintLayout root.
      return new SaveCardPopLayoutBinding((ConstraintLayout) rootView, downloadGroup,
          downloadTzzApp, goBuyVip, goBuyVipTv, lineView, saveDirectly, tv1, view, view1,
          watchAdView);
    }
    // The resource name, for example one ending in id/view1, turns a bare integer id into readable
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
