/*
 * Connects NoticePraiseCollectActivity to its layout: the constructor looks up each annotated view
 * by id, assigns it to the activity's field, and wires the two retry buttons to onTry and the back
 * image to onClick. The single-argument constructor uses the window's decor view as the lookup
 * root. unbind reverses this by clearing the fields and listeners; it may run only once, since a
 * second call finds target null and throws.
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

public class NoticePraiseCollectActivity_ViewBinding implements Unbinder {
    private NoticePraiseCollectActivity target;

    /**
     * The three views given listeners are kept so unbind can detach them.
     */
    private View view7f080297;

    private View view7f08015c;

    private View view7f080087;

    public NoticePraiseCollectActivity_ViewBinding(NoticePraiseCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticePraiseCollectActivity_ViewBinding(final NoticePraiseCollectActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.no_network_retry, "method 'onTry'");
        view7f080297 = view;
        // DebouncingOnClickListener ignores clicks that follow too closely, then passes the
        // clicked view so onTry can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTry(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_content_refresh, "method 'onTry'");
        view7f08015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTry(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        view7f080087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list keeps the listed order, which fixes indices 0, 1 and 2 used by the activity;
        // required lookups throw if a view is absent.
        target.goneViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.loading_data, "field 'goneViews'", LinearLayout.class), 
                Utils.findRequiredViewAsType(source, R.id.no_network, "field 'goneViews'", LinearLayout.class), 
                Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'goneViews'", LinearLayout.class));
    }

    @Override
    public void unbind() {
        NoticePraiseCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.goneViews = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        view7f080297.setOnClickListener(null);
        view7f080297 = null;
        view7f08015c.setOnClickListener(null);
        view7f08015c = null;
        view7f080087.setOnClickListener(null);
        view7f080087 = null;
    }
}
