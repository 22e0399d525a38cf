/*
 * Connects FeedbackComplaintFragment's annotated fields to their views and its onClick method to
 * the sure button, following ButterKnife's Unbinder contract. The constructor looks up each view
 * by id in source, and the lookup fails if a view is missing or has the wrong type. unbind
 * reverses every assignment.
 */
package com.example.wygxw.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;

public class FeedbackComplaintFragment_ViewBinding implements Unbinder {
  private FeedbackComplaintFragment target;

  private View sureView;

  public FeedbackComplaintFragment_ViewBinding(final FeedbackComplaintFragment target,
      View source) {
    this.target = target;

    View view;
    target.problem = Utils.findRequiredViewAsType(source, R.id.problem, "field 'problem'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.feedback_name, "field 'name'", EditText.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.feedback_company, "field 'company'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.feedback_email, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.feedback_phone, "field 'phone'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.feedback_address, "field 'address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
    sureView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackComplaintFragment target = this.target;
    // A second unbind throws because the first one set target to null. Clearing the sure listener
    // stops the view from keeping the fragment reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problem = null;
    target.recyclerView = null;
    target.count = null;
    target.name = null;
    target.company = null;
    target.email = null;
    target.phone = null;
    target.address = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
