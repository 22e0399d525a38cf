/*
 * Gives the report_activity screen typed access to its LinearLayout root, five TextViews and the
 * reportSay EditText. An instance is made only by bind, reached directly or through inflate. bind
 * checks the six ids in order and throws NullPointerException naming the first absent one, so the
 * fields can be used without null checks.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ReportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView reportAdvert;

  @NonNull
  public final TextView reportContent;

  @NonNull
  public final TextView reportOther;

  @NonNull
  public final TextView reportQuality;

  /**
   * reportSay is the only EditText here; the other five children are typed as TextView.
   */
  @NonNull
  public final EditText reportSay;

  private ReportActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView report,
      @NonNull TextView reportAdvert, @NonNull TextView reportContent, @NonNull TextView reportOther,
      @NonNull TextView reportQuality, @NonNull EditText reportSay) {
    this.rootView = rootView;
    this.report = report;
    this.reportAdvert = reportAdvert;
    this.reportContent = reportContent;
    this.reportOther = reportOther;
    this.reportQuality = reportQuality;
    this.reportSay = reportSay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so nothing is attached and the
    // caller must add getRoot to a hierarchy, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root; true would make inflate
    // return the parent, which bind would then search instead.
    View root = inflater.inflate(R.layout.report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If report and report_say are both missing, id still holds report when the break happens,
    // because the search stops at the first failure.
    missingId: {
      id = R.id.report;
      TextView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_advert;
      TextView reportAdvert = rootView.findViewById(id);
      if (reportAdvert == null) {
        break missingId;
      }

      id = R.id.report_content;
      TextView reportContent = rootView.findViewById(id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.report_other;
      TextView reportOther = rootView.findViewById(id);
      if (reportOther == null) {
        break missingId;
      }

      id = R.id.report_quality;
      TextView reportQuality = rootView.findViewById(id);
      if (reportQuality == null) {
        break missingId;
      }

      id = R.id.report_say;
      EditText reportSay = rootView.findViewById(id);
      if (reportSay == null) {
        break missingId;
      }

      return new ReportActivityBinding((LinearLayout) rootView, report, reportAdvert, reportContent,
          reportOther, reportQuality, reportSay);
    }
    // getResourceName resolves the id through the view's Resources, yielding a package:id/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
