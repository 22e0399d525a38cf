/*
 * Binds NoticeSystemActivity to its layout: the constructor looks up each required view, assigns
 * the activity's fields and attaches click listeners that forward to onTry or onClick. The
 * clickable views are kept in fields so unbind can detach their listeners and clear every field it
 * set. unbind works once; a second call throws.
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

public class NoticeSystemActivity_ViewBinding implements Unbinder
{
	private NoticeSystemActivity target;

	private View view2131231068;
	private View view2131231383;
	private View view2131230855;

	public NoticeSystemActivity_ViewBinding(NoticeSystemActivity target)
	{
		// Uses the window's decor view as the root, so the layout must already be set; the
		// activity binds right after setContentView for this reason.
		this(target, target.getWindow().getDecorView());
	}

	public NoticeSystemActivity_ViewBinding(final NoticeSystemActivity target, View source)
	{
		this.target = target;

		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.no_network_retry, "method 'onTry'");
		view2131231068 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onTry(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.empty_content_refresh, "method 'onTry'");
		view2131231383 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onTry(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
		view2131230855 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The list keeps the order loading, no_network, empty_content, which the activity relies
		// on when indexing goneViews.
		target.goneViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.loading_data, "field 'goneViews'", LinearLayout.class),
				Utils.findRequiredViewAsType(source, R.id.no_network, "field 'goneViews'", LinearLayout.class),
				Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'goneViews'", LinearLayout.class));
	}

	@Override
	public void unbind()
	{
		NoticeSystemActivity target = this.target;
		if(target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target reference is cleared first, so any later unbind call finds null and throws.
		this.target = null;

		target.title = null;
		target.swipeRefreshLayout = null;
		target.recyclerView = null;
		target.goneViews = null;

		// Removing the listeners stops the views from keeping the activity reachable through the
		// forwarding listeners.
		view2131231068.setOnClickListener(null);
		view2131231068 = null;
		view2131231383.setOnClickListener(null);
		view2131231383 = null;
		view2131230855.setOnClickListener(null);
		view2131230855 = null;
	}
}
