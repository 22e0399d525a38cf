/*
 * Connects PreviewPortraitActivity's fields to its layout views and routes clicks on the modify
 * button to the activity's onClick. The constructors look up the views and attach the listener,
 * and unbind reverses this so the views no longer point at the activity.
 */
package com.example.wygxw.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PreviewPortraitActivity_ViewBinding implements Unbinder {
  private PreviewPortraitActivity target;

  private View viewModifyPortrait;

  public PreviewPortraitActivity_ViewBinding(PreviewPortraitActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewPortraitActivity_ViewBinding(final PreviewPortraitActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.portrait_view, "field 'imageView'", SimpleDraweeView.class);
    View view = Utils.findRequiredView(source, R.id.modify_portrait, "field 'modifyPortrait' and method 'onClick'");
    target.modifyPortrait = Utils.castView(view, R.id.modify_portrait, "field 'modifyPortrait'", TextView.class);
    viewModifyPortrait = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding one
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewPortraitActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.modifyPortrait = null;

    // Removing the listener stops the view from keeping the activity reachable.
    viewModifyPortrait.setOnClickListener(null);
    viewModifyPortrait = null;
  }
}
