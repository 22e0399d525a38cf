/*
 * Supplies the pages of a ViewPager2 for a text category, one page per entry in the label list.
 * Positions 0, 1 and 2 are fixed to recommended, hot-list and current-time fragments, and every
 * later position shows a label fragment. Each new fragment gets a Bundle that carries the shared
 * classId plus either a "type" number or the label's id. The first three labels count toward the
 * page total, but their ids are never read.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.home.signature.label.HomeTxtLabelFragment;
import com.example.wygxw.ui.home.signature.label.TxtCurrentTimeFragment;
import com.example.wygxw.ui.home.signature.label.TxtHotListFragment;
import com.example.wygxw.ui.home.signature.label.TxtRecommendedFragment;

import java.util.List;

public class TxtFragmentStateAdapter extends FragmentStateAdapter {

    List<Label> labelList;

    /**
     * Category id passed to every page under the "classId" key.
     */
    int classId;

    public TxtFragmentStateAdapter(@NonNull Fragment fragment, List<Label> labels, int classId) {
        super(fragment);
        this.labelList = labels;
        this.classId = classId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        // The fixed pages receive "type" 0, 1 or 2 to match their position, and they get no
        // "labelId".
        switch (position) {
            case 0:
                fragment = new TxtRecommendedFragment();
                bundle.putInt("type", 0);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new TxtHotListFragment();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new TxtCurrentTimeFragment();
                bundle.putInt("type", 2);
                fragment.setArguments(bundle);
                break;
            default:
                // Only positions 3 and up read from labelList. For example, position 4 passes the
                // id of labelList.get(4) as "labelId".
                bundle.putInt("labelId", labelList.get(position).getId());
                fragment = new HomeTxtLabelFragment();
                fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The page count is the full label list size, including the three fixed pages.
        return labelList.size();
    }
}
