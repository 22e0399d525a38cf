/*
 * Supplies ViewPager2 pages for a portrait section, mirroring the picture adapter's layout.
 * Positions 0 to 2 are fixed recommended, hot and current-time pages. Every later position is a
 * portrait label page built from the matching label's id. Each Bundle holds the class id, plus
 * either a type code from 0 to 2 or the label id. The page count is the label list size, so the
 * list's first three entries cover the fixed positions.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.home.portrait.label.HomePortraitLabelFragment;
import com.example.wygxw.ui.home.portrait.label.PortraitCurrentTimeFragment;
import com.example.wygxw.ui.home.portrait.label.PortraitHotListFragment;
import com.example.wygxw.ui.home.portrait.label.RecommendedFragment;
import com.example.wygxw.ui.home.portrait.label.RecommendedRefreshFragment;

import java.util.List;

public class PortraitFragmentStateAdapter extends FragmentStateAdapter {

    /**
     * Tab labels. Its size is the page count, and entries from index 3 onward give label ids.
     */
    List<Label> labelList;
    /**
     * Class id put into every page's arguments and checked for position 0.
     */
    int classId;

    public PortraitFragmentStateAdapter(@NonNull Fragment fragment, List<Label> labelList, int classId) {
        super(fragment);
         this.labelList = labelList;
         this.classId = classId;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        switch (position) {
            case 0:
                // For class id 24, position 0 uses the refreshing recommended fragment instead.
                if (classId == 24) {
                    fragment = new RecommendedRefreshFragment();
                } else {
                    fragment = new RecommendedFragment();
                    bundle.putInt("type", 0);
                    fragment.setArguments(bundle);
                }
                break;
            case 1:
                fragment = new PortraitHotListFragment();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new PortraitCurrentTimeFragment();
                bundle.putInt("type", 2);
                fragment.setArguments(bundle);
                break;
            default:
                // Positions here are always below labelList.size(), since ViewPager2 only requests
                // positions under getItemCount().
                bundle.putInt("labelId", labelList.get(position).getId());
                fragment = new HomePortraitLabelFragment();
                fragment.setArguments(bundle);
                break;

        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }
}
