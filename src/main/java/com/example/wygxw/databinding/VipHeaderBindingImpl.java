/*
 * Concrete binding for vip_header. The constructor maps the inflated hierarchy into a 10-slot
 * array, fills the parent's view fields from it, and requests a first bind. setUserInfo and
 * invalidateAll set low dirty bits under the object's lock. executeBindings snapshots and clears
 * them, derives everything from whether isVip equals 0, and writes six views in one step. isVip 0
 * or a null userInfo gives the overdue string in vip_color_5, shows openVipLav, and hides
 * openVipLav1 and the VIP tag. A nonzero isVip gives the member look, with the expire date in
 * contentTv.
 */
package com.example.wygxw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.wygxw.R;

public class VipHeaderBindingImpl extends VipHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only three views are found by ID. Slots 0 to 6 hold the root and the bound views, which
        // mapBindings finds by their binding tags.
        sViewsWithIds.put(R.id.bg_view, 7);
        sViewsWithIds.put(R.id.card_view, 8);
        sViewsWithIds.put(R.id.portrait_sv, 9);
    }
    /**
     * The root ConstraintLayout takes part in binding but is not a public field, so it is kept
     * privately here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VipHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VipHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the parent parameter in the same position. Slots 1 to 6
        // are the six views written in executeBindings.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags mapBindings used to find each bound view. setRootTag then records this
        // binding on the root.
        this.contentTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTv.setTag(null);
        this.openVipLav.setTag(null);
        this.openVipLav1.setTag(null);
        this.vipStateTv.setTag(null);
        this.vipTagLav.setTag(null);
        setRootTag(root);
        // Triggers the first bind. With userInfo still null, the header shows the non-member state
        // and nameTv receives a null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, so the next executeBindings recomputes every view
                // regardless of earlier state.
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
        long dirtyFlags = 0;
        // Copy-and-clear in one locked step means a setUserInfo during the pass leaves new bits
        // and a new rebind request.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoExpireDate = null;
        com.example.wygxw.bean.UserInfo userInfo = mUserInfo;
        java.lang.String vipStateTvText = null;
        java.lang.String expireDateText = null;
        java.lang.String contentTvText = null;
        int vipStateTvTextColor = 0;
        java.lang.String userInfoUserName = null;
        int userInfoIsVip0ViewVISIBLEViewGONE = 0;
        int userInfoIsVip0ViewGONEViewVISIBLE = 0;
        int userInfoIsVip = 0;
        boolean userInfoIsVip0 = false;

        // Either a new userInfo (0x1) or a full invalidation (0x2) triggers the recomputation. A
        // null userInfo leaves isVip 0 and userName null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userInfo != null) {
                    // read userInfo.isVip
                    userInfoIsVip = userInfo.getIsVip();
                    // read userInfo.userName
                    userInfoUserName = userInfo.getUserName();
                }


                // read userInfo.isVip == 0
                userInfoIsVip0 = (userInfoIsVip) == (0);
            // A nonzero isVip adds 0x4, which the expire-date step below tests; isVip 0 sets the
            // other branch's bits instead.
            if((dirtyFlags & 0x3L) != 0) {
                if(userInfoIsVip0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }



                // read userInfo.isVip == 0 ? @color/vip_color_5 : @color/vip_color_1
                vipStateTvTextColor = getColorFromResource(vipStateTv, userInfoIsVip0 ? R.color.vip_color_5 : R.color.vip_color_1);
                // read userInfo.isVip == 0 ? View.VISIBLE : View.GONE
                userInfoIsVip0ViewVISIBLEViewGONE = ((userInfoIsVip0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userInfo.isVip == 0 ? @string/overdue : @string/vip_user
                vipStateTvText = vipStateTv.getResources().getString(userInfoIsVip0 ? R.string.overdue : R.string.vip_user);
                // read userInfo.isVip == 0 ? View.GONE : View.VISIBLE
                userInfoIsVip0ViewGONEViewVISIBLE = ((userInfoIsVip0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: isVip 1 with expire date D sets 0x4, so contentTv gets the fixed prefix
        // followed by D. A null date is appended as the text null by Java string concatenation.
        // With isVip 0 this read is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

                if (userInfo != null) {
                    // read userInfo.expireDate
                    userInfoExpireDate = userInfo.getExpireDate();
                }


                // read ("会员到期时间：") + (userInfo.expireDate)
                expireDateText = ("会员到期时间：") + (userInfoExpireDate);
        }

        // With isVip 0 contentTv shows the fixed not-a-member sentence, and expireDateText is not
        // computed in that case.
        if ((dirtyFlags & 0x3L) != 0) {
                // read userInfo.isVip == 0 ? "您还没有成为会员" : ("会员到期时间：") + (userInfo.expireDate)
                contentTvText = ((userInfoIsVip0) ? ("您还没有成为会员") : (expireDateText));
        }
        // All six views are written together because every value derives from the same isVip test.
        // For example, isVip 2 gives the vip_user text in vip_color_1, with openVipLav GONE and
        // both openVipLav1 and vipTagLav VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, contentTvText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, userInfoUserName);
            this.openVipLav.setVisibility(userInfoIsVip0ViewVISIBLEViewGONE);
            this.openVipLav1.setVisibility(userInfoIsVip0ViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipStateTv, vipStateTvText);
            // The colour was resolved through vipStateTv's context by getColorFromResource, so it
            // follows that context's resources.
            this.vipStateTv.setTextColor(vipStateTvTextColor);
            this.vipTagLav.setVisibility(userInfoIsVip0ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
        flags 2-11 (0x4L-0x800L): branches of userInfo.isVip == 0
    flag mapping end*/
}
