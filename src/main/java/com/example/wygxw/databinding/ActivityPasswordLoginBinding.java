/*
 * Collects typed references to the views of the activity_password_login layout: account and
 * password EditTexts, a show-password icon, several TextView links and statements, row containers,
 * two icon views and an included title held as a TitleBinding. Callers either inflate the layout
 * here or pass an existing root to bind. bind resolves every view by id in one fixed order and
 * builds the binding only when all of them exist. Otherwise it throws and names the first id that
 * was not found.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ActivityPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final TextView checkTv;

  /**
   * Not a view but the binding of the included title layout, built from the view found under
   * code_login_title.
   */
  @NonNull
  public final TitleBinding codeLoginTitle;

  @NonNull
  public final TextView codeLoginTv;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final RelativeLayout otherLoginRl;

  @NonNull
  public final EditText password;

  @NonNull
  public final RelativeLayout passwordRl;

  @NonNull
  public final ImageView passwordShow;

  @NonNull
  public final RelativeLayout phoneRl;

  /**
   * Typed as LinearLayout despite its name, so the view with id privacy_agreement_tv must be a
   * LinearLayout or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout privacyAgreementTv;

  @NonNull
  public final ImageView qqLoginIv;

  @NonNull
  public final TextView statementTvOne;

  @NonNull
  public final TextView statementTvTwo;

  @NonNull
  public final TextView textTv;

  @NonNull
  public final ImageView wxLoginIv;

  private ActivityPasswordLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText account,
      @NonNull TextView checkTv, @NonNull TitleBinding codeLoginTitle,
      @NonNull TextView codeLoginTv, @NonNull TextView forgetPassword, @NonNull TextView login,
      @NonNull RelativeLayout otherLoginRl, @NonNull EditText password,
      @NonNull RelativeLayout passwordRl, @NonNull ImageView passwordShow,
      @NonNull RelativeLayout phoneRl, @NonNull LinearLayout privacyAgreementTv,
      @NonNull ImageView qqLoginIv, @NonNull TextView statementTvOne,
      @NonNull TextView statementTvTwo, @NonNull TextView textTv, @NonNull ImageView wxLoginIv) {
    this.rootView = rootView;
    this.account = account;
    this.checkTv = checkTv;
    this.codeLoginTitle = codeLoginTitle;
    this.codeLoginTv = codeLoginTv;
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.otherLoginRl = otherLoginRl;
    this.password = password;
    this.passwordRl = passwordRl;
    this.passwordShow = passwordShow;
    this.phoneRl = phoneRl;
    this.privacyAgreementTv = privacyAgreementTv;
    this.qqLoginIv = qqLoginIv;
    this.statementTvOne = statementTvOne;
    this.statementTvTwo = statementTvTwo;
    this.textTv = textTv;
    this.wxLoginIv = wxLoginIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent manually
    // below, and doing so with a null parent would throw.
    View root = inflater.inflate(R.layout.activity_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out of this block on null, so the throw below
    // always reports the first missing view in this order. No later views are searched once one is
    // missing.
    missingId: {
      id = R.id.account;
      EditText account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.check_tv;
      TextView checkTv = rootView.findViewById(id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.code_login_title;
      // The include is found as a plain View and wrapped only after the null check, so
      // TitleBinding.bind is never handed null.
      View codeLoginTitle = rootView.findViewById(id);
      if (codeLoginTitle == null) {
        break missingId;
      }
      TitleBinding binding_codeLoginTitle = TitleBinding.bind(codeLoginTitle);

      id = R.id.code_login_tv;
      TextView codeLoginTv = rootView.findViewById(id);
      if (codeLoginTv == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.other_login_rl;
      RelativeLayout otherLoginRl = rootView.findViewById(id);
      if (otherLoginRl == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_rl;
      RelativeLayout passwordRl = rootView.findViewById(id);
      if (passwordRl == null) {
        break missingId;
      }

      id = R.id.password_show;
      ImageView passwordShow = rootView.findViewById(id);
      if (passwordShow == null) {
        break missingId;
      }

      id = R.id.phone_rl;
      RelativeLayout phoneRl = rootView.findViewById(id);
      if (phoneRl == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_tv;
      LinearLayout privacyAgreementTv = rootView.findViewById(id);
      if (privacyAgreementTv == null) {
        break missingId;
      }

      id = R.id.qq_login_iv;
      ImageView qqLoginIv = rootView.findViewById(id);
      if (qqLoginIv == null) {
        break missingId;
      }

      id = R.id.statement_tv_one;
      TextView statementTvOne = rootView.findViewById(id);
      if (statementTvOne == null) {
        break missingId;
      }

      id = R.id.statement_tv_two;
      TextView statementTvTwo = rootView.findViewById(id);
      if (statementTvTwo == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textTv = rootView.findViewById(id);
      if (textTv == null) {
        break missingId;
      }

      id = R.id.wx_login_iv;
      ImageView wxLoginIv = rootView.findViewById(id);
      if (wxLoginIv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityPasswordLoginBinding((RelativeLayout) rootView, account, checkTv,
          binding_codeLoginTitle, codeLoginTv, forgetPassword, login, otherLoginRl, password,
          passwordRl, passwordShow, phoneRl, privacyAgreementTv, qqLoginIv, statementTvOne,
          statementTvTwo, textTv, wxLoginIv);
    }
    // Reached only through a break. For example, if only wx_login_iv is absent, the sixteen
    // earlier lookups succeed, id still holds wx_login_iv, and its full resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
