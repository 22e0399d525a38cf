/*
 * Serves a fixed list of ready views to a ViewPager. instantiateItem adds the view for a position
 * to the container and returns that same view as the page key. isViewFromObject then matches pages
 * by identity, and destroyItem removes the view again.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the full-screen image preview. The pages are views the activity has already inflated
 * and wired; the adapter only adds and removes them.
 */
public class PreviewImgListAdapter extends PagerAdapter {

    private Context context;
    private List<View> list;

    public PreviewImgListAdapter(Context context, List<View> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = list.get(position);
        // A view can have only one parent, so the pager must have called destroyItem on this view
        // before it asks for the same position again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
