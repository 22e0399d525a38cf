/*
 * Builds the portrait home screen: a banner carousel on top and, below it, a tab strip bound to a
 * ViewPager2 whose pages are the labels of the current classify. On first resume it gets the
 * fragment-scoped HomePortraitViewModel and the activity-scoped HomeViewModel, wires the views and
 * requests banners. Choosing a classify in its popup sets the view model's current classify, whose
 * observer calls initLabel to request that classify's labels and rebuild the pager, tabs and label
 * popup. Tapping tab position 1 again opens a time-cycle popup whose choice goes to HomeViewModel.
 * EventBus registration follows onResume and onPause.
 */
package com.example.wygxw.ui.home.portrait;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.wygxw.bean.Banner;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.FragmentHomePortraitBinding;
import com.example.wygxw.event.VisibilityPortraitMatching;
import com.example.wygxw.ui.adapter.CycleSelectedAdapter;
import com.example.wygxw.ui.adapter.HomeClassifyListAdapter;
import com.example.wygxw.ui.adapter.HomeLabelAdapter;
import com.example.wygxw.ui.adapter.PortraitFragmentStateAdapter;
import com.example.wygxw.ui.common.WebViewActivity;
import com.example.wygxw.ui.home.MatchingPortraitActivity;
import com.example.wygxw.ui.widget.BannerImageLoader;
import com.example.wygxw.ui.widget.CustomPopupWindow;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.HomeViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人头像首页
 */
public class HomePortraitFragment extends BaseFragment1 implements View.OnClickListener {

    //绑定对象
    FragmentHomePortraitBinding binding;

    /**
     * Taken from getContext() on first resume and reused for popups, toasts, intents and tab
     * views, so it stays null until then.
     */
    Context context;

    /**
     * Scoped to this fragment; holds the classify list, the current classify and the label and
     * banner requests.
     */
    HomePortraitViewModel viewModel;
    /**
     * Scoped to the host activity, so the time cycle chosen here is stored in the activity's
     * shared HomeViewModel instance.
     */
    HomeViewModel homeViewModel;
    //当前分类的标签类
    Classify currentClassify;

    /**
     * The classify popup is built once on first need, the label popup is rebuilt on every
     * successful label response, and the cycle popup is rebuilt on every tap of selectedTv.
     */
    CustomPopupWindow classifyPopupWindow, cyclePopupWindow, labelPopupWindow;

    /**
     * Request parameters shared by initLabel and loadBanner; each clears and refills it before
     * handing it to the view model.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Banner entries in carousel order; OnBannerClick indexes into this list, so it must stay in
     * the same order as the image list built in initBanner.
     */
    List<Banner> banners = new ArrayList<>();

    /**
     * Guards the one-time setup in onResume so that coming back to the fragment does not add
     * observers again or request banners again.
     */
    boolean isInit = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomePortraitBinding.inflate(inflater);
        return (View) binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so the subscriber receives
        // events only while the fragment is resumed and each register has a matching unregister.
        EventBus.getDefault().register(this);
        //初始化里面的视图
        if (isInit) {
            isInit = false;
            context = getContext();
            viewModel = new ViewModelProvider(this).get(HomePortraitViewModel.class);
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            // Runs after both view models are assigned because initView's observer reads
            // viewModel.
            initView();
            loadBanner();
        }
    }

    /**
     * 初始化界面和控件
     */
    private void initView() {
        binding.selectedTv.setOnClickListener(this);
        binding.moreLabelIv.setOnClickListener(this);
        //默认显示全部头像
        viewModel.getCurrentPortraitClassify().observe(getViewLifecycleOwner(), new Observer<Classify>() {
            @Override
            public void onChanged(Classify classify) {
                // Fires first with the default classify, id 24, once the view lifecycle starts,
                // then after every setCurrentPortraitClassify from the classify popup; each time a
                // new label request is sent and the selector text is updated.
                currentClassify = classify;
                //加载此分类的标签
                initLabel(classify);
                binding.selectedTv.setText(classify.getName());
            }
        });
        //更改滑动灵敏度
        try {
            // ViewPager2 keeps its inner RecyclerView, and RecyclerView keeps its touch slop, in
            // private fields, so reflection reaches them; multiplying by 4 means a slop of 8 px
            // becomes 32 px, so a drag must travel farther before the pager starts to page. Any
            // reflection failure is swallowed and the default slop stays.
            Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewField.get(binding.viewPager2);

            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(mRecyclerView);
            touchSlopField.set(mRecyclerView, touchSlop * 4);
        } catch (Exception ignored) {
        }
    }


    /**
     * 初始化点击左上标签时的分类窗口
     */
    private void initClassifyPopupWindow() {
        // Full-width popup whose four-column grid lists the view model's six classifies; a tap
        // sets the current classify, which triggers the observer in initView and so a new label
        // load.
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        classifyPopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context, builder);
        HomeClassifyListAdapter classifyListAdapter = new HomeClassifyListAdapter(viewModel.getPortraitClassifyList());
        classifyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Classify item = (Classify) adapter.getItem(position);
                viewModel.setCurrentPortraitClassify(item);
                classifyPopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) classifyPopupWindow.getItemView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(classifyListAdapter);
    }

    /**
     * 初始化时间筛选列表
     */
    private void initTimePopWindow() {
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        cyclePopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context, builder);

        // Three cycles of 7, 30 and 365 days; the 30-day entry starts selected, so each rebuild of
        // this popup resets the highlight to it.
        List<CycleInfo> time = new ArrayList<>();
        CycleInfo cycleInfo1 = new CycleInfo();
        cycleInfo1.setSelected(false);
        cycleInfo1.setTime("7");
        cycleInfo1.setName("周榜");
        CycleInfo cycleInfo2 = new CycleInfo();
        cycleInfo2.setSelected(true);
        cycleInfo2.setTime("30");
        cycleInfo2.setName("月榜");
        CycleInfo cycleInfo3 = new CycleInfo();
        cycleInfo3.setSelected(false);
        cycleInfo3.setTime("365");
        cycleInfo3.setName("年榜");
        time.add(cycleInfo1);
        time.add(cycleInfo2);
        time.add(cycleInfo3);
        CycleSelectedAdapter cycleSelectedAdapter = new CycleSelectedAdapter(time);
        cycleSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one leaves exactly one entry
                // selected; tapping position 2, for example, leaves only the 365-day entry
                // selected.
                for (int i = 0; i < time.size(); i++) {
                    time.get(i).setSelected(false);
                }
                time.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                homeViewModel.setCurrentPortraitCycle(time.get(position));

                if (cyclePopupWindow == null) {
                    initTimePopWindow();
                }
                cyclePopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) cyclePopupWindow.getItemView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(cycleSelectedAdapter);
    }

    /**
     * 初始化标签分类窗口
     *
     * @param labelList 新的标签列表
     */
    private void initLabelClassifyPopupWindow(List<Label> labelList) {
        // Slides in with the given animation style and lists the same label list the tabs are
        // built from, so a tapped position is also the pager page to show.
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.MyBottomNavigationView);
        labelPopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context, builder);
        HomeLabelAdapter labelAdapter = new HomeLabelAdapter(labelList);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                binding.viewPager2.setCurrentItem(position);
                labelPopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) labelPopupWindow.getItemView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(labelAdapter);
    }


    /**
     * 加载分类下的标签
     *
     * @param classify 页面分类的信息
     */
    private void initLabel(Classify classify) {
        // The sign is derived by formatUrlMap from the map once the other four keys are in place,
        // so it must stay the last key put.
        map.clear();
        // Seconds, not milliseconds: 12345678 ms gives 12345.
        map.put("ts", (System.currentTimeMillis() / 1000));
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classify.getId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // getLabelList sends a new request on every call but returns one shared LiveData; a
        // non-zero code only shows a toast and leaves the current pager as it is.
        viewModel.getLabelList(map).observe(getViewLifecycleOwner(), new Observer<ResponseObject<List<Label>>>() {
            @Override
            public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                if (listResponseObject.getCode() == 0) {
                    //初始化标签列表
                    initLabelClassifyPopupWindow(listResponseObject.getData());
                    // Pages come from the label list, which the view model has already prefixed
                    // with three fixed labels, together with the classify id.
                    binding.viewPager2.setAdapter(new PortraitFragmentStateAdapter(HomePortraitFragment.this, listResponseObject.getData(), classify.getId()));
                    // The mediator asks for one tab per pager page; each tab gets a 13sp TextView
                    // with the label name, dark for position 0, which is selected at first, and
                    // grey for the rest.
                    TabLayoutMediator attach = new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            TextView textView = new TextView(context);
                            textView.setTextSize(13);
                            tab.setCustomView(textView);
                            textView.setText(listResponseObject.getData().get(position).getName());
                            if (position == 0) {
                                textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
                            } else {
                                textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_99, null));
                            }
                        }
                    });
                    attach.attach();
                    // Keeps tab colours in step with selection: the selected tab turns dark and,
                    // at position 1 (the second fixed label the view model inserts), gains the
                    // arrow drawable; an unselected tab turns grey and loses the arrow.
                    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            TextView customView = (TextView) tab.getCustomView();
                            customView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
                            //如果是排行标签则加一个下拉图标
                            if (tab.getPosition() == 1) {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.home_arrow_icon, null);
                                // setCompoundDrawables draws nothing without bounds, so the bounds
                                // are set to the drawable's own minimum size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                customView.setCompoundDrawables(null, null, drawable, null);
                                customView.setCompoundDrawablePadding(5);
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            TextView customView = (TextView) tab.getCustomView();
                            customView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_99, null));
                            if (tab.getPosition() == 1) {
                                customView.setCompoundDrawables(null, null, null, null);
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            // Tapping position 1 while it is already selected opens the cycle
                            // popup under the tab strip, building it on first use.
                            if (tab.getPosition() == 1) {
                                if (cyclePopupWindow == null) {
                                    initTimePopWindow();
                                }
                                cyclePopupWindow.showAsDropDown(binding.tabLayout, 0, 0, Gravity.BOTTOM);
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "标签初始化失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载banner
     */
    private void loadBanner() {
        map.clear();
        map.put("ts", (System.currentTimeMillis() / 1000));
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        //监听banner列表
        viewModel.getBannerList(map).observe(getViewLifecycleOwner(), new Observer<ResponseObject<List<Banner>>>() {
            @Override
            public void onChanged(ResponseObject<List<Banner>> listResponseObject) {
                // Code 0 with data appends the server banners and builds the carousel; code 0 with
                // null data builds nothing; any other code still builds the carousel from the
                // local entry alone.
                if (listResponseObject.getCode() == 0) {
                    if (listResponseObject.getData() != null) {
                        banners.addAll(listResponseObject.getData());
                        initBanner();
                    }
                } else {
                    initBanner();
                }
            }
        });
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        // One local entry of type 1 is appended after any server banners; its click takes the
        // non-zero branch of onClickBanner and opens MatchingPortraitActivity.
        Banner banner = new Banner();
        banner.setImg("");
        banner.setType(1);
        banners.add(banner);
        List<String> images = new ArrayList<>();
        // Images are collected in the same order as banners, so a click position maps straight
        // back to its Banner.
        for (Banner mBanner : banners) {
            images.add(mBanner.getImg());
        }
        //设置图片加载器
        binding.bannerImg.setImageLoader(new BannerImageLoader());
        //设置图片集合
        binding.bannerImg.setImages(images);
        //设置点击事件
        binding.bannerImg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Banner banner = banners.get(position);
                onClickBanner(banner);
            }
        });
        //开始轮播
        binding.bannerImg.start();

        binding.bannerImg.startAutoPlay();
    }

    /**
     * banner的点击跳转逻辑
     *
     * @param banner 当前点击的对象
     */
    private void onClickBanner(Banner banner) {
        // Type 0 opens the banner URL in WebViewActivity with the app name as title; every other
        // type opens MatchingPortraitActivity.
        if (banner.getType() == 0) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", banner.getUrl());
            intent.putExtra("showTitle", true);
            intent.putExtra("title", getString(R.string.app_name));
            startActivity(intent);
        } else {
            startActivity(new Intent(context, MatchingPortraitActivity.class));
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping selectedTv shows the classify popup below itself and then builds a new cycle
        // popup.
        if (v == binding.selectedTv) {
            if (classifyPopupWindow == null) {
                initClassifyPopupWindow();
            }
            classifyPopupWindow.showAsDropDown(binding.selectedTv, 0, 0, Gravity.BOTTOM);
            initTimePopWindow();
        } else if (v == binding.moreLabelIv) {
            //如果不是全部头像这一栏
            if (currentClassify.getId() != 24) {
                // For any classify but the first (id 24), the more-label icon shows the label
                // popup, but only once a label response has built it; for id 24 it opens the
                // classify popup instead, anchored to selectedTv. currentClassify is set by the
                // observer in initView.
                if (labelPopupWindow != null) {
                    labelPopupWindow.showAsDropDown(binding.moreLabelIv, 0, 0, Gravity.BOTTOM);
                }
            } else {
                if (classifyPopupWindow == null) {
                    initClassifyPopupWindow();
                }
                classifyPopupWindow.showAsDropDown(binding.selectedTv, 0, 0, Gravity.BOTTOM);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void visibilityBanner(VisibilityPortraitMatching event) {
        // Runs on the main thread for each VisibilityPortraitMatching event and expands the app
        // bar so that it is fully shown again.
        binding.appbar.setExpanded(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
