/*
 * Supplies a fixed set of five pager pages, mapping each position to one fragment type, from
 * BrowsingPortraitFragment at 0 to BrowsingNicknameFragment at 4. FragmentStateAdapter calls
 * createFragment whenever it needs a page, and a new instance is built on every call, so this
 * class caches nothing.
 */
package com.example.wygxw.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.ui.mine.browsingHistory.BrowsingNicknameFragment;
import com.example.wygxw.ui.mine.browsingHistory.BrowsingPictureFragment;
import com.example.wygxw.ui.mine.browsingHistory.BrowsingPortraitFragment;
import com.example.wygxw.ui.mine.browsingHistory.BrowsingTxtFragment;
import com.example.wygxw.ui.mine.browsingHistory.BrowsingWallpaperFragment;

/**
 * Description : 浏览记录分页适配器
 */
public class BrowsingPagerAdapter extends FragmentStateAdapter {

    public BrowsingPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // A position outside 0 to 4 falls back to the same fragment type as position 0. The pager
        // only asks for positions below getItemCount, so this branch is not reached with a count
        // of 5.
        switch (position){
            case 0:
                fragment = new BrowsingPortraitFragment();
                break;
            case 1:
                fragment = new BrowsingWallpaperFragment();
                break;
            case 2:
                fragment = new BrowsingPictureFragment();
                break;
            case 3:
                fragment = new BrowsingTxtFragment();
                break;
            case 4:
                fragment = new BrowsingNicknameFragment();
                break;
            default:
                fragment = new BrowsingPortraitFragment();
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // This must equal the number of switch cases. Raising it without adding a case would
        // repeat the position-0 page.
        return 5;
    }
}
