/*
 * Gives ViewPager2 the five follow-section pages: 0 portrait, 1 screen, 2 picture, 3 autograph, 4
 * nickname. Each call builds a new fragment, and FragmentStateAdapter handles keeping and
 * restoring their state.
 */
package com.example.wygxw.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.ui.follow.FollowAutographFragment;
import com.example.wygxw.ui.follow.FollowNicknameFragment;
import com.example.wygxw.ui.follow.FollowPictureFragment;
import com.example.wygxw.ui.follow.FollowPortraitFragment;
import com.example.wygxw.ui.follow.FollowScreenFragment;

public class FollowFragmentAdapter extends FragmentStateAdapter {
    public FollowFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0, and any value not matched below, falls through to the portrait page.
        switch (position){
            case 1:
                return new FollowScreenFragment();
            case 2:
                return new FollowPictureFragment();
            case 3:
                return new FollowAutographFragment();
            case 4:
                return new FollowNicknameFragment();
        }
        return new FollowPortraitFragment();
    }

    @Override
    public int getItemCount() {
        // Must equal the number of distinct pages the switch can produce.
        return 5;
    }
}
