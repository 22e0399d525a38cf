/*
 * Shows the home wallpaper screen: on its first resume it fetches the label list for class 93 with
 * signed parameters and, on success, fills a label popup grid, a ViewPager2 with one page per
 * label, and a TabLayout linked to that pager. Tapping the more-labels icon opens the label popup,
 * and picking a label moves the pager to the same position. Reselecting the tab at position 1
 * opens a cycle popup with week, month and year ranges, whose choice is published to the
 * activity-scoped HomeViewModel. Setup runs only once, and it needs context and both view models
 * assigned before initView, because initLabel and initTimePopWindow use them.
 */
package com.example.wygxw.ui.home.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.FragmentHomeWallpaperBinding;
import com.example.wygxw.ui.adapter.CycleSelectedAdapter;
import com.example.wygxw.ui.adapter.HomeLabelAdapter;
import com.example.wygxw.ui.adapter.WallpaperFragmentStateAdapter;
import com.example.wygxw.ui.widget.CustomPopupWindow;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.HomeViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWallpaperFragment extends BaseFragment1 implements View.OnClickListener {

    FragmentHomeWallpaperBinding binding;
    HomeWallpaperViewModel viewModel;
    Context context;
    /**
     * Stays null until the first successful label response builds it, which is why onClick checks
     * it before showing.
     */
    CustomPopupWindow labelPopupWindow;
    /**
     * Built synchronously in initView, so it exists before any tab listener can open it.
     */
    CustomPopupWindow cyclePopupWindow;
    // 标签请求参数
    Map<String, Object> map = new HashMap<>();

    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity get
     * the same instance and see the chosen cycle.
     */
    HomeViewModel homeViewModel;

    //是否是初次加载
    boolean isInit = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached to the container by the
        // fragment framework.
        binding = FragmentHomeWallpaperBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup is deferred to the first resume and guarded by isInit, so later resumes neither
        // rebuild the views nor request labels again.
        if (isInit) {
            isInit = false;
            context = getContext();
            // Must be created before initView, because initLabel calls getLabelList on it right
            // away.
            viewModel = new ViewModelProvider(this).get(HomeWallpaperViewModel.class);
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            initView();
        }
    }

    private void initView() {
        // 查看更多 标签
        binding.moreLabelIv.setOnClickListener(this);

        // initLabel only registers an observer and enqueues a request; the label popup and pager
        // are filled later, when the response arrives.
        initLabel();
        initTimePopWindow();

        //通过反射修改成员变量值，放大ViewPager2的滑动触发距离
        try {
            /*
             * 获取声明的字段
             * 注意:getField所获取的字段修饰符必须是public(ViewPager2的字段mRecyclerView为private)
             */
            Field RecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            /*
             * 值为 true,指示反射的对象应该可以任何访问,false表示不可访问
             * 修改访问权限
             */
            RecyclerViewField.setAccessible(true);
            // Reads ViewPager2's private inner RecyclerView; if any reflective step throws, the
            // empty catch leaves the default slop in place.
            RecyclerView recyclerView = (RecyclerView) RecyclerViewField.get(binding.viewPager2);

            Field mTouchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlopField.setAccessible(true);
            int mTouchSlop = (int) mTouchSlopField.get(recyclerView);
            // Quadruples the drag distance needed before the pager starts paging, e.g. a slop of 8
            // px becomes 32 px, so small diagonal drags stay with the page content.
            mTouchSlopField.set(recyclerView, mTouchSlop * 4);
        } catch (Exception e) {
        }
    }

    private void initTimePopWindow() {
        cyclePopupWindow = new CustomPopupWindow(requireActivity().getWindow(),
                context, new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT));
        // The three cycles are given as day counts, with the 30-day entry preselected, so the
        // month range is marked before any choice is made.
        List<CycleInfo> time = new ArrayList<>();
        CycleInfo cycleInfo = new CycleInfo();
        cycleInfo.setSelected(false);
        cycleInfo.setTime("7");
        cycleInfo.setName("周榜");
        CycleInfo cycleInfo1 = new CycleInfo();
        cycleInfo1.setSelected(true);
        cycleInfo1.setTime("30");
        cycleInfo1.setName("月榜");
        CycleInfo cycleInfo2 = new CycleInfo();
        cycleInfo2.setSelected(false);
        cycleInfo2.setTime("365");
        cycleInfo2.setName("年榜");
        time.add(cycleInfo);
        time.add(cycleInfo1);
        time.add(cycleInfo2);

        CycleSelectedAdapter adapter = new CycleSelectedAdapter(time);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Keeps exactly one entry selected by clearing every flag and then marking the
                // tapped one, before the grid is redrawn.
                for (int i = 0; i < time.size(); i++) {
                    time.get(i).setSelected(false);
                }
                time.get(position).setSelected(true);
                adapter.notifyDataSetChanged();

                // 通知当前选中的周期
                homeViewModel.setCurrentWallpaperCycle(time.get(position));
                // 关闭popupWindows
                if (cyclePopupWindow == null)
                    initTimePopWindow();
                cyclePopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) cyclePopupWindow.getItemView(R.id.recycler_view);
        // Three columns put all three cycles on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化 分类 pop-window
     */
    private void initLabelClassifyPopupWindow(List<Label> labelList) {
        // Rebuilt from each successful label list, so its grid positions line up with the pager
        // adapter built from the same list.
        labelPopupWindow = new CustomPopupWindow(requireActivity().getWindow(),
                context, new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.MyBottomNavigationView));

        // 标签适配器
        HomeLabelAdapter adapter = new HomeLabelAdapter(labelList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Popup position equals pager position because both adapters get the same list,
                // including the three fixed labels at indices 0 to 2.
                binding.viewPager2.setCurrentItem(position);
                labelPopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) labelPopupWindow.getItemView(R.id.recycler_view);
        // Four labels per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取默认分类 下 所有标签
     */
    private void initLabel() {
        // map is a reused field; clearing it keeps keys from an earlier call out of the new
        // request and its signature.
        map.clear();
        // Timestamp in seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");             // 应用id
        map.put("appVersion", MyApplication.versionName);   // app版本号
        map.put("classId", 93);               // 分类
        // sign is put last, so the map passed to formatUrlMap holds only ts, appId, appVersion and
        // classId, not the sign itself.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));  // sign

        // The observer is bound to the fragment's own lifecycle, and getLabelList enqueues a fresh
        // request on every call.
        viewModel.getLabelList(map).observe(this, new Observer<ResponseObject<List<Label>>>() {
            @Override
            public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                // The view model posts only bodies with non-null data, so a body with a nonzero
                // code here still reaches the error branch.
                if (listResponseObject.getCode() == 0) { // 已成功获取标签列表
                    // 初始化 标签弹出框
                    initLabelClassifyPopupWindow(listResponseObject.getData());
                    // 初始化 ViewPager2
                    binding.viewPager2.setAdapter(new WallpaperFragmentStateAdapter(HomeWallpaperFragment.this, listResponseObject.getData(), 93));

                    // 设置TabLayoutMediator联动
                    new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            // Each tab gets its own TextView so the selection listener can recolor
                            // it; position 0 starts dark because the first tab is selected when
                            // the pager is attached.
                            TextView textView = new TextView(context);
                            textView.setTextSize(13);
                            tab.setCustomView(textView);
                            textView.setText(listResponseObject.getData().get(position).getName());
                            if (position == 0)
                                textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
                            else
                                textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_99, null));
                        }
                    }).attach();

                    // Selected tabs turn dark and unselected ones grey; the tab at position 1 also
                    // gains or loses an arrow icon, hinting that its cycle popup can be opened.
                    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            TextView textView = (TextView) tab.getCustomView();
                            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
                            if (tab.getPosition() == 1) {
                                @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.home_arrow_icon, null);
                                // setCompoundDrawables draws using the drawable's own bounds, so
                                // without setBounds the arrow would have zero size and not appear.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(null, null, drawable, null);
                                textView.setCompoundDrawablePadding(5);
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            TextView textView = (TextView) tab.getCustomView();
                            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_99, null));
                            if (tab.getPosition() == 1) {
                                textView.setCompoundDrawables(null, null, null, null);
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            // Position 1 holds the second fixed label that the view model inserts,
                            // so tapping that tab again opens the cycle range picker.
                            if (tab.getPosition() == 1) {
                                if (cyclePopupWindow == null)
                                    initTimePopWindow();
                                cyclePopupWindow.showAsDropDown(binding.tabLayout, 0, 0, Gravity.BOTTOM);
                            }
                        }
                    });
                } else { // 服务器发生错误
                    Toast.makeText(context, "标签初始化失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before the labels load, labelPopupWindow is null and a tap on the icon does nothing.
        if (v == binding.moreLabelIv) {
            if (labelPopupWindow != null) {
                labelPopupWindow.showAsDropDown(binding.moreLabelIv, 0, 0, Gravity.BOTTOM);
            }
        }
    }
}
