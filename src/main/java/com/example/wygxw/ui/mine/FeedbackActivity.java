/*
 * Shows a feedback screen with a back button, a title, and two tabs backed by a ViewPager whose
 * pages come from FeedbackFragmentAdapter. setControl sets the title and then builds the tabs,
 * which needs the views bound in setContentView.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragmentActivity;
import com.example.wygxw.ui.adapter.FeedbackFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseFragmentActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private Context context;






    @Override
    protected void setContentView() {
        // ButterKnife.bind below needs this layout inflated first.
        setContentView(R.layout.feedback_activity);

        context = this;

        //绑定控件
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.feedback));
        initTabLayout();

    }

    /**
     * The two title strings are passed to the adapter. setupWithViewPager creates one tab per
     * page, and the loop then overwrites each tab's text with the adapter's getTabView result for
     * that index.
     */
    private void initTabLayout(){
        List<String> titles = new ArrayList<>();
        titles.add("产品问题");
        titles.add("侵权投诉");

        FeedbackFragmentAdapter feedbackFragmentAdapter = new FeedbackFragmentAdapter(getSupportFragmentManager(),titles);

        // A limit of 1 keeps the neighbouring page alive, so with two pages both stay in memory
        // while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(feedbackFragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(feedbackFragmentAdapter.getTabView(i));
        }
    }


    @OnClick({R.id.back_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }


}
