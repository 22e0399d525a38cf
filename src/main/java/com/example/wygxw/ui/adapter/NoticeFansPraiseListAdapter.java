/*
 * Binds fan and like notices: avatar, name, notice text and a relative time from epoch seconds.
 * Clicks on the avatar, the text and the delete view go to the base adapter's child-click
 * listener.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.utils.RelativeDateFormat;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

/**
 * description：消息中的通知界面的粉丝/点赞列表适配器
 */
public class NoticeFansPraiseListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
    private Context context;
    public NoticeFansPraiseListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        SimpleDraweeView portrait = helper.getView(R.id.portrait);
        // Uri.parse is only reached with a non-null portrait string.
        if (item.getUserInfo().getPortrait() != null) {
            portrait.setImageURI(Uri.parse(item.getUserInfo().getPortrait()));
        }
        helper.addOnClickListener(R.id.portrait);
        helper.setText(R.id.nickname, item.getUserInfo().getUserName());
        helper.addOnClickListener(R.id.portrait);
        helper.setText(R.id.content, item.getComment());
        helper.addOnClickListener(R.id.content);
        // Seconds are widened to milliseconds as a long, e.g. 1600000000 becomes 1600000000000,
        // before relative formatting.
        helper.setText(R.id.time, RelativeDateFormat.format(new Date(item.getTime() * 1000L)));
        helper.addOnClickListener(R.id.delete);
    }
}
