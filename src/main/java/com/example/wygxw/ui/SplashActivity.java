/*
 * Runs the launch screen: it fetches the app config, may refresh the logged-in user, and then
 * either asks for consent to the privacy policy and user agreement or shows a splash ad. Both the
 * ad's finish callback and the consent button lead to scheme(). scheme() picks the next screen
 * from a vendor push action, a deep-link URI handled by the MobclickLink listener, an "extraStr"
 * extra, or falls back to MainActivity, and then finishes this activity. config() and
 * loadUserInfo() share one parameter map, and each clears it before filling it.
 */
package com.example.wygxw.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.AppConfig;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.csjad.SplashAdManager;
import com.example.wygxw.databinding.SplashActivityBinding;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.common.ProtocolActivity;
import com.example.wygxw.ui.detail.PictureDetailActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.mine.message.NoticeCommentActivity;
import com.example.wygxw.ui.mine.message.NoticeSystemActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.InitProjectSdk;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.StatusBarUtil;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    private Context context;
    private CustomDialog protocolDialog;
    private AccountViewModel model;
    /**
     * Request parameters shared by config() and loadUserInfo(); each one clears it first, and
     * "sign" is put last because it is computed from the entries already present.
     */
    private final Map<String, Object> map = new HashMap<>();
    private SplashActivityBinding binding;

    /**
     * Filled by onInstall only when the install payload has parameters.
     */
    HashMap<String, String> mInstall_params;
    /**
     * Its callback calls scheme(), so routing away from the splash begins when the ad manager
     * reports it is done.
     */
    SplashAdManager splashAdManager;
    @Override
    protected void setContentView() {
        StatusBarUtil.setTransparentForWindow(SplashActivity.this);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = SplashActivity.this;
        // The model is scoped to this activity, so the LiveData that loadUserInfo() observes lives
        // only as long as this screen.
        model = new ViewModelProvider(this).get(AccountViewModel.class);
        splashAdManager = new SplashAdManager(context,binding.splashContainer, new SplashAdManager.A() {
            @Override
            public void startActivity() {
                scheme();
            }
        },0);
    }

    /**
     * 数据逻辑层
     */
    @Override
    protected void setControl() {
        // Fired first and asynchronously; its result only sets application flags and does not hold
        // back the branching below.
        config();
        // The default is false, so a missing key behaves like "not logged in". If "protocolShow"
        // comes back null, neither the ad nor the dialog is started, so scheme() is never reached
        // from here.
        Object loginFlag = SharedPreferencesUtil.getParam("autoLogin", false);
        if (loginFlag != null) {
            boolean isAutoLogin = (boolean) loginFlag;
            // An auto-login user skips the consent check, and the user request runs alongside the
            // ad.
            if (isAutoLogin) {
                //获取用户信息
                loadUserInfo();
                splashAdManager.loadAndShowAd();
            } else {
                Object isParam = SharedPreferencesUtil.getParam("protocolShow", false);
                if (isParam != null) {
                    boolean isProtocolShow = (boolean) isParam;
                    // Without stored consent the dialog is shown instead of the ad; accepting it
                    // calls scheme() directly, so no ad is shown on that launch.
                    if (!isProtocolShow) {
                        protocolDialog();
                    }else {
                        splashAdManager.loadAndShowAd();
                    }
                }
            }
        }else {
            Object isParam = SharedPreferencesUtil.getParam("protocolShow", false);
            if (isParam != null) {
                boolean isProtocolShow = (boolean) isParam;
                if (!isProtocolShow) {
                    protocolDialog();
                }else {
                    splashAdManager.loadAndShowAd();
                }
            }
        }
    }

    /**
     * The stored UserInfo is later read by openActivity to decide whether notice messages need a
     * login first. Because the request runs while the ad plays, it only counts if the response
     * arrives before routing. A non-zero code or null data leaves the user unset.
     */
    private void loadUserInfo() {
        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        // The timestamp is in seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        // The stored token is sent under the "rnd" key.
        map.put("rnd", SharedPreferencesUtil.getParam("userToken",null));
        map.put("userName", SharedPreferencesUtil.getParam("userName",null));
        map.put("userId", SharedPreferencesUtil.getParam("userId",null));
        // Must stay after every other put, since the signature covers only what the map holds at
        // this point.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        model.getUserLoginInfo(map).observe(SplashActivity.this, new Observer<ResponseObject<UserInfo>>() {
            @Override
            public void onChanged(ResponseObject<UserInfo> response) {
                if (response.getCode()==0) {
                    UserInfo uerInfo = response.getData();
                    if (uerInfo!=null) {
                        MyApplication.getInstance().setUserInfo(uerInfo);
                    }
                }
            }
        });
    }

    /**
     * Builds the non-cancelable consent dialog with two clickable document titles. Accepting
     * persists consent, initialises the SDKs and routes on. Refusing ends the process.
     */
    private void protocolDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setType(15);
        protocolDialog = builder.create();
        DisplayMetrics dm = new DisplayMetrics();
        Window dialogWindow = protocolDialog.getWindow();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes 86% of the screen width; for example, 1080 px wide gives (int) 928.8 =
        // 928 px.
        lp.width = (int) (dm.widthPixels * 0.86);
        TextView content = protocolDialog.findViewById(R.id.content);

        String contentStr = getResources().getString(R.string.dialog_protocol);
        SpannableString spannableString = new SpannableString(contentStr);
        //字符匹配
        Pattern pattern = Pattern.compile("《隐私政策》");
        Matcher matcher = pattern.matcher(contentStr);
        while (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://www.app-site.example/about/memberPrivacyAgreement.html");
                    startActivity(intent);
                }
            };
            //添加点击事件
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //改变文本颜色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_66)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        Pattern pattern2 = Pattern.compile("《用户协议》");
        Matcher matcher2 = pattern2.matcher(contentStr);
        while (matcher2.find()) {
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
                    intent.putExtra("title", getString(R.string.protocol));
                    intent.putExtra("url", "https://www.app-site.example/about/memberAgreement.html");
                    startActivity(intent);
                }
            };
            //添加点击事件
            spannableString.setSpan(clickableSpan2, matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //改变文本颜色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_66)), matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(spannableString);
        //配置超链接
        content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView contentSure = protocolDialog.findViewById(R.id.content_sure);
        contentSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving consent first means the next launch takes the ad branch in setControl().
                SharedPreferencesUtil.setParam("protocolShow", true);
                protocolDialog.dismiss();

                //初始化sdk
                InitProjectSdk.getInstance().initSdk();

                scheme();
            }
        });
        TextView contentCancel = protocolDialog.findViewById(R.id.cancel);
        contentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing terminates the whole process rather than just closing this screen.
                System.exit(0);
            }
        });
        // With cancel disabled, back presses and outside taps cannot dismiss the dialog, so one of
        // the two buttons must be chosen.
        protocolDialog.setCancelable(false);
        protocolDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the user cannot leave the splash before routing; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Picks exactly one destination and then always finishes the splash. A data URI has the
     * highest priority, then a push or extra payload, and MainActivity is the fallback.
     */
    private void scheme() {
        Intent intent = new Intent();
        String extraStr;
        // The check calls endsWith on the constant with the action as argument, so the full action
        // name or any suffix of it matches.
        if (getIntent().getAction() != null && "com.example.wygxw.oppoPushAction".endsWith(getIntent().getAction())) {
            MyApplication.getInstance().mark.setFromNotice(true);
            Bundle bundle = getIntent().getExtras();
            JSONObject jsonObject = new JSONObject();
            // Every extra is copied into one JSON object, so the payload reaches openActivity as a
            // JSON string, just like the plain "extraStr" extra.
            for (String key : bundle.keySet()) {
                try {
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            extraStr=jsonObject.toString();
        }else if (getIntent().getAction() != null && "com.example.wygxw.huaweiPushAction".endsWith(getIntent().getAction())) {
            MyApplication.getInstance().mark.setFromNotice(true);
            Bundle bundle = getIntent().getExtras();
            JSONObject jsonObject = new JSONObject();
            for (String key : bundle.keySet()) {
                try {
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            extraStr=jsonObject.toString();
        }else {
            extraStr=getIntent().getStringExtra("extraStr");
        }

        // In the deep-link branch nothing is started here; navigation happens only if the link
        // listener's onLink fires.
        Uri data = getIntent().getData();
        if (data != null) {
            MobclickLink.handleUMLinkURI(this, data, uMLinkAdapter);
            SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE);
            // The flag is set in onInstall, so install parameters are requested at most until one
            // onInstall callback has run.
            boolean hasGetInstall = sharedPreferences.getBoolean("key_Has_Get_InstallParams", false);
            if (!hasGetInstall) {
                // The install-parameter request is delayed 2000 ms after handling the link URI.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobclickLink.getInstallParams(context, uMLinkAdapter);
                    }
                }, 2000);
            }
            MyApplication.getInstance().mark.setFromWeb(true);
        }else if (extraStr != null) {
            openActivity(intent,extraStr);
        }else{
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
        }
        // Runs on every path, including when openActivity fails, so a bad payload closes the
        // splash without opening another screen.
        finish();
    }
    /**
     * Normalises a possibly escaped JSON string and opens the screen its msgType and contentType
     * ask for. Example trace: "{\"msgType\":2}\n" wrapped in quotes loses both quotes, then the
     * trailing n, then every backslash, leaving {"msgType":2}.
     */
    private void openActivity(Intent intent,String extraStr) {
        try {
            Log.i("wygxw","=============="+extraStr);
            if (extraStr.startsWith("\"")) {
                extraStr = extraStr.substring(1);
            }
            if (extraStr.endsWith("\"")) {
                extraStr = extraStr.substring(0, extraStr.length() - 1);
            }
            String ss;
            // Removes a trailing n left over once an escaped newline loses its backslash below.
            if(extraStr.endsWith("n")) {
                ss=extraStr.substring(0,extraStr.length()-1);
            }else{
                ss=extraStr;
            }
            // Removes every backslash, including any inside string values, not just the escapes
            // around quotes.
            ss=ss.replace("\\","");
            Log.i("wygxw","=============="+ss);
            JSONObject convertStrToJsonObject = new JSONObject(ss);
            // getInt throws for a missing key or non-numeric value, which lands in the catch
            // below.
            int getMsgType = convertStrToJsonObject.getInt("msgType");
            if (getMsgType == 1) {
                int getContentType = convertStrToJsonObject.getInt("contentType");
                int getClassifyId = convertStrToJsonObject.getInt("classId");
                int getId = convertStrToJsonObject.getInt("id");
                DataInfo dataInfo = new DataInfo();
                dataInfo.setId(getId);
                dataInfo.setClassifyId(getClassifyId);
                // Content types 3 and 4 both open TxtDetailActivity and differ only in the type
                // stored on DataInfo; any other value leaves the intent without a target class.
                if (getContentType == 1) {
                    dataInfo.setContentType(1);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.setClass(context, PortraitDetailActivity.class);
                } else if (getContentType == 2) {
                    dataInfo.setContentType(2);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.setClass(context, PictureDetailActivity.class);
                } else if (getContentType == 3) {
                    dataInfo.setContentType(3);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.setClass(context, TxtDetailActivity.class);
                } else if (getContentType == 4) {
                    dataInfo.setContentType(4);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.setClass(context, TxtDetailActivity.class);
                } else if (getContentType == 5) {
                    dataInfo.setContentType(5);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.setClass(context, ScreenDetailActivity.class);
                }
            } else if (getMsgType == 2) {
                // Without a logged-in user, the login screen is opened instead and the intended
                // target's name is passed as the action.
                if(MyApplication.getInstance().userInfo==null) {
                    intent.setClass(context, UmAkeyLoginActivity.class);
                    intent.setAction("NoticeSystemActivity");
                }else{
                    intent.setClass(context, NoticeSystemActivity.class);
                }
            } else if (getMsgType == 3) {
                if(MyApplication.getInstance().userInfo==null) {
                    intent.setClass(context, UmAkeyLoginActivity.class);
                    intent.setAction("NoticeCommentActivity");
                }else{
                    intent.setClass(context, NoticeCommentActivity.class);
                }
            }
            // NEW_TASK with CLEAR_TOP is set on every branch, including the ones that set no
            // class.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives decoded MobclickLink results, both for the link URI in scheme() and for the install
     * URI re-submitted in onInstall.
     */
    UMLinkListener uMLinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> params) {
            Intent intent = new Intent();
            Log.i("mob", "-----onLink-----");
            // Parameters are read as strings; the detail and homePage branches parse them with
            // Integer.parseInt, which throws on a missing or non-numeric value.
            String id = params.get("id");
            String classifyId = params.get("classifyId");
            String activity = params.get("activity");
            String type = params.get("type");
            if ("main".equals(type)) {
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
            }else if ("detail".equals(type)) {
                DataInfo dataInfo = new DataInfo();
                dataInfo.setId(Integer.parseInt(id));
                dataInfo.setClassifyId(Integer.parseInt(classifyId));
                intent.putExtra("dataInfo", dataInfo);
                if ("portrait".equals(activity)) {
                    intent.setClass(context, PortraitDetailActivity.class);
                }else if ("picture".equals(activity)) {
                    intent.setClass(context, PictureDetailActivity.class);
                }else if ("screen".equals(activity)) {
                    intent.setClass(context, ScreenDetailActivity.class);
                } else if ("nickname".equals(activity)) {
                    dataInfo.setContentType(4);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.setClass(context, TxtDetailActivity.class);
                }else if ("autograph".equals(activity)) {
                    dataInfo.setContentType(3);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.setClass(context, TxtDetailActivity.class);
                }
                startActivity(intent);
            } else if ("homePage".equals(type)) {
                String userId = params.get("userId");
                intent.setClass(context, UserPageActivity.class);
                intent.putExtra("userId", Integer.parseInt(userId));
                startActivity(intent);
            }
        }

        /**
         * 安装触发回调
         *
         * @param params 链接有效负载参数
         * @param uri    安装参数中的链接
         */
        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
            //分享渠道存在，才处理
            if (params.isEmpty() && uri.toString().isEmpty()) {
                //渠道信息为空时，不处理

            } else {
                // A non-empty URI is sent back through handleUMLinkURI, so onLink performs the
                // actual navigation.
                if (!params.isEmpty()) {
                    mInstall_params = params;
                }
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(context, uri, uMLinkAdapter);
                }
            }

            // Written whatever the payload contained, so scheme() does not schedule another
            // install-parameter request on later launches.
            SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("key_Has_Get_InstallParams", true);
            // commit() writes synchronously, so the flag is stored before the callback returns.
            editor.commit();
        }

        /**
         * 出错时的回调函数
         */
        @Override
        public void onError(String error) {
            // The error text from MobclickLink is shown as-is in a dialog whose button only closes
            // it, unless this screen is already finishing.
            Log.i("mob", error);
            if (SplashActivity.this.isFinishing() || SplashActivity.this.isDestroyed()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(error);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            builder.show();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAdManager!=null) {
            splashAdManager.destroyAd();
        }
    }
    //获取应用配置
    private void config() {
        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        retrofit2.Call<ResponseObject<AppConfig>> call = APIService.apiService.getConfig(map);
        call.enqueue(new retrofit2.Callback<ResponseObject<AppConfig>>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseObject<AppConfig>> call, Response<ResponseObject<AppConfig>> response) {
                // A null body or non-zero code leaves the application flags at their previous
                // values.
                if (response.body()!=null && response.body().getCode()==0) {
                    if (response.body().getData()!=null) {
                        MyApplication.getInstance().showTzzAd = response.body().getData().getShowTzzAdd();
                        MyApplication.getInstance().alipayIsDisable = response.body().getData().getAlipayIsDisable();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseObject<AppConfig>> call, Throwable t) {
                // Uses the application context for the toast because this activity may already be
                // finished when the failure arrives.
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
