/*
 * Builds the Follow tab's header and pager in onViewCreated. The title row is fitted under the
 * status bar, the ViewPager2 gets FollowFragmentAdapter, and a TabLayoutMediator makes one
 * custom-view tab per page, titled from titleList. A selection listener calls tabSelectedState on
 * every change, so each tab's own TextView shows the selected state, not TabLayout's built-in
 * text.
 */
package com.example.wygxw.ui.follow;

import android.content.Context;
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

import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.databinding.FollowFragmentBinding;
import com.example.wygxw.ui.adapter.FollowFragmentAdapter;
import com.example.wygxw.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

/**
 * The Follow tab: what the followed users published, in five pages (portrait, wallpaper, picture,
 * text, nickname) under a tab strip styled like the home tabs. Each page loads itself when it is
 * first shown, so nothing is requested while the tab stays hidden.
 */
public class FollowFragment extends BaseFragment1 {

    private Context context;
    private FollowFragmentBinding binding;

    /**
     * Titles by page index; the order is FollowFragmentAdapter's.
     */
    private final List<String> titleList = Arrays.asList("头像", "壁纸", "美图", "文案", "网名");

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FollowFragmentBinding.inflate(inflater);
        // The hosting activity, used for the status bar height. It is read here, while the
        // fragment is attached.
        context = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Sizes the placeholder view to the status bar height so the title sits below the bar.
        binding.statusView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
        // A main tab has nowhere to go back to.
        binding.includeTitle.backImg.setVisibility(View.GONE);
        binding.includeTitle.title.setText("关注");

        // The adapter must be set before attach, since TabLayoutMediator throws
        // IllegalStateException when the pager has no adapter.
        binding.vp2.setAdapter(new FollowFragmentAdapter(this));
        new TabLayoutMediator(binding.tabLayout, binding.vp2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View tabItemView = getLayoutInflater().inflate(R.layout.tab_item_layout, null);
                TextView tvTabItem = tabItemView.findViewById(R.id.tab_tv);
                // position runs up to the adapter's page count minus one, so a sixth page would
                // throw IndexOutOfBoundsException on this five-entry list.
                tvTabItem.setText(titleList.get(position));
                // Only tab 0 starts in the selected style, matching the pager's first page.
                tabSelectedState(position == 0, tvTabItem);
                tab.setCustomView(tvTabItem);
            }
        }).attach();

        // Both casts below hold because onConfigureTab set the TextView itself as each tab's
        // custom view.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelectedState(true, (TextView) tab.getCustomView());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabSelectedState(false, (TextView) tab.getCustomView());
            }

            // Reselecting leaves the tab in its selected style, so there is nothing to change.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Same look as the home tabs: selected is 17sp bold with the underline drawable, unselected
     * 16sp regular without it.
     */
    private void tabSelectedState(boolean selected, TextView tvTabItem) {
        if (selected) {
            tvTabItem.setTextSize(17.0f);
            tvTabItem.setTypeface(Typeface.DEFAULT_BOLD);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first. Without this it would draw with empty bounds and not show.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_line, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvTabItem.setCompoundDrawables(null, null, null, drawable);
        } else {
            tvTabItem.setTextSize(16.0f);
            tvTabItem.setTypeface(Typeface.DEFAULT);
            // Passing nulls clears the underline a previous selection left.
            tvTabItem.setCompoundDrawables(null, null, null, null);
        }
    }
}
