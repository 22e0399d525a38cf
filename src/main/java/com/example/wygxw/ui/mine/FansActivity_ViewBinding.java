/*
 * Binds FansActivity's views and click handlers through ButterKnife. The constructor finds each
 * view by id under a root view, stores it in the activity's fields, and hooks the back and retry
 * buttons to onClick and onTry through debouncing listeners. The three panels are gathered into
 * goneViews in the fixed order loading, no-network, empty, which the activity's index-based code
 * depends on. unbind reverses this by clearing the fields and listeners, and it may be called only
 * once.
 */
package com.example.wygxw.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;

public class FansActivity_ViewBinding implements Unbinder {
    private FansActivity target;

    private View view2131230855;
    private View view2131231068;
    private View view2131231383;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set.
     */
    public FansActivity_ViewBinding(FansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FansActivity_ViewBinding(final FansActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent from the layout or the view has another type,
        // and the message names the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        view2131230855 = view;
        // The debouncing listener suppresses a second click that arrives in quick succession, so a
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        // listFilteringNull drops null entries. These lookups are required, so none are null and
        // the list keeps all three in this order.
        target.goneViews = Utils.listFilteringNull(
            Utils.<LinearLayout>findRequiredViewAsType(source, R.id.loading_data, "field 'goneViews'", LinearLayout.class),
            Utils.<LinearLayout>findRequiredViewAsType(source, R.id.no_network, "field 'goneViews'", LinearLayout.class),
            Utils.<LinearLayout>findRequiredViewAsType(source, R.id.empty_content, "field 'goneViews'", LinearLayout.class));
    }

    @Override
    public void unbind() {
        FansActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
        target.goneViews = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener objects.
        view2131230855.setOnClickListener(null);
        view2131230855 = null;
        view2131231383.setOnClickListener(null);
        view2131231383 = null;
        view2131231068.setOnClickListener(null);
        view2131231068 = null;
    }
}
