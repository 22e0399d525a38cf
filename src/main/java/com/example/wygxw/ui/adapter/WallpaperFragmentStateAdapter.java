/*
 * Supplies ViewPager2 with one page per label. The page count is the size of the label list, and
 * each position becomes a new fragment whose arguments carry the class ID. Positions 0, 1 and 2
 * map to fixed page kinds with a "type" of 0, 1 and 2. Every later position becomes a label page
 * that also carries the ID of the label at that index.
 */
package com.example.wygxw.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.home.wallpaper.label.HomeWallpaperLabelFragment;
import com.example.wygxw.ui.home.wallpaper.label.RecommendedWallpaperFragment;
import com.example.wygxw.ui.home.wallpaper.label.RecommendedWallpaperRefreshFragment;
import com.example.wygxw.ui.home.wallpaper.label.WallpaperCurrentTimeFragment;
import com.example.wygxw.ui.home.wallpaper.label.WallpaperHotListFragment;

import java.util.List;

        //使用Fragment适配器对应ViewPager2;

        public class WallpaperFragmentStateAdapter extends FragmentStateAdapter {
            //创建标签集合变量;
            List<Label> labelList;
            //创建分类ID变量;
            int classId;

            /**
             * @param fragment 宿主fragment;
             * @param labelList 标签集合;
             * @param classId 分类ID;
             */
            public WallpaperFragmentStateAdapter(Fragment fragment, List<Label> labelList, int classId) {
                //使用super()调用父类FragmentStateAdapter的构造函数;
                super(fragment);
                // The list is kept by reference, so the page count follows its size whenever
                // getItemCount is called; the class ID goes into the arguments of every page that
                // receives them.
                this.labelList = labelList;
                this.classId = classId;
            }
            @NonNull
            @Override
            /**
             * 按位置创建对应的Fragment;
             * @param position 标签列表中的位置;
             */
            public Fragment createFragment(int position) {
                //新建Fragment;
                Fragment fragment ;
                //新建参数包;
                Bundle args = new Bundle();
                //设置参数分类ID;
                args.putInt("classId",classId);
                //判断Fragment的不同;
                switch (position){
                    // The first page depends on the class ID. When it equals 93 a refresh page is
                    // created and the prepared Bundle is never attached, so the classId already
                    // put into args is dropped for that page.
                    case 0:
                        //分类ID为93时使用刷新界面（不设置参数）;
                        if (classId ==93){
                            //显示刷新界面;
                            fragment = new RecommendedWallpaperRefreshFragment();
                        }else {
                            fragment = new RecommendedWallpaperFragment();
                            // The type values 0, 1 and 2 match the position of each fixed page.
                            args.putInt("type",0);
                            //设置参数;
                            fragment.setArguments(args);
                        }
                        break;
                    case 1:
                        //热门界面;
                        fragment = new WallpaperHotListFragment();
                        //设置类型;
                        args.putInt("type",1);
                        //设置参数;
                        fragment.setArguments(args);
                        break;
                    case 2:
                        //最新界面;
                        fragment = new WallpaperCurrentTimeFragment();
                        args.putInt("type",2);
                        fragment.setArguments(args);
                        break;
                    // Positions 3 and above read the label at the same index. For example, with
                    // five labels, positions 3 and 4 get the IDs of labels 3 and 4. The labels at
                    // indexes 0 to 2 only count toward the total, and their IDs are not used. No
                    // "type" is set for these pages.
                    default:
                        //其他界面;
                        args.putInt("labelId",labelList.get(position).getId());
                        fragment = new HomeWallpaperLabelFragment();
                        fragment.setArguments(args);
                        break;
                }
                return fragment;
            }

            /**
             * A list with fewer than three labels yields fewer pages. For example, two labels give
             * only positions 0 and 1, so the hot list and latest pages are never created.
             */
            @Override
            public int getItemCount() {
                //返回标签集合的长度;
                return labelList.size();
            }
        }
