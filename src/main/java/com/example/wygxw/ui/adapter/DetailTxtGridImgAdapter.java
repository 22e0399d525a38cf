/*
 * Binds text cards drawn as squares whose side is the screen width, using the item's first image
 * as the background and HTML text on top. The constructor reads that width once from the display
 * metrics. For each card, convert applies it to both the image and the content container. It then
 * picks white or dark text depending on whether an image exists and positions the text block
 * according to species. A type value of "choice" switches the first text to an HTML parser that
 * also loads inline images.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.widget.HtmlImageGetter;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

public class DetailTxtGridImgAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    private Context context;
    /**
     * Screen width in pixels, used for both the card's width and height; e.g. a 1080-pixel-wide
     * screen gives 1080x1080 cards.
     */
    private int width;
    /**
     * Only type is read: the value "choice" turns on inline image loading for the first text.
     */
    private String flag, type;
    /**
     * Boxed so it can be null; null leaves the text block's layout params as inflated.
     */
    private Boolean species;

    public DetailTxtGridImgAdapter(Context context, int layoutResId, String flag, String type, boolean species) {
        super(layoutResId);
        this.context = context;
        this.flag = flag;
        this.type = type;
        int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Tools.dip2px(context, 36);
        width = mScreenWidth;
        this.species = species;
    }

    /**
     * Returns the side length of a card, which equals its height because cards are square.
     */
    public int getCardHeight(){
        return width;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        SimpleDraweeView themColorSdv = helper.getView(R.id.image);
        TextView contentTv = helper.getView(R.id.content_tv);
        LinearLayout contentBgLl = helper.getView(R.id.content_ll);
        TextView contentTwoTv = helper.getView(R.id.content_two);

        RelativeLayout contentBgRl = helper.getView(R.id.content_rl);
        // The same params object is set on both the image and the relative layout, so the two
        // always share one square size.
        ViewGroup.LayoutParams themColorParams = themColorSdv.getLayoutParams();
        themColorParams.width = width;
        themColorParams.height = width;
        themColorSdv.setLayoutParams(themColorParams);

        contentBgRl.setLayoutParams(themColorParams);

        // getImages() must not be null; an empty list gives a white background with dark text,
        // otherwise white text sits on the first image.
        if (item.getImages().size() != 0){
            themColorSdv.setImageURI(Uri.parse(item.getImages().get(0).toString()));
            contentTv.setTextColor(context.getResources().getColor(R.color.white));
            contentTwoTv.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            themColorSdv.setImageResource(R.color.white);
            contentTv.setTextColor(context.getResources().getColor(R.color.black_33));
            contentTwoTv.setTextColor(context.getResources().getColor(R.color.black_33));
        }

        if(item.getContentOne() != null){
            if ("choice".equals(type)) {
                Html.ImageGetter imgGetter = new HtmlImageGetter(context, contentTv);
                // Newlines become <br> because Html.fromHtml collapses raw newlines as whitespace;
                // the getter is given the TextView so loaded images can be shown in it.
                contentTv.setText(Html.fromHtml(item.getContentOne().replaceAll("\n","<br>"), imgGetter,null));
            }else {
                contentTv.setText(Html.fromHtml(item.getContentOne().replaceAll("\n","<br>")));
            }

            // Adds 1 pixel and multiplies line height by 1.3.
            contentTv.setLineSpacing(1f,1.3f);
        }

        // New params are built on every bind with 30dp start and end margins, so no centering rule
        // carries over from a recycled holder.
        int marginDp = (int) context.getResources().getDimension(R.dimen.dp30);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(params);
        layoutParams.setMarginStart(marginDp);
        layoutParams.setMarginEnd(marginDp);

        if (species != null){
            // true centers the block vertically only, keeping it start-aligned; false centers it
            // on both axes.
            if(species){
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentBgLl.setLayoutParams(layoutParams);
            }else {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentBgLl.setLayoutParams(layoutParams);
            }
        }

        // The second text shows only when it is non-empty; otherwise it is GONE and takes no
        // space.
        if(item.getContentTwo() != null && !"".equals(item.getContentTwo())){
            contentTwoTv.setVisibility(View.VISIBLE);
            contentTwoTv.setText(Html.fromHtml(item.getContentTwo()));
        } else {
            contentTwoTv.setVisibility(View.GONE);
        }
    }
}
