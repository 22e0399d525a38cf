/*
 * Binds ReportActivity's title, its four reason views and the supplement field, and routes clicks
 * on those reason views plus the back and submit views to the activity's onClick, in the
 * ButterKnife pattern. Each of the six click targets is kept so unbind can detach its listener.
 * unbind also nulls the activity's fields and may run only once.
 */
package com.example.wygxw.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Kept only so unbind can remove the listeners; the back and submit views are click-only and
   * have no field on the activity.
   */
  private View reportAdvertClickView;

  private View reportContentClickView;

  private View reportQualityClickView;

  private View reportOtherClickView;

  private View backImgClickView;

  private View reportClickView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when an id is missing or a view has the wrong type,
   * naming the field or method in the message.
   */
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.report_advert, "field 'reportAdvert' and method 'onClick'");
    target.reportAdvert = Utils.castView(view, R.id.report_advert, "field 'reportAdvert'", TextView.class);
    reportAdvertClickView = view;
    // All six listeners call the one onClick, which switches on the view id. The debouncing
    // listener drops a click that arrives while an earlier one is still pending, which limits
    // repeated submits from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_content, "field 'reportContent' and method 'onClick'");
    target.reportContent = Utils.castView(view, R.id.report_content, "field 'reportContent'", TextView.class);
    reportContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_quality, "field 'reportQuality' and method 'onClick'");
    target.reportQuality = Utils.castView(view, R.id.report_quality, "field 'reportQuality'", TextView.class);
    reportQualityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_other, "field 'reportOther' and method 'onClick'");
    target.reportOther = Utils.castView(view, R.id.report_other, "field 'reportOther'", TextView.class);
    reportOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reportSay = Utils.findRequiredViewAsType(source, R.id.report_say, "field 'reportSay'", EditText.class);
    // Bound for the click only: the description names no field, and the view is neither cast nor
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onClick'");
    reportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.reportAdvert = null;
    target.reportContent = null;
    target.reportQuality = null;
    target.reportOther = null;
    target.reportSay = null;

    reportAdvertClickView.setOnClickListener(null);
    reportAdvertClickView = null;
    reportContentClickView.setOnClickListener(null);
    reportContentClickView = null;
    reportQualityClickView.setOnClickListener(null);
    reportQualityClickView = null;
    reportOtherClickView.setOnClickListener(null);
    reportOtherClickView = null;
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    reportClickView.setOnClickListener(null);
    reportClickView = null;
  }
}
