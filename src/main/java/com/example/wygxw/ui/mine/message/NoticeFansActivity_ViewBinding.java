/*
 * Connects NoticeFansActivity to its layout. The constructor looks up each view by id and assigns
 * the title, refresh layout, list and the three state views to the activity's fields. It also
 * attaches click listeners that forward to onTry and onClick. The clicked views are kept in fields
 * so that unbind can later detach their listeners and clear the activity's references; unbind can
 * succeed only once per instance.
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

public class NoticeFansActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NoticeFansActivity target;

  private View view2131230927;

  private View view2131230822;

  private View view2131230770;

  public NoticeFansActivity_ViewBinding(NoticeFansActivity target) {
    // Given only the activity, this uses the window's decor view as the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeFansActivity_ViewBinding(final NoticeFansActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes the name of the field or method it serves, for the error message when the
    // id is missing from the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.no_network_retry, "method 'onTry'");
    view2131230927 = view;
    // A debouncing listener, so rapid repeat taps are not all forwarded to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_content_refresh, "method 'onTry'");
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This order fixes the indices the activity uses: 0 loading, 1 no network, 2 empty.
    target.goneViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.loading_data, "field 'goneViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.no_network, "field 'goneViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'goneViews'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    NoticeFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.goneViews = null;

    // Detaches the listeners so these views no longer call into the released activity.
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
