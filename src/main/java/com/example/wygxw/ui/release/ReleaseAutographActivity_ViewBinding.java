/*
 * Binds the release-autograph screen's views into fields of ReleaseAutographActivity and sends
 * taps on the release button and back image to its onClick. The constructor looks up each id under
 * a root view and type-checks it as it assigns the target's fields. The two clickable views are
 * also kept in this object's own fields so that unbind can later detach their listeners. unbind
 * clears the target's fields and those listeners, and it works only once.
 */
package com.example.wygxw.ui.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class ReleaseAutographActivity_ViewBinding implements Unbinder {
  private ReleaseAutographActivity target;

  /**
   * Kept so unbind can still reach this view to remove its listener, because target.releaseBtn is
   * set to null before that happens.
   */
  private View releaseTabBtnView;

  private View backImgView;

  public ReleaseAutographActivity_ViewBinding(ReleaseAutographActivity target) {
    // The window's decor view is used as the root, so the search covers the whole window; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseAutographActivity_ViewBinding(final ReleaseAutographActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // A single lookup serves both the releaseBtn field and the click handler, and castView checks
    // the view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.release_tab_btn, "field 'releaseBtn' and method 'onClick'");
    target.releaseBtn = Utils.castView(view, R.id.release_tab_btn, "field 'releaseBtn'", TextView.class);
    releaseTabBtnView = view;
    // The debouncing listener suppresses rapid repeated taps, so onClick is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autograph = Utils.findRequiredViewAsType(source, R.id.autograph, "field 'autograph'", EditText.class);
    target.manLayout = Utils.findRequiredViewAsType(source, R.id.love_man_layout, "field 'manLayout'", LinearLayout.class);
    target.womanLayout = Utils.findRequiredViewAsType(source, R.id.love_woman_layout, "field 'womanLayout'", LinearLayout.class);
    target.loveMan = Utils.findRequiredViewAsType(source, R.id.love_man, "field 'loveMan'", EditText.class);
    target.loveWoman = Utils.findRequiredViewAsType(source, R.id.love_woman, "field 'loveWoman'", EditText.class);
    target.choseClassify = Utils.findRequiredViewAsType(source, R.id.chose_classify, "field 'choseClassify'", FlowLayout.class);
    target.choseLabel = Utils.findRequiredViewAsType(source, R.id.chose_label, "field 'choseLabel'", FlowLayout.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", SimpleDraweeView.class);
    target.changeImgTv = Utils.findRequiredViewAsType(source, R.id.change_img_tv, "field 'changeImgTv'", TextView.class);
    target.imgBoxRl = Utils.findRequiredViewAsType(source, R.id.img_box_rl, "field 'imgBoxRl'", RelativeLayout.class);
    target.maskIv = Utils.findRequiredViewAsType(source, R.id.mask_iv, "field 'maskIv'", ImageView.class);
    // back_img is bound only for its click and is not stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseAutographActivity target = this.target;
    // Calling unbind a second time throws instead of passing over the cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.releaseBtn = null;
    target.autograph = null;
    target.manLayout = null;
    target.womanLayout = null;
    target.loveMan = null;
    target.loveWoman = null;
    target.choseClassify = null;
    target.choseLabel = null;
    target.labelLayout = null;
    target.imgIv = null;
    target.changeImgTv = null;
    target.imgBoxRl = null;
    target.maskIv = null;

    // Removing the listeners drops the anonymous classes that still hold the activity, so the
    // views no longer keep it reachable.
    releaseTabBtnView.setOnClickListener(null);
    releaseTabBtnView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
