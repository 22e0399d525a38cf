/*
 * Builds one ViewPager2 page per label. Each page fragment receives its position and the label's
 * id as arguments.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.home.picture.label.HomePictureLabelFragment;

import java.util.List;

public class LabelPicturePageAdapter extends FragmentStateAdapter {

    private final List<Label> labelList;

    public LabelPicturePageAdapter(@NonNull FragmentActivity fragmentActivity, List<Label> labelList) {
        super(fragmentActivity);
        this.labelList = labelList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // Reads the label list held by reference, so the list must still contain this position
        // when the page is created.
        bundle.putInt("labelId", labelList.get(position).getId());
        Fragment fragment = new HomePictureLabelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Page count follows the current size of the label list.
        return labelList.size();
    }
}
