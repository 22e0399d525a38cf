/*
 * Inflates or wraps the modify_info_activity layout and keeps typed references to nine views: each
 * editable item's value view and the layout around it, plus the portrait's drawee view and enter
 * icon. The inflate overloads create the view tree and pass it to bind. bind looks up the nine ids
 * in a fixed order and fails on the first one absent. The holder is immutable once built, and
 * getRoot returns the root LinearLayout the lookups were made from.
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
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ModifyInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autograph;

  @NonNull
  public final LinearLayout autographLayout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameLayout;

  /**
   * Fresco drawee view for the portrait image, found by the portrait id.
   */
  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final ImageView portraitEnter;

  @NonNull
  public final RelativeLayout portraitLayout;

  @NonNull
  public final TextView sex;

  @NonNull
  public final LinearLayout sexLayout;

  private ModifyInfoActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView autograph,
      @NonNull LinearLayout autographLayout, @NonNull TextView nickname,
      @NonNull LinearLayout nicknameLayout, @NonNull SimpleDraweeView portrait,
      @NonNull ImageView portraitEnter, @NonNull RelativeLayout portraitLayout,
      @NonNull TextView sex, @NonNull LinearLayout sexLayout) {
    this.rootView = rootView;
    this.autograph = autograph;
    this.autographLayout = autographLayout;
    this.nickname = nickname;
    this.nicknameLayout = nicknameLayout;
    this.portrait = portrait;
    this.portraitEnter = portraitEnter;
    this.portraitLayout = portraitLayout;
    this.sex = sex;
    this.sexLayout = sexLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only provides layout params; addView runs afterward,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.modify_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyInfoActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in declaration order. The first null breaks out with id naming that view, so if
    // several ids are absent, only the first is reported. For example, with nickname and sex both
    // missing, the message names nickname.
    missingId: {
      id = R.id.autograph;
      TextView autograph = rootView.findViewById(id);
      if (autograph == null) {
        break missingId;
      }

      id = R.id.autograph_layout;
      LinearLayout autographLayout = rootView.findViewById(id);
      if (autographLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname_layout;
      LinearLayout nicknameLayout = rootView.findViewById(id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.portrait;
      SimpleDraweeView portrait = rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.portrait_enter;
      ImageView portraitEnter = rootView.findViewById(id);
      if (portraitEnter == null) {
        break missingId;
      }

      id = R.id.portrait_layout;
      RelativeLayout portraitLayout = rootView.findViewById(id);
      if (portraitLayout == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.sex_layout;
      LinearLayout sexLayout = rootView.findViewById(id);
      if (sexLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast to LinearLayout, so a layout
      // whose root has another type fails here with a ClassCastException.
      return new ModifyInfoActivityBinding((LinearLayout) rootView, autograph, autographLayout,
          nickname, nicknameLayout, portrait, portraitEnter, portraitLayout, sex, sexLayout);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
