/*
 * Concrete binding for user_page_activity. The constructor maps the inflated hierarchy into a
 * 25-slot array, passes the slots to the parent's view fields, and requests a first full bind.
 * setUserInfo and invalidateAll set bits in mDirtyFlags under the object's lock and schedule a
 * rebind. executeBindings later snapshots and clears those bits. When either of the two low bits
 * was set, it shows the VIP image and the ImageView at slot 2 for a nonzero isVip and hides both
 * otherwise. The only layout variable is userInfo, and the view references are written once in the
 * constructor.
 */
package com.example.wygxw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.wygxw.R;

public class UserPageActivityBindingImpl extends UserPageActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slots 0 to 2 are absent here
        // because mapBindings finds those views by their binding tags instead of by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.collapsing, 4);
        sViewsWithIds.put(R.id.head_layout, 5);
        sViewsWithIds.put(R.id.page, 6);
        sViewsWithIds.put(R.id.portrait, 7);
        sViewsWithIds.put(R.id.nickname, 8);
        sViewsWithIds.put(R.id.user_nickname, 9);
        sViewsWithIds.put(R.id.sex, 10);
        sViewsWithIds.put(R.id.follow_fans, 11);
        sViewsWithIds.put(R.id.follow_layout, 12);
        sViewsWithIds.put(R.id.follow_count, 13);
        sViewsWithIds.put(R.id.fans_layout, 14);
        sViewsWithIds.put(R.id.fans_count, 15);
        sViewsWithIds.put(R.id.praise_ll, 16);
        sViewsWithIds.put(R.id.praise_num_tv, 17);
        sViewsWithIds.put(R.id.autograph, 18);
        sViewsWithIds.put(R.id.toolbar, 19);
        sViewsWithIds.put(R.id.classify_tab, 20);
        sViewsWithIds.put(R.id.view_pager, 21);
        sViewsWithIds.put(R.id.bottom_line, 22);
        sViewsWithIds.put(R.id.layout_follow, 23);
        sViewsWithIds.put(R.id.follow, 24);
    }
    /**
     * The root ConstraintLayout and an ImageView that take part in bindings are kept privately
     * here instead of as public fields of the parent class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public UserPageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 25 covers indices 0 to 24, the highest slot used in sViewsWithIds. The
        // resulting array is handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private UserPageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, matching onFieldChange's constant false. Each cast
        // slot must line up with the parent constructor's parameter order, or a view goes into the
        // wrong field or fails its cast.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            );
        // Clears the tags mapBindings used to find these views. setRootTag then records this
        // binding on the root view so it can be looked up from that view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.vipImage.setTag(null);
        setRootTag(root);
        // Schedules the first bind; with userInfo still null, that pass hides both VIP views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setUserInfo((com.example.wygxw.bean.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.example.wygxw.bean.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setUserInfo arriving during the
        // pass therefore leaves fresh bits and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.wygxw.bean.UserInfo userInfo = mUserInfo;
        int userInfoIsVip = 0;
        boolean userInfoIsVip0 = false;
        int userInfoIsVip0ViewGONEViewVISIBLE = 0;

        // Mask 0x3 fires on a new userInfo (0x1) or a full invalidation (0x2). A null userInfo
        // leaves isVip at its default 0, so it is treated like a non-VIP user.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userInfo != null) {
                    // read userInfo.isVip
                    userInfoIsVip = userInfo.getIsVip();
                }


                // read userInfo.isVip == 0
                userInfoIsVip0 = (userInfoIsVip) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(userInfoIsVip0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read userInfo.isVip == 0 ? View.GONE : View.VISIBLE
                userInfoIsVip0ViewGONEViewVISIBLE = ((userInfoIsVip0) ? (View.GONE) : (View.VISIBLE));
        }

        // Example: isVip 1 gives VISIBLE for both views. isVip 0 or a null userInfo gives GONE,
        // which also frees their layout space.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setVisibility(userInfoIsVip0ViewGONEViewVISIBLE);
            this.vipImage.setVisibility(userInfoIsVip0ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): userInfo.isVip == 0 ? View.GONE : View.VISIBLE
        flag 3 (0x8L): userInfo.isVip == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
