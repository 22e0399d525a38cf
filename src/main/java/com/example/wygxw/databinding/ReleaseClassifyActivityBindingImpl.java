/*
 * Concrete binding for release_classify_activity that keeps one view in step with the userInfo
 * variable: openVipIv is shown when isVip is 0 and hidden otherwise. setUserInfo and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the same lock and applies the visibility. The constructor finds all ten views in one
 * mapBindings pass and hands them to the parent by array index.
 */
package com.example.wygxw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.wygxw.R;
import com.example.wygxw.bean.UserInfo;

public class ReleaseClassifyActivityBindingImpl extends ReleaseClassifyActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1, the root and openVipIv,
        // have no entry here and are located by mapBindings through their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content_tv, 3);
        sViewsWithIds.put(R.id.portrait_tv, 4);
        sViewsWithIds.put(R.id.wallpaper_tv, 5);
        sViewsWithIds.put(R.id.picture_tv, 6);
        sViewsWithIds.put(R.id.txt_tv, 7);
        sViewsWithIds.put(R.id.nickname_tv, 8);
        sViewsWithIds.put(R.id.close_iv, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ReleaseClassifyActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root, openVipIv and the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReleaseClassifyActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags used to locate these two views once mapping is done.
        this.mboundView0.setTag(null);
        this.openVipIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, a full rebind. Because the 0x3 mask in executeBindings includes
                // it, openVipIv is updated on the first pass even if setUserInfo is never called.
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
        // 1 is the only variable id this binding accepts; any other id returns false so the caller
        // knows nothing was set.
        if (1 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable UserInfo UserInfo) {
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
        // Copying and zeroing the flags inside the lock means a setUserInfo call made while
        // bindings run sets a fresh bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo UserInfo = mUserInfo;
        int userInfoIsVipVISIBLEViewVISIBLEViewGONE = 0;
        int UserInfoIsVipInt0 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null userInfo leaves the value at 0, so openVipIv is shown. An isVip of 0
                // gives VISIBLE, while 1 or any other non-zero value gives GONE.
                if (UserInfo != null) {
                    // read userInfo.isVip
                    UserInfoIsVipInt0 = UserInfo.getIsVip();
                }


                // read userInfo.isVip == 0
                userInfoIsVipVISIBLEViewVISIBLEViewGONE = (((UserInfoIsVipInt0) == (0))) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.openVipIv.setVisibility(userInfoIsVipVISIBLEViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
