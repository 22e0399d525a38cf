/*
 * Holds typed references into the release_nickname_activity layout: a LinearLayout root with two
 * FlowLayouts, three EditTexts and three LinearLayouts found beneath it. Instances come only from
 * bind, which the inflate methods call after inflating. bind checks all eight ids in a fixed order
 * and throws on the first one absent, so every public field is non-null once an instance exists.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;

public final class ReleaseNicknameActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout choseClassify;

  @NonNull
  public final FlowLayout choseLabel;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final EditText loveMan;

  @NonNull
  public final LinearLayout loveManLayout;

  @NonNull
  public final EditText loveWoman;

  @NonNull
  public final LinearLayout loveWomanLayout;

  @NonNull
  public final EditText nickname;

  /**
   * Private, so an instance cannot be built without passing through bind's null checks.
   */
  private ReleaseNicknameActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout choseClassify, @NonNull FlowLayout choseLabel,
      @NonNull LinearLayout labelLayout, @NonNull EditText loveMan,
      @NonNull LinearLayout loveManLayout, @NonNull EditText loveWoman,
      @NonNull LinearLayout loveWomanLayout, @NonNull EditText nickname) {
    this.rootView = rootView;
    this.choseClassify = choseClassify;
    this.choseLabel = choseLabel;
    this.labelLayout = labelLayout;
    this.loveMan = loveMan;
    this.loveManLayout = loveManLayout;
    this.loveWoman = loveWoman;
    this.loveWomanLayout = loveWomanLayout;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseNicknameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is left detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseNicknameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate with attachToRoot true returns the parent rather than the new view,
    // so false is passed and the view is added below, keeping root the layout's own top view for
    // bind to search.
    View root = inflater.inflate(R.layout.release_nickname_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseNicknameActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.chose_classify;
      // findViewById infers FlowLayout from the variable, so a view of another class under this id
      // throws ClassCastException here instead of breaking out of the block.
      FlowLayout choseClassify = rootView.findViewById(id);
      if (choseClassify == null) {
        break missingId;
      }

      id = R.id.chose_label;
      FlowLayout choseLabel = rootView.findViewById(id);
      if (choseLabel == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.love_man;
      EditText loveMan = rootView.findViewById(id);
      if (loveMan == null) {
        break missingId;
      }

      id = R.id.love_man_layout;
      LinearLayout loveManLayout = rootView.findViewById(id);
      if (loveManLayout == null) {
        break missingId;
      }

      id = R.id.love_woman;
      EditText loveWoman = rootView.findViewById(id);
      if (loveWoman == null) {
        break missingId;
      }

      id = R.id.love_woman_layout;
      LinearLayout loveWomanLayout = rootView.findViewById(id);
      if (loveWomanLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the cast requires the layout's root to be a
      // LinearLayout.
      return new ReleaseNicknameActivityBinding((LinearLayout) rootView, choseClassify, choseLabel,
          labelLayout, loveMan, loveManLayout, loveWoman, loveWomanLayout, nickname);
    }
    // The failed id becomes its package:id/entry resource name, for example one ending in
    // id/love_man when loveMan was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
