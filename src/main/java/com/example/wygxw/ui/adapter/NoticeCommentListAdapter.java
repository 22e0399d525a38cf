/*
 * Binds comment notices. Each row shows the commenter's avatar, name, comment text and relative
 * time, then a preview area chosen by the notice type. Type 1 shows the content that was commented
 * on: an image card for content types 1, 2 and 5, otherwise a single text line or a two-field
 * card. Type 2 shows the replied-to comment, with the reply text in grey. Clicks on the avatar,
 * each preview area and the delete view are registered with the base adapter, so the hosting
 * screen handles them through its child-click listener.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.utils.RelativeDateFormat;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

/**
 * description：消息中的通知界面的评论列表适配器
 */
public class NoticeCommentListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
    private Context context;
    public NoticeCommentListAdapter(Context context,int layoutResId) {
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
        helper.setText(R.id.nickname, item.getUserInfo().getUserName());
        helper.addOnClickListener(R.id.portrait);
        helper.setText(R.id.comment, item.getComment());
        // The time is epoch seconds. The L suffix makes the product a long, e.g. 1600000000
        // becomes 1600000000000 ms.
        helper.setText(R.id.time, RelativeDateFormat.format(new Date(item.getTime() * 1000L)));

        LinearLayout imgContent = helper.getView(R.id.img_content);
        TextView txtContent = helper.getView(R.id.txt_content);
        LinearLayout loveContent = helper.getView(R.id.love_content);
        TextView replyContent = helper.getView(R.id.reply_content);
        // Each branch sets the visibility of every preview area it uses, because rows are
        // recycled. A type other than 1 or 2 changes none of them.
        if(item.getType() == 1){
            replyContent.setVisibility(View.GONE);
            switch (item.getDataInfo().getContentType()){
                case 1:
                case 2:
                case 5:
                    // 内容是图片
                    imgContent.setVisibility(View.VISIBLE);
                    txtContent.setVisibility(View.GONE);
                    loveContent.setVisibility(View.GONE);
                    helper.setText(R.id.content_title, item.getDataInfo().getTitle());
                    SimpleDraweeView portrait_img = helper.getView(R.id.cover);
                    if (item.getDataInfo().getCoverImg() != null) {
                        portrait_img.setImageURI(Uri.parse(item.getDataInfo().getCoverImg()));
                    }
                    break;
                default:
                    // 内容是文字
                    imgContent.setVisibility(View.GONE);
                    // Only an exactly empty second field picks the single text line. Any other
                    // value, including null, takes the two-field branch, filling love_man and
                    // love_woman.
                    if ("".equals(item.getDataInfo().getContentTwo())) {
                        txtContent.setVisibility(View.VISIBLE);
                        loveContent.setVisibility(View.GONE);
                        txtContent.setText(item.getDataInfo().getContentOne());
                    }else {
                        loveContent.setVisibility(View.VISIBLE);
                        txtContent.setVisibility(View.GONE);
                        helper.setText(R.id.love_man, item.getDataInfo().getContentOne());
                        helper.setText(R.id.love_woman, item.getDataInfo().getContentTwo());
                    }
                    break;
            }
        }else if(item.getType() ==2){
            replyContent.setVisibility(View.VISIBLE);
            imgContent.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            loveContent.setVisibility(View.GONE);
            // Joins the name and the content with a full-width colon; e.g. "abc" and "hi" give
            // "abc：hi".
            String beComment = item.getCommentReply().getUserName()+"："+item.getCommentReply().getContent();
            // The grey span runs from userName.length() + 1, just past the colon, to the end, so
            // only the replied content is recoloured. For "abc：hi" it covers indices 4 to 6,
            // exclusive.
            SpannableString spannableString2 = new SpannableString(beComment);
            // 改变回复内容的字体颜色
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),item.getCommentReply().getUserName().length()+1,spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyContent.setText(spannableString2);
        }


        // These ids are registered on every bind, whichever areas are visible; hidden views
        // receive no taps.
        helper.addOnClickListener(R.id.img_content);
        helper.addOnClickListener(R.id.txt_content);
        helper.addOnClickListener(R.id.love_content);
        helper.addOnClickListener(R.id.reply_content);
        helper.addOnClickListener(R.id.delete);
    }
}
