/*
 * Serves pager pages whose count is the size of classifyList, mapping each position from 0 to 4 to
 * one fragment type. A fragment is built only the first time its position is requested, is given
 * an arguments bundle holding currentPage and userId, and is then kept in a field. Later requests
 * for the same position return that same instance.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.wygxw.bean.Classify;
import com.example.wygxw.ui.common.fragment.AutographFragment;
import com.example.wygxw.ui.common.fragment.NicknameFragment;
import com.example.wygxw.ui.common.fragment.PictureFragment;
import com.example.wygxw.ui.common.fragment.PortraitFragment;
import com.example.wygxw.ui.common.fragment.ScreenFragment;

import java.util.List;

/**
 * Description : 公共fragment适配器
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {

    private List<Classify> classifyList;
    private int userId;
    private String currentPage;
    /**
     * Holds the most recent fragment handed out by getItem.
     */
    private Fragment currentFragment;
    private Fragment portraitFragment;
    private Fragment screenFragment;
    private Fragment pictureFragment;
    private Fragment autographFragment;
    private Fragment nicknameFragment;
    private Fragment expressionFragment;
    private Context context;

    /**
     * The classify list is kept by reference, and only its size is read, in getCount. The user id
     * and page value are fixed here for every fragment this adapter creates.
     */
    public CommonFragmentAdapter(FragmentManager fragmentManager, List<Classify> classifyList, int userId, String currentPage, Context context) {
        super(fragmentManager);
        this.classifyList = classifyList;
        this.userId = userId;
        this.currentPage = currentPage;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A bundle is built on every call but attached only when a fragment is first created. A
        // cached fragment keeps the arguments it was given first.
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentPage", currentPage);
        bundle.putInt("userId", userId);
        switch (position) {
            case 0:
                if (portraitFragment == null) {
                    portraitFragment = new PortraitFragment();
                    portraitFragment.setArguments(bundle);
                }
                // Each case follows the same create-once pattern, so each position gets at most
                // one instance for the adapter's lifetime.
                currentFragment = portraitFragment;
                break;
            case 1:
                if (screenFragment == null) {
                    screenFragment = new ScreenFragment();
                    screenFragment.setArguments(bundle);
                }
                currentFragment = screenFragment;
                break;
            case 2:
                if (pictureFragment == null) {
                    pictureFragment = new PictureFragment();
                    pictureFragment.setArguments(bundle);
                }
                currentFragment = pictureFragment;
                break;
            case 3:
                if (autographFragment == null) {
                    autographFragment = new AutographFragment();
                    autographFragment.setArguments(bundle);
                }
                currentFragment = autographFragment;
                break;
            case 4:
                if (nicknameFragment == null) {
                    nicknameFragment = new NicknameFragment();
                    nicknameFragment.setArguments(bundle);
                }
                currentFragment = nicknameFragment;
                break;
        }
        return currentFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list, so classifyList must be non-null when the pager asks
        // for it.
        return classifyList.size();
    }
}
