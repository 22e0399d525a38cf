/*
 * Binds the notice_comment_list_item layout, a LinearLayout root holding sixteen directly
 * referenced views: nine TextViews, two SimpleDraweeViews, four LinearLayouts and one
 * EasySwipeMenuLayout. Callers use inflate to create a row, or bind on a row view that already
 * exists, and both return a binding whose fields are all non-null. bind looks the sixteen ids up
 * one after another in alphabetical field order and gives up at the first null, naming that id in
 * the exception.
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

public final class NoticeCommentListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentTitle;

  /**
   * SimpleDraweeView comes from the Fresco library and is found by id like the plain views.
   */
  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView delete;

  /**
   * The swipe-menu container from the EasySwipeMenuLayout library. findViewById casts to the
   * declared type at the call site, so its type in the layout must match or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final EasySwipeMenuLayout es;

  @NonNull
  public final LinearLayout imgContent;

  @NonNull
  public final LinearLayout loveContent;

  @NonNull
  public final TextView loveMan;

  @NonNull
  public final TextView loveWoman;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView txtContent;

  private NoticeCommentListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentTitle,
      @NonNull SimpleDraweeView cover, @NonNull TextView delete, @NonNull EasySwipeMenuLayout es,
      @NonNull LinearLayout imgContent, @NonNull LinearLayout loveContent,
      @NonNull TextView loveMan, @NonNull TextView loveWoman, @NonNull TextView nickname,
      @NonNull SimpleDraweeView portrait, @NonNull TextView replyContent,
      @NonNull LinearLayout right, @NonNull TextView time, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.comment = comment;
    this.contentLayout = contentLayout;
    this.contentTitle = contentTitle;
    this.cover = cover;
    this.delete = delete;
    this.es = es;
    this.imgContent = imgContent;
    this.loveContent = loveContent;
    this.loveMan = loveMan;
    this.loveWoman = loveWoman;
    this.nickname = nickname;
    this.portrait = portrait;
    this.replyContent = replyContent;
    this.right = right;
    this.time = time;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row that parent's layout params while
    // leaving it detached, which suits a container that adds the rows itself.
    View root = inflater.inflate(R.layout.notice_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeCommentListItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.comment;
      // Each lookup first stores its id, so if this or any later find returns null, the code after
      // the block reports exactly the view that was missing.
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = rootView.findViewById(id);
      if (cover == null) {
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

      id = R.id.img_content;
      LinearLayout imgContent = rootView.findViewById(id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.love_content;
      LinearLayout loveContent = rootView.findViewById(id);
      if (loveContent == null) {
        break missingId;
      }

      id = R.id.love_man;
      TextView loveMan = rootView.findViewById(id);
      if (loveMan == null) {
        break missingId;
      }

      id = R.id.love_woman;
      TextView loveWoman = rootView.findViewById(id);
      if (loveWoman == null) {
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

      id = R.id.reply_content;
      TextView replyContent = rootView.findViewById(id);
      if (replyContent == null) {
        break missingId;
      }

      // Example: a row layout lacking right passes the first thirteen checks and breaks here with
      // id equal to R.id.right, so the exception names that id and time and txt_content are never
      // looked up.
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

      id = R.id.txt_content;
      TextView txtContent = rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list. Several neighbouring
      // parameters share the TextView or LinearLayout type, so a swapped pair would still compile.
      return new NoticeCommentListItemBinding((LinearLayout) rootView, comment, contentLayout,
          contentTitle, cover, delete, es, imgContent, loveContent, loveMan, loveWoman, nickname,
          portrait, replyContent, right, time, txtContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
