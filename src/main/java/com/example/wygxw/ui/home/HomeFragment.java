/*
 * Hosts the home screen: a status-bar spacer, a five-tab strip bound to a ViewPager2 of pages, and
 * buttons for search, VIP and the jianIv toggle. initView wires everything once the view exists.
 * Tab styling switches between selected and unselected through tabSelectedState, and the page
 * callback records the current page in position. onClick later reads position to open search on
 * that page's category. Reflection raises the pager's drag threshold so a drag must travel further
 * before it is taken as a page swipe.
 */
package com.example.wygxw.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.databinding.HomeFragmentBinding;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.HomeFragmentStateAdapter;
import com.example.wygxw.ui.home.search.SearchActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.utils.StatusBarUtil;
import com.example.wygxw.viewmodel.HomeViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment1 implements View.OnClickListener {

    private Context context;
    private HomeViewModel viewModel;

    private HomeFragmentBinding binding;

    /**
     * Tab titles in page order; index 3 is the only tab that shows jianIv.
     */
    private final List<String> titleList = Arrays.asList("头像","壁纸","美图","文案","网名");

    /**
     * Index of the page currently shown, kept up to date by the page-change callback and passed to
     * SearchActivity.
     */
    int position;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater);
        context = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        initView();
    }

    private void initView() {
        // Sizes the spacer view to the status bar height so the content starts below it.
        binding.statusView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
        // The toggle's selected state mirrors the app-wide isSimple flag, so it stays in step with
        // the other screens.
        binding.jianIv.setSelected(MyApplication.getInstance().isSimple);
        binding.jianIv.setOnClickListener(this);
        binding.vipIv.setOnClickListener(this);
        binding.search.setOnClickListener(this);
        // With five pages, a limit of 4 on each side keeps every page alive once created.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(new HomeFragmentStateAdapter(this));

        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Inflated without a parent, so the layout is not attached until it is set as the
                // tab's view.
                View tabItemView = getLayoutInflater().inflate(R.layout.tab_item_layout,null);
                TextView tvTabItem = tabItemView.findViewById(R.id.tab_tv);
                tvTabItem.setText(titleList.get(position));
                // Only tab 0 starts styled as selected, because TabLayout selects the first tab on
                // attach.
                tabSelectedState(position == 0, tvTabItem);
                // The TextView itself, not its inflated parent, becomes the custom view; the
                // listeners below rely on this when they cast getCustomView() to TextView.
                tab.setCustomView(tvTabItem);
            }
        }).attach();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvTabItem = (TextView) tab.getCustomView();
                tabSelectedState(true, tvTabItem);

                // jianIv is visible only on tab 3 and hidden on every other tab.
                if (tab.getPosition() == 3){
                    binding.jianIv.setVisibility(View.VISIBLE);
                }else {
                    binding.jianIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTabItem = (TextView) tab.getCustomView();
                tabSelectedState(false, tvTabItem);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HomeFragment.this.position = position;
            }
        });

        try {
            // ViewPager2.class 这是父容器名字，
            // ViewPager2 内部默认是使用 RecyclerView 来实现的
            Class cls = ViewPager2.class;
            Field field = cls.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView= (RecyclerView) field.get(binding.viewPager);

            //获取父类的RecyclerView的成员变量mTouchSlop
            Field mTouchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlopField.setAccessible(true);
            // Sets the RecyclerView's drag threshold to a fixed 120 px. If either field lookup
            // fails, the exception is swallowed and the default slop stays.
            mTouchSlopField.set(recyclerView, 120);
        } catch (Exception e) {
        }
    }

    /**
     * Selected tabs get 17sp bold text and an underline drawable below the text; unselected tabs
     * return to 16sp normal text with no drawable.
     */
    private void tabSelectedState(boolean selected, TextView tvTabItem){
        if (selected){
            tvTabItem.setTextSize(17.0f);
            tvTabItem.setTypeface(Typeface.DEFAULT_BOLD);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.tab_selected_line, null);
            // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
            // first or nothing appears.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvTabItem.setCompoundDrawables(null,null,null, drawable);
        }else {
            tvTabItem.setTextSize(16.0f);
            tvTabItem.setTypeface(Typeface.DEFAULT);
            tvTabItem.setCompoundDrawables(null,null,null,null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.search){
            startActivity(SearchActivity.newIntent(context, position));
        }else if (v == binding.jianIv){
            // Writes the inverted state to the application before flipping the view, so both end
            // up holding the same new value.
            MyApplication.getInstance().setSimple(!binding.jianIv.isSelected());
            binding.jianIv.setSelected(!binding.jianIv.isSelected());
        }else if (v == binding.vipIv){
            if (MyApplication.getInstance().userInfo != null) {
                // A logged-in user, meaning userInfo is not null, goes to the VIP screen; anyone
                // else is sent to the one-key login screen first.
                startActivity(VipActivity.newIntent(context, "11"));
            } else {
                startActivity(new Intent(context, UmAkeyLoginActivity.class));
            }
        }
    }

}
