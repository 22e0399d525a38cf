/*
 * Shows one category's second-level labels as tabs over a ViewPager2 pager, and lets the user jump
 * to search or leave the screen. setContentView creates the binding and the LabelViewModel, and
 * setControl uses both, so setContentView must run first. setControl reads the intent extras, sets
 * up the title bar, and then asks the view model for the label list with signed request
 * parameters. When a non-empty list arrives, the tabs are built and the page for the requested
 * label is selected. Both back paths check a global from-web mark and, when it is set, reopen
 * MainActivity before closing.
 */
package com.example.wygxw.ui.label;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.LabelTxtActivityBinding;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.adapter.LabelTxtPagerAdapter;
import com.example.wygxw.ui.home.search.SearchActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.LabelViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelTxtActivity extends BaseActivity implements View.OnClickListener {

    LabelTxtActivityBinding binding;
    private Context context;
    /**
     * Request parameters, reused for every request and cleared before each fill.
     */
    private final Map<String, Object> map = new HashMap<>();
    /**
     * labelId stays 0 when no label was requested, and 0 means "do not preselect a page".
     */
    int classId, labelId;
    private LabelViewModel labelViewModel;
    String classifyName;

    /**
     * 设置布局
     */
    @Override
    protected void setContentView() {
        context = this;
        binding = LabelTxtActivityBinding.inflate(getLayoutInflater());
        labelViewModel = new ViewModelProvider(this).get(LabelViewModel.class);
        setContentView(binding.getRoot());
    }

    /**
     * 设置事件
     */
    @Override
    protected void setControl() {
        // initIntent must run first, because initView shows classifyName and initLabelList sends
        // classId.
        initIntent();
        initView();
        if (Tools.isNetworkConnected(context)) {
            initLabelList();
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    private void initView(){
        binding.titleInclude.title.setText(classifyName);
        binding.titleInclude.rightImg.setVisibility(View.VISIBLE);
        binding.titleInclude.rightImg.setImageResource(R.drawable.search_icon);
        binding.titleInclude.rightImg.setOnClickListener(this);
        binding.titleInclude.backImg.setOnClickListener(this);
    }
    /**
     * 获取二级分类
    */
    private void initLabelList(){
        map.clear();
        // The timestamp is in seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classId);
        // The sign is computed from the map before "sign" is added, so it covers only ts, appId,
        // appVersion and classId.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        labelViewModel.getLabelList(map).observe(this, new Observer<ResponseObject<List<Label>>>() {
            @Override
            public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                // Only code 0 is handled. Any other code, or an empty list, leaves the pager
                // without an adapter and shows no message.
                if (listResponseObject.getCode() == 0) {
                    final List<Label> labels = listResponseObject.getData();
                    if (labels.size() > 0) {
                        initLabels(labels);
                    }
                }
            }
        });
    }

    /**
     * 初始化 TabLayout 和 ViewPager
    */
    private void initLabels(List<Label> labels){
        // The adapter must be set before the mediator's attach(), because TabLayoutMediator needs
        // a ViewPager2 that already has an adapter.
        binding.viewPager2.setAdapter(new LabelTxtPagerAdapter(this, labels));
        new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Each tab gets its own TextView as its custom view, which the selection listener
                // later restyles. Only position 0 starts in the selected style, since the pager
                // opens on page 0.
                TextView textView = new TextView(context);
                textView.setText(labels.get(position).getName());
                tabSelectedState(position == 0, textView);
                tab.setCustomView(textView);
            }
        }).attach();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tabSelectedState(true, tv);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tabSelectedState(false, tv);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Moves to the page whose label id matches labelId, without animation, and the tab
        // listener then restyles the tabs. For ids [5, 9, 12] and labelId 9, page 1 is shown. If
        // no id matches, page 0 stays.
        if (labelId != 0) {
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).getId() == labelId) {
                    binding.viewPager2.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }

    /**
     *设置TabLayout选中状态
    */
    private void tabSelectedState(boolean selected, TextView textView) {
        // Both states use size 14. Only the colour changes, and the selected state adds an
        // underline drawable below the text. The drawable needs bounds set from its intrinsic
        // size, because setCompoundDrawables does not size it.
        if (selected) {
            textView.setTextSize(14);
            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
            Drawable drawable= ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_line, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
        } else {
            textView.setTextSize(14);
            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_66, null));
            textView.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * The extra keys here must match the ones read in initIntent.
     */
    public static Intent newIntent(Context context, int classId, int labelId, String classifyName) {
        Intent intent = new Intent(context, LabelTxtActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("classifyName", classifyName);
        intent.putExtra("labelId", labelId);
        return intent;
    }

    /**
     * 获取intent的数据
     */
    private void initIntent() {
        classId = getIntent().getIntExtra("classId", 0);
        labelId = getIntent().getIntExtra("labelId", 0);
        classifyName = getIntent().getStringExtra("classifyName");
    }

    @Override
    public void onClick(View view) {
        if (view == binding.titleInclude.backImg) {
            // When the user arrived from the web, the mark is cleared and MainActivity is brought
            // up with CLEAR_TOP so that the main screen remains. The activity finishes in either
            // case.
            if (MyApplication.getInstance().mark.isFromWeb()) {
                MyApplication.getInstance().mark.setFromWeb(false);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
            }
            finish();
        } else if (view == binding.titleInclude.rightImg) {
            // The search type depends on the category name. Names containing "网名" open search type
            // 4, the exact name "文案" opens type 3, and any other name does nothing.
            if (classifyName.contains("网名")) {
                startActivity(SearchActivity.newIntent(context, 4));
            } else if (classifyName.equals("文案")) {
                startActivity(SearchActivity.newIntent(context, 3));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Handles the system back key the same way as the title-bar back image. The default back
        // behaviour runs only when the from-web mark is not set.
        if (MyApplication.getInstance().mark.isFromWeb()) {
            MyApplication.getInstance().mark.setFromWeb(false);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
