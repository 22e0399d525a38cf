/*
 * Binds the choice_recommend_list_item layout, a LinearLayout row with text fields, a follow
 * ImageView, a FlowLayout for labels, a SimpleDraweeView portrait and a nested RecyclerView.
 * Callers either inflate the layout, which funnels into bind, or pass an existing root to bind
 * directly. bind finds each child by id in a fixed order and builds the instance through the
 * private constructor, so every public field is non-null once an object exists. The first absent
 * id stops binding with a NullPointerException naming that id, and a root that is not a
 * LinearLayout fails its cast.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChoiceRecommendListItemBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot; rootLayout below points at the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classifyLabel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentTwo;

  @NonNull
  public final ImageView followBtn;

  @NonNull
  public final TextView itemCollect;

  @NonNull
  public final TextView itemComment;

  @NonNull
  public final TextView itemShare;

  @NonNull
  public final FlowLayout labelFlow;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView releaseTime;

  /**
   * Not a looked-up child: bind fills it by casting the root itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView userNickname;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; arguments are
   * stored as given.
   */
  private ChoiceRecommendListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classifyLabel, @NonNull TextView content, @NonNull TextView contentTwo,
      @NonNull ImageView followBtn, @NonNull TextView itemCollect, @NonNull TextView itemComment,
      @NonNull TextView itemShare, @NonNull FlowLayout labelFlow,
      @NonNull SimpleDraweeView portrait, @NonNull RecyclerView recyclerView,
      @NonNull TextView releaseTime, @NonNull LinearLayout rootLayout,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.classifyLabel = classifyLabel;
    this.content = content;
    this.contentTwo = contentTwo;
    this.followBtn = followBtn;
    this.itemCollect = itemCollect;
    this.itemComment = itemComment;
    this.itemShare = itemShare;
    this.labelFlow = labelFlow;
    this.portrait = portrait;
    this.recyclerView = recyclerView;
    this.releaseTime = releaseTime;
    this.rootLayout = rootLayout;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceRecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceRecommendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only contributes layout params; the explicit addView
    // below does the attaching and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.choice_recommend_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceRecommendListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.classify_label;
      TextView classifyLabel = rootView.findViewById(id);
      if (classifyLabel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_two;
      TextView contentTwo = rootView.findViewById(id);
      if (contentTwo == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      ImageView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.item_collect;
      TextView itemCollect = rootView.findViewById(id);
      if (itemCollect == null) {
        break missingId;
      }

      id = R.id.item_comment;
      TextView itemComment = rootView.findViewById(id);
      if (itemComment == null) {
        break missingId;
      }

      id = R.id.item_share;
      TextView itemShare = rootView.findViewById(id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.label_flow;
      FlowLayout labelFlow = rootView.findViewById(id);
      if (labelFlow == null) {
        break missingId;
      }

      id = R.id.portrait;
      SimpleDraweeView portrait = rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      // The nested RecyclerView is only found here; nothing in this class sets its adapter or
      // layout manager.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.release_time;
      TextView releaseTime = rootView.findViewById(id);
      if (releaseTime == null) {
        break missingId;
      }

      // No lookup and no id change here: the cast root stands in for rootLayout, and id is
      // reassigned before the next findViewById, so an error still names the right view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.user_nickname;
      TextView userNickname = rootView.findViewById(id);
      if (userNickname == null) {
        break missingId;
      }

      return new ChoiceRecommendListItemBinding((LinearLayout) rootView, classifyLabel, content,
          contentTwo, followBtn, itemCollect, itemComment, itemShare, labelFlow, portrait,
          recyclerView, releaseTime, rootLayout, userNickname);
    }
    // Reached only through a break; id then holds the last id assigned, e.g. R.id.user_nickname if
    // every earlier view was found but the nickname TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
