/*
 * Supplies a ViewPager2 with one HomeWallpaperLabelFragment per Label, in list order. Each page
 * fragment is built fresh in createFragment and gets its page index and that label's id as Bundle
 * arguments under "position" and "labelId". The page count is the list's size, so positions always
 * index into the list.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.home.wallpaper.label.HomeWallpaperLabelFragment;

import java.util.List;

/**
 * 标签分类下的背景列表适配器
 */
public class LabelScreenPagerAdapter extends FragmentStateAdapter {

    /**
     * Stored as passed in, not copied, so later changes to the caller's list change which pages
     * exist and what createFragment reads.
     */
    private final List<Label> labelList;

    public LabelScreenPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Label> labelList) {
        super(fragmentActivity);
        this.labelList = labelList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("labelId", labelList.get(position).getId());
        Fragment newFragment = new HomeWallpaperLabelFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public int getItemCount() {
        return labelList.size();
    }
}
