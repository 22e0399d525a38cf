/*
 * Hosts a search screen with a keyword box, a category selector and a ViewPager2 page per
 * category. The launching intent picks the start category, which sets both the selector label and
 * the page; afterwards the page changes only through the dropdown popup, since swiping is
 * disabled. A submitted keyword is written to the activity-scoped SearchCommonModel, and the box
 * mirrors that model's keyword, so any other holder of the same instance can set the text too. The
 * dropdown is built on the first selector tap and reused.
 */
package com.example.wygxw.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.databinding.SearchActivityBinding;
import com.example.wygxw.ui.adapter.SearchDownAdapter;
import com.example.wygxw.ui.adapter.SearchFragmentAdapter;
import com.example.wygxw.ui.home.search.viewmodel.SearchCommonModel;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    SearchActivityBinding binding;
    private Context context;
    private PopupWindow popupWindow;
    //启动时选中的分类位置
    private int position;
    //分类集合
    private final List<Classify> classifyList = new ArrayList<>();
    //搜索共享ViewModel
    private SearchCommonModel searchCommonModel;

    @Override
    protected void setContentView() {
        binding = SearchActivityBinding.inflate(getLayoutInflater());
        searchCommonModel = new ViewModelProvider(this).get(SearchCommonModel.class);
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        // The list must be filled and the position read before the label is set, because the label
        // is looked up by that index, which must be within 0 to 5.
        initClassify();
        initIntent();
        binding.classify.setText(classifyList.get(position).getName());
        binding.viewPager2.setAdapter(new SearchFragmentAdapter(this));
        // The page follows the selector only; passing false to setCurrentItem jumps without
        // animation.
        binding.viewPager2.setUserInputEnabled(false);
        binding.viewPager2.setCurrentItem(position, false);
        binding.keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the box has text; this also runs when the
                // observer below or the clear button sets the text.
                if (!"".equals(editable.toString())) {
                    binding.delete.setVisibility(View.VISIBLE);
                } else {
                    binding.delete.setVisibility(View.GONE);
                }
            }
        });
        //搜索框回车
        binding.keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    // Only the search action is handled; a blank or all-space keyword shows a hint
                    // and is not submitted.
                    case EditorInfo.IME_ACTION_SEARCH:
                        String key = binding.keyword.getText().toString().trim();
                        if ("".equals(key)) {
                            Toast.makeText(context, R.string.enter_keyword_hint, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // Setting the trimmed keyword notifies every observer of the shared model,
                        // including the one below that writes it back into the box.
                        searchCommonModel.setKeyword(key);
                        break;
                }
                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });
        binding.cancel.setOnClickListener(this);
        binding.classify.setOnClickListener(this);
        binding.delete.setOnClickListener(this);
        searchCommonModel.getKeyword().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Keeps the box in step with the model's keyword, whoever set it.
                binding.keyword.setText(s);
            }
        });
    }

    private void popupWindowInit() {
        View view = getLayoutInflater().inflate(R.layout.popup_window_search, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        SearchDownAdapter classifyAdapter = new SearchDownAdapter(context, R.layout.search_down_item);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int positions) {
                // The tapped index serves both for the label and as the page index, so the order
                // of classifyList and of the pager's pages must match.
                binding.classify.setText(classifyAdapter.getItem(positions).getName());
                binding.viewPager2.setCurrentItem(positions, false);
                popupWindow.dismiss();
            }
        });
        // The dropdown shows the same list built in initClassify.
        classifyAdapter.setNewData(classifyList);
        recyclerView.setAdapter(classifyAdapter);

        //可获取焦点
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // With focus and outside touch enabled, a tap outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        //popupWindow消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, by item tap or outside touch, restores the down arrow that the
                // opening code replaced; bounds are set by hand because setCompoundDrawables draws
                // with the drawable's own bounds.
                Drawable drawable = getResources().getDrawable(R.drawable.search_down_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.classify.setCompoundDrawables(null, null, drawable, null);
            }
        });

    }

    /**
     * 初始化分类
     */
    private void initClassify() {
        // Six categories in fixed order, where each index is also its page position; every entry
        // but the last, user, gets an id.
        Classify classify = new Classify();
        classify.setName(getString(R.string.portrait));
        classify.setId(24);
        classifyList.add(classify);

        classify = new Classify();
        classify.setName(getString(R.string.screen));
        classify.setId(93);
        classifyList.add(classify);

        classify = new Classify();
        classify.setName(getString(R.string.picture));
        classify.setId(85);
        classifyList.add(classify);

        classify = new Classify();
        classify.setName(getString(R.string.autograph));
        classify.setId(1);
        classifyList.add(classify);

        classify = new Classify();
        classify.setName(getString(R.string.nickname));
        classify.setId(2);
        classifyList.add(classify);

        classify = new Classify();
        classify.setName(getString(R.string.user));
        classifyList.add(classify);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.cancel) {
            finish();
        } else if (view == binding.classify) {
            // Builds the popup on first use only.
            if (this.popupWindow == null) {
                popupWindowInit();
            }
            // Opens only when not already showing: the arrow flips to up and the popup drops 30
            // pixels below the selector.
            if (this.popupWindow != null && !this.popupWindow.isShowing()) {
                Drawable drawable = getResources().getDrawable(R.drawable.search_up_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.classify.setCompoundDrawables(null, null, drawable, null);
                this.popupWindow.showAsDropDown(binding.classify, 0, 30);
            }
        } else if (view == binding.delete) {
            // Clearing the box also hides this button through the text watcher.
            binding.keyword.setText("");
        }
    }

    /**
     * position selects the starting category and page, and must be within 0 to 5.
     */
    public static Intent newIntent(Context context, int position) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * 初始化参数
     */
    private void initIntent() {
        // Falls back to the first category when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
    }
}
