/*
 * Builds a label-driven pager with tabs. On first resume it fetches the label list through
 * HomeTxtViewModel. A successful reply fills a ViewPager2 with one page per label, links it to a
 * TabLayout, and builds a popup grid of the same labels for jumping to a page. The tab at position
 * 1 gets an arrow, and tapping it again while selected opens a week/month/year popup; the chosen
 * cycle goes to the activity-scoped HomeViewModel. Both the grid and the pager use the same list,
 * so popup position n is page n.
 */
package com.example.wygxw.ui.home.signature;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.example.wygxw.databinding.FragmentHomeTxtBinding;
import com.example.wygxw.ui.adapter.CycleSelectedAdapter;
import com.example.wygxw.ui.adapter.HomeLabelAdapter;
import com.example.wygxw.ui.adapter.TxtFragmentStateAdapter;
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

public class HomeTxtFragment extends BaseFragment1 implements View.OnClickListener{
    FragmentHomeTxtBinding binding;
    HomeTxtViewModel viewModel;
    HomeViewModel homeViewModel;
    /**
     * Request parameters for the label call; cleared and refilled on each initLabel call, so it
     * holds only the latest request.
     */
    Map<String,Object> map = new HashMap<>();

    Context context;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeTxtBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Setup waits for the first onResume rather than onCreateView. This flag stops it from running
     * again on later resumes, which would register the label observer and tab listener a second
     * time.
     */
    boolean isInit = true;
    @Override
    public void onResume() {
        super.onResume();
        if (isInit){
            isInit = false;
            context = getContext();
            // HomeTxtViewModel is scoped to this fragment, while HomeViewModel is scoped to the
            // activity, so the cycle set on it is shared with anything that gets HomeViewModel
            // from the same activity.
            viewModel = new ViewModelProvider(this).get(HomeTxtViewModel.class);
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            initView();
        }
    }

    /**
     * Hooks the more-labels button, starts the label request, and raises the pager's drag
     * threshold.
     */
    private void initView(){
        binding.moreLabelIv.setOnClickListener(this);
        initLabel();
        //解决嵌套冲突
        try {
            // ViewPager2 exposes neither its inner RecyclerView nor that view's touch slop, so
            // both are reached by reflection. Multiplying the slop by 4 means a page swipe starts
            // only after a longer drag, which leaves shorter gestures to nested scrolling content.
            // Any reflection error is swallowed and the default slop stays.
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(binding.viewPager2);
            Field unknownField  = RecyclerView.class.getDeclaredField("mTouchSlop");
            unknownField.setAccessible(true);
            int mTouchSlop = (int) unknownField.get(recyclerView);
            unknownField.set(recyclerView, mTouchSlop * 4);
        } catch (Exception ex) {

        }
    }

    /***
     * 构建周排行tab的窗口
     */
    CustomPopupWindow cyclePopupWindow;
    /**
     * Built lazily on the first reselect of tab 1. It offers three cycles whose time values 7, 30
     * and 365 go with week, month and year names. The month entry starts selected.
     */
    private void initTimePopWindow(){
        Window window = requireActivity().getWindow();
        CustomPopupWindow.Builder builder1 = new CustomPopupWindow.Builder(window,context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        cyclePopupWindow = new CustomPopupWindow(requireActivity().getWindow(),context,builder1);
        List<CycleInfo> list = new ArrayList<>();
        CycleInfo cycleInfo = new CycleInfo();
        cycleInfo.setSelected(false);
        cycleInfo.setTime("7");
        cycleInfo.setName("周榜");
        CycleInfo cycleInfo2 = new CycleInfo();
        cycleInfo2.setSelected(true);
        cycleInfo2.setTime("30");
        cycleInfo2.setName("月榜");
        CycleInfo cycleInfo3 = new CycleInfo();
        cycleInfo3.setSelected(false);
        cycleInfo3.setTime("365");
        cycleInfo3.setName("年榜");
        list.add(cycleInfo);
        list.add(cycleInfo2);
        list.add(cycleInfo3);
        CycleSelectedAdapter cycleSelectedAdapter = new CycleSelectedAdapter(list);
        cycleSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear every flag, set the tapped one, then redraw the whole
                // grid. For example, tapping position 2 leaves only the 365 entry selected.
                for (int i = 0;i<list.size();i++){
                    list.get(i).setSelected(false);
                }
                list.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                // The picked CycleInfo leaves this fragment only through the activity-scoped
                // model.
                homeViewModel.setCurrentTxtCycle(list.get(position));
                if (cyclePopupWindow ==null)
                    initTimePopWindow();
                cyclePopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) cyclePopupWindow.getItemView(R.id.recycler_view);
        // Three columns, so the three cycles sit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setAdapter(cycleSelectedAdapter);
    }

    /***
     * 构建标签分类选项的窗口
     * @param body
     */
    CustomPopupWindow labelPopupWindow;
    /**
     * Runs only after a successful label response, so labelPopupWindow is null before that and
     * onClick ignores taps.
     */
    private void initLabelClassifyPopupWindow(List<Label> body){
        Window window = requireActivity().getWindow();
        CustomPopupWindow.Builder builder1 = new CustomPopupWindow.Builder(window,context)
                .setContentView(R.layout.home_classify_popup_windows_layout)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.MyBottomNavigationView);
        labelPopupWindow = new CustomPopupWindow(requireActivity().getWindow(),context,builder1);
        HomeLabelAdapter homeLabelAdapter = new HomeLabelAdapter(body);
        homeLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // body is the same list given to the pager adapter, so grid item n maps to page n.
                binding.viewPager2.setCurrentItem(position);
                labelPopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) labelPopupWindow.getItemView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        recyclerView.setAdapter(homeLabelAdapter);
    }

    /***
     * 获取分类标签
     */
    private void initLabel(){
        // ts is in seconds; for example, 5,999 ms becomes 5. sign is computed over the map as
        // filled so far and put last, so it covers ts, appId, appVersion and classId. A field
        // added after it would be left out of the signature.
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion",MyApplication.versionName);
        map.put("classId",3);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // Observed with the view lifecycle, so callbacks stop once the view is destroyed. Only
        // code 0 builds the UI; any other code shows a toast.
        viewModel.getLabelList(map).observe(getViewLifecycleOwner(), new Observer<ResponseObject<List<Label>>>() {
            @Override
            public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                if (listResponseObject.getCode() == 0){
                    initLabelClassifyPopupWindow(listResponseObject.getData());
                    // The third argument is the same value sent as classId in the request.
                    binding.viewPager2.setAdapter(new TxtFragmentStateAdapter(HomeTxtFragment.this,listResponseObject.getData(),3));
                    new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            TextView textView = new TextView(context);
                            textView.setTextSize(13);
                            tab.setCustomView(textView);
                            textView.setText(listResponseObject.getData().get(position).getName());
                            // The tab listener is added after attach, so the initial selection of
                            // tab 0 never reaches onTabSelected. Tab 0 gets its selected colour
                            // here instead.
                            if (position == 0){
                                textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33,null));
                            }else{
                                textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_99,null));
                            }
                        }
                    }).attach();
                    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Every tab got a TextView custom view in onConfigureTab, so this cast
                            // holds for tabs built by the mediator.
                            TextView textView = (TextView) tab.getCustomView();
                            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33,null));
                            // Position 1 is the second of the three fixed labels the view model
                            // puts first. Only this tab gets the arrow, and only it opens the
                            // cycle popup on reselect.
                            if (tab.getPosition() ==1){
                                //设置图片
                                Drawable photo = ResourcesCompat.getDrawable(getResources(),R.drawable.home_arrow_icon,null);
                                // setCompoundDrawables uses the drawable's own bounds, so without
                                // this call the arrow would have zero size.
                                photo.setBounds(0, 0, photo.getMinimumWidth(),photo.getMinimumHeight());
                                textView.setCompoundDrawables(null,null,photo,null);
                                textView.setCompoundDrawablePadding(5);
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            TextView textView = (TextView) tab.getCustomView();
                            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_99,null));
                            if (tab.getPosition() == 1){
                                // Removes the arrow so it shows only while tab 1 is selected.
                                textView.setCompoundDrawables(null,null,null,null);
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            if (tab.getPosition() == 1){
                                // The popup is built on the first reselect and reused afterwards.
                                if (cyclePopupWindow ==null)
                                    initTimePopWindow();
                                cyclePopupWindow.showAsDropDown(binding.tabLayout,0,0, Gravity.BOTTOM);
                            }
                        }
                    });
                }else{
                    Toast.makeText(context,"标签初始化失败！",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.moreLabelIv){
            // 80 is the int value of Gravity.BOTTOM.
            if (labelPopupWindow !=null)
                labelPopupWindow.showAsDropDown(binding.moreLabelIv,0,0,80);
        }
    }
}
