/*
 * Binds reset_password_activity, whose RelativeLayout root holds two EditTexts, two TextViews, two
 * RelativeLayouts and an included title layout. bind finds each id in turn. For the title, it
 * passes the found view to TitleBinding.bind, so the field exposes a nested binding instead of a
 * bare view. Any missing id stops bind with a NullPointerException naming it.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ResetPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeEt;

  /**
   * Typed as TitleBinding rather than a view; it holds the object TitleBinding.bind returned for
   * the view with id code_login_title.
   */
  @NonNull
  public final TitleBinding codeLoginTitle;

  @NonNull
  public final RelativeLayout codeLoginVerCodRl;

  @NonNull
  public final RelativeLayout codeRl;

  @NonNull
  public final TextView finish;

  @NonNull
  public final EditText setPassword;

  @NonNull
  public final TextView timer;

  private ResetPasswordActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText codeEt, @NonNull TitleBinding codeLoginTitle,
      @NonNull RelativeLayout codeLoginVerCodRl, @NonNull RelativeLayout codeRl,
      @NonNull TextView finish, @NonNull EditText setPassword, @NonNull TextView timer) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.codeLoginTitle = codeLoginTitle;
    this.codeLoginVerCodRl = codeLoginVerCodRl;
    this.codeRl = codeRl;
    this.finish = finish;
    this.setPassword = setPassword;
    this.timer = timer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, false is passed so inflate returns the new RelativeLayout;
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.reset_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.code_login_title;
      // Looked up as a plain View, so the class of the view with this id is not checked here.
      View codeLoginTitle = rootView.findViewById(id);
      if (codeLoginTitle == null) {
        break missingId;
      }
      // Runs after the null check but before the remaining lookups, so the title is bound even
      // when a later id turns out missing and the method throws.
      TitleBinding binding_codeLoginTitle = TitleBinding.bind(codeLoginTitle);

      id = R.id.code_login_ver_cod_rl;
      RelativeLayout codeLoginVerCodRl = rootView.findViewById(id);
      if (codeLoginVerCodRl == null) {
        break missingId;
      }

      id = R.id.code_rl;
      RelativeLayout codeRl = rootView.findViewById(id);
      if (codeRl == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.set_password;
      EditText setPassword = rootView.findViewById(id);
      if (setPassword == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      // The nested binding, not the raw title view, goes into the constructor; the cast requires a
      // RelativeLayout root.
      return new ResetPasswordActivityBinding((RelativeLayout) rootView, codeEt,
          binding_codeLoginTitle, codeLoginVerCodRl, codeRl, finish, setPassword, timer);
    }
    // With the title missing, id holds code_login_title here and the message ends in that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
