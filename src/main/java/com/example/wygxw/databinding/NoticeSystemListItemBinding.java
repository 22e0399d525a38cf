/*
 * Wraps R.layout.notice_system_list_item, a list row with twelve named children under a
 * LinearLayout root, so row code reaches each child as a field instead of calling findViewById.
 * The static inflate methods create the row and always finish in bind; bind may also be called on
 * a row that has already been inflated. bind checks the twelve ids in declaration order and
 * constructs the object only if all are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first id not found. This row has the same shape as
 * NoticeFansPraiseListItemBinding plus contentReply, contentTitle, line and releaseTime.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public final class NoticeSystemListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentReply;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView delete;

  @NonNull
  public final EasySwipeMenuLayout es;

  /**
   * Typed as plain View, so the layout may use any widget class for this id; only View methods are
   * available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final TextView releaseTime;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this, with all twelve lookups already confirmed non-null.
   */
  private NoticeSystemListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentReply,
      @NonNull TextView contentTitle, @NonNull TextView delete, @NonNull EasySwipeMenuLayout es,
      @NonNull View line, @NonNull TextView nickname, @NonNull SimpleDraweeView portrait,
      @NonNull TextView releaseTime, @NonNull LinearLayout right, @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.contentLayout = contentLayout;
    this.contentReply = contentReply;
    this.contentTitle = contentTitle;
    this.delete = delete;
    this.es = es;
    this.line = line;
    this.nickname = nickname;
    this.portrait = portrait;
    this.releaseTime = releaseTime;
    this.right = right;
    this.time = time;
  }

  /**
   * Returns the row's top LinearLayout, which is what an adapter would place in a list.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless, non-attaching inflation. Without a parent the root's layout params are not
   * resolved, which list rows often need.
   */
  @NonNull
  public static NoticeSystemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the list as parent with attachToParent false gives the root correct layout params
   * while leaving it unattached. attachToParent true requires a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static NoticeSystemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notice_system_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve sequential lookups. Whichever fails first determines the reported id: if content_reply
   * and time are both missing, only content_reply is named, because it is checked earlier.
   */
  @NonNull
  public static NoticeSystemListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed check jump straight to the shared error code below, with
    // id still holding the failed lookup.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_reply;
      TextView contentReply = rootView.findViewById(id);
      if (contentReply == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.es;
      EasySwipeMenuLayout es = rootView.findViewById(id);
      if (es == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as View, so the check succeeds whatever widget class carries this id.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.portrait;
      SimpleDraweeView portrait = rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.release_time;
      TextView releaseTime = rootView.findViewById(id);
      if (releaseTime == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; otherwise
      // ClassCastException is raised here rather than the missing-id error.
      return new NoticeSystemListItemBinding((LinearLayout) rootView, content, contentLayout,
          contentReply, contentTitle, delete, es, line, nickname, portrait, releaseTime, right,
          time);
    }
    // Reached only after a break; the message is "Missing required view with ID: " followed by the
    // resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
