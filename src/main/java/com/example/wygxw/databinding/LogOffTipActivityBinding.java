/*
 * Holds typed references to the views of the log_off_tip_activity layout, whose root is a
 * RelativeLayout. The inflate methods build the view tree and pass its root to bind. bind looks up
 * each required child by ID in a fixed order and wraps the two included sub-layouts in their own
 * binding classes. It either returns a filled instance or throws, naming the first ID it could not
 * find. Callers use getRoot as the content view and the public fields to set text and listeners.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class LogOffTipActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final AccountCancelLayoutBinding dialog;

  @NonNull
  public final TextView sureLogOff;

  @NonNull
  public final TitleBinding titleLayout;

  private LogOffTipActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView agree,
      @NonNull TextView cancel, @NonNull AccountCancelLayoutBinding dialog,
      @NonNull TextView sureLogOff, @NonNull TitleBinding titleLayout) {
    this.rootView = rootView;
    this.agree = agree;
    this.cancel = cancel;
    this.dialog = dialog;
    this.sureLogOff = sureLogOff;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogOffTipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogOffTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attaching is done explicitly below. A
    // null parent is allowed only with attachToParent false; otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.log_off_tip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogOffTipActivityBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so a break out of the labelled block leaves id naming
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog;
      View dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }
      // The nested binding is built only after its root view has been found, so a missing dialog
      // include is reported by this class's own message.
      AccountCancelLayoutBinding binding_dialog = AccountCancelLayoutBinding.bind(dialog);

      id = R.id.sure_log_off;
      TextView sureLogOff = rootView.findViewById(id);
      if (sureLogOff == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleBinding binding_titleLayout = TitleBinding.bind(titleLayout);

      // The cast assumes the root is a RelativeLayout. Any other root type throws
      // ClassCastException, and only after all five lookups have succeeded.
      return new LogOffTipActivityBinding((RelativeLayout) rootView, agree, cancel,
          binding_dialog, sureLogOff, binding_titleLayout);
    }
    // Reached only through a break. For example, if sure_log_off is absent, agree, cancel and
    // dialog were found, title_layout is never searched, and the message carries sure_log_off's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
