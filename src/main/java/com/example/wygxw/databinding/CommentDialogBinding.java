/*
 * Binds the comment_dialog layout: a LinearLayout root with an EditText for comment text, a
 * ScrollView and a send TextView. bind looks up the three children by id, also exposes the root
 * itself as the public field root, and constructs the binding; inflate routes through bind. The
 * first missing id aborts binding with a NullPointerException naming it.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class CommentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentContent;

  /**
   * Same object as the private rootView; bind sets it by casting the root rather than searching
   * for an id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sendComment;

  private CommentDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText commentContent,
      @NonNull LinearLayout root, @NonNull ScrollView scrollView, @NonNull TextView sendComment) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.root = root;
    this.scrollView = scrollView;
    this.sendComment = sendComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand; a null parent combined with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comment_content;
      EditText commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.comment_content; the next step reassigns it before
      // searching, keeping any error message accurate.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_comment;
      TextView sendComment = rootView.findViewById(id);
      if (sendComment == null) {
        break missingId;
      }

      return new CommentDialogBinding((LinearLayout) rootView, commentContent, root, scrollView,
          sendComment);
    }
    // getResourceName gives a package:type/entry name, so a missing send view yields a message
    // ending in id/send_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
