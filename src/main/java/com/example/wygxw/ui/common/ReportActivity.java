/*
 * Lets the user report an item, or a comment on it, by picking one of four reasons and typing a
 * supplement, then sends the report through ReportViewModel. Views are bound by ButterKnife when
 * the layout is set, and setControl reads the item id and class id from the intent. A tap on the
 * submit view runs verify, shows a loading dialog, then calls report. report builds the signed
 * parameter map in setParams and shows the result once the response arrives.
 */
package com.example.wygxw.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.ReportViewModel;

import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.report_advert)
    TextView reportAdvert;
    @BindView(R.id.report_content)
    TextView reportContent;
    @BindView(R.id.report_quality)
    TextView reportQuality;
    @BindView(R.id.report_other)
    TextView reportOther;
    @BindView(R.id.report_say)
    EditText reportSay;
    private ReportViewModel model;
    private int id;
    private int classifyId;
    /**
     * Chosen reason code: 0 until a reason is picked, then 1 advert, 2 content, 3 quality or 4
     * other; it is sent as the reason parameter.
     */
    private int num;
    /**
     * Reused for every submission; setParams clears it first so no key from an earlier attempt is
     * sent.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Becomes true once the first response has reached the observer; after that, report calls the
     * view model without adding another observer.
     */
    private boolean reportFlag;
    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.report_activity);
        context = this;
        // Binding must follow setContentView because it looks the views up in the layout just set;
        // a missing id makes it throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.report));
        // Missing extras default to 0, which is then sent as id or classId.
        id = getIntent().getIntExtra("id", 0);
        classifyId = getIntent().getIntExtra("classifyId", 0);
    }

    private void report() {
        setParams();
        // The view model is created on the first submit and reused for later ones.
        if (model == null) {
            model = ViewModelProviders.of(this).get(ReportViewModel.class);
        }
        // Only a submission made before any response registers an observer, so later calls depend
        // on the returned data reaching the observer already attached.
        if (!reportFlag) {
            model.report(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    reportFlag = true;
                    // Dismisses the dialog shown in onClick before report was called; the
                    // isShowing check skips a dialog the user already cancelled.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Code 0 means success, so a toast is shown and the activity closes; any other
                    // code shows the server message and leaves the form open for another try.
                    if (objectResponseObject.getCode() == 0) {
                        Toast.makeText(context, R.string.report_success, Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage()
                        );
                    }
                }
            });
        } else {
            // The returned value is not used here and no new observer is registered.
            model.report(map);
        }
    }

    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));
        loadingDialog = builder.create();
        // Cancelable, so the user can dismiss it with back before the response arrives.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * The four reason views act as a single-choice group: initSelected clears all of them, then
     * the tapped one is selected and num is set.
     */
    @OnClick({R.id.back_img, R.id.report, R.id.report_advert, R.id.report_content, R.id.report_other, R.id.report_quality})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.report:
                // verify runs before the dialog is shown, so an invalid form gives only a toast
                // and no request.
                if (!verify()) {
                    return;
                }
                loadingDialog();
                report();
                break;
            // The codes follow the reason, not the order of the cases: quality is 3 and other is
            // 4.
            case R.id.report_advert:
                initSelected();
                reportAdvert.setSelected(true);
                num = 1;
                break;
            case R.id.report_content:
                initSelected();
                reportContent.setSelected(true);
                num = 2;
                break;
            case R.id.report_other:
                initSelected();
                reportOther.setSelected(true);
                num = 4;
                break;
            case R.id.report_quality:
                initSelected();
                reportQuality.setSelected(true);
                num = 3;
                break;
            default:
                break;
        }

    }

    /**
     * Fails with a toast when no reason is chosen or the supplement is empty; the reason is
     * checked first, so when both are missing only its message appears.
     */
    private boolean verify() {
        if (num == 0) {
            ToastUtils.gravityToast(context, "请选择举报类别");
            return false;
        } else if ("".equals(reportSay.getText().toString())) {
            ToastUtils.gravityToast(context, "举报内容不能为空");
            return false;
        }
        return true;
    }

    private void initSelected() {
        reportAdvert.setSelected(false);
        reportContent.setSelected(false);
        reportQuality.setSelected(false);
        reportOther.setSelected(false);
    }

    private void setParams() {
        map.clear();
        // Timestamp in whole seconds, since integer division drops the milliseconds: 12345 ms
        // gives 12.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", id);
        map.put("classId", classifyId);
        map.put("reason", num);
        map.put("supplement", reportSay.getText().toString());
        // reportType is 1 when either extra is missing. When both are present and reportType is 2,
        // the comment id also goes as plId. When both are present with any other reportType, no
        // reportType key is sent.
        if (getIntent().getStringExtra("reportType") == null || getIntent().getStringExtra("commentId") == null) {
            map.put("reportType", "1");
        } else {
            if (getIntent().getStringExtra("reportType").equals("2")) {
                map.put("reportType", "2");
                map.put("plId", getIntent().getStringExtra("commentId"));
            }
        }
        // User fields are added only when a user is logged in; otherwise the request carries no
        // token, user name or user id.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());

        }
        // The sign must be computed last, over every key already in the map, and it is not part of
        // its own input; a key added after this line would be left out of the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
