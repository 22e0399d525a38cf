/*
 * Connects NoticeCommentActivity's annotated fields and click methods to views found in a source
 * view, and undoes this in unbind. The one-argument constructor uses the activity's decor view as
 * the source. Each click target is kept in a field so its listener can be removed later, and each
 * DebouncingOnClickListener forwards clicks to onTry or onClick.
 */
package com.example.wygxw.ui.mine.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;

public class NoticeCommentActivity_ViewBinding implements Unbinder {
  private NoticeCommentActivity target;

  /**
   * The views that received click listeners, kept so that unbind can detach them.
   */
  private View view2131231383;

  private View view2131231068;

  private View view2131230855;

  public NoticeCommentActivity_ViewBinding(NoticeCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeCommentActivity_ViewBinding(final NoticeCommentActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.no_network_retry, "method 'onTry'");
    view2131231383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_content_refresh, "method 'onTry'");
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order is loading, no network, empty, which matches the indexes 0 to 2 that the
    // activity uses.
    target.goneViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.loading_data, "field 'goneViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.no_network, "field 'goneViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'goneViews'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    NoticeCommentActivity target = this.target;
    // unbind may run only once, because target is cleared on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.goneViews = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    view2131231383.setOnClickListener(null);
    view2131231383 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
