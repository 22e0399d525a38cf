/*
 * Builds the picture tab of the home screen. On its first resume it sends a timestamp-signed label
 * request through HomePictureViewModel. When a response with code 0 arrives, it fills a ViewPager2
 * with one page per label and links a TabLayout to it. Two popup grids support the tabs: one jumps
 * to any label's page, and the other picks one of three cycle entries and stores it in the
 * activity-scoped HomeViewModel. Reselecting the tab at index 1 opens the cycle popup, and that
 * tab shows an arrow icon while selected.
 */
package com.example.wygxw.ui.home.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.FragmentHomePictureBinding;
import com.example.wygxw.ui.adapter.CycleSelectedAdapter;
import com.example.wygxw.ui.adapter.HomeLabelAdapter;
import com.example.wygxw.ui.adapter.PictureFragmentStateAdapter;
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

public class HomePictureFragment extends BaseFragment1 implements View.OnClickListener {
    Context context;
    HomePictureViewModel viewModel;
    HomeViewModel homeViewModel;
    FragmentHomePictureBinding binding;

    /**
     * Request parameters for the label call. initLabel clears and refills the map, so values from
     * an earlier request never enter the signature.
     */
    Map<String,Object> map = new HashMap<>();

    /**
     * The label popup stays null until the label request succeeds, which is why onClick checks it
     * before showing it.
     */
    CustomPopupWindow labelPopupWindow;
    CustomPopupWindow cyclePopupWindow;

    /**
     * Guards the one-time setup in onResume. After the first resume it stays false, so coming back
     * to this fragment neither repeats the label request nor adds a second observer or tab
     * listener.
     */
    boolean isInit = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomePictureBinding.inflate(inflater);
        return binding.getRoot();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isInit){
            isInit = false;
            // The context and both view models are set here, before initView, because every popup
            // and the label request use them.
            context = getContext();
            viewModel = new ViewModelProvider(this).get(HomePictureViewModel.class);
            // Scoped to the host activity, so anything in that activity that asks the provider for
            // HomeViewModel gets this same instance; the chosen cycle is written to it.
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            initView();
        }
    }

    private void initView() {
        binding.moreLabelIv.setOnClickListener(this);
        // 初始化标签
        initLabel();
        // 初始化时间周期的弹窗
        initTimePopWindow();

        // 设置viewPager2的滑动的粘性（默认fragment在滑动到一半时就会切换，不能明显区分滑动的选中页）
        try {
            // The pager's private inner RecyclerView is read, and its private touch slop is then
            // multiplied by four. For a slop of 8 px, a drag must travel 32 px before paging
            // starts.
            Field mRecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerView.setAccessible(true);
            // 获取mRecyclerView对象
            RecyclerView recyclerView1 = (RecyclerView) mRecyclerView.get(binding.viewPager2);
            //利用反射拿到RecyclerView的mTouchSlop对象
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            // If a field lookup or access fails, the catch ends the block and the pager keeps its
            // default slop. The label request and the cycle popup are already set up by then.
            mTouchSlop.setAccessible(true);
            int slop = (int) mTouchSlop.get(recyclerView1);
            //增加mTouchSlop的大小，让fragment在滑动到更大的距离时才会响应
            mTouchSlop.set(recyclerView1, slop * 4);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the cycle popup with three fixed entries, the middle one (time "30") preselected.
     * They sit in a three-column grid, so all three share one row.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "UseRequireInsteadOfGet"})
    private void initTimePopWindow(){
        // 初始化时间周期的弹窗
        cyclePopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context,
                new CustomPopupWindow.Builder(requireActivity().getWindow(),context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT));
        // 添加周期数据，并展示
        List<CycleInfo> timeList = new ArrayList<>();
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
        timeList.add(cycleInfo1);
        timeList.add(cycleInfo2);
        timeList.add(cycleInfo3);

        CycleSelectedAdapter cycleSelectedAdapter = new CycleSelectedAdapter(timeList);
        cycleSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the clicked one keeps exactly one entry
                // selected. For example, tapping position 2 after the default leaves only the
                // third entry marked.
                for(int i = 0; i < timeList.size(); i++){
                    CycleInfo cycleInfo = timeList.get(i);
                    cycleInfo.setSelected(false);
                }
                CycleInfo cycleInfo = timeList.get(position);
                cycleInfo.setSelected(true);
                // A full refresh redraws both rows that change: the one losing the mark and the
                // one gaining it.
                adapter.notifyDataSetChanged();
                // 向HomeViewModel中保存当前选中的榜单周期
                homeViewModel.setCurrentPictureCycle(cycleInfo);

                // 关闭popup窗
                if(cyclePopupWindow == null){
                    initTimePopWindow();
                }
                cyclePopupWindow.dismiss();
            }
        });
        // The recycler comes from the popup's inflated content view, so the popup has to be built
        // before the adapter is attached.
        RecyclerView recyclerView = (RecyclerView) cyclePopupWindow.getItemView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cycleSelectedAdapter);
    }

    /**
     * Called only after labels load, with the same list the pager uses, so a grid position equals
     * a page index. Because the three fixed labels come first, tapping position 3 opens the page
     * of the first server label.
     */
    private void initLabelClassifyPopupWindow(List<Label> labels){
        // 初始化标签分类的弹窗
        labelPopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context,
                new CustomPopupWindow.Builder(requireActivity().getWindow(),context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.MyBottomNavigationView));
        // 添加标签数据，并展示
        HomeLabelAdapter homeLabelAdapter = new HomeLabelAdapter(labels);
        homeLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 切换到指定的tab页面
                binding.viewPager2.setCurrentItem(position);
                // 关闭popup窗口
                labelPopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) labelPopupWindow.getItemView(R.id.recycler_view);
        // Four columns, so for example 10 labels fill three rows of 4, 4 and 2.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homeLabelAdapter);
    }

    /**
     * Sends the signed label request. On each emitted response with code 0 it wires up the popup,
     * pager, tabs and tab listener; any other code only shows a toast.
     */
    private void initLabel() {
        map.clear();
        // The timestamp is in whole seconds, so 12,345 ms gives 12.
        long ts = System.currentTimeMillis()/1000;
        map.put("ts", ts);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 85);
        // The signature is computed over ts, appId, appVersion and classId before the sign entry
        // is added, so sign is not part of its own input. A parameter put into the map after this
        // line would not be covered by it.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign",sign);
        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        // getLabelList reloads on every call, so calling initLabel again would send another
        // request.
        viewModel.getLabelList(map).observe(getViewLifecycleOwner(), new Observer<ResponseObject<List<Label>>>() {
            @Override
            public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                if (listResponseObject.getCode() == 0) {
                    // 初始化标签分类弹窗
                    initLabelClassifyPopupWindow(listResponseObject.getData());
                    // The pager gets the same label list and the same class id 85 that were sent
                    // in the request, so page n shows label n.
                    binding.viewPager2.setAdapter(new PictureFragmentStateAdapter(HomePictureFragment.this, listResponseObject.getData(),85));
                    new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            // Each tab uses a TextView as its custom view. The listeners below
                            // cast getCustomView to TextView to change its color and arrow, so
                            // they depend on this.
                            TextView textView = new TextView(context);
                            textView.setTextSize(13);
                            tab.setCustomView(textView);
                            textView.setText(listResponseObject.getData().get(position).getName());
                            // The pager starts on page 0, so that tab is drawn in the selected
                            // color and the rest in the unselected one. Tab 1 gets its arrow only
                            // once it is selected.
                            if(position == 0){
                                textView.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black_33,null));
                            }else{
                                textView.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black_99,null));
                            }
                        }
                    }).attach();
                    // 添加tab的监听器
                    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            TextView customView = (TextView) tab.getCustomView();
                            customView.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black_33,null));
                            // Index 1 is the second fixed label inserted by HomePictureViewModel,
                            // the tab tied to the cycle popup.
                            if(tab.getPosition() == 1){
                                Drawable drawable= ResourcesCompat.getDrawable(getResources(),R.drawable.home_arrow_icon,null);
                                // setCompoundDrawables draws using the drawable's current bounds,
                                // so the bounds are first set to its minimum size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                customView.setCompoundDrawables(null, null, drawable, null);
                                customView.setCompoundDrawablePadding(5);
                            }
                        }
                        @SuppressLint("UseCompatLoadingForDrawables")
                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            TextView customView = (TextView) tab.getCustomView();
                            customView.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black_99,null));
                            if(tab.getPosition() == 1){
                                customView.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            // 设置榜单的数据显示弹窗
                            if(tab.getPosition() == 1){
                                if(cyclePopupWindow == null){
                                    initTimePopWindow();
                                }
                                cyclePopupWindow.showAsDropDown(binding.tabLayout,0,0, Gravity.BOTTOM);
                            }
                        }
                    });
                }else{
                    // Nothing is attached to the pager on this path, so no tabs appear and the
                    // label popup stays null.
                    Toast.makeText(context,"标签初始化失败！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Before the labels load, labelPopupWindow is null and the tap is ignored.
        if(view == binding.moreLabelIv){
            if(labelPopupWindow != null){
                labelPopupWindow.showAsDropDown(binding.moreLabelIv,0,0, Gravity.BOTTOM);
            }
        }
    }
}
