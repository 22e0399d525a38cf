/*
 * Wraps the row layout R.layout.notice_fans_praise_list_item and keeps direct references to its
 * eight child views, so list code can fill a row without repeated lookups. Callers either inflate
 * the layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which finds every required child by id and fails at once, naming the first
 * one absent. The resulting object holds the root LinearLayout for getRoot and exposes each child
 * as a final public field.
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

public final class NoticeFansPraiseListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final EasySwipeMenuLayout es;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so no
   * field of a built instance is null.
   */
  private NoticeFansPraiseListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull LinearLayout contentLayout, @NonNull TextView delete,
      @NonNull EasySwipeMenuLayout es, @NonNull TextView nickname,
      @NonNull SimpleDraweeView portrait, @NonNull LinearLayout right, @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.contentLayout = contentLayout;
    this.delete = delete;
    this.es = es;
    this.nickname = nickname;
    this.portrait = portrait;
    this.right = right;
    this.time = time;
  }

  /**
   * Returns the same object bind received, cast to LinearLayout: the top view of the inflated
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout params and stays detached; the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static NoticeFansPraiseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater.inflate is always told not to attach, so a non-null parent only supplies layout
   * params for the root. Attaching is done separately with addView, and bind then runs on the root
   * either way.
   */
  @NonNull
  public static NoticeFansPraiseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notice_fans_praise_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in a fixed order and stops at the first miss. For example, if content
   * and content_layout exist but delete does not, id is left as R.id.delete and the exception
   * names delete, even if later views are also absent.
   */
  @NonNull
  public static NoticeFansPraiseListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores id before its lookup, so on break the variable holds the id that was just
    // not found.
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

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new NoticeFansPraiseListItemBinding((LinearLayout) rootView, content, contentLayout,
          delete, es, nickname, portrait, right, time);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package-qualified
    // name such as <package>:id/delete for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
