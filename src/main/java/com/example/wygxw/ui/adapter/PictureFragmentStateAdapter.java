/*
 * Supplies ViewPager2 pages for a picture section, with one page per entry in the label list.
 * Positions 0 to 2 are fixed list pages. Every later position is a label page keyed by that
 * label's id. Each page's Bundle carries the class id, plus either a type code from 0 to 2 for the
 * fixed pages or the label id for label pages. The page count equals the label list size, so the
 * list's first three entries stand in for the fixed positions.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.home.picture.label.HomePictureCurrentTimeFragment;
import com.example.wygxw.ui.home.picture.label.HomePictureLabelFragment;
import com.example.wygxw.ui.home.picture.label.PictureHotListFragment;
import com.example.wygxw.ui.home.picture.label.PictureRecommendedFragment;
import com.example.wygxw.ui.home.picture.label.PictureRecommendedRefreshFragment;

import java.util.List;

public class PictureFragmentStateAdapter extends FragmentStateAdapter {

    /**
     * Tab labels. Its size sets the page count, and entries from index 3 on supply label ids.
     */
    List<Label> labelList;
    /**
     * Class id passed to every page and checked for the special first page.
     */
    int classId;

    public PictureFragmentStateAdapter(@NonNull Fragment fragment, List<Label> labelList, int classId) {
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
                // For class id 85, position 0 uses the refreshing recommended fragment instead of
                // the typed one.
                if (classId == 85) {
                    fragment = new PictureRecommendedRefreshFragment();
                } else {
                    fragment = new PictureRecommendedFragment();
                    bundle.putInt("type", 0);
                    fragment.setArguments(bundle);
                }
                break;
            case 1:
                fragment = new PictureHotListFragment();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new HomePictureCurrentTimeFragment();
                bundle.putInt("type", 2);
                fragment.setArguments(bundle);
                break;
            default:
                // The index is in range because ViewPager2 only asks for positions below
                // getItemCount(), which is the list size.
                bundle.putInt("labelId", labelList.get(position).getId());
                fragment = new HomePictureLabelFragment();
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
