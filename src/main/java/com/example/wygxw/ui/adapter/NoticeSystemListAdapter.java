/*
 * Binds system notices: sender avatar and name, title, body, and the same timestamp shown twice,
 * once as a relative label and once as an absolute string. A reply section appears only when a
 * reply exists. Avatar and delete clicks go to the base adapter's child-click listener.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.utils.RelativeDateFormat;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

public class NoticeSystemListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
    private Context context;
    public NoticeSystemListAdapter(Context context,int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Notice item) {
        SimpleDraweeView portrait = helper.getView(R.id.portrait);
        if (item.getUserInfo().getPortrait() != null) {
            portrait.setImageURI(Uri.parse(item.getUserInfo().getPortrait()));
        }
        helper.setText(R.id.nickname, item.getUserInfo().getUserName());
        helper.addOnClickListener(R.id.portrait);
        helper.setText(R.id.content_title, item.getTitle());

        helper.setText(R.id.content, item.getComment());
        // Epoch seconds are widened by 1000L into milliseconds before formatting.
        helper.setText(R.id.time, RelativeDateFormat.format(new Date(item.getTime() * 1000L)));

        // The same millisecond value, formatted by Tools.longToStr for the absolute release time.
        helper.setText(R.id.release_time, Tools.longToStr(item.getTime() * 1000L));

        View line = helper.getView(R.id.line);
        TextView content_reply = helper.getView(R.id.content_reply);
        // The divider and the reply text are shown together only for a non-null, non-empty reply.
        // Otherwise both are hidden, so a recycled row never keeps an earlier reply.
        if(item.getReplyContent() != null && !"".equals(item.getReplyContent())){
            line.setVisibility(View.VISIBLE);
            content_reply.setVisibility(View.VISIBLE);
            content_reply.setText(item.getReplyContent());
        }else{
            line.setVisibility(View.GONE);
            content_reply.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.delete);
    }
}
