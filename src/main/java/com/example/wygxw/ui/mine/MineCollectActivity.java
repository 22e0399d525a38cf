/*
 * Reuses MineReleaseActivity's tabbed pager. It supplies its own layout's tab strip and pager,
 * plus the title and the page name that the shared fragments switch on.
 */
package com.example.wygxw.ui.mine;

import com.example.wygxw.databinding.MineCollectActivityBinding;

/**
 * 我的收藏: what the logged-in user collected, one page per content kind, laid out as 我的发布
 * ({@link MineReleaseActivity}); the common fragments with currentPage "MineCollectActivity" load
 * the collect list of their kind. Opened from the Mine tab, so a user is logged in.
 */
public class MineCollectActivity extends MineReleaseActivity {

    @Override
    protected void setContentView() {
        // Inflated here; only its root, tab strip and pager are passed on to the parent.
        MineCollectActivityBinding binding = MineCollectActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), binding.classifyTab, binding.viewPager);
    }

    @Override
    protected String titleText() {
        return "我的收藏";
    }

    @Override
    protected String pageName() {
        return "MineCollectActivity";
    }
}
