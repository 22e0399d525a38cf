/*
 * Binds unread-notice summary rows: an icon, a name and an unread badge, plus the latest message
 * with a relative time when a message and time are present.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.NoticeUnRead;
import com.example.wygxw.utils.RelativeDateFormat;

import java.util.Date;

public class MessageNoticeListAdapter extends BaseQuickAdapter<NoticeUnRead, BaseViewHolder> {

    private Context context;

    public MessageNoticeListAdapter(Context context) {
        super(R.layout.message_notice_list_item);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, NoticeUnRead item) {
        ImageView iv = helper.getView(R.id.msg_logo);
        iv.setImageResource(item.getIconId());
        helper.setText(R.id.msg_notice, item.getName());
        TextView num = helper.getView(R.id.num);
        TextView bigNum = helper.getView(R.id.big_num);
        // There are three badge states. Above 99 shows only the big badge, whose text is not set
        // here. Zero hides both badges. From 1 to 99 the small badge shows the exact count; for
        // example 150 shows the big badge and 7 shows "7".
        if (item.getUnread() > 99) {
            num.setVisibility(View.GONE);
            bigNum.setVisibility(View.VISIBLE);
        } else if (item.getUnread() == 0){
            num.setVisibility(View.GONE);
            bigNum.setVisibility(View.GONE);
        } else {
            num.setVisibility(View.VISIBLE);
            bigNum.setVisibility(View.GONE);
            num.setText(String.valueOf(item.getUnread()));
        }
        // Message and time are written only when both are non-null and the time is non-empty. The
        // time string is epoch seconds parsed as an int and widened by 1000L: "1600000000" becomes
        // 1600000000000 ms. A non-numeric string makes parseInt throw.
        if (item.getMsg() != null && item.getTime() != null) {
            if (!item.getTime().isEmpty()) {
                helper.setText(R.id.content_tv, item.getMsg());
                helper.setText(R.id.time_tv, RelativeDateFormat.format(new Date(Integer.parseInt(item.getTime()) * 1000L)));
            }
        }
    }
}
