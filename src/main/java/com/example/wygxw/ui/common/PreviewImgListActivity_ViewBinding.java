/*
 * Connects the views of PreviewImgListActivity's layout to the activity's fields and routes clicks
 * on ten of them to the activity's single onClick method, in the pattern ButterKnife generates.
 * The constructor looks up each view under a root view and assigns it to the target. For each
 * clickable view it also keeps the view in a private field and attaches a debouncing listener.
 * unbind reverses this: it clears the target's fields, detaches each stored listener and drops the
 * stored views, and it may run only once per instance.
 */
package com.example.wygxw.ui.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PreviewImgListActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private PreviewImgListActivity target;

  /**
   * Each of these ten fields keeps a view that was given a click listener, so unbind can remove
   * that listener later; the activity never sees them.
   */
  private View commentClickView;

  private View collectClickView;

  private View shareClickView;

  private View previewClickView;

  private View wxPreviewClickView;

  private View qqPreviewClickView;

  private View qqBackgroundClickView;

  private View wxBackgroundClickView;

  private View downloadTzzClickView;

  private View vipRemoveAdClickView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content and the layout must already be set when this runs.
   */
  public PreviewImgListActivity_ViewBinding(PreviewImgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works with any root view, such as an inflated layout. Each lookup throws
   * IllegalStateException, naming the field or method from its description string, when the id is
   * missing or the view has another type, so a layout change that drops or retypes one of these
   * ids fails here rather than later as a null field.
   */
  public PreviewImgListActivity_ViewBinding(final PreviewImgListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pageNumTv = Utils.findRequiredViewAsType(source, R.id.page_num_tv, "field 'pageNumTv'", TextView.class);
    View view;
    // A view that is both a field and a click target is fetched untyped first and cast separately,
    // so the same reference can be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.item_comment, "field 'commentTv' and method 'onClick'");
    target.commentTv = Utils.castView(view, R.id.item_comment, "field 'commentTv'", TextView.class);
    commentClickView = view;
    // The listener calls back into the target, which is why target is final here. Every click
    // target in this class goes to the same onClick, so that method must tell them apart by view
    // id. DebouncingOnClickListener drops a click that arrives while an earlier one is still
    // pending, which keeps a fast double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_collect, "field 'collectTv' and method 'onClick'");
    target.collectTv = Utils.castView(view, R.id.item_collect, "field 'collectTv'", TextView.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener and need no entry among the click-view fields.
    target.loadDownImg = Utils.findRequiredViewAsType(source, R.id.load_down_img, "field 'loadDownImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onClick'");
    target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_img, "field 'previewImg' and method 'onClick'");
    target.previewImg = Utils.castView(view, R.id.preview_img, "field 'previewImg'", ImageView.class);
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tencentAdFl = Utils.findRequiredViewAsType(source, R.id.tencent_ad_fl, "field 'tencentAdFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.wx_preview, "field 'wxPreviewRl' and method 'onClick'");
    target.wxPreviewRl = Utils.castView(view, R.id.wx_preview, "field 'wxPreviewRl'", RelativeLayout.class);
    wxPreviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_preview, "field 'qqPreviewRl' and method 'onClick'");
    target.qqPreviewRl = Utils.castView(view, R.id.qq_preview, "field 'qqPreviewRl'", RelativeLayout.class);
    qqPreviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_background, "field 'qqBackGround' and method 'onClick'");
    target.qqBackGround = Utils.castView(view, R.id.qq_background, "field 'qqBackGround'", RelativeLayout.class);
    qqBackgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_background, "field 'wxBackGround' and method 'onClick'");
    target.wxBackGround = Utils.castView(view, R.id.wx_background, "field 'wxBackGround'", RelativeLayout.class);
    wxBackgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four WeChat and four QQ head images are Fresco SimpleDraweeView instances, so the layout
    // must declare them with that class or binding throws.
    target.wxHead1 = Utils.findRequiredViewAsType(source, R.id.wx_head1, "field 'wxHead1'", SimpleDraweeView.class);
    target.wxHead2 = Utils.findRequiredViewAsType(source, R.id.wx_head2, "field 'wxHead2'", SimpleDraweeView.class);
    target.wxHead3 = Utils.findRequiredViewAsType(source, R.id.wx_head3, "field 'wxHead3'", SimpleDraweeView.class);
    target.wxHead4 = Utils.findRequiredViewAsType(source, R.id.wx_head4, "field 'wxHead4'", SimpleDraweeView.class);
    target.qqHead1 = Utils.findRequiredViewAsType(source, R.id.qq_head1, "field 'qqHead1'", SimpleDraweeView.class);
    target.qqHead2 = Utils.findRequiredViewAsType(source, R.id.qq_head2, "field 'qqHead2'", SimpleDraweeView.class);
    target.qqHead3 = Utils.findRequiredViewAsType(source, R.id.qq_head3, "field 'qqHead3'", SimpleDraweeView.class);
    target.qqHead4 = Utils.findRequiredViewAsType(source, R.id.qq_head4, "field 'qqHead4'", SimpleDraweeView.class);
    target.qqImage = Utils.findRequiredViewAsType(source, R.id.qq_image, "field 'qqImage'", SimpleDraweeView.class);
    target.wxImage = Utils.findRequiredViewAsType(source, R.id.wx_image, "field 'wxImage'", SimpleDraweeView.class);
    // Bound without a type check, so any view class with this id is accepted.
    target.wxStatuView = Utils.findRequiredView(source, R.id.wx_statu_view, "field 'wxStatuView'");
    target.qqStatuView = Utils.findRequiredView(source, R.id.qq_statu_view, "field 'qqStatuView'");
    target.saveAnimCl = Utils.findRequiredViewAsType(source, R.id.save_anim_cl, "field 'saveAnimCl'", ConstraintLayout.class);
    target.saveAnim = Utils.findRequiredViewAsType(source, R.id.save_anim, "field 'saveAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.download_tzz_tv, "field 'downloadTzzTv' and method 'onClick'");
    target.downloadTzzTv = Utils.castView(view, R.id.download_tzz_tv, "field 'downloadTzzTv'", TextView.class);
    downloadTzzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id vip_remove_ad_tv is bound to the field goVipTv; the id and the field name differ, so
    // a search by one name finds only one side.
    view = Utils.findRequiredView(source, R.id.vip_remove_ad_tv, "field 'goVipTv' and method 'onClick'");
    target.goVipTv = Utils.castView(view, R.id.vip_remove_ad_tv, "field 'goVipTv'", TextView.class);
    vipRemoveAdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewImgListActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other work means that even if a later step throws, a repeat call
    // still fails at the check above instead of running again.
    this.target = null;

    // Nulls the same set of fields the constructor assigned; a field added to the constructor
    // needs a matching line here, or the activity keeps a view reference after unbind.
    target.viewPager = null;
    target.pageNumTv = null;
    target.commentTv = null;
    target.collectTv = null;
    target.loadDownImg = null;
    target.shareImg = null;
    target.previewImg = null;
    target.tencentAdFl = null;
    target.wxPreviewRl = null;
    target.qqPreviewRl = null;
    target.qqBackGround = null;
    target.wxBackGround = null;
    target.wxHead1 = null;
    target.wxHead2 = null;
    target.wxHead3 = null;
    target.wxHead4 = null;
    target.qqHead1 = null;
    target.qqHead2 = null;
    target.qqHead3 = null;
    target.qqHead4 = null;
    target.qqImage = null;
    target.wxImage = null;
    target.wxStatuView = null;
    target.qqStatuView = null;
    target.saveAnimCl = null;
    target.saveAnim = null;
    target.downloadTzzTv = null;
    target.goVipTv = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener, and then the stored view is dropped. None of these fields can be null
    // here, since the constructor either assigns every one or throws.
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    wxPreviewClickView.setOnClickListener(null);
    wxPreviewClickView = null;
    qqPreviewClickView.setOnClickListener(null);
    qqPreviewClickView = null;
    qqBackgroundClickView.setOnClickListener(null);
    qqBackgroundClickView = null;
    wxBackgroundClickView.setOnClickListener(null);
    wxBackgroundClickView = null;
    downloadTzzClickView.setOnClickListener(null);
    downloadTzzClickView = null;
    vipRemoveAdClickView.setOnClickListener(null);
    vipRemoveAdClickView = null;
  }
}
