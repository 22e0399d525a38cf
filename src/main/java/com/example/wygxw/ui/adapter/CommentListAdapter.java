/*
 * Binds top-level comments, each with an optional nested RecyclerView of replies driven by its own
 * ReplyCommentListAdapter. For each comment, convert does three things: it decides whether the
 * load-more control shows by comparing the loaded replies with the reply total, it tags every
 * reply with an item type, and it wires taps on replies back to the host. The host receives those
 * taps through the Reply and DelReply callbacks, which do nothing until set. Both callbacks
 * receive the comment position as the holder position minus one.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Comment;
import com.example.wygxw.bean.CommentReply;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.utils.RelativeDateFormat;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

/**
 * Description : 评论
 */
public class CommentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private Context context;
    /**
     * This field holds only the adapter made by the most recent bind. Each comment gets its own
     * instance, attached to its own nested list.
     */
    private ReplyCommentListAdapter replyCommentListAdapter;

    /**
     * Receives, for a tap on a reply: the comment position, the reply's index inside that comment,
     * the comment id and the reply id.
     */
    public interface Reply{
        void reply(int parentPosition, int replyPosition, int commentId, int replyId);
    }

    Reply reply;

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    /**
     * Receives, for a long press on a reply: the reply id, a type argument that this class always
     * passes as 2, then the same position pair as Reply.
     */
    public interface DelReply{
        void delReply(int replyId, int type, int parentPosition, int replyPosition);
    }

    DelReply delReply;

    public void setDelReply(DelReply delReply) {
        this.delReply = delReply;
    }

    public CommentListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Comment item) {
        // The control shows only when some replies are loaded but fewer than replyTotal. For
        // example, 3 loaded of "5" shows it, while 5 of "5", or a total of "0", hides it. A
        // replyTotal that is not an integer makes parseInt throw; the catch swallows this and the
        // control keeps its previous visibility.
        try {
            if (item.getCommentReplyList() != null) {
                if (TextUtils.equals(item.getReplyTotal(), "0") || item.getCommentReplyList().size() == 0) {
                    helper.setVisible(R.id.load_more_reply_tv, false);
                } else if (item.getCommentReplyList().size() < Integer.parseInt(item.getReplyTotal())) {
                    helper.setVisible(R.id.load_more_reply_tv, true);
                } else {
                    helper.setVisible(R.id.load_more_reply_tv, false);
                }
            } else {
                helper.setVisible(R.id.load_more_reply_tv, false);
            }

        } catch (NumberFormatException ignored) {

        }
        if (item.isAuthor()) {
            helper.setVisible(R.id.author_label, true);
        } else {
            helper.setVisible(R.id.author_label, false);
        }
        SimpleDraweeView portraitIv = helper.getView(R.id.portrait);
        if (item.getPortrait() != null) {
            portraitIv.setImageURI(Uri.parse(item.getPortrait()));
        }
        // Registering these views as child click targets routes taps on the portrait and the
        // load-more control to the host's item-child listener.
        helper.addOnClickListener(R.id.portrait);
        helper.setText(R.id.user_nickname,item.getUserName());
        // The release time is in seconds. Multiplying by the long literal 1000L turns it into
        // milliseconds in long arithmetic, which is what Date expects.
        helper.setText(R.id.release_time, RelativeDateFormat.format(new Date(item.getReleaseTime() * 1000L)));
        helper.setText(R.id.comment_tv,item.getContent());
        helper.addOnClickListener(R.id.load_more_reply_tv);
        RecyclerView replyRecyclerView = helper.getView(R.id.reply_comments_rv);
        if (item.getCommentReplyList() != null && item.getCommentReplyList().size() > 0) {
            replyRecyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are made on every bind, so a recycled row never
            // shows an earlier comment's replies.
            replyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            replyCommentListAdapter = new ReplyCommentListAdapter();
            // A reply gets type 1 only when it has a reply user with a non-null user name;
            // otherwise it gets 0. The types are set before setNewData so the data already carries
            // them when the adapter receives it.
            for (int i = 0;i < item.getCommentReplyList().size();i++){
                if (item.getCommentReplyList().get(i).getReplyUser() != null){
                    if (item.getCommentReplyList().get(i).getReplyUser().getUserName() != null){
                        item.getCommentReplyList().get(i).setItemType(1);
                    }else{
                        item.getCommentReplyList().get(i).setItemType(0);
                    }
                }else{
                    item.getCommentReplyList().get(i).setItemType(0);
                }
            }
            replyCommentListAdapter.setNewData(item.getCommentReplyList());
            replyRecyclerView.setAdapter(replyCommentListAdapter);
            replyCommentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a reply's portrait opens UserPageActivity, passing that reply's user
                    // id under the extra "userId".
                    if (view.getId() == R.id.portrait) {
                        Intent intent = new Intent(context, UserPageActivity.class);
                        intent.putExtra("userId", item.getCommentReplyList().get(position).getUserId());
                        context.startActivity(intent);
                    }
                }
            });
            replyCommentListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // A long press reports the reply for deletion. Returning false leaves the
                    // event marked as unconsumed.
                    if (delReply!=null){
                        delReply.delReply(item.getCommentReplyList().get(position).getReplyId(), 2, helper.getPosition() - 1, position);
                    }
                    return false;
                }
            });
            replyCommentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (reply!=null){
                        // A plain tap reports the comment and reply ids. The comment position uses
                        // the same minus-one offset as the delete callback.
                        reply.reply(helper.getPosition() - 1, position, item.getId(), item.getCommentReplyList().get(position).getReplyId());
                    }
                }
            });
        } else {
            // A comment with no replies hides the nested list.
            replyRecyclerView.setVisibility(View.GONE);
        }
    }
}
