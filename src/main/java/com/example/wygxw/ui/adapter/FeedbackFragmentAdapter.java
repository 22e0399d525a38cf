/*
 * Supplies the two feedback pages to a ViewPager: position 0 is the problem page and position 1
 * the complaint page. Each page is created on first request and cached in a field, so repeated
 * getItem calls return the same instance. tabList supplies the tab titles, and its size sets the
 * page count.
 */
package com.example.wygxw.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.wygxw.ui.mine.FeedbackComplaintFragment;
import com.example.wygxw.ui.mine.FeedbackProblemFragment;

import java.util.List;

public class FeedbackFragmentAdapter extends FragmentPagerAdapter {

    private List<String> tabList;
    /**
     * Last fragment returned; a position other than 0 or 1 leaves it unchanged, so that call
     * returns the previous fragment, or null if none yet.
     */
    private Fragment currentItem;
    private Fragment complaintFragment;
    private Fragment problemFragment;

    public FeedbackFragmentAdapter(@NonNull FragmentManager fm, List<String> tabList) {
        super(fm);
        this.tabList = tabList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                if (problemFragment == null) {
                    problemFragment = new FeedbackProblemFragment();
                }
                currentItem = problemFragment;
                break;

            case 1:
                if (complaintFragment == null){
                    complaintFragment = new FeedbackComplaintFragment();
                }
                currentItem = complaintFragment;
                break;

        }

        return currentItem;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    /**
     * Returns the tab title at the position; throws if the position is outside tabList.
     */
    public String getTabView(int position) {
        return tabList.get(position);
    }
}
