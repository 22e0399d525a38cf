/*
 * Binds the feedback_problem_fragment layout under a NestedScrollView root: ten TextViews, two
 * EditText fields (contact and problem) and a RecyclerView. inflate builds the layout and hands
 * its root to bind. bind searches the thirteen ids in the order answer, ask1 to ask3, contact,
 * count, num1 to num3, problem, reason, recycler_view, sure. It returns an instance only when
 * every view is found and otherwise throws naming the first missing id. All references are final
 * and set once by the private constructor.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class FeedbackProblemFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView ask1;

  @NonNull
  public final TextView ask2;

  @NonNull
  public final TextView ask3;

  @NonNull
  public final EditText contact;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final TextView num3;

  @NonNull
  public final EditText problem;

  @NonNull
  public final TextView reason;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sure;

  private FeedbackProblemFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView answer, @NonNull TextView ask1, @NonNull TextView ask2,
      @NonNull TextView ask3, @NonNull EditText contact, @NonNull TextView count,
      @NonNull TextView num1, @NonNull TextView num2, @NonNull TextView num3,
      @NonNull EditText problem, @NonNull TextView reason, @NonNull RecyclerView recyclerView,
      @NonNull TextView sure) {
    this.rootView = rootView;
    this.answer = answer;
    this.ask1 = ask1;
    this.ask2 = ask2;
    this.ask3 = ask3;
    this.contact = contact;
    this.count = count;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.problem = problem;
    this.reason = reason;
    this.recyclerView = recyclerView;
    this.sure = sure;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackProblemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackProblemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params here; the root is returned unattached so
    // bind receives the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.feedback_problem_fragment, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackProblemFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.answer;
      // findViewById searches rootView and its descendants. A view with this id but not a TextView
      // fails here with ClassCastException rather than the missing-view message.
      TextView answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.ask1;
      TextView ask1 = rootView.findViewById(id);
      if (ask1 == null) {
        break missingId;
      }

      id = R.id.ask2;
      TextView ask2 = rootView.findViewById(id);
      if (ask2 == null) {
        break missingId;
      }

      id = R.id.ask3;
      TextView ask3 = rootView.findViewById(id);
      if (ask3 == null) {
        break missingId;
      }

      id = R.id.contact;
      EditText contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = rootView.findViewById(id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = rootView.findViewById(id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      TextView num3 = rootView.findViewById(id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.problem;
      EditText problem = rootView.findViewById(id);
      if (problem == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; a root that is not a NestedScrollView
      // throws ClassCastException at this cast.
      return new FeedbackProblemFragmentBinding((NestedScrollView) rootView, answer, ask1, ask2,
          ask3, contact, count, num1, num2, num3, problem, reason, recyclerView, sure);
    }
    // id still holds the lookup that broke out. For example, if answer through num1 are found but
    // num2 is not, the message names num2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
