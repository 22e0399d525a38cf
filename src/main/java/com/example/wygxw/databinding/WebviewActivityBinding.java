/*
 * Binds the webview_activity tree: a LinearLayout root, a WebView, and two included sub-layouts
 * that are wrapped in their own bindings instead of being exposed as raw views. bind looks up
 * loading_data, title_layout and web_view in that order. It hands each included view to the bind
 * method of that view's binding class, so the child bindings exist before the outer one. A missing
 * top-level id ends the search and is reported by name through a NullPointerException.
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

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final TitleBinding titleLayout;

  @NonNull
  public final WebView webView;

  private WebviewActivityBinding(@NonNull LinearLayout rootView,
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
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means root is always the layout's own root, which bind then
    // casts, rather than the parent.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_data;
      View loadingData = rootView.findViewById(R.id.loading_data);
      if (loadingData == null) {
        break missingId;
      }
      // The included root goes straight to LoadingDataBinding.bind. Any exception that method
      // raises escapes before title_layout is searched, and the outer missing-id message is never
      // produced.
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        break missingId;
      }
      // The title layout is nested the same way. The wrapper is stored instead of the found View,
      // so callers reach its children through titleLayout.
      TitleBinding binding_titleLayout = TitleBinding.bind(titleLayout);

      id = R.id.web_view;
      WebView webView = rootView.findViewById(R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a LinearLayout for the cast
      // to work.
      return new WebviewActivityBinding((LinearLayout) rootView, binding_loadingData,
          binding_titleLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
