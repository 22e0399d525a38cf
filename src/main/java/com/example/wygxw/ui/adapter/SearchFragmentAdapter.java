/*
 * Provides the six pages of the search screen's ViewPager2, creating a new search fragment for
 * each position through its factory with two empty strings. Positions 1 to 5 map in order to
 * wallpaper, picture, autograph, nickname and user search. Position 0, and any other position,
 * falls to the default branch and gets the portrait search page.
 */
package com.example.wygxw.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.ui.home.search.SearchAutographFragment;
import com.example.wygxw.ui.home.search.SearchNicknameFragment;
import com.example.wygxw.ui.home.search.SearchPictureFragment;
import com.example.wygxw.ui.home.search.SearchPortraitFragment;
import com.example.wygxw.ui.home.search.SearchUserFragment;
import com.example.wygxw.ui.home.search.SearchWallpaperFragment;

public class SearchFragmentAdapter extends FragmentStateAdapter {

    public SearchFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 1:
                fragment = SearchWallpaperFragment.newInstance("", "");
                break;
            case 2:
                fragment = SearchPictureFragment.newInstance("", "");
                break;
            case 3:
                fragment = SearchAutographFragment.newInstance("", "");
                break;
            case 4:
                fragment = SearchNicknameFragment.newInstance("", "");
                break;
            case 5:
                fragment = SearchUserFragment.newInstance("", "");
                break;
            default:
                // Position 0 reaches this branch, so the portrait search is the first page.
                fragment = SearchPortraitFragment.newInstance("", "");
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at six to match positions 0 through 5 in createFragment; adding a page means
        // changing both.
        return 6;
    }
}
