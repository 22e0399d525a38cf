/*
 * Gives the activity's ViewPager2 the four main pages: 0 home, 1 follow, 2 message, 3 mine.
 */
package com.example.wygxw.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.ui.follow.FollowFragment;
import com.example.wygxw.ui.home.HomeFragment;
import com.example.wygxw.ui.message.MessageFragment;
import com.example.wygxw.ui.mine.MineFragment;

public class HomeViewPagerAdapter extends FragmentStateAdapter {

    public HomeViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0, and any unmatched value, returns the home page.
        switch (position){
            case 1:
                return new FollowFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new MineFragment();
        }
        return new HomeFragment();
    }

    @Override
    public int getItemCount() {
        // Must equal the number of pages the switch can produce.
        return 4;
    }
}
