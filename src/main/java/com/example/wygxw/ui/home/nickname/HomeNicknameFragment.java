/*
 * Shows the nickname section: a chosen classification, a tab strip of its labels, and a ViewPager2
 * with one page per label. Setup is delayed until the fragment first resumes. After that, each new
 * classification from the fragment-scoped view model triggers a signed label request. The response
 * rebuilds the pager, the tabs and the label popup. Three popups share one layout: classification
 * choice, label jump and ranking period. The ranking period chosen is posted to the
 * activity-scoped HomeViewModel, so other fragments of the same activity can see it.
 */
package com.example.wygxw.ui.home.nickname;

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
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.HomeNicknameFragmentBinding;
import com.example.wygxw.ui.adapter.CycleSelectedAdapter;
import com.example.wygxw.ui.adapter.HomeClassifyListAdapter;
import com.example.wygxw.ui.adapter.HomeLabelAdapter;
import com.example.wygxw.ui.adapter.NicknameFragmentStateAdapter;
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

public class HomeNicknameFragment extends Fragment implements View.OnClickListener {

    Context context;
    HomeNicknameFragmentBinding binding;
    HomeNicknameViewModel viewModel;
    HomeViewModel homeViewModel;
    /**
     * Built at different times: the cycle popup in initView, the label popup on each label load,
     * and the classify popup lazily on first click.
     */
    CustomPopupWindow classifyPopupWindow, labelPopupWindow, cyclePopupWindow;

    /**
     * One request-parameter map, cleared and refilled by each initLabel call.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Last classification sent by the view model; onClick reads its id to choose which popup to
     * show.
     */
    Classify currentClassify;

    /**
     * True until the first onResume, so the setup there runs only once per fragment instance.
     */
    boolean isInit = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeNicknameFragmentBinding.inflate(inflater);
        return binding.getRoot();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup waits for the first resume instead of onViewCreated, so the work and the network
        // load happen only when the fragment first becomes resumed; later resumes skip it.
        if (isInit){
            isInit = false;
            context = getContext();
            viewModel = new ViewModelProvider(this).get(HomeNicknameViewModel.class);
            // Scoped to the activity rather than this fragment, so the chosen ranking cycle is
            // shared with other fragments of the same activity.
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            initView();
        }
    }

    private void initView() {
        binding.selectedTv.setOnClickListener(this);
        binding.moreLabelIv.setOnClickListener(this);

        // Every classification change reloads the labels and updates the title text.
        viewModel.getCurrentNicknameClassify().observe(getViewLifecycleOwner(),classify -> {
            currentClassify = classify;
            initLabel(classify);
            binding.selectedTv.setText(classify.getName());
        });

        initTimePopWindow();

        try {
            // ViewPager2.class 这是父容器名字，
            // ViewPager2 内部默认是使用 RecyclerView 来实现的
            Class cls = ViewPager2.class;
            Field field = cls.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(binding.viewPager2);

            //获取父类的RecyclerView的成员变量mTouchSlop
            Field mTouchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlopField.setAccessible(true);
            int touchSlop = (int) mTouchSlopField.get(recyclerView);
            // Reads the current slop and multiplies it by 4; for example, a default of 8 px
            // becomes 32 px. Any reflection failure is swallowed and leaves the default.
            mTouchSlopField.set(recyclerView, touchSlop*4);
        } catch (Exception e) {
        }

    }

    private void initClassifyPopupWindow() {
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        classifyPopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context, builder);

        // The grid shows the view model's classification list. Picking an item pushes it through
        // setCurrentNicknameClassify, which fires the observer in initView and reloads the labels.
        HomeClassifyListAdapter adapter = new HomeClassifyListAdapter(viewModel.getNicknameClassifyList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Classify item = (Classify) adapter.getItem(position);
                viewModel.setCurrentNicknameClassify(item);
                classifyPopupWindow.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) classifyPopupWindow.getItemView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    private void initTimePopWindow() {
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        cyclePopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context, builder);

        // The three ranking periods week, month and year, with month preselected; each carries its
        // time string to the view model.
        List<CycleInfo> time = new ArrayList<>();
        CycleInfo cycleWeek = new CycleInfo();
        cycleWeek.setSelected(false);
        cycleWeek.setTime("7");
        cycleWeek.setName("周榜");

        CycleInfo cycleMonth = new CycleInfo();
        cycleMonth.setSelected(true);
        cycleMonth.setTime("30");
        cycleMonth.setName("月榜");

        CycleInfo cycleYear = new CycleInfo();
        cycleYear.setSelected(false);
        cycleYear.setTime("365");
        cycleYear.setName("年榜");

        time.add(cycleWeek);
        time.add(cycleMonth);
        time.add(cycleYear);

        CycleSelectedAdapter adapter = new CycleSelectedAdapter(time);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Single choice: every entry is cleared, then only the tapped one is marked, and a
                // full refresh redraws all three.
                for (int i = 0; i < time.size(); i++) {
                    time.get(i).setSelected(false);
                }
                time.get(position).setSelected(true);
                adapter.notifyDataSetChanged();

                homeViewModel.setCurrentNicknameCycle(time.get(position));
                if (cyclePopupWindow == null){
                    initTimePopWindow();
                }
                cyclePopupWindow.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) cyclePopupWindow.getItemView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    private void initLabelClassifyPopupWindow(List<Label> labelList) {
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(requireActivity().getWindow(), context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.MyBottomNavigationView);
        // Replaces any earlier label popup, so it always lists the labels of the latest response.
        labelPopupWindow = new CustomPopupWindow(requireActivity().getWindow(), context, builder);

        HomeLabelAdapter adapter = new HomeLabelAdapter(labelList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The popup's list and the pager's adapter are built from the same response list,
                // so a label's index is also its page index.
                binding.viewPager2.setCurrentItem(position);
                labelPopupWindow.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) labelPopupWindow.getItemView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    private void initLabel(Classify classify) {
        map.clear();
        // The timestamp is in whole seconds (milliseconds divided by 1000).
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classify.getId());
        // The sign is computed from the other four entries before it is added, so it does not
        // cover itself; any new parameter must be put above this line to be signed.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.getLabelList(map).observe(getViewLifecycleOwner(), listResponseObject -> {
            // Code 0 counts as success; any other code shows a toast and leaves the previous pager
            // and tabs as they were.
            if (listResponseObject.getCode() == 0) {
                initLabelClassifyPopupWindow(listResponseObject.getData());

                // A new adapter for each response swaps in one page per label for the current
                // classification id.
                binding.viewPager2.setAdapter(new NicknameFragmentStateAdapter(this, listResponseObject.getData(), classify.getId()));
                new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13.0f);
                        tab.setCustomView(textView);
                        textView.setText(listResponseObject.getData().get(position).getName());
                        // Tab 0 starts in the dark selected colour, matching the tab TabLayout
                        // selects on attach; the others start grey.
                        if (position == 0) {
                            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
                        } else {
                            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_99, null));
                        }
                    }
                }).attach();

                binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        TextView textView = (TextView) tab.getCustomView();
                        textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
                        // Only tab 1 gets a trailing arrow while selected, showing that it opens
                        // the ranking-period popup.
                        if (tab.getPosition() == 1) {
                            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.home_arrow_icon, null);
                            // Bounds come from the drawable's minimum size because
                            // setCompoundDrawables uses the bounds as given.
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
                        // Tapping tab 1 again while it is already selected opens the period popup
                        // under the tab strip.
                        if (tab.getPosition() == 1) {
                            if (cyclePopupWindow == null){
                                initTimePopWindow();
                            }
                            cyclePopupWindow.showAsDropDown(binding.tabLayout, 0, 0, Gravity.BOTTOM);
                        }
                    }
                });

            } else {
                Toast.makeText(context, "标签初始化失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.selectedTv) {
            if (classifyPopupWindow == null){
                initClassifyPopupWindow();
            }
            classifyPopupWindow.showAsDropDown(binding.selectedTv, 0, 0, Gravity.BOTTOM);
        } else if (v == binding.moreLabelIv) {
            // When the current classification id is 2, the more-labels button opens the
            // classification popup instead of the label popup.
            if (currentClassify.getId() == 2) {
                if (classifyPopupWindow == null){
                    initClassifyPopupWindow();
                }
                classifyPopupWindow.showAsDropDown(binding.selectedTv, 0, 0, Gravity.BOTTOM);
            } else {
                // Until the first label response succeeds there is no label popup, so the tap does
                // nothing.
                if (labelPopupWindow != null) {
                    labelPopupWindow.showAsDropDown(binding.moreLabelIv, 0, 0, Gravity.BOTTOM);
                }
            }
        }
    }
}
