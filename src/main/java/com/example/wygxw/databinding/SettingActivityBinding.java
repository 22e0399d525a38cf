/*
 * Binds the views of the setting_activity layout into one object whose final fields hold a
 * LinearLayout root and twelve child views found by ID. Callers can inflate the layout through
 * either inflate method, or pass an already inflated view to bind. Both paths end in bind, which
 * looks up every child in a fixed order and builds the object only when all twelve are found. A
 * missing child stops the lookup at that view and throws a NullPointerException naming its
 * resource, so a returned binding never holds a null field.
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

public final class SettingActivityBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to LinearLayout
   * and stores that same object here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final RelativeLayout accountBind;

  @NonNull
  public final RelativeLayout checkUpdate;

  @NonNull
  public final ImageView enter;

  @NonNull
  public final RelativeLayout logOff;

  @NonNull
  public final TextView logout;

  @NonNull
  public final RelativeLayout modifyPassword;

  /**
   * Typed only as View, so anything beyond plain View methods needs a cast by the caller.
   */
  @NonNull
  public final View newPoint;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final RelativeLayout protocolLayout;

  @NonNull
  public final RelativeLayout pushSet;

  @NonNull
  public final RelativeLayout recommendToFriend;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the references are
   * stored as given, with no further checks.
   */
  private SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout about,
      @NonNull RelativeLayout accountBind, @NonNull RelativeLayout checkUpdate,
      @NonNull ImageView enter, @NonNull RelativeLayout logOff, @NonNull TextView logout,
      @NonNull RelativeLayout modifyPassword, @NonNull View newPoint,
      @NonNull RelativeLayout privacyPolicyLayout, @NonNull RelativeLayout protocolLayout,
      @NonNull RelativeLayout pushSet, @NonNull RelativeLayout recommendToFriend) {
    this.rootView = rootView;
    this.about = about;
    this.accountBind = accountBind;
    this.checkUpdate = checkUpdate;
    this.enter = enter;
    this.logOff = logOff;
    this.logout = logout;
    this.modifyPassword = modifyPassword;
    this.newPoint = newPoint;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.protocolLayout = protocolLayout;
    this.pushSet = pushSet;
    this.recommendToFriend = recommendToFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always false here and is done in the next step if requested.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // Each step writes the ID into id before the lookup, so after a null result breaks out of the
    // labeled block, id still holds that view's ID. For example, if about and account_bind are
    // found but check_update is not, id equals R.id.check_update at the break and the nine later
    // lookups never run.
    missingId: {
      id = R.id.about;
      RelativeLayout about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account_bind;
      RelativeLayout accountBind = rootView.findViewById(id);
      if (accountBind == null) {
        break missingId;
      }

      id = R.id.check_update;
      RelativeLayout checkUpdate = rootView.findViewById(id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.enter;
      ImageView enter = rootView.findViewById(id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.log_off;
      RelativeLayout logOff = rootView.findViewById(id);
      if (logOff == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.modify_password;
      RelativeLayout modifyPassword = rootView.findViewById(id);
      if (modifyPassword == null) {
        break missingId;
      }

      id = R.id.new_point;
      View newPoint = rootView.findViewById(id);
      if (newPoint == null) {
        break missingId;
      }

      id = R.id.privacy_policy_layout;
      RelativeLayout privacyPolicyLayout = rootView.findViewById(id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.protocol_layout;
      RelativeLayout protocolLayout = rootView.findViewById(id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = R.id.push_set;
      RelativeLayout pushSet = rootView.findViewById(id);
      if (pushSet == null) {
        break missingId;
      }

      id = R.id.recommend_to_friend;
      RelativeLayout recommendToFriend = rootView.findViewById(id);
      if (recommendToFriend == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new SettingActivityBinding((LinearLayout) rootView, about, accountBind, checkUpdate,
          enter, logOff, logout, modifyPassword, newPoint, privacyPolicyLayout, protocolLayout,
          pushSet, recommendToFriend);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the
    // exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
