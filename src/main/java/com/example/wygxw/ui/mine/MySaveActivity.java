/*
 * Shows saved items in three tabs over a ViewPager2 whose pages come from
 * MySaveFragmentStateAdapter. initView, called once from setControl, sets the title, wires the
 * back button and attaches a TabLayoutMediator that names each tab from tabList by page position.
 */
package com.example.wygxw.ui.mine;

import android.view.View;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.databinding.MySaveActivityBinding;
import com.example.wygxw.ui.adapter.MySaveFragmentStateAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MySaveActivity extends BaseActivity implements View.OnClickListener {
    MySaveActivityBinding binding;

    /**
     * Tab titles in page order; index 0 titles the adapter's first page.
     */
    List<String> tabList = new ArrayList<>();

    @Override
    protected void setContentView() {
        binding = MySaveActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setControl() {
        initView();
    }

    private void initView() {
        binding.titleInclude.title.setText(getString(R.string.save_record));
        binding.titleInclude.backImg.setOnClickListener(this);

        tabList.add("头像");
        tabList.add("壁纸");
        tabList.add("美图");
        MySaveFragmentStateAdapter adapter = new MySaveFragmentStateAdapter(this);
        binding.viewPager2.setAdapter(adapter);
        // Created after setAdapter because TabLayoutMediator.attach needs the ViewPager2 adapter
        // already in place; each tab gets tabList.get(position) as its text.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabList.get(position));
            }
        }).attach();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it closes the activity.
        if (v == binding.titleInclude.backImg) {
            finish();
        }
    }
}
