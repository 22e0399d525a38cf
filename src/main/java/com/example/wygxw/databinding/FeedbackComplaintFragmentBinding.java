/*
 * Binds the feedback_complaint_fragment layout to typed, final view references under a
 * NestedScrollView root: a count TextView, six EditText fields, a RecyclerView and a sure
 * TextView. Both inflate overloads build the layout and pass its root to bind. bind looks up each
 * child by id in a fixed order and either returns a complete instance or throws. No instance ever
 * holds a partly bound layout, and bind can also be called on a view inflated elsewhere.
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

public final class FeedbackComplaintFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText feedbackAddress;

  @NonNull
  public final EditText feedbackCompany;

  @NonNull
  public final EditText feedbackEmail;

  @NonNull
  public final EditText feedbackName;

  @NonNull
  public final EditText feedbackPhone;

  @NonNull
  public final EditText problem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sure;

  private FeedbackComplaintFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView count, @NonNull EditText feedbackAddress,
      @NonNull EditText feedbackCompany, @NonNull EditText feedbackEmail,
      @NonNull EditText feedbackName, @NonNull EditText feedbackPhone, @NonNull EditText problem,
      @NonNull RecyclerView recyclerView, @NonNull TextView sure) {
    this.rootView = rootView;
    this.count = count;
    this.feedbackAddress = feedbackAddress;
    this.feedbackCompany = feedbackCompany;
    this.feedbackEmail = feedbackEmail;
    this.feedbackName = feedbackName;
    this.feedbackPhone = feedbackPhone;
    this.problem = problem;
    this.recyclerView = recyclerView;
    this.sure = sure;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackComplaintFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a root that has no layout params from a container and is not
    // attached to anything, so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackComplaintFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // needs. A non-null parent still supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.feedback_complaint_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; a null parent
      // here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackComplaintFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.feedback_address;
      EditText feedbackAddress = rootView.findViewById(id);
      if (feedbackAddress == null) {
        break missingId;
      }

      id = R.id.feedback_company;
      EditText feedbackCompany = rootView.findViewById(id);
      if (feedbackCompany == null) {
        break missingId;
      }

      id = R.id.feedback_email;
      EditText feedbackEmail = rootView.findViewById(id);
      if (feedbackEmail == null) {
        break missingId;
      }

      id = R.id.feedback_name;
      EditText feedbackName = rootView.findViewById(id);
      if (feedbackName == null) {
        break missingId;
      }

      id = R.id.feedback_phone;
      EditText feedbackPhone = rootView.findViewById(id);
      if (feedbackPhone == null) {
        break missingId;
      }

      id = R.id.problem;
      EditText problem = rootView.findViewById(id);
      if (problem == null) {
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

      // Every lookup succeeded. The cast needs the bound root to be a NestedScrollView, or it
      // throws ClassCastException.
      return new FeedbackComplaintFragmentBinding((NestedScrollView) rootView, count,
          feedbackAddress, feedbackCompany, feedbackEmail, feedbackName, feedbackPhone, problem,
          recyclerView, sure);
    }
    // Reached only through a break, with id holding the first id not found. For example, if count
    // resolves but feedback_address does not, the message names feedback_address and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
