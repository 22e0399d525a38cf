/*
 * Lists the logged-in user's releases in five pager pages under a tab row, built the same way as
 * UserPageActivity but with the logged-in user's id and its own page name. setContentView hands
 * the root, the tab row and the pager to a second overload, which keeps the two views for
 * setControl. setControl then builds the tabs and the classify list together, so tab i and page i
 * stay paired. It keeps the tabs and the pager in step both ways: a tap turns the pager, and a
 * page change restyles the tabs.
 */
package com.example.wygxw.ui.mine;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragmentActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.databinding.MineReleaseActivityBinding;
import com.example.wygxw.databinding.TabItemLayoutBinding;
import com.example.wygxw.ui.adapter.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布: the logged-in user's own releases, one page per content kind (portrait, wallpaper,
 * picture, text, nickname) under a row of tabs. The pages are the common fragments with
 * currentPage "MineReleaseActivity", which load the user's index for their kind. Opened from the
 * Mine tab, so a user is logged in. The title bar is the layout's title include (ids title and
 * back_img, as in fans_activity).
 */
public class MineReleaseActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set by the three-argument setContentView, which must run before setControl uses it.
     */
    private LinearLayout classifyTab;
    private ViewPager viewPager;
    /**
     * Filled by initClassifyTab before the adapter receives it; its order is the page order.
     */
    private final List<Classify> classifyList = new ArrayList<>();
    /**
     * The tab texts, in the same order as classifyList and the pager pages.
     */
    private final List<TextView> tabViews = new ArrayList<>();

    @Override
    protected void setContentView() {
        MineReleaseActivityBinding binding = MineReleaseActivityBinding.inflate(getLayoutInflater());
        // The overload keeps the tab row and the pager, so no binding field is needed later.
        setContentView(binding.getRoot(), binding.classifyTab, binding.viewPager);
    }

    /**
     * Shows the page's layout: its root, the row of tabs and the pager.
     */
    protected void setContentView(View root, LinearLayout classifyTab, ViewPager viewPager) {
        setContentView(root);
        this.classifyTab = classifyTab;
        this.viewPager = viewPager;
    }

    /**
     * Read once in setControl for the title bar.
     */
    protected String titleText() {
        return "我的发布";
    }

    /**
     * The currentPage name that tells the common fragments what to load.
     */
    protected String pageName() {
        return "MineReleaseActivity";
    }

    @Override
    protected void setControl() {
        TextView title = findViewById(R.id.title);
        title.setText(titleText());
        findViewById(R.id.back_img).setOnClickListener(this);
        initClassifyTab();
        // A limit of 4 with five pages keeps every page alive once built, so switching tabs does
        // not rebuild a list.
        viewPager.setOffscreenPageLimit(4);
        // The user id is read without a null check; the Mine tab opens this screen only after its
        // login check.
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), classifyList,
                MyApplication.getInstance().userInfo.getUserId(), pageName(), this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the starting page, so the first tab is styled by hand.
        selectTab(0);
    }

    /**
     * One tab per page, in CommonFragmentAdapter's order; a tap turns the pager to its page.
     */
    private void initClassifyTab() {
        // The ids pair with the names by position; both arrays must keep the same length and
        // order.
        int[] ids = {24, 93, 85, 1, 2};
        String[] names = {"头像", "壁纸", "美图", "文案", "网名"};
        for (int i = 0; i < names.length; i++) {
            Classify classify = new Classify();
            classify.setId(ids[i]);
            classify.setName(names[i]);
            classifyList.add(classify);
            // Inflated against the row for its layout params but attached only by addView below.
            TabItemLayoutBinding tab = TabItemLayoutBinding.inflate(getLayoutInflater(), classifyTab, false);
            tab.tabTv.setText(names[i]);
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            tab.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives the five tabs equal shares of the row.
            classifyTab.addView(tab.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab.tabTv);
        }
    }

    /**
     * Same look as the home tabs: the tab of the shown page is 17sp bold with the underline
     * drawable, the others 16sp regular without it.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tv = tabViews.get(i);
            if (i == position) {
                tv.setTextSize(17.0f);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                // A fresh drawable on each call. Its bounds must be set, because
                // setCompoundDrawables draws nothing without them.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_line, null);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv.setCompoundDrawables(null, null, null, drawable);
            } else {
                tv.setTextSize(16.0f);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener.
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}
