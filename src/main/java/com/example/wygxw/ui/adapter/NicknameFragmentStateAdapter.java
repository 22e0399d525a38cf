/*
 * Builds ViewPager2 pages for the nickname tabs from a label list and a class id. Positions 0, 1
 * and 2 are fixed tabs (recommended, hot list, current time). Every later position is a
 * HomeNicknameLabelFragment for labelList.get(position). The page count is the full list size, so
 * the first three list entries stand in for the fixed tabs, and their ids are never read.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.home.nickname.label.HomeNicknameLabelFragment;
import com.example.wygxw.ui.home.nickname.label.NicknameCurrentTimeFragment;
import com.example.wygxw.ui.home.nickname.label.NicknameHotListFragment;
import com.example.wygxw.ui.home.nickname.label.NicknameRecommendedFragment;
import com.example.wygxw.ui.home.nickname.label.NicknameRecommendedRefreshFragment;

import java.util.List;

/**
 * description：昵称界面ViewPage2的适配器
 */
public class NicknameFragmentStateAdapter extends FragmentStateAdapter {

    List<Label> labelList;
    int classId;

    public NicknameFragmentStateAdapter(@NonNull Fragment fragment, List<Label> labelList, int classId) {
        super(fragment);
        this.labelList = labelList;
        this.classId = classId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Each Bundle starts with classId. Fixed tabs add a "type" equal to their position: 0, 1
        // or 2.
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        if(position == 0) {
            if(classId == 2){
                // 分类2使用可刷新的推荐页，不带参数
                fragment = new NicknameRecommendedRefreshFragment();
            }else{
                // 精选
                fragment = new NicknameRecommendedFragment();
                bundle.putInt("type", 0);
                fragment.setArguments(bundle);
            }
        }else if (position == 1) {
            // 热榜
            fragment = new NicknameHotListFragment();
            bundle.putInt("type", 1);
            fragment.setArguments(bundle);
        }else if(position == 2) {
            // 当下
            fragment = new NicknameCurrentTimeFragment();
            bundle.putInt("type", 2);
            fragment.setArguments(bundle);
        }else {
            // For example, position 4 passes the id of labelList.get(4). getItemCount keeps
            // position below the list size, so the index is valid.
            bundle.putInt("labelId", labelList.get(position).getId());
            fragment = new HomeNicknameLabelFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // With fewer than three labels, only that many fixed tabs appear.
        return labelList.size();
    }
}
