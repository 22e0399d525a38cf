/*
 * Inflates or wraps the modify_password_activity layout and exposes its RelativeLayout root, the
 * new-password EditText, the finish TextView, a RelativeLayout container and an included title
 * layout. The include is held as a TitleBinding rather than a plain View. bind finds the included
 * view, wraps it with TitleBinding.bind, and only then looks up the remaining three ids. A failed
 * lookup anywhere ends in a NullPointerException naming that id.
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

public final class ModifyPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed holder for the included title layout, built from the view found under code_login_title.
   */
  @NonNull
  public final TitleBinding codeLoginTitle;

  @NonNull
  public final RelativeLayout codeLoginVerCodRl;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final EditText newPasswordEt;

  private ModifyPasswordActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleBinding codeLoginTitle, @NonNull RelativeLayout codeLoginVerCodRl,
      @NonNull TextView finishTv, @NonNull EditText newPasswordEt) {
    this.rootView = rootView;
    this.codeLoginTitle = codeLoginTitle;
    this.codeLoginVerCodRl = codeLoginVerCodRl;
    this.finishTv = finishTv;
    this.newPasswordEt = newPasswordEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only supplies layout params; the root is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.modify_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyPasswordActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A null result from any lookup jumps out of this block with id still set to the searched id,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.code_login_title;
      View codeLoginTitle = rootView.findViewById(id);
      if (codeLoginTitle == null) {
        break missingId;
      }
      // Wrapping happens as soon as the included view is found, before the other lookups run. Any
      // failure inside TitleBinding.bind therefore surfaces ahead of a missing id further down
      // this method.
      TitleBinding binding_codeLoginTitle = TitleBinding.bind(codeLoginTitle);

      id = R.id.code_login_ver_cod_rl;
      RelativeLayout codeLoginVerCodRl = rootView.findViewById(id);
      if (codeLoginVerCodRl == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      TextView finishTv = rootView.findViewById(id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.new_password_et;
      EditText newPasswordEt = rootView.findViewById(id);
      if (newPasswordEt == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to RelativeLayout.
      return new ModifyPasswordActivityBinding((RelativeLayout) rootView, binding_codeLoginTitle,
          codeLoginVerCodRl, finishTv, newPasswordEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
