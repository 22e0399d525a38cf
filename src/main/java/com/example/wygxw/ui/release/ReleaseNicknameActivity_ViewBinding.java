/*
 * Connects ReleaseNicknameActivity's annotated fields and its onClick method to the views of the
 * inflated layout. The constructor looks up each view by id, assigns it to the matching activity
 * field, and attaches click listeners to the release button and back image. Both listeners forward
 * to the activity's onClick. unbind clears every field and listener so the activity no longer
 * holds its views.
 */
package com.example.wygxw.ui.release;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;

public class ReleaseNicknameActivity_ViewBinding implements Unbinder {
  private ReleaseNicknameActivity target;

  /**
   * These fields hold the views that received click listeners, so unbind can detach them; this one
   * holds the release_tab_btn view.
   */
  private View view7f080329;

  private View view7f080087;

  public ReleaseNicknameActivity_ViewBinding(ReleaseNicknameActivity target) {
    // The one-argument form searches the window's decor view, so it needs the content view to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseNicknameActivity_ViewBinding(final ReleaseNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.manLayout = Utils.findRequiredViewAsType(source, R.id.love_man_layout, "field 'manLayout'", LinearLayout.class);
    target.womanLayout = Utils.findRequiredViewAsType(source, R.id.love_woman_layout, "field 'womanLayout'", LinearLayout.class);
    target.loveMan = Utils.findRequiredViewAsType(source, R.id.love_man, "field 'loveMan'", EditText.class);
    target.loveWoman = Utils.findRequiredViewAsType(source, R.id.love_woman, "field 'loveWoman'", EditText.class);
    target.choseClassify = Utils.findRequiredViewAsType(source, R.id.chose_classify, "field 'choseClassify'", FlowLayout.class);
    target.choseLabel = Utils.findRequiredViewAsType(source, R.id.chose_label, "field 'choseLabel'", FlowLayout.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
    // The release button is looked up once and used for two things: assigned to releaseBtn and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.release_tab_btn, "field 'releaseBtn' and method 'onClick'");
    target.releaseBtn = Utils.castView(view, R.id.release_tab_btn, "field 'releaseBtn'", TextView.class);
    view7f080329 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
  }

  @Override
  public void unbind() {
    ReleaseNicknameActivity target = this.target;
    // A second unbind call throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nickname = null;
    target.manLayout = null;
    target.womanLayout = null;
    target.loveMan = null;
    target.loveWoman = null;
    target.choseClassify = null;
    target.choseLabel = null;
    target.labelLayout = null;
    target.releaseBtn = null;

    // Removing the listeners drops their references to the activity.
    view7f080329.setOnClickListener(null);
    view7f080329 = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
  }
}
