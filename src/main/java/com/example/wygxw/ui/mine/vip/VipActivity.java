/*
 * Runs the VIP purchase screen: a horizontal list of packages loaded from the server, pay-channel
 * and privilege grids, and agreement text with tappable links. setControl registers with EventBus,
 * then builds views, styled text and package data in that order. Tapping an open button sends a
 * signed order request and passes the returned order to the WeChat or Alipay SDK. An Alipay result
 * comes back through the handler, which posts a QueryOrderEvent; its main-thread subscriber
 * queries the order and, on success, reloads the user. All requests share one parameter map and
 * the orderId field.
 */
package com.example.wygxw.ui.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.OrderInfo;
import com.example.wygxw.bean.QueryOrder;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.bean.VipPackage;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.databinding.ActivityVipBinding;
import com.example.wygxw.event.QueryOrderEvent;
import com.example.wygxw.event.UpdateViewEvent;
import com.example.wygxw.ui.adapter.VipPackageAdapter;
import com.example.wygxw.ui.adapter.VipPayChannelAdapter;
import com.example.wygxw.ui.adapter.VipPrivilegeAdapter;
import com.example.wygxw.ui.common.ProtocolActivity;
import com.example.wygxw.ui.widget.OpenVipSuccessDialog;
import com.example.wygxw.utils.AuthResult;
import com.example.wygxw.utils.PayResult;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.StatusBarUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.VipModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class VipActivity extends BaseActivity implements View.OnClickListener {

    ActivityVipBinding binding;

    VipPackageAdapter vipPackageAdapter;
    VipPrivilegeAdapter privilegeAdapter;

    VipPayChannelAdapter vipPayChannelAdapter;

    VipModel vipModel;

    UserInfo userInfo;

    /**
     * Shared by every request here. Each builder clears it first, so keys from an earlier request,
     * such as orderId or packageId, never reach the next request or its signature.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Read from the "comeFrom" extra that newIntent sets, and sent as the pageFrom order
     * parameter. It is null if the activity was started without that extra.
     */
    String pageFrom;

    /**
     * Built only when a user is present. Its button dismisses it, and queryOrder(QueryOrderEvent)
     * shows it.
     */
    OpenVipSuccessDialog openVipSuccessDialog;

    @Override
    protected void setContentView() {
        StatusBarUtil.setStatusColor(this, false, false, R.color.black);
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The provider is scoped to this activity, so the same VipModel instance is returned for
        // as long as the activity's ViewModelStore lives.
        vipModel = new ViewModelProvider(this).get(VipModel.class);
    }

    @Override
    protected void setControl() {
        // Pairs with the unregister in onDestroy, so queryOrder(QueryOrderEvent) receives events
        // only during this activity's lifetime.
        EventBus.getDefault().register(this);
        // Order matters: initView reads userInfo and creates the adapters, which initData then
        // uses to preselect a package and fill the price text.
        initView();
        initTxt();
        initData();
    }

    private void initView() {
        binding.backTv.setOnClickListener(this);
        pageFrom = getIntent().getStringExtra("comeFrom");
        userInfo = MyApplication.getInstance().userInfo;
        // The adapters, the dialog and the open-button listeners are all created only in this
        // branch. With no user, only the back button gets a listener and no package list is
        // attached.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getPortrait())) {
                binding.vipHeaderInclude.portraitSv.setImageURI(Uri.parse(userInfo.getPortrait()));
            }
            binding.vipHeaderInclude.setUserInfo(userInfo);
            openVipSuccessDialog = new OpenVipSuccessDialog(this, new OpenVipSuccessDialog.Click() {
                @Override
                public void iKnow() {
                    openVipSuccessDialog.dismiss();
                }
            });
            vipPackageAdapter = new VipPackageAdapter(this);
            vipPackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    vipPackageAdapter.selectedItem(position);
                    // The parts are joined with single spaces, so a discount price of "30" gives
                    // "¥ 30 立即开通".
                    binding.vipFooterInclude.priceTv.setText(String.join(" ", "¥", vipPackageAdapter.getSelectedItem().getDiscountPrice(), "立即开通"));
                    // TextUtils.isEmpty treats null as empty, so the explanation row is hidden
                    // whether the subtitle is null or "".
                    if (TextUtils.isEmpty(vipPackageAdapter.getSelectedItem().getBtnSubtitle())) {
                        binding.vipFooterInclude.explainTv.setVisibility(View.GONE);
                    } else {
                        binding.vipFooterInclude.explainTv.setVisibility(View.VISIBLE);
                        binding.vipFooterInclude.explainTv.setText(vipPackageAdapter.getSelectedItem().getBtnSubtitle());
                    }
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerView.setLayoutManager(manager);
            binding.recyclerView.setAdapter(vipPackageAdapter);
            vipPayChannelAdapter = new VipPayChannelAdapter(this);
            vipPayChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    vipPayChannelAdapter.selectItem(position);
                }
            });
            binding.vipFooterInclude.payWayList.setLayoutManager(new GridLayoutManager(this, 2));
            binding.vipFooterInclude.payWayList.setAdapter(vipPayChannelAdapter);
            // Pay channels and privileges come straight from the view model when the view is
            // built, unlike packages, which arrive later through initData.
            vipPayChannelAdapter.setNewData(vipModel.getPayChannelList());
            privilegeAdapter = new VipPrivilegeAdapter(vipModel.getPrivilegeInfoList());
            binding.vipFooterInclude.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            binding.vipFooterInclude.recyclerView.setAdapter(privilegeAdapter);
            binding.vipHeaderInclude.openVipLav.setOnClickListener(this);
            binding.vipHeaderInclude.openVipLav1.setOnClickListener(this);
            binding.vipFooterInclude.rightNowOpen.setOnClickListener(this);
        } else {
            ToastUtils.gravityToast(this, "用户信息null");
        }
    }

    @Override
    public void onClick(View view) {
        // These three views get this listener only when userInfo was present, so both adapters
        // exist here. The order uses whichever package and channel are currently marked selected.
        if (view == binding.vipHeaderInclude.openVipLav || view == binding.vipHeaderInclude.openVipLav1 || view == binding.vipFooterInclude.rightNowOpen) {
            placeTheOrder(vipPackageAdapter.getSelectedItem(), vipPayChannelAdapter.getSelectItem().getPayType());
        } else if (view == binding.backTv) {
            finish();
        }
    }

    private void initData() {
        map.clear();
        // The server gets seconds, so 1234567890 ms becomes 1234567.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        if (userInfo != null) {
            map.put("userId", userInfo.getUserId());
            map.put("userName", userInfo.getUserName());
            map.put("rnd", userInfo.getToken());
        } else {
            // Returning here skips the request, so no packages load and the footer price stays
            // unset.
            ToastUtils.gravityToast(this, "获取用户信息失败");
            return;
        }
        // The signature covers every key already in the map, so "sign" must be added last. A key
        // added after this line would sit outside the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // The observer is bound to this activity's lifecycle. A response with a non-zero code is
        // dropped without any message.
        vipModel.getVipBean(map).observe(this, new Observer<ResponseObject<List<VipPackage>>>() {
            @Override
            public void onChanged(ResponseObject<List<VipPackage>> listResponseObject) {
                if (listResponseObject.getCode() == 0) {
                    if (listResponseObject.getData() != null) {
                        // For current VIPs, vipType "1" selects index 1 and "2" or "20" selects
                        // index 2, so the list needs at least three entries. Any other vipType
                        // selects nothing here.
                        if (userInfo.getIsVip() == 1) {
                            // preselect the package matching the current VIP type
                            switch (userInfo.getVipType()) {
                                case "1":
                                    listResponseObject.getData().get(1).setSelected(true);
                                    break;
                                case "2":
                                case "20":
                                    listResponseObject.getData().get(2).setSelected(true);
                                    break;
                            }
                        } else {
                            // Users who are not VIPs get the first package selected.
                            listResponseObject.getData().get(0).setSelected(true);
                        }
                        // The footer is refreshed with the same formatting as the item click
                        // handler, so the shown price matches the preselected package.
                        vipPackageAdapter.setNewData(listResponseObject.getData());
                        binding.vipFooterInclude.priceTv.setText(String.join(" ", "¥", vipPackageAdapter.getSelectedItem().getDiscountPrice(), "立即开通"));
                        if (TextUtils.isEmpty(vipPackageAdapter.getSelectedItem().getBtnSubtitle())) {
                            binding.vipFooterInclude.explainTv.setVisibility(View.GONE);
                        } else {
                            binding.vipFooterInclude.explainTv.setVisibility(View.VISIBLE);
                            binding.vipFooterInclude.explainTv.setText(vipPackageAdapter.getSelectedItem().getBtnSubtitle());
                        }
                    } else {
                        ToastUtils.gravityToast(VipActivity.this, "获取套餐信息失败");
                    }
                }
            }
        });
    }

    /**
     * Builds and signs the order, then the async response stores orderId and chooses the SDK by
     * payType. Any payType other than "1" or "3" creates the order but starts no payment.
     */
    private void placeTheOrder(VipPackage vipPackage, String payType) {
        map.clear();
        if (userInfo != null) {
            map.put("userId", userInfo.getUserId());
            map.put("userName", userInfo.getUserName());
            map.put("rnd", userInfo.getToken());
        } else {
            // Without a user, no order request is built or sent.
            ToastUtils.gravityToast(this, "获取用户信息失败");
            return;
        }
        map.put("packageId", vipPackage.getId());
        map.put("pageFrom", pageFrom);
        map.put("channel", MyApplication.channelName);
        //支付类型 1:微信 3:支付宝
        map.put("payType", payType);
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        map.put("ts", System.currentTimeMillis() / 1000);
        // "sign" is again added last, so it covers every parameter above.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));

        // Retrofit runs this call asynchronously, and both callbacks run on the Android main
        // thread, so toasts and later UI calls can run directly.
        APIService.apiService.placeTheOrder(map).enqueue(new retrofit2.Callback<ResponseObject<OrderInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<OrderInfo>> call, Response<ResponseObject<OrderInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        OrderInfo orderInfo = response.body().getData();
                        // Stored for queryOrder, which sends it back to the server.
                        // queryOrder(QueryOrderEvent) refuses to query while it is empty.
                        orderId = orderInfo.getOrderId();
                        if (payType.equals("1")) {
                            wxPay(orderInfo);
                        } else if (payType.equals("3")) {
                            zfbPay(orderInfo);
                        }
                    } else {
                        ToastUtils.gravityToast(VipActivity.this, "支付请求失败");
                    }
                } else {
                    // Retrofit returns a null body for non-2xx responses, which show a generic
                    // server error. onFailure covers network and conversion errors.
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<OrderInfo>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills a WeChat PayReq from the server's order fields and sends it to the WeChat app. This
     * method does not receive the payment result.
     */
    private void wxPay(OrderInfo orderInfo) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        PayReq request = new PayReq();
        // If WeChat is missing, only a toast is shown and no request is sent.
        if (msgApi.isWXAppInstalled()) {
            request.appId = "YOUR_WX_APP_ID";
            // partnerId is getSellId passed through decoderBase64. The other order fields are
            // copied as returned.
            request.partnerId = RequestSignUtils.getInstance().decoderBase64(orderInfo.getSellId());
            request.prepayId = orderInfo.getPrepayId();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = orderInfo.getNonceStr();
            request.timeStamp = orderInfo.getCurrTime();
            request.sign = orderInfo.getPaySign();
            msgApi.sendReq(request);
        } else {
            ToastUtils.gravityToast(this, "微信版本过低或未安装微信");
        }
    }

    /**
     * payV2 returns only when the Alipay flow ends, so it runs on a new thread. Its result map is
     * passed back through handler with what = 1.
     */
    private void zfbPay(OrderInfo orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                // The order's prepayId is passed as the whole order string for this call.
                Map<String, String> result = alipay.payV2(orderInfo.getPrepayId(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Set by the order response in placeTheOrder and read by queryOrder. It stays null until an
     * order is created.
     */
    String orderId;

    /**
     * Created while the activity is constructed on the main thread, so this no-argument Handler
     * delivers messages there. handleMessage can therefore post events and touch UI directly.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is the Alipay result from zfbPay, and msg.obj holds the Map returned
                // by payV2.
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Posting the event routes through the MAIN-mode subscriber, which checks
                        // orderId and shows the success dialog. Any other status leaves the screen
                        // unchanged.
                        EventBus.getDefault().post(new QueryOrderEvent());
                    }
                    break;
                case 2:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    authResult.getResultStatus();
                    break;
            }
        }
    };

    /**
     * Sends a signed lookup for the order in orderId. Only status "2" acts, by calling
     * getUserInfo; statuses "1", "3" and "4", failures and non-zero codes do nothing. Unlike
     * placeTheOrder, it reads userInfo without a null check, so a user must be present.
     */
    private void queryOrder() {
        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("userId", userInfo.getUserId());
        map.put("userName", userInfo.getUserName());
        map.put("rnd", userInfo.getToken());
        map.put("orderId", orderId);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        APIService.apiService.queryOrder(map).enqueue(new retrofit2.Callback<ResponseObject<QueryOrder>>() {
            @Override
            public void onResponse(Call<ResponseObject<QueryOrder>> call, Response<ResponseObject<QueryOrder>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        QueryOrder queryOrder = response.body().getData();
                        switch (queryOrder.getOrderStatus()) {
                            case "1":
                                break;
                            case "2":
                                //成功
                                getUserInfo();
                                break;
                            case "3":
                                break;
                            case "4":
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<QueryOrder>> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads the user record after a successful order, reading the user from MyApplication each
     * time. With no user, it skips the user keys and signs only appVersion, appId and ts.
     */
    private void getUserInfo() {
        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        map.put("ts", System.currentTimeMillis() / 1000);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        APIService.apiService.getLoginInfo(map).enqueue(new retrofit2.Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        if (response.body().getData() != null) {
                            // The global user is replaced and the header rebound. The activity's
                            // own userInfo field still holds the earlier object.
                            MyApplication.getInstance().setUserInfo(response.body().getData());
                            binding.vipHeaderInclude.setUserInfo(response.body().getData());
                        } else {
                            ToastUtils.gravityToast(VipActivity.this, "vip到账可能有一定的延时，请退出app或重新登陆");
                        }
                        // UpdateViewEvent is posted whenever the code is 0, even when the data was
                        // null and the delay toast was shown.
                        EventBus.getDefault().post(new UpdateViewEvent());
                    } else {
                        ToastUtils.gravityToast(VipActivity.this, "vip到账可能有一定的延时，请退出app或重新登陆");
                    }
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserInfo>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * EventBus MAIN mode runs this on the main thread whatever thread posted the event, so showing
     * the dialog here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryOrder(QueryOrderEvent event) {
        if (!TextUtils.isEmpty(orderId)) {
            queryOrder();
            // The dialog opens as soon as the query is sent, before the server confirms the order
            // status.
            openVipSuccessDialog.show();
        } else {
            ToastUtils.gravityToast(this, "空订单id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and pairs with the register call in setControl.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the launch intent. Its comeFrom extra becomes pageFrom in order requests.
     */
    public static Intent newIntent(Context context, String comeFrom) {
        Intent intent = new Intent();
        intent.setClass(context, VipActivity.class);
        intent.putExtra("comeFrom", comeFrom);
        return intent;
    }

    /**
     * Styles two string resources by matching literal phrases with regex and adding spans over
     * every match. A phrase missing from a resource gets no span and shows as plain text.
     */
    private void initTxt() {
        //改变  开通即代表你同意《我要头像会员服务协议》的点击事件
        String agreeTxt = getResources().getString(R.string.agree_open_vip);
        SpannableString spannableString = new SpannableString(agreeTxt);
        Pattern patternCount = Pattern.compile("《我要头像会员服务协议》");
        Matcher m = patternCount.matcher(agreeTxt);
        // The loop runs once per match, so each occurrence gets its own clickable span and color
        // span over the same range, m.start() to m.end().
        while (m.find()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(VipActivity.this, ProtocolActivity.class);
                    intent.putExtra("title", "我要头像会员服务协议");
                    intent.putExtra("url", "https://www.vendor.example/about/agreement.html");
                    startActivity(intent);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.vipFooterInclude.agreementTv.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        binding.vipFooterInclude.agreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        //改变帮助与说明的点击事件
        String helpString = getResources().getString(R.string.vip_describe);
        SpannableString helpSpannableString = new SpannableString(helpString);
        // This heading and the one below get a gray color and bold style only; neither is
        // clickable.
        Pattern patternCount1 = Pattern.compile("一、如果购买后会员权益未到账解决方法：");
        Matcher m1 = patternCount1.matcher(helpString);
        while (m1.find()) {
            helpSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_66)), m1.start(), m1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helpSpannableString.setSpan(new StyleSpan(Typeface.BOLD), m1.start(), m1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // This contact text is colored but not clickable.
        Pattern patternCount3 = Pattern.compile("QQ：10000000");
        Matcher m3 = patternCount3.matcher(helpString);
        while (m3.find()) {
            helpSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), m3.start(), m3.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Pattern patternCount2 = Pattern.compile("二、会员开通相关说明：");
        Matcher m2 = patternCount2.matcher(helpString);
        while (m2.find()) {
            helpSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_66)), m2.start(), m2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helpSpannableString.setSpan(new StyleSpan(Typeface.BOLD), m2.start(), m2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //改变用户协议的点击事件
        Pattern patternCount4 = Pattern.compile("《用户协议》");
        Matcher m4 = patternCount4.matcher(helpString);
        while (m4.find()) {
            helpSpannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(VipActivity.this, ProtocolActivity.class);
                    intent.putExtra("title", getString(R.string.protocol));
                    intent.putExtra("url", "https://www.vendor.example/about/memberAgreement.html");
                    startActivity(intent);
                }
            }, m4.start(), m4.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helpSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), m4.start(), m4.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //改变隐私政策的点击事件
        Pattern patternCount5 = Pattern.compile("《隐私政策》");
        Matcher m5 = patternCount5.matcher(helpString);
        while (m5.find()) {
            helpSpannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(VipActivity.this, ProtocolActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://www.vendor.example/about/memberPrivacyAgreement.html");
                    startActivity(intent);
                }
            }, m5.start(), m5.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helpSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), m5.start(), m5.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //改变我要头像会员服务协议的点击事件
        Pattern patternCount6 = Pattern.compile("《我要头像会员服务协议》");
        Matcher m6 = patternCount6.matcher(helpString);
        while (m6.find()) {
            helpSpannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(VipActivity.this, ProtocolActivity.class);
                    intent.putExtra("title", "我要头像会员服务协议");
                    intent.putExtra("url", "https://www.vendor.example/about/agreement.html");
                    startActivity(intent);
                }
            }, m6.start(), m6.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helpSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), m6.start(), m6.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // All spans are added before this single setText call, so the text is set once with its
        // final styling.
        binding.vipFooterInclude.helpAndInstructionsTv.setText(helpSpannableString);
        binding.vipFooterInclude.helpAndInstructionsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
