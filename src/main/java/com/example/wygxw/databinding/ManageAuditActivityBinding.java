/*
 * Binds the manage_audit_activity layout, a LinearLayout root holding two included sub-layouts and
 * a WebView. inflate builds the tree and calls bind. bind finds each child by ID. Each include is
 * wrapped in its own binding class right after its view is found, which happens before the next
 * lookup runs. Any missing ID ends in a NullPointerException with that ID's resource name.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ManageAuditActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a nested binding, so callers reach the included loading layout's children through it.
   */
  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final TitleBinding titleLayout;

  @NonNull
  public final WebView webView;

  private ManageAuditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingDataBinding loadingData, @NonNull TitleBinding titleLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingData = loadingData;
    this.titleLayout = titleLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageAuditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageAuditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is valid only with attachToParent false. With true, the addView below throws.
    View root = inflater.inflate(R.layout.manage_audit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageAuditActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_data;
      // The include is found as a plain View under loading_data and only then handed to
      // LoadingDataBinding.bind.
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      // This binding is built before title_layout is searched. If title_layout is missing,
      // LoadingDataBinding.bind has already run when the exception is thrown.
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleBinding binding_titleLayout = TitleBinding.bind(titleLayout);

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root type throws ClassCastException after
      // all lookups succeed.
      return new ManageAuditActivityBinding((LinearLayout) rootView, binding_loadingData,
          binding_titleLayout, webView);
    }
    // For example, if web_view is missing, both includes were found and bound, and the message
    // names web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
