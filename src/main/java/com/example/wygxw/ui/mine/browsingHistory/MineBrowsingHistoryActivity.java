package com.example.wygxw.ui.mine.browsingHistory;

import android.view.View;

import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.databinding.ActivityMineBrowsingHistoryBinding;
import com.example.wygxw.ui.adapter.BrowsingPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Hosts the browsing-history categories as tabs over a ViewPager2.
 */
public class MineBrowsingHistoryActivity extends BaseActivity {
    ActivityMineBrowsingHistoryBinding binding;
    BrowsingPagerAdapter browsingPagerAdapter;

    @Override
    protected void setContentView() {
        binding = ActivityMineBrowsingHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setControl() {
        initView();
    }

    private void initView() {
        binding.titleInclude.title.setText("浏览历史");
        binding.titleInclude.backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        browsingPagerAdapter = new BrowsingPagerAdapter(this);
        binding.viewPager2.setAdapter(browsingPagerAdapter);
        // Labels are chosen by page position. Position 0, and any position not listed, gets the
        // default label.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                switch (position) {
                    case 1:
                        tab.setText("壁纸");
                        break;
                    case 2:
                        tab.setText("美图");
                        break;
                    case 3:
                        tab.setText("文案");
                        break;
                    case 4:
                        tab.setText("网名");
                        break;
                    default:
                        tab.setText("头像");
                }
            }
        });
        // attach() needs the ViewPager2 adapter to be set already, so this must run after
        // setAdapter.
        tabLayoutMediator.attach();
    }
}
