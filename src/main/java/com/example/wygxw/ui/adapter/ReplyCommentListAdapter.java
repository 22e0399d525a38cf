/*
 * Binds CommentReply items into reply rows. Both view types share one layout and differ only in
 * the reply text. Type 0 shows the content alone. Type 1 prefixes the content with "回复" and the
 * replied-to user's name, coloured through HTML. Every row also shows the avatar, user name, a
 * relative time built from the add time, and an author label when the commenter is the author.
 */
package com.example.wygxw.ui.adapter;

import android.net.Uri;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.wygxw.R;
import com.example.wygxw.bean.CommentReply;
import com.example.wygxw.utils.RelativeDateFormat;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

public class ReplyCommentListAdapter extends BaseQuickAdapter<CommentReply, BaseViewHolder> {

    public ReplyCommentListAdapter() {
        // Passing null starts with no data; the layouts are registered per type below.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<CommentReply>() {
            @Override
            protected int getItemType(CommentReply commentReply) {
                return commentReply.getItemType();
            }
        });
        // Both types map to the same layout, and registering both lets the delegate resolve either
        // type code.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.reply_list_item)
                .registerItemType(1, R.layout.reply_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReply item) {
        SimpleDraweeView portrait = (SimpleDraweeView) helper.getView(R.id.portrait);
        if (item.getUserPic() != null) {
            portrait.setImageURI(Uri.parse(item.getUserPic()));
        }
        helper.setText(R.id.user_nickname, item.getUserName())
                .setText(R.id.release_time, RelativeDateFormat.format(new Date(Long.valueOf(item.getAddTime()) * 1000)));
        // Both branches are set because the label view is recycled between rows.
        if (item.isAuthor()) {
            helper.setVisible(R.id.author_label, true);
        } else {
            helper.setVisible(R.id.author_label, false);
        }
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.reply_tv, item.getContent());
                break;
            case 1:
                // Html.fromHtml turns the font tag into a coloured span around the replied-to
                // user's name. This branch reads getReplyUser(), so type 1 items need a reply
                // user.
                helper.setText(R.id.reply_tv, Html.fromHtml("回复<font color=\"#3DDBC1\">" + item.getReplyUser().getUserName() +
                        ":</font>" + item.getContent()));
                break;
        }
        helper.addOnClickListener(R.id.portrait);
    }
}
