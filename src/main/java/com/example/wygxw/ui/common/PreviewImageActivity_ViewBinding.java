/*
 * Binds PreviewImageActivity's imageView field to the img_url view and clears it again on unbind.
 */
package com.example.wygxw.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

@SuppressWarnings("all")
public class PreviewImageActivity_ViewBinding implements Unbinder {
  private PreviewImageActivity target;

  public PreviewImageActivity_ViewBinding(PreviewImageActivity target) {
    // The one-argument form looks views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewImageActivity_ViewBinding(PreviewImageActivity target, View source) {
    this.target = target;

    // Throws if img_url is absent or is not a SimpleDraweeView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_url, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    PreviewImageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
