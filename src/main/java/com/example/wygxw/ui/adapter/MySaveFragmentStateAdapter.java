/*
 * Provides the three pages of the saved-items screen: position 0 is a PortraitFragment, position 1
 * a ScreenFragment, and any other position a PictureFragment. Each page gets the same one-entry
 * Bundle.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.ui.common.fragment.PictureFragment;
import com.example.wygxw.ui.common.fragment.PortraitFragment;
import com.example.wygxw.ui.common.fragment.ScreenFragment;

/**
 * description：收藏界面的适配器
 */
public class MySaveFragmentStateAdapter extends FragmentStateAdapter {
    public MySaveFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // This is the only argument. Which page a fragment is comes from its class, not from the
        // Bundle.
        bundle.putSerializable("currentPage", "MySaveActivity");
        if(position == 0){
            // 头像
            fragment = new PortraitFragment();
        }else if (position == 1){
            // 背景
            fragment = new ScreenFragment();
        }else{
            fragment = new PictureFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three branches in createFragment. Raising it would only add
        // more PictureFragment pages.
        return 3;
    }
}
