/*
 * Binds the "mine" screen layout to one UserInfo value. The constructor maps 33 views from the
 * root once. setUserInfo and invalidateAll set bits in mDirtyFlags under the object's lock and ask
 * for a rebind. executeBindings later copies and clears those bits, then pushes a drawable, two
 * visibilities and two texts into five views, all chosen by whether isVip is 0. A null UserInfo
 * follows the same path as isVip 0, because the local isVip value starts at 0.
 */
package com.example.wygxw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.wygxw.R;

public class MineFragmentBindingImpl extends MineFragmentBinding {

    /**
     * No included layouts are declared, so mapBindings gets null for this and only fills slots
     * from sViewsWithIds and from the views with bind expressions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each plain view id to its slot in the array that mapBindings returns. Slots 6 to 32
        // are filled here, and slots 0 to 5 hold the views used by bind expressions, so the 33
        // passed to mapBindings must stay one above the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 6);
        sViewsWithIds.put(R.id.modify_profile, 7);
        sViewsWithIds.put(R.id.portrait, 8);
        sViewsWithIds.put(R.id.mine_enter, 9);
        sViewsWithIds.put(R.id.user_nickname, 10);
        sViewsWithIds.put(R.id.mine_follow, 11);
        sViewsWithIds.put(R.id.iv_1, 12);
        sViewsWithIds.put(R.id.mine_fans, 13);
        sViewsWithIds.put(R.id.iv_2, 14);
        sViewsWithIds.put(R.id.praise_tv, 15);
        sViewsWithIds.put(R.id.vip_view, 16);
        sViewsWithIds.put(R.id.my_linear_layout, 17);
        sViewsWithIds.put(R.id.mine_release, 18);
        sViewsWithIds.put(R.id.mine_collect, 19);
        sViewsWithIds.put(R.id.save_record_tv, 20);
        sViewsWithIds.put(R.id.browsing_history_tv, 21);
        sViewsWithIds.put(R.id.message_reminder_iv, 22);
        sViewsWithIds.put(R.id.msg_num, 23);
        sViewsWithIds.put(R.id.linear_layout, 24);
        sViewsWithIds.put(R.id.give_praise, 25);
        sViewsWithIds.put(R.id.feedback, 26);
        sViewsWithIds.put(R.id.setting, 27);
        sViewsWithIds.put(R.id.manager_line, 28);
        sViewsWithIds.put(R.id.manager_login, 29);
        sViewsWithIds.put(R.id.banner_sd, 30);
        sViewsWithIds.put(R.id.banner_sd1, 31);
        sViewsWithIds.put(R.id.download_tzz_app_sdv, 32);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 1 view whose visibility executeBindings switches: GONE when isVip is 0, VISIBLE
     * otherwise.
     */
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView mboundView1;
    /**
     * Slot 2 view, hidden and shown on the same rule as mboundView1.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;

    /**
     * Public entry point: collects the 33 views once and hands the array to the private
     * constructor.
     */
    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array entries are cast and passed in the order the superclass constructor declares
        // its fields, so reordering either side misassigns views. The 0 is the count of observed
        // local fields, which matches onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[30]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[31]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[32]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (android.view.View) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[16]
            );
        // Clears the tags on the views reached by bind expressions once mapBindings has found
        // them.
        this.goBuyVip.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.airbnb.lottie.LottieAnimationView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.openVipDescribeTv.setTag(null);
        this.openVipTitleTv.setTag(null);
        // Links the root view back to this binding, then invalidateAll makes the first pass bind
        // every view even before any UserInfo is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the invalidate bit, which the 0x3
                // tests in executeBindings accept, so a full bind runs with a null userInfo.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from any set bit until executeBindings clears them, for example between
        // setUserInfo and the next pass.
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
        // Id 1 is the only variable accepted. Any other id returns false and leaves the state
        // unchanged, and a value of the wrong type fails the cast.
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
        // The reference is stored before the bit is set, so a pass that sees bit 0x1 also reads
        // the new value. notifyPropertyChanged(1) tells listeners on the same id that setVariable
        // accepts.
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
        // Copying and zeroing the bits inside the lock means a setter that runs during this pass
        // sets fresh bits and schedules another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mUserInfo is read once, so every derived value in this pass comes from the same object.
        com.example.wygxw.bean.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoExpireDateJavaLangObjectNullStringJavaLangStringGetExpireDate = null;
        int boundViewVISIBLEMboundView1AndroidViewViewGONE = 0;
        int userInfoIsVip = 0;
        boolean userInfoIsVipInt0 = false;
        int boundViewVISIBLEMboundView2AndroidViewViewGONE = 0;
        android.graphics.drawable.Drawable goBuyVipAndroidAppCompatResourcesGetDrawableGoBuyVipGetContextGoBuyVipAndroidStringOpenVip = null;
        java.lang.String openVipTitleTvInVipAndroidStringOpenVipVipAndroidStringOpenVip1 = null;
        java.lang.String expireDateText = null;
        java.lang.String openVipDescribeText = null;

        // 0x3 covers both the userInfo bit and the invalidate-all bit, so either one recomputes
        // all the VIP-dependent values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null userInfo, userInfoIsVip stays 0, so the result is GONE views,
                // open_vip_btn, open_vip1 and open_vip_describe.
                if (userInfo != null) {
                    // read userInfo.isVip
                    userInfoIsVip = userInfo.getIsVip();
                }
                // read userInfo.isVip == 0
                userInfoIsVipInt0 = userInfoIsVip == 0;
            if((dirtyFlags & 0x3L) != 0) {
                // Derived bits are added to the local copy only. Of these, only 0x4, set in the
                // branch where isVip is not 0, is tested later, where it gates building the expiry
                // text.
                if(userInfoIsVipInt0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read userInfo.isVip == 0 ? @drawable/open_vip_btn : @drawable/open_vip_btn1
                goBuyVipAndroidAppCompatResourcesGetDrawableGoBuyVipGetContextGoBuyVipAndroidStringOpenVip = androidx.appcompat.content.res.AppCompatResources.getDrawable(goBuyVip.getContext(), userInfoIsVipInt0 ? R.drawable.open_vip_btn : R.drawable.open_vip_btn1);
                // read userInfo.isVip == 0 ? View.GONE : View.VISIBLE
                boundViewVISIBLEMboundView1AndroidViewViewGONE = ((userInfoIsVipInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read userInfo.isVip == 0 ? View.GONE : View.VISIBLE
                boundViewVISIBLEMboundView2AndroidViewViewGONE = ((userInfoIsVipInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read openVipTitleTv.resources.getString(userInfo.isVip == 0 ? @string/open_vip1 : @string/open_vip_1)
                openVipTitleTvInVipAndroidStringOpenVipVipAndroidStringOpenVip1 = openVipTitleTv.getResources().getString(userInfoIsVipInt0 ? R.string.open_vip1 : R.string.open_vip_1);
        }
        // Runs only when isVip is not 0. For example, with isVip 1 and an expire date D, the text
        // becomes the fixed prefix, then D, then the fixed suffix. A null expire date is
        // concatenated by Java as "null".
        if ((dirtyFlags & 0x4L) != 0) {



            // read ("会员权益将与" + (userInfo.expireDate) + "到期")
            userInfoExpireDateJavaLangObjectNullStringJavaLangStringGetExpireDate = ("会员权益将与" + ((userInfo != null) ? userInfo.getExpireDate() : null));
            expireDateText = (userInfoExpireDateJavaLangObjectNullStringJavaLangStringGetExpireDate) + ("到期");
        }
        // When isVip is 0, the describe text comes from a string resource and expireDateText stays
        // null unused. Otherwise the expiry text built above is used.
        if ((dirtyFlags & 0x3L) != 0) {



                // read userInfo.isVip == 0 ? openVipDescribeTv.resources.getString(@string/open_vip_describe) : ("会员权益将与" + (userInfo.expireDate) + "到期")
                openVipDescribeText = ((userInfoIsVipInt0) ? (openVipDescribeTv.getResources().getString(R.string.open_vip_describe)) : (expireDateText));
        }
        // Views are written only when bit 0x1 or 0x2 was pending, and all five views are updated
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.goBuyVip, goBuyVipAndroidAppCompatResourcesGetDrawableGoBuyVipGetContextGoBuyVipAndroidStringOpenVip);
            this.mboundView1.setVisibility(boundViewVISIBLEMboundView1AndroidViewViewGONE);
            this.mboundView2.setVisibility(boundViewVISIBLEMboundView2AndroidViewViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openVipDescribeTv, openVipDescribeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openVipTitleTv, openVipTitleTvInVipAndroidStringOpenVipVipAndroidStringOpenVip1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
