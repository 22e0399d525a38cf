/*
 * Binds a list of users, each row showing a portrait, nickname, signature and a follow button
 * whose icon reflects the follow state. The button is hidden on the row whose id matches the
 * logged-in user. Portrait and follow clicks go to the adapter's child-click listener.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class FollowFansListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private Context context;
    /**
     * Read once in the constructor, so a later login or logout is not seen by an adapter that
     * already exists.
     */
    private UserInfo userInfo;

    public FollowFansListAdapter(Context context,int layoutId) {
        super(layoutId);
        this.context = context;
        userInfo = MyApplication.getInstance().userInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        SimpleDraweeView portraitSdv = helper.getView(R.id.portrait);
        if(item.getPortrait() != null){
            portraitSdv.setImageURI(Uri.parse(item.getPortrait()));
        }
        helper.setText(R.id.nickname, item.getUserName());
        helper.setText(R.id.autograph, item.getAutograph());
        ImageView followIv = helper.getView(R.id.follow);

        // With no logged-in user, the follow button shows on every row.
        if (userInfo != null && item.getUserId() == userInfo.getUserId()) {
            followIv.setVisibility(View.GONE);
        } else {
            followIv.setVisibility(View.VISIBLE);
        }
        // Values 0, 1 and 2 select the no, has and each icons; any other value keeps whatever icon
        // the recycled view already had.
        if(item.getIsFollow() == 0){
            followIv.setImageResource(R.drawable.follow_no_icon);
        }else if(item.getIsFollow() == 1){
            followIv.setImageResource(R.drawable.follow_has_icon);
        }else if(item.getIsFollow() == 2){
            followIv.setImageResource(R.drawable.follow_each_icon);
        }
        helper.addOnClickListener(R.id.portrait);
        helper.addOnClickListener(R.id.follow);
    }
}
