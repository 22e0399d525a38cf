/*
 * Shows one category's labels as swipeable tabs, each page supplied by LabelPicturePageAdapter.
 * setContentView() builds the binding and the LabelViewModel. setControl() then reads the launch
 * extras, fills the title bar and, if a network is available, requests the label list signed
 * through RequestSignUtils. A successful, non-empty result reaches initLabels(), which wires the
 * ViewPager2, a TabLayoutMediator and a restyling listener, then jumps to the requested label.
 * Back navigation checks the shared fromWeb flag on MyApplication to decide whether MainActivity
 * must be relaunched before this screen closes.
 */
package com.example.wygxw.ui.label;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.LabelPictureActivityBinding;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.adapter.LabelPicturePageAdapter;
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

public class LabelPictureActivity extends BaseActivity implements View.OnClickListener {
    LabelPictureActivityBinding binding;
    private Context context;
    /**
     * Category id sent as classId in the label request; it is 0 when the launch intent lacks the
     * extra.
     */
    int classId;
    /**
     * Id of the label whose page opens first; 0 means none, which leaves the first page showing.
     */
    int labelId;
    String classifyName;

    private LabelViewModel labelViewModel;
    /**
     * Request parameters, reused and cleared on every initLabelList() call.
     */
    private final Map<String, Object> map = new HashMap<>();

    @Override
    protected void setContentView() {
        context = this;
        binding = LabelPictureActivityBinding.inflate(getLayoutInflater());
        labelViewModel = new ViewModelProvider(this).get(LabelViewModel.class);
        setContentView(binding.getRoot());
    }

    /**
     * Relies on binding and labelViewModel from setContentView(). initIntent() must run before
     * initView(), which shows classifyName. Without a connection only a toast appears: no request
     * is made, so the tabs and pages stay empty.
     */
    @Override
    protected void setControl() {
        initIntent();
        initView();
        if (Tools.isNetworkConnected(context)) {
            initLabelList();
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    private void initView() {
        binding.titleInclude.title.setText(classifyName);
        binding.titleInclude.rightImg.setVisibility(View.VISIBLE);
        binding.titleInclude.rightImg.setImageResource(R.drawable.search_icon);
        binding.titleInclude.rightImg.setOnClickListener(this);
        binding.titleInclude.backImg.setOnClickListener(this);
    }

    private void initLabelList() {
        // Clearing drops parameters from any earlier call. The timestamp is in whole seconds, e.g.
        // 1,234,567 ms becomes 1,234.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classId);
        // The signature is computed while the map holds only ts, appId, appVersion and classId,
        // and is then stored under "sign".
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));

        // The observer is bound to this activity's lifecycle. A response with a nonzero code, or
        // an empty list, is ignored and the pager stays empty.
        labelViewModel.getLabelList(map).observe(this, new Observer<ResponseObject<List<Label>>>() {
            @Override
            public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                if (listResponseObject.getCode() == 0) {
                    List<Label> labelList = listResponseObject.getData();
                    if (labelList.size() > 0) {
                        initLabels(labelList);
                    }
                }
            }
        });
    }

    /**
     * Order matters: the adapter must be set before attach(), which creates one tab per page. The
     * listener is registered before setCurrentItem(), so jumping to a label restyles both the old
     * and the new tab.
     */
    private void initLabels(List<Label> labelList) {
        binding.viewPager2.setAdapter(new LabelPicturePageAdapter(this, labelList));
        new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Tab 0 starts styled as selected because the pager opens on its first page; the
                // listener keeps the other tabs in step afterwards.
                TextView tabTxt = new TextView(context);
                tabTxt.setText(labelList.get(position).getName());
                tabSelectedState(position == 0, tabTxt);
                tab.setCustomView(tabTxt);
            }
        }).attach();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabTxt = (TextView) tab.getCustomView();
                tabSelectedState(true, tabTxt);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabTxt = (TextView) tab.getCustomView();
                tabSelectedState(false, tabTxt);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Linear search for the first label with a matching id. For example, labelId 15 found at
        // index 2 switches straight to page 2 with no scroll animation; no match leaves page 0.
        if (labelId != 0) {
            for (int i = 0; i < labelList.size(); i++) {
                Label label = labelList.get(i);
                if (label.getId() == labelId) {
                    binding.viewPager2.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }

    /**
     * Both states use 14sp text, so only the colour and the bottom underline distinguish the
     * selected tab.
     */
    private void tabSelectedState(boolean selectedState, TextView textView) {
        if (selectedState) {
            textView.setTextSize(14);
            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_line, null);
            // setCompoundDrawables() draws using the drawable's own bounds, so they are set to its
            // intrinsic size; without this the underline would have empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
        } else {
            textView.setTextSize(14);
            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_66, null));
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Extra keys must match those read in initIntent(), where absent ints fall back to 0 and an
     * absent name to null.
     */
    public static Intent newIntent(Context context, int classId, int labelId, String classifyName) {
        Intent intent = new Intent(context, LabelPictureActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("classifyName", classifyName);
        intent.putExtra("labelId", labelId);
        return intent;
    }

    private void initIntent() {
        classId = getIntent().getIntExtra("classId", 0);
        labelId = getIntent().getIntExtra("labelId", 0);
        classifyName = getIntent().getStringExtra("classifyName");
    }

    @Override
    public void onClick(View v) {
        // When the fromWeb flag is set, the back arrow resets it and starts MainActivity with
        // NEW_TASK|CLEAR_TOP before finishing. Otherwise it only finishes.
        if (v == binding.titleInclude.backImg) {
            if (MyApplication.getInstance().mark.isFromWeb()) {
                MyApplication.getInstance().mark.setFromWeb(false);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
            }
            finish();
        } else if (v == binding.titleInclude.rightImg) {
            // The search icon opens SearchActivity with argument 2.
            startActivity(SearchActivity.newIntent(context, 2));
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-arrow path for the system back key, except that without the flag the
        // default back handling runs.
        if (MyApplication.getInstance().mark.isFromWeb()) {
            MyApplication.getInstance().mark.setFromWeb(false);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
