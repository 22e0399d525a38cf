/*
 * Holds the views of the activity_push_message_set layout: a Switch, a TextView and an included
 * title kept as a TitleBinding. inflate builds the tree and hands it to bind. bind fetches each
 * view by id and throws naming the first one that cannot be found.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ActivityPushMessageSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as android.widget.Switch, so the message_switch view must be that widget for bind to
   * succeed.
   */
  @NonNull
  public final Switch messageSwitch;

  @NonNull
  public final TitleBinding titleInclude;

  @NonNull
  public final TextView tv;

  private ActivityPushMessageSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch messageSwitch, @NonNull TitleBinding titleInclude, @NonNull TextView tv) {
    this.rootView = rootView;
    this.messageSwitch = messageSwitch;
    this.titleInclude = titleInclude;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushMessageSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushMessageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens manually below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_push_message_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushMessageSetBinding bind(@NonNull View rootView) {
    int id;
    // Order is message_switch, title_include, then tv; id is set before each lookup so a break
    // names the failing one.
    missingId: {
      id = R.id.message_switch;
      Switch messageSwitch = rootView.findViewById(id);
      if (messageSwitch == null) {
        break missingId;
      }

      id = R.id.title_include;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      TitleBinding binding_titleInclude = TitleBinding.bind(titleInclude);

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; anything else throws ClassCastException.
      return new ActivityPushMessageSetBinding((ConstraintLayout) rootView, messageSwitch,
          binding_titleInclude, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
