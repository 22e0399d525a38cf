/*
 * Shows the membership purchase screen: it loads packages for the signed-in user, lets them pick a
 * package and a pay channel, places an order with the server and hands it to the WeChat or Alipay
 * SDK. onResume builds the views and requests data once per isInit cycle, and isInit is set again
 * when the app has no user or a LogoutEvent arrives. Every request reuses the shared map field,
 * which is cleared, filled and then signed last. After payment, a QueryOrderEvent on the EventBus
 * leads to an order status query, and a paid order triggers a user refresh that updates the header
 * and posts UpdateViewEvent.
 */
package com.example.wygxw.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.OrderInfo;
import com.example.wygxw.bean.QueryOrder;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.bean.VipPackage;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.databinding.MessageFragmentBinding;
import com.example.wygxw.event.LogoutEvent;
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
import retrofit2.Callback;
import retrofit2.Response;

public class MessageFragment extends BaseFragment1 implements View.OnClickListener {
    MessageFragmentBinding binding;
    Context context;
    VipPackageAdapter vipPackageAdapter;
    VipPayChannelAdapter vipPayChannelAdapter;
    VipModel vipModel;
    UserInfo userInfo;
    /**
     * Request parameters shared by every request builder here; each one clears it first so no key
     * from an earlier request leaks into the next signature.
     */
    Map<String, Object> map = new HashMap<>();
    VipPrivilegeAdapter privilegeAdapter;
    /**
     * Sent as pageFrom with each order placed from this screen.
     */
    String pageFrom = "10";
    /**
     * Set from the order response in placeTheOrder and read by queryOrder; it stays null until an
     * order succeeds, and while it is empty the QueryOrderEvent handler only shows a toast.
     */
    String orderId;//订单id
    /**
     * True until the first onResume has built the screen; a missing user or a LogoutEvent sets it
     * again so the next onResume rebuilds with the current user.
     */
    boolean isInit = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MessageFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = requireContext();
        // Scoped to this fragment, so the package and channel data live as long as the fragment
        // does.
        vipModel = new ViewModelProvider(this).get(VipModel.class);
        // Registered here and unregistered in onDestroy, so the two subscribers below receive
        // events for the whole span between those callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing user forces a rebuild on every resume until one is present; initView and
        // initData each stop with a toast while it is null.
        if (MyApplication.getInstance().userInfo == null){
            isInit = true;
        }
        // initView must run before initData because it sets userInfo and creates
        // vipPackageAdapter, both of which initData uses.
        if (isInit){
            isInit = false;
            initView();
            initTxt();
            initData();
        }
    }
    /**
     * Created in initView and shown by the QueryOrderEvent subscriber once a payment is reported.
     */
    OpenVipSuccessDialog openVipSuccessDialog;
    private void initView() {
        // Sizes a spacer view to the status bar height so the header starts below it.
        binding.statusView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
        // Snapshot of the application's user taken on each rebuild; the request builders below
        // read this copy, except getUserInfo, which reads the application field directly.
        userInfo = MyApplication.getInstance().userInfo;
        if (userInfo == null){
            ToastUtils.gravityToast(context,"用户信息null");
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getPortrait())) {
            binding.vipHeaderInclude.portraitSv.setImageURI(Uri.parse(userInfo.getPortrait()));
        }
        binding.vipHeaderInclude.setUserInfo(userInfo);
        // Its only button just dismisses the dialog.
        openVipSuccessDialog = new OpenVipSuccessDialog(context, new OpenVipSuccessDialog.Click() {
            @Override
            public void iKnow() {
                openVipSuccessDialog.dismiss();
            }
        });
        vipPackageAdapter = new VipPackageAdapter(context);
        vipPackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped package, then refreshes the footer: the price line joins the
                // symbol, the discount price and the button text with spaces, so a price of 30
                // gives "¥ 30 立即开通".
                vipPackageAdapter.selectedItem(position);
                binding.vipFooterInclude.priceTv.setText(String.join(" ", "¥", vipPackageAdapter.getSelectedItem().getDiscountPrice(), "立即开通"));
                // TextUtils.isEmpty covers both null and empty, so the subtitle line is hidden in
                // either case and shown with the subtitle otherwise.
                if (TextUtils.isEmpty(vipPackageAdapter.getSelectedItem().getBtnSubtitle())){
                    binding.vipFooterInclude.explainTv.setVisibility(View.GONE);
                }else {
                    binding.vipFooterInclude.explainTv.setVisibility(View.VISIBLE);
                    binding.vipFooterInclude.explainTv.setText(vipPackageAdapter.getSelectedItem().getBtnSubtitle());
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Packages scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(vipPackageAdapter);

        vipPayChannelAdapter = new VipPayChannelAdapter(context);
        vipPayChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                vipPayChannelAdapter.selectItem(position);
            }
        });
        // Pay channels are laid out two per row, and the channel list comes from the ViewModel
        // rather than from the server.
        binding.vipFooterInclude.payWayList.setLayoutManager(new GridLayoutManager(context, 2));
        binding.vipFooterInclude.payWayList.setAdapter(vipPayChannelAdapter);
        vipPayChannelAdapter.setNewData(vipModel.getPayChannelList());

        // Privileges are shown three per row from the ViewModel's list.
        privilegeAdapter = new VipPrivilegeAdapter(vipModel.getPrivilegeInfoList());
        binding.vipFooterInclude.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        binding.vipFooterInclude.recyclerView.setAdapter(privilegeAdapter);

        // All three buttons route to onClick, which handles them the same way.
        binding.vipHeaderInclude.openVipLav.setOnClickListener(this);
        binding.vipHeaderInclude.openVipLav1.setOnClickListener(this);
        binding.vipFooterInclude.rightNowOpen.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Each button places an order for the currently selected package with the pay type of the
        // selected channel, so both adapters need a selection before a tap.
        if (v == binding.vipHeaderInclude.openVipLav){
            placeTheOrder(vipPackageAdapter.getSelectedItem(),vipPayChannelAdapter.getSelectItem().getPayType());
        }else if (v == binding.vipHeaderInclude.openVipLav1){
            placeTheOrder(vipPackageAdapter.getSelectedItem(),vipPayChannelAdapter.getSelectItem().getPayType());
        }else if (v == binding.vipFooterInclude.rightNowOpen){
            placeTheOrder(vipPackageAdapter.getSelectedItem(),vipPayChannelAdapter.getSelectItem().getPayType());
        }
    }

    private void initData() {
        map.clear();
        // ts is in seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The user fields are added before sign so the signature covers them; as in every builder
        // here, sign is the last key put.
        if (userInfo != null){
            map.put("userId", userInfo.getUserId());
            map.put("userName", userInfo.getUserName());
            map.put("rnd", userInfo.getToken());
            map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        }else {
            ToastUtils.gravityToast(context,"获取用户信息失败");
            return;
        }
        // Observed with the fragment as lifecycle owner, so updates arrive only while the fragment
        // is at least started.
        vipModel.getVipBean(map).observe(this, new Observer<ResponseObject<List<VipPackage>>>() {
            @Override
            public void onChanged(ResponseObject<List<VipPackage>> listResponseObject) {
                // A non-zero code is ignored without a message; only a zero code with a null list
                // shows the failure toast.
                if (listResponseObject.getCode() == 0){
                    if (listResponseObject.getData() != null){
                        //选择套餐为未开通的第一个
                        if (userInfo.getIsVip() == 1){
                            // Preselection by position: vipType "2" or "20" selects the third
                            // package, "1" the second, and a non-member gets the first; for a
                            // member with any other vipType no package is marked here. The member
                            // cases need at least that many entries in the list.
                            switch (userInfo.getVipType()){
                                case "2":
                                case "20":
                                    listResponseObject.getData().get(2).setSelected(true);
                                    break;
                                case "1":
                                    listResponseObject.getData().get(1).setSelected(true);
                                    break;
                            }
                        }else {
                            listResponseObject.getData().get(0).setSelected(true);
                        }
                        // The footer price and subtitle are refreshed in the same way as in the
                        // package click handler, using whichever item was marked above.
                        vipPackageAdapter.setNewData(listResponseObject.getData());
                        binding.vipFooterInclude.priceTv.setText(String.join(" ", "¥", vipPackageAdapter.getSelectedItem().getDiscountPrice(), "立即开通"));
                        if (TextUtils.isEmpty(vipPackageAdapter.getSelectedItem().getBtnSubtitle())){
                            binding.vipFooterInclude.explainTv.setVisibility(View.GONE);
                        }else {
                            binding.vipFooterInclude.explainTv.setVisibility(View.VISIBLE);
                            binding.vipFooterInclude.explainTv.setText(vipPackageAdapter.getSelectedItem().getBtnSubtitle());
                        }
                    }else {
                        ToastUtils.gravityToast(context,"获取套餐信息失败");
                    }
                }
            }
        });
    }

    //下单
    private void placeTheOrder(VipPackage vipPackage,String payType) {
        // Builds the signed order request: the package id, pay type and pageFrom join the user and
        // app fields, and sign, computed over everything put before it, goes in last.
        map.clear();
        if (userInfo != null){
            map.put("userId", userInfo.getUserId());
            map.put("userName", userInfo.getUserName());
            map.put("rnd", userInfo.getToken());
            map.put("packageId", vipPackage.getId());
            map.put("pageFrom", pageFrom);
            map.put("channel", MyApplication.channelName);
            map.put("payType", payType);
            map.put("appVersion", MyApplication.versionName);
            map.put("appId", "7");
            map.put("ts", System.currentTimeMillis() / 1000);
            map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        }else {
            ToastUtils.gravityToast(context,"获取用户信息失败");
            return;
        }

        // Retrofit delivers this callback on the main thread, so views and toasts can be touched
        // directly.
        APIService.apiService.placeTheOrder(map).enqueue(new Callback<ResponseObject<OrderInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<OrderInfo>> call, Response<ResponseObject<OrderInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        OrderInfo orderInfo = response.body().getData();
                        // Kept for the later order query. The SDK launched depends on payType: "1"
                        // goes to wxPay, "3" to zfbPay, and any other value stops here after
                        // storing the id.
                        orderId = orderInfo.getOrderId();
                        if (payType.equals("1")){
                            wxPay(orderInfo);
                        }else if (payType.equals("3")){
                            //zfb
                            zfbPay(orderInfo);
                        }
                    }else if (response.body().getCode() == 10002){
                        // Code 10002 shows the login reminder; any other non-zero code shows a
                        // generic payment failure toast.
                        ToastUtils.gravityToast(context,R.string.login_remind);
                    }else {
                        ToastUtils.gravityToast(context,"支付请求失败");
                    }
                } else {
                    // The application context keeps the toast usable even if the fragment has been
                    // detached by the time the response arrives.
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<OrderInfo>> call, Throwable t) {
                // Network or parsing failures end here and leave orderId unchanged.
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //微信支付调用
    private void wxPay(OrderInfo orderInfo) {
        // The API object is created for each payment; if WeChat is not installed, only a toast is
        // shown and no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",false);
        PayReq request = new PayReq();
        if (api.isWXAppInstalled()) {
            request.appId = "YOUR_WECHAT_APP_ID";
            // partnerId is produced from the order's sellId through
            // RequestSignUtils.decoderBase64. The other fields are passed through from the server
            // response, and packageValue is fixed.
            request.partnerId = RequestSignUtils.getInstance().decoderBase64(orderInfo.getSellId());
            request.prepayId = orderInfo.getPrepayId();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = orderInfo.getNonceStr();
            request.timeStamp = orderInfo.getCurrTime();
            request.sign = orderInfo.getPaySign();
            api.sendReq(request);
        } else {
            ToastUtils.gravityToast(context,"微信版本过低或未安装微信");
        }
    }

    /**
     * Receives Alipay results from the pay thread. The no-argument Handler is bound to the Looper
     * of the thread that constructs the fragment, so handleMessage runs there and not on the pay
     * thread.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 carries the payV2 result map sent by zfbPay.
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息)
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" posts QueryOrderEvent; any other status ends
                    // silently.
                    if (TextUtils.equals(resultStatus, "9000")) {
                       //支付成功再查询用户信息//回调
                        EventBus.getDefault().post(new QueryOrderEvent());
                    }
                    break;
                case 2:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus1 = authResult.getResultStatus();
                    break;
                default:
                    break;
            }
        }
    };
    private void zfbPay(OrderInfo orderInfo) { // 订单一般是通过服务器得到的
        // payV2 blocks until the payment flow finishes, so it runs on a new Thread and its result
        // map is sent back through the handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 需传入Activity
                PayTask alipay = new PayTask(requireActivity());
                // The order string passed to payV2 is the prepayId field of the server's order.
                Map<String, String> result = alipay.payV2(orderInfo.getPrepayId(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // what 1 tells handleMessage to parse the map as a PayResult.
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Asks the server for the state of the stored orderId. userInfo must already be set by
     * initView, because its fields are read here without a check.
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
        APIService.apiService.queryOrder(map).enqueue(new Callback<ResponseObject<QueryOrder>>() {
            @Override
            public void onResponse(Call<ResponseObject<QueryOrder>> call, Response<ResponseObject<QueryOrder>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        QueryOrder orderInfo = response.body().getData();
                        //订单状态为"2"时刷新用户信息
                        int status = -1;
                        // Example: an orderStatus of "2" maps to status 1, the only value that
                        // calls getUserInfo; "1", "3" and "4" map to 0, 2 and 3, and unknown
                        // values stay -1, all with no further action.
                        switch (orderInfo.getOrderStatus()){
                            case "1":
                                status = 0;
                                break;
                            case "2":
                                status = 1;
                                break;
                            case "3":
                                status = 2;
                                break;
                            case "4":
                                status = 3;
                                break;
                        }
                        if (status == 1){
                            getUserInfo();
                        }
                    }
                }
            }

            // Failures and non-zero codes are dropped without any message.
            @Override
            public void onFailure(Call<ResponseObject<QueryOrder>> call, Throwable t) {
            }

        });
    }
   /**
    * Reloads the user after a paid order. It reads the application's user directly, and when that
    * is null it signs and sends the request with only the app fields.
    */
   private void getUserInfo() {
        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        map.put("ts", System.currentTimeMillis() / 1000);
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        APIService.apiService.getLoginInfo(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        if (response.body().getData() != null) {
                            // The fresh user replaces the application copy and rebinds the header;
                            // this fragment's userInfo field keeps the old object until the next
                            // rebuild.
                            MyApplication.getInstance().setUserInfo(response.body().getData());
                            binding.vipHeaderInclude.setUserInfo(response.body().getData());
                        }else {
                            ToastUtils.gravityToast(context,"vip到账可能有一定的延时，请退出app或重新登陆");
                        }
                        // Posted for any zero code, even when the data is null.
                        EventBus.getDefault().post(new UpdateViewEvent());
                    }else {
                        // A non-zero code shows the same delay notice as a null user, not an
                        // error.
                        ToastUtils.gravityToast(context,"vip到账可能有一定的延时，请退出app或重新登陆");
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
     * Runs on the main thread for each QueryOrderEvent on the bus, including the one posted by
     * handleMessage after a "9000" status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryOrder(QueryOrderEvent event) {
        if (!TextUtils.isEmpty(orderId)){
            queryOrder();
            // The success dialog opens at once, before the order query returns.
            openVipSuccessDialog.show();
        }else {
            // Without an order id, no query is made.
            ToastUtils.gravityToast(context,"空订单id");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns marked phrases in two resource strings into styled or clickable spans: each key is
     * compiled as a pattern and every match gets its spans, while a key not present in the text
     * adds nothing.
     */
    private void initTxt() {
        String text0 = getResources().getString(R.string.agree_open_vip);
        SpannableString spanTxt0 = new SpannableString(text0);
        String key0 = "《我要头像会员服务协议》";
        // The key holds no regex metacharacters, so the pattern matches it literally.
        Pattern p0 = Pattern.compile(key0);
        Matcher m0 = p0.matcher(text0);
        while (m0.find()) {
            int start = m0.start(); //start()方法将返回以前匹配的初始索引。
            int end = m0.end(); //end()方法将返回当前匹配之后的偏移量。
            // Tapping the span opens ProtocolActivity with a title and a page URL as extras.
            spanTxt0.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
               
                    intent.putExtra("title", "我要头像会员服务协议");
                    intent.putExtra("url", "https://www.app-site.example/about/agreement.html");
                    startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt0.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.vipFooterInclude.agreementTv.setText(spanTxt0);
        // LinkMovementMethod lets the TextView pass taps to its ClickableSpans; without it the
        // links do not respond.
        binding.vipFooterInclude.agreementTv.setMovementMethod(LinkMovementMethod.getInstance());


        String text = getResources().getString(R.string.vip_describe);
        SpannableString spanTxt = new SpannableString(text);

        // Both section headings get the black_66 color and a bold style.
        String key3 = "一、如果购买后会员权益未到账解决方法：";
        Pattern p3 = Pattern.compile(key3);
        Matcher m3 = p3.matcher(text);
        while (m3.find()) {
            int start = m3.start(); //start()方法将返回以前匹配的初始索引。
            int end = m3.end(); //end()方法将返回当前匹配之后的偏移量。
            spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_66)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // This key is only recolored, not made clickable.
        String key4 = "QQ：1000000000";
        Pattern p4 = Pattern.compile(key4);
        Matcher m4 = p4.matcher(text);
        while (m4.find()) {
            int start = m4.start(); //start()方法将返回以前匹配的初始索引。
            int end = m4.end(); //end()方法将返回当前匹配之后的偏移量。
            spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String key5 = "二、会员开通相关说明：";
        Pattern p5 = Pattern.compile(key5);
        Matcher m5 = p5.matcher(text);
        while (m5.find()) {
            int start = m5.start(); //start()方法将返回以前匹配的初始索引。
            int end = m5.end(); //end()方法将返回当前匹配之后的偏移量。
            spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_66)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each of the three agreement keys below gets a ClickableSpan to ProtocolActivity with its
        // own title and URL, plus the vip_color foreground.
        String key = "《用户协议》";
        Pattern p = Pattern.compile(key);
        Matcher m = p.matcher(text);
        while (m.find()) {
            int start = m.start(); //start()方法将返回以前匹配的初始索引。
            int end = m.end(); //end()方法将返回当前匹配之后的偏移量。
            spanTxt.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
               
                    intent.putExtra("title", getString(R.string.protocol));
                    intent.putExtra("url", "https://www.app-site.example/about/memberAgreement.html");
                    startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String key2 = "《隐私政策》";
        Pattern p2 = Pattern.compile(key2);
        Matcher m2 = p2.matcher(text);
        while (m2.find()) {
            int start = m2.start(); //start()方法将返回以前匹配的初始索引。
            int end = m2.end(); //end()方法将返回当前匹配之后的偏移量。
            spanTxt.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
               
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://www.app-site.example/about/memberPrivacyAgreement.html");
                    startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same service agreement link as in agreementTv, applied wherever the phrase appears in
        // this text.
        String key6 = "《我要头像会员服务协议》";
        Pattern p6 = Pattern.compile(key6);
        Matcher m6 = p6.matcher(text);
        while (m6.find()) {
            int start = m6.start(); //start()方法将返回以前匹配的初始索引。
            int end = m6.end(); //end()方法将返回当前匹配之后的偏移量。
            spanTxt.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
               
                    intent.putExtra("title", "我要头像会员服务协议");
                    intent.putExtra("url", "https://www.app-site.example/about/agreement.html");
                    startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.vipFooterInclude.helpAndInstructionsTv.setText(spanTxt);
        // Needed here too so the three clickable keys respond to taps.
        binding.vipFooterInclude.helpAndInstructionsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event){
        // Only flags a rebuild; the next onResume reruns initView, initTxt and initData with
        // whatever user the application then holds.
        isInit = true;
    }
}
