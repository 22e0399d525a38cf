/*
 * Gives ViewPager2 the five home-section pages: 0 portrait, 1 wallpaper, 2 picture, 3 text, 4
 * nickname. Each call builds a new fragment, and FragmentStateAdapter manages their saved state.
 */
package com.example.wygxw.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.ui.home.nickname.HomeNicknameFragment;
import com.example.wygxw.ui.home.picture.HomePictureFragment;
import com.example.wygxw.ui.home.portrait.HomePortraitFragment;
import com.example.wygxw.ui.home.signature.HomeTxtFragment;
import com.example.wygxw.ui.home.wallpaper.HomeWallpaperFragment;

public class HomeFragmentStateAdapter extends FragmentStateAdapter {
    public HomeFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0, and any unmatched value, returns the portrait page.
        switch (position){
            case 1:
                return new HomeWallpaperFragment();
            case 2:
                return new HomePictureFragment();
            case 3:
                return new HomeTxtFragment();
            case 4:
                return new HomeNicknameFragment();
        }
        return new HomePortraitFragment();
    }

    @Override
    public int getItemCount() {
        // Must equal the number of pages the switch can produce.
        return 5;
    }
}
