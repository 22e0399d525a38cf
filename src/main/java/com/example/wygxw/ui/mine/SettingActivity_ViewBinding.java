/*
 * Connects SettingActivity to its layout: it looks up the title and red-dot views into the
 * activity's fields. It gives eleven rows a click listener that passes the clicked view to the
 * activity's onClick. Each row view is kept in its own field so unbind can detach that listener
 * later. unbind clears the activity's view fields and every listener, and a second call throws.
 */
package com.example.wygxw.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the guard against clearing twice.
   */
  private SettingActivity target;

  private View backImgView;
  private View modifyPasswordView;
  private View accountBindView;
  private View pushSetView;
  private View recommendToFriendView;
  private View checkUpdateView;
  private View aboutView;
  private View logOffView;
  private View logoutView;
  private View protocolLayoutView;
  private View privacyPolicyLayoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout; the description string
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.newPoint = Utils.findRequiredView(source, R.id.new_point, "field 'newPoint'");
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after one already handled,
    // so a double tap does not open two screens or start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring as the back button: the row view is kept for unbind and its clicks go to
    // onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.modify_password, "method 'onClick'");
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind, "method 'onClick'");
    accountBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_set, "method 'onClick'");
    pushSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_to_friend, "method 'onClick'");
    recommendToFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_off, "method 'onClick'");
    logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_layout, "method 'onClick'");
    protocolLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "method 'onClick'");
    privacyPolicyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding a second time fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's title and newPoint are null, so later access to them fails.
    target.title = null;
    target.newPoint = null;

    // Removing each listener drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    backImgView.setOnClickListener(null);
    backImgView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    accountBindView.setOnClickListener(null);
    accountBindView = null;
    pushSetView.setOnClickListener(null);
    pushSetView = null;
    recommendToFriendView.setOnClickListener(null);
    recommendToFriendView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    protocolLayoutView.setOnClickListener(null);
    protocolLayoutView = null;
    privacyPolicyLayoutView.setOnClickListener(null);
    privacyPolicyLayoutView = null;
  }
}
