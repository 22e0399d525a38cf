/*
 * Keeps a fragment's root view across view re-creation and holds back data loading until the page
 * is first both resumed and visible. onCreateView builds and wires the view only when no root is
 * cached; otherwise it detaches the cached root from its old parent so the new container can add
 * it. onResume and setUserVisibleHint both lead into lazyLoad, whose loaded flag lets onLazyLoad
 * run at most once per fragment instance.
 */
package com.example.wygxw.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the list and feedback fragments. The first onCreateView runs setContentView(...) and then
 * setControl(); onLazyLoad() runs once, the first time the page is shown. A page counts as shown
 * when it is resumed and its user-visible hint is true, which covers both FragmentPagerAdapter
 * hosts (visibility via setUserVisibleHint) and ViewPager2 hosts (only the current page resumes).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The root from the first setContentView call. It is handed back when the view is created
     * again, so the subclass inflates, binds and registers only once.
     */
    private View rootView;
    /**
     * Set before onLazyLoad is called, so a visibility change that arrives during loading does not
     * start a second load.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The detach in the else branch is needed because adding a view that still has a parent
        // throws.
        if (rootView == null) {
            rootView = setContentView(inflater, container, savedInstanceState);
            setControl();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment resumes, onResume does the load instead.
        if (isResumed()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // The rootView check means a page whose setContentView returned null never loads; the hint
        // is true by default, so a page that never gets setUserVisibleHint loads on its first
        // resume.
        if (!loaded && rootView != null && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }

    /**
     * Inflates the fragment's view and returns it; runs once per fragment instance.
     */
    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Wires the views bound in setContentView.
     */
    protected abstract void setControl();

    /**
     * Loads the page's data the first time it is shown.
     */
    public abstract void onLazyLoad();
}
