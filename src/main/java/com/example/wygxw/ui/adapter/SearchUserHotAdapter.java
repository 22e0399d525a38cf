/*
 * Binds a ranked list of users into rows, each showing a nickname with a rank badge drawn to the
 * left of the name. BaseQuickAdapter calls convert for every visible row. The badge is picked from
 * the row's layout position, not from any field of the Ranking item, so the order of the data list
 * alone decides which rank each user shows.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Ranking;

public class SearchUserHotAdapter extends BaseQuickAdapter<Ranking, BaseViewHolder> {

    /**
     * Used only to load the badge drawables in convert.
     */
    private Context context;

    public SearchUserHotAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Ranking item) {
        TextView userNameTv = helper.getView(R.id.user_name);
        userNameTv.setText(item.getNickname());
        Drawable drawable = null;
        // Each position from 0 to 9 maps to its own badge, from sort_1 to sort_10. For example,
        // the fourth row (position 3) shows sort_4.
        if (helper.getLayoutPosition() == 0) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_1);
        } else if (helper.getLayoutPosition() == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_2);
        } else if (helper.getLayoutPosition() == 2) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_3);
        } else if (helper.getLayoutPosition() == 3) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_4);
        } else if (helper.getLayoutPosition() == 4) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_5);
        } else if (helper.getLayoutPosition() == 5) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_6);
        }else if (helper.getLayoutPosition() == 6) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_7);
        } else if (helper.getLayoutPosition() == 7) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_8);
        } else if (helper.getLayoutPosition() == 8) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_9);
        }else if (helper.getLayoutPosition() == 9) {
            drawable = ContextCompat.getDrawable(context, R.drawable.sort_10);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the badge is sized
        // to its intrinsic width and height first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        userNameTv.setCompoundDrawables(drawable, null, null, null);
    }
}
