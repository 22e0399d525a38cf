/*
 * Renders a ranking list of Ranking entries. The first three positions get gold, silver and bronze
 * medal icons, and every later row shows its one-based position number instead. Each row also
 * shows the avatar, nickname and gold value. The avatar is registered as a child click target, so
 * taps on it reach the adapter's item child click listener.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Ranking;
import com.facebook.drawee.view.SimpleDraweeView;

public class RankingListAdapter extends BaseQuickAdapter<Ranking, BaseViewHolder> {

    private Context context;

    public RankingListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Ranking item) {
        ImageView medal = (ImageView) helper.getView(R.id.medal);
        TextView sort = (TextView) helper.getView(R.id.sort);
        // Rank is taken from the layout position, not from the item, so the list must already be
        // in ranking order.
        if (helper.getLayoutPosition() == 0) {
            medal.setVisibility(View.VISIBLE);
            sort.setVisibility(View.GONE);
            medal.setImageResource(R.drawable.gold_medal_icon);
        } else if (helper.getLayoutPosition() == 1) {
            medal.setVisibility(View.VISIBLE);
            sort.setVisibility(View.GONE);
            medal.setImageResource(R.drawable.silver_medal_icon);
        } else if (helper.getLayoutPosition() == 2) {
            medal.setVisibility(View.VISIBLE);
            sort.setVisibility(View.GONE);
            medal.setImageResource(R.drawable.bronze_medal_icon);
        } else {
            // INVISIBLE rather than GONE keeps the medal's space, so numbered rows stay aligned
            // with medal rows.
            medal.setVisibility(View.INVISIBLE);
            sort.setVisibility(View.VISIBLE);
            // Layout positions start at 0, so for example position 3 shows "4".
            sort.setText(String.valueOf(helper.getLayoutPosition() + 1));
        }
        SimpleDraweeView portrait = (SimpleDraweeView) helper.getView(R.id.portrait);
        if (item.getPortrait() != null) {
            portrait.setImageURI(Uri.parse(item.getPortrait()));
        }
        helper.setText(R.id.nickname, item.getNickname());
        helper.setText(R.id.gold, String.valueOf(item.getGold()));
        // Taps on the avatar are delivered to the adapter's child click listener.
        helper.addOnClickListener(R.id.portrait);
    }
}
