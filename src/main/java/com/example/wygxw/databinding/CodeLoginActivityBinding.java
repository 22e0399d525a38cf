/*
 * Binds the code_login_activity layout, a RelativeLayout screen with phone-number and
 * verification-code EditTexts, a send-code TextView, login controls, statement texts and an
 * included title section. bind resolves every child by id in declaration order and returns an
 * instance only when all are present. The title is found as a plain View and turned into a nested
 * TitleBinding before the lookups continue. Both inflate overloads delegate to bind, so the same
 * checks apply whether the caller inflates here or binds an existing root. All fields are final
 * and fixed at construction.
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

public final class CodeLoginActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed RelativeLayout to match the cast in bind, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkTv;

  @NonNull
  public final TextView codeLoginBtnTv;

  @NonNull
  public final EditText codeLoginPhoneNumbelEt;

  @NonNull
  public final RelativeLayout codeLoginPhoneNumbelRl;

  /**
   * A nested binding rather than a View, built in bind from the view found under
   * R.id.code_login_title.
   */
  @NonNull
  public final TitleBinding codeLoginTitle;

  @NonNull
  public final RelativeLayout codeLoginVerCodRl;

  @NonNull
  public final EditText codeLoginVerCodeEt;

  @NonNull
  public final RelativeLayout otherLoginRl;

  @NonNull
  public final TextView passwordLoginTv;

  @NonNull
  public final LinearLayout privacyAgreementTv;

  @NonNull
  public final ImageView qqLoginIv;

  @NonNull
  public final TextView sendCodeTv;

  @NonNull
  public final TextView statementTvOne;

  @NonNull
  public final TextView statementTvTwo;

  @NonNull
  public final TextView textTv;

  @NonNull
  public final ImageView wxLoginIv;

  /**
   * Private; bind is the only caller, so no instance exists with a missing field.
   */
  private CodeLoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView checkTv,
      @NonNull TextView codeLoginBtnTv, @NonNull EditText codeLoginPhoneNumbelEt,
      @NonNull RelativeLayout codeLoginPhoneNumbelRl, @NonNull TitleBinding codeLoginTitle,
      @NonNull RelativeLayout codeLoginVerCodRl, @NonNull EditText codeLoginVerCodeEt,
      @NonNull RelativeLayout otherLoginRl, @NonNull TextView passwordLoginTv,
      @NonNull LinearLayout privacyAgreementTv, @NonNull ImageView qqLoginIv,
      @NonNull TextView sendCodeTv, @NonNull TextView statementTvOne,
      @NonNull TextView statementTvTwo, @NonNull TextView textTv, @NonNull ImageView wxLoginIv) {
    this.rootView = rootView;
    this.checkTv = checkTv;
    this.codeLoginBtnTv = codeLoginBtnTv;
    this.codeLoginPhoneNumbelEt = codeLoginPhoneNumbelEt;
    this.codeLoginPhoneNumbelRl = codeLoginPhoneNumbelRl;
    this.codeLoginTitle = codeLoginTitle;
    this.codeLoginVerCodRl = codeLoginVerCodRl;
    this.codeLoginVerCodeEt = codeLoginVerCodeEt;
    this.otherLoginRl = otherLoginRl;
    this.passwordLoginTv = passwordLoginTv;
    this.privacyAgreementTv = privacyAgreementTv;
    this.qqLoginIv = qqLoginIv;
    this.sendCodeTv = sendCodeTv;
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

  /**
   * Convenience overload with no parent and no attaching, so the root gets no parent-derived
   * layout params.
   */
  @NonNull
  public static CodeLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs parent non-null, since addView is called on it after inflating
    // detached.
    View root = inflater.inflate(R.layout.code_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeLoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_tv;
      TextView checkTv = rootView.findViewById(id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.code_login_btn_tv;
      TextView codeLoginBtnTv = rootView.findViewById(id);
      if (codeLoginBtnTv == null) {
        break missingId;
      }

      id = R.id.code_login_phone_numbel_et;
      EditText codeLoginPhoneNumbelEt = rootView.findViewById(id);
      if (codeLoginPhoneNumbelEt == null) {
        break missingId;
      }

      id = R.id.code_login_phone_numbel_rl;
      RelativeLayout codeLoginPhoneNumbelRl = rootView.findViewById(id);
      if (codeLoginPhoneNumbelRl == null) {
        break missingId;
      }

      // The title is searched as a plain View, so a missing include still takes the shared
      // missingId path.
      id = R.id.code_login_title;
      View codeLoginTitle = rootView.findViewById(id);
      if (codeLoginTitle == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown inside TitleBinding.bind escapes
      // directly rather than through the missingId message below.
      TitleBinding binding_codeLoginTitle = TitleBinding.bind(codeLoginTitle);

      id = R.id.code_login_ver_cod_rl;
      RelativeLayout codeLoginVerCodRl = rootView.findViewById(id);
      if (codeLoginVerCodRl == null) {
        break missingId;
      }

      id = R.id.code_login_ver_code_et;
      EditText codeLoginVerCodeEt = rootView.findViewById(id);
      if (codeLoginVerCodeEt == null) {
        break missingId;
      }

      id = R.id.other_login_rl;
      RelativeLayout otherLoginRl = rootView.findViewById(id);
      if (otherLoginRl == null) {
        break missingId;
      }

      id = R.id.password_login_tv;
      TextView passwordLoginTv = rootView.findViewById(id);
      if (passwordLoginTv == null) {
        break missingId;
      }

      // The generic findViewById result is cast on assignment, so a view of another type under
      // this id throws ClassCastException instead of taking the missing-id path.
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

      id = R.id.send_code_tv;
      TextView sendCodeTv = rootView.findViewById(id);
      if (sendCodeTv == null) {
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

      // Last lookup; once it succeeds, every argument to the constructor is non-null.
      id = R.id.wx_login_iv;
      ImageView wxLoginIv = rootView.findViewById(id);
      if (wxLoginIv == null) {
        break missingId;
      }

      // The root is cast here for the private rootView field; it is the same object bind received.
      return new CodeLoginActivityBinding((RelativeLayout) rootView, checkTv, codeLoginBtnTv,
          codeLoginPhoneNumbelEt, codeLoginPhoneNumbelRl, binding_codeLoginTitle,
          codeLoginVerCodRl, codeLoginVerCodeEt, otherLoginRl, passwordLoginTv, privacyAgreementTv,
          qqLoginIv, sendCodeTv, statementTvOne, statementTvTwo, textTv, wxLoginIv);
    }
    // Reached only by break; a layout lacking send_code_tv while all earlier views exist reports
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
