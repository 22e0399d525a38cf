/*
 * Binds the six views of the message_notice_list_item layout, five TextViews and one ImageView
 * under a ConstraintLayout root, to final fields. Inflating through either overload ends in bind,
 * and bind can also be called on a row view that already exists. It resolves all six views or
 * throws, so a returned binding has every field non-null.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class MessageNoticeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bigNum;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView msgLogo;

  @NonNull
  public final TextView msgNotice;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView timeTv;

  private MessageNoticeListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bigNum,
      @NonNull TextView contentTv, @NonNull ImageView msgLogo, @NonNull TextView msgNotice,
      @NonNull TextView num, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.bigNum = bigNum;
    this.contentTv = contentTv;
    this.msgLogo = msgLogo;
    this.msgNotice = msgNotice;
    this.num = num;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNoticeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNoticeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a parent, when given, only shapes the root's layout params.
    // With attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.message_notice_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNoticeListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each lookup that returns null breaks out with id still naming the view sought, so the code
    // after the block reports that view. For example, if num alone is missing, the four lookups
    // before it pass and the message names num.
    missingId: {
      id = R.id.big_num;
      TextView bigNum = rootView.findViewById(id);
      if (bigNum == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.msg_logo;
      ImageView msgLogo = rootView.findViewById(id);
      if (msgLogo == null) {
        break missingId;
      }

      id = R.id.msg_notice;
      TextView msgNotice = rootView.findViewById(id);
      if (msgNotice == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // Casting the root assumes bind received a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MessageNoticeListItemBinding((ConstraintLayout) rootView, bigNum, contentTv,
          msgLogo, msgNotice, num, timeTv);
    }
    // Resources.getResourceName maps the failed id to its resource name, so the exception text
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
