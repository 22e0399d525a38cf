/*
 * Backs the VIP screen with two fixed local lists, the privileges shown and the payment channels
 * offered, and loads the purchasable packages from the server. Instance initializer blocks fill
 * both lists when the ViewModel is constructed, and the getters hand out the same instances every
 * time. Packages arrive asynchronously into a LiveData that getVipBean creates. A null body or a
 * failed call shows a toast.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.PayChannelInfo;
import com.example.wygxw.bean.PrivilegeInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.VipPackage;
import com.example.wygxw.constant.APIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getVipBean returns the LiveData typed as MutableLiveData, so callers can also set values on it
 * directly.
 */
public class VipModel extends ViewModel {

    private MutableLiveData<ResponseObject<List<VipPackage>>> vipBean;

    /**
     * Both lists are declared before the initializer blocks, which run in textual order, so the
     * lists already exist when the blocks add to them.
     */
    List<PayChannelInfo> payChannelList = new ArrayList<>();
    List<PrivilegeInfo> privilegeInfoList = new ArrayList<>();

    {
        // Added as privilegeInfo1 through privilegeInfo6, which is the order getPrivilegeInfoList
        // returns them in.
        PrivilegeInfo privilegeInfo1 = new PrivilegeInfo();
        privilegeInfo1.setIcon(R.drawable.vip_no_ad_icon);
        privilegeInfo1.setContentOne("无广告特权");
        privilegeInfo1.setContentTwo("去除广告干扰");

        PrivilegeInfo privilegeInfo2 = new PrivilegeInfo();
        privilegeInfo2.setIcon(R.drawable.vip_more_pairings_icon);
        privilegeInfo2.setContentOne("情头匹配");
        privilegeInfo2.setContentTwo("无广告快速查找");

        PrivilegeInfo privilegeInfo3 = new PrivilegeInfo();
        privilegeInfo3.setIcon(R.drawable.vip_download_icon);
        privilegeInfo3.setContentOne("一键高清保存 ");
        privilegeInfo3.setContentTwo("快速保存图片");

        PrivilegeInfo privilegeInfo4 = new PrivilegeInfo();
        privilegeInfo4.setIcon(R.drawable.vip_no_watermark_icon);
        privilegeInfo4.setContentOne("工具无水印");
        privilegeInfo4.setContentTwo("图片保存无水印");

        PrivilegeInfo privilegeInfo5 = new PrivilegeInfo();
        privilegeInfo5.setIcon(R.drawable.vip_tag_icon);
        privilegeInfo5.setContentOne("VIP标识");
        privilegeInfo5.setContentTwo("特权身份标识");

        PrivilegeInfo privilegeInfo6 = new PrivilegeInfo();
        privilegeInfo6.setIcon(R.drawable.priority_recommendation_icon);
        privilegeInfo6.setContentOne("优先推荐");
        privilegeInfo6.setContentTwo("发布内容优先推荐");

        privilegeInfoList.add(privilegeInfo1);
        privilegeInfoList.add(privilegeInfo2);
        privilegeInfoList.add(privilegeInfo3);
        privilegeInfoList.add(privilegeInfo4);
        privilegeInfoList.add(privilegeInfo5);
        privilegeInfoList.add(privilegeInfo6);
    }

    {
        // Only the first channel starts selected. The pay types "1" and "3" are stored as strings,
        // as they stand.
        PayChannelInfo payChannelInfo1 = new PayChannelInfo();
        payChannelInfo1.setName("微信支付");
        payChannelInfo1.setSelected(true);
        payChannelInfo1.setPayType("1");

        PayChannelInfo payChannelInfo2 = new PayChannelInfo();
        payChannelInfo2.setName("支付宝");
        payChannelInfo2.setSelected(false);
        payChannelInfo2.setPayType("3");

        payChannelList.add(payChannelInfo1);
        payChannelList.add(payChannelInfo2);
    }

    /**
     * Returns the field itself rather than a copy, so selection changes made by the caller persist
     * for the life of this ViewModel.
     */
    public List<PayChannelInfo> getPayChannelList() {
        return payChannelList;
    }

    /**
     * Also the live list; entries added or removed by a caller change what later calls return.
     */
    public List<PrivilegeInfo> getPrivilegeInfoList() {
        return privilegeInfoList;
    }

    /**
     * Every call re-requests the package list, while the LiveData is created only once.
     */
    public MutableLiveData<ResponseObject<List<VipPackage>>> getVipBean(Map<String, Object> params) {
        if (vipBean == null) {
            vipBean = new MutableLiveData<>();
        }
        loadVipPackageList(params);
        return vipBean;
    }

    // 加载套餐列表
    public void loadVipPackageList(Map<String, Object> params) {
        // vipBean must already exist through getVipBean, because the callback writes to it without
        // checking.
        APIService.apiService.getPackageList(params).enqueue(new Callback<ResponseObject<List<VipPackage>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<VipPackage>>> call, @NonNull Response<ResponseObject<List<VipPackage>>> response) {
                // A null body keeps the previous package list and shows a toast.
                if (response.body() != null) {
                    vipBean.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<VipPackage>>> call, @NonNull Throwable t) {
                // There is no failure listener here, so every failure shows this toast.
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
