/*
 * Lets the user publish either a single nickname or a pair of couple names under a chosen
 * category, with up to five labels. On setup it requests the category list and shows it as
 * single-select chips in choseClassify. Tapping a category chip requests that category's labels,
 * shows them as multi-select chips in choseLabel, and switches between the single nickname field
 * and the two couple fields. The release button runs verify, shows a loading dialog and sends the
 * request; on success it posts a ReleaseEvent through EventBus and closes the screen. All three
 * requests share one map, which each set...Params method clears and refills just before its
 * request.
 */
package com.example.wygxw.ui.release;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.PhotoInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.event.ReleaseEvent;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.LabelViewModel;
import com.example.wygxw.viewmodel.ReleaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布网名
 */
public class ReleaseNicknameActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.love_man_layout)
    LinearLayout manLayout;
    @BindView(R.id.love_woman_layout)
    LinearLayout womanLayout;
    @BindView(R.id.love_man)
    EditText loveMan;
    @BindView(R.id.love_woman)
    EditText loveWoman;
    @BindView(R.id.chose_classify)
    FlowLayout choseClassify;
    @BindView(R.id.chose_label)
    FlowLayout choseLabel;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;
    @BindView(R.id.release_tab_btn)
    TextView releaseBtn;
    private Context context;
    private ReleaseViewModel model;
    private LabelViewModel labelViewModel;
    /**
     * Shared parameter map for every request; it holds only the parameters of whichever request
     * was prepared last.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private PhotoInfo addImg = new PhotoInfo();
    /**
     * Id of the tapped category; it stays 0 until a chip is tapped, but verify blocks release
     * until some chip is selected.
     */
    private int classifyId;
    /**
     * Labels the user has selected, capped at 5 by the label chip click handler and cleared
     * whenever another category is tapped.
     */
    private List<Label> labelList = new ArrayList<>();
    private CustomDialog loadingDialog;
    private CustomDialog.Builder builder;
    /**
     * Each flag becomes true on the first response of its request, so later calls reuse the
     * observer already attached instead of adding another one.
     */
    private boolean releaseFlag, labelFlag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.release_nickname_activity);
        context = this;
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText("网名");
        releaseBtn.setText(getString(R.string.release));
        releaseBtn.setVisibility(View.VISIBLE);
        releaseBtn.setBackground(getResources().getDrawable(R.drawable.release_btn_bg));
        releaseBtn.setTextColor(getResources().getColor(R.color.white));
        addImg.setFilePath("res:///2131165275");
        // The category list is requested as soon as the controls are set up, so the chips appear
        // without user action.
        getClassifyList();
        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is clickable only while the single nickname field has text; the
                // couple-field watchers below apply the same rule to both names, and whichever
                // watcher fired last decides the button state.
                if ("".equals(s.toString())) {
                    releaseBtn.setClickable(false);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    releaseBtn.setClickable(true);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        loveMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both couple names are required, so an empty partner field also disables the
                // button.
                if ("".equals(s.toString()) || "".equals(loveWoman.getText().toString())) {
                    releaseBtn.setClickable(false);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    releaseBtn.setClickable(true);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        loveWoman.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString()) || "".equals(loveMan.getText().toString())) {
                    releaseBtn.setClickable(false);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    releaseBtn.setClickable(true);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    //获取分类列表
    private void getClassifyList() {
        // The map is rebuilt before the request because the label and release requests also clear
        // and reuse it.
        setClassifyParams();
        if (model == null) {
            model = ViewModelProviders.of(this).get(ReleaseViewModel.class);
        }
        Observer<ResponseObject<List<Classify>>> observer = new Observer<ResponseObject<List<Classify>>>() {
            @Override
            public void onChanged(ResponseObject<List<Classify>> listResponseObject) {
                // A code of 0 means success; the observer then resets the form to the single
                // nickname field, since no category is selected yet.
                if (listResponseObject.getCode() == 0) {
                    List<Classify> list = listResponseObject.getData();
                    nickname.setVisibility(View.VISIBLE);
                    manLayout.setVisibility(View.GONE);
                    womanLayout.setVisibility(View.GONE);
                    createClassify(list);
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        };
        model.getClassifyList(map).observe(this, observer);
    }

    //创建分类标签
    private void createClassify(final List<Classify> list) {
        // One LayoutParams object is shared by every chip, so all chips get the same 8dp right
        // margin and 10dp bottom margin.
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 创建子View的LayoutParams
        choseClassify.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(context);
            textView.setText(list.get(i).getName());
            textView.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            textView.setTextSize(13);
            int paddings = Tools.dip2px(context, 10);
            int paddings2 = Tools.dip2px(context, 3);
            textView.setPadding(paddings, paddings2, paddings, paddings2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_66));
            lp.rightMargin = Tools.dip2px(context, 8);
            lp.bottomMargin = paddings;
            textView.setLayoutParams(lp);
            // Each chip's view id is its index in the list, so chip 0 gets id 0, chip 1 gets id 1,
            // and so on.
            textView.setId(i);
            final int j = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Labels for the tapped category are loaded first; the loops below then make
                    // this chip the only selected one.
                    getLabelList(list.get(j).getId());
                    for (int i = 0; i < choseClassify.getChildCount(); i++) {
                        choseClassify.getChildAt(i).setSelected(false);
                        ((TextView) choseClassify.getChildAt(i)).setTextColor(ContextCompat.getColor(context, R.color.black_66));
                    }
                    textView.setSelected(true);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    // A category whose name contains "情侣" switches to the two couple fields; any
                    // other category uses the single nickname field.
                    if (textView.getText().toString().contains("情侣")) {
                        nickname.setVisibility(View.GONE);
                        manLayout.setVisibility(View.VISIBLE);
                        womanLayout.setVisibility(View.VISIBLE);
                    } else {
                        nickname.setVisibility(View.VISIBLE);
                        manLayout.setVisibility(View.GONE);
                        womanLayout.setVisibility(View.GONE);
                    }
                }
            });
            choseClassify.addView(textView);
        }
    }

    //根据分类获取标签
    private void getLabelList(int classify) {
        // Clearing labelList drops labels chosen under the previous category, because the label
        // chips are about to be replaced.
        classifyId = classify;
        labelList.clear();
        setLabelParams(classifyId);
        if (labelViewModel == null) {
            labelViewModel = ViewModelProviders.of(this).get(LabelViewModel.class);
        }
        // Only the first call attaches an observer. Later calls call getLabelList(map) again
        // without observing the result.
        if (!labelFlag) {
            Observer<ResponseObject<List<Label>>> observer = new Observer<ResponseObject<List<Label>>>() {
                @Override
                public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                    labelFlag = true;
                    if (listResponseObject.getCode() == 0) {
                        List<Label> list = listResponseObject.getData();
                        // An empty label list hides the label section, but createLabel still runs
                        // so the old chips are removed.
                        if (list.size() == 0) {
                            labelLayout.setVisibility(View.GONE);
                        } else {
                            labelLayout.setVisibility(View.VISIBLE);
                        }
                        createLabel(list);
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            };
            labelViewModel.getLabelList(map).observe(this, observer);
        } else {
            labelViewModel.getLabelList(map);
        }
    }

    //创建标签
    private void createLabel(final List<Label> list) {
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 创建子View的LayoutParams
        choseLabel.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(context);
            textView.setText(list.get(i).getName());
            textView.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            textView.setTextSize(12);
            int paddings = Tools.dip2px(context, 10);
            int paddings2 = Tools.dip2px(context, 2);
            textView.setPadding(paddings, paddings2, paddings, paddings2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_66));
            lp.rightMargin = Tools.dip2px(context, 8);
            lp.bottomMargin = paddings;
            textView.setLayoutParams(lp);
            // The view id is the list index, so the click handler below uses getId() to find this
            // chip's Label.
            textView.setId(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textView.isSelected()) {
                        // Deselecting removes the Label object looked up by index, the same object
                        // the add branch put into labelList.
                        labelList.remove(list.get(textView.getId()));
                        textView.setSelected(false);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black_66));
                    } else {
                        // A sixth selection is refused with a hint. Deselecting always works, so
                        // the count never goes above 5.
                        if (labelList.size() == 5) {
                            Toast.makeText(context, R.string.label_count_hint, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        labelList.add(list.get(textView.getId()));
                        textView.setSelected(true);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
            });
            choseLabel.addView(textView);
        }
    }

    //发布
    private void release() {
        // The parameters are read from the form at send time, so they reflect what is visible when
        // the button is pressed.
        setReleaseParams();
        if (model == null) {
            model = ViewModelProviders.of(this).get(ReleaseViewModel.class);
        }
        // The observer is attached only on the first release. A retry after a failed response
        // calls release(map) without adding another observer.
        if (!releaseFlag) {
            Observer<ResponseObject<Object>> observer = new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> stringResponseObject) {
                    releaseFlag = true;
                    // The button was disabled in onClick, so it is enabled again and the loading
                    // dialog closed on every response, success or failure.
                    releaseBtn.setClickable(true);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (stringResponseObject.getCode() == 0) {
                        ReleaseEvent event = new ReleaseEvent();
                        // The status comes from the text of the response data; "0" is checked
                        // first, so data whose text is "10" gives status 0. If neither digit
                        // appears, the status is left unset.
                        if (stringResponseObject.getData().toString().contains("0")) {
                            event.setStatus(0);
                        } else if (stringResponseObject.getData().toString().contains("1")) {
                            event.setStatus(1);
                        }
                        event.setImageType(false);
                        // The event carries the single nickname unless the couple fields were in
                        // use and the partner name is filled, matching which fields
                        // setReleaseParams sent.
                        if (nickname.getVisibility() == View.VISIBLE || TextUtils.isEmpty(loveWoman.getText().toString())) {
                            event.setContent(nickname.getText().toString());
                            event.setContentType(true);
                        } else {
                            event.setContent(loveMan.getText().toString());
                            event.setContentTwo(loveWoman.getText().toString());
                            event.setContentType(false);
                        }
                        event.setBitmap(null);
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        Toast.makeText(context, stringResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            model.release(map).observe(this, observer);
        } else {
            model.release(map);
        }
    }

    @OnClick({R.id.back_img, R.id.release_tab_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.release_tab_btn:
                // The button is disabled before anything else so that repeated taps can't start a
                // second release. Each failing branch of verify enables it again.
                releaseBtn.setClickable(false);
                if (!verify()) return;
                loadingDialog();
                release();
                break;
        }
    }

    //加载弹框
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.release_loading));
        loadingDialog = builder.create();
        // The dialog can't be cancelled by the user; only the release observer dismisses it, once
        // a response arrives.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    //验证
    private boolean verify() {
        // Which fields are required depends on which input is visible, so this check follows the
        // last category tapped.
        if (nickname.getVisibility() == View.VISIBLE) {
            if ("".equals(nickname.getText().toString())) {
                Toast.makeText(context, R.string.nickname_null_hint, Toast.LENGTH_SHORT).show();
                releaseBtn.setClickable(true);
                return false;
            }
        } else {
            if ("".equals(loveMan.getText().toString()) || "".equals(loveWoman.getText().toString())) {
                Toast.makeText(context, R.string.love_name_null_hint, Toast.LENGTH_SHORT).show();
                releaseBtn.setClickable(true);
                return false;
            }
        }
        // At least one category chip must be selected. createClassify's click handler keeps at
        // most one selected, so finding the first is enough.
        boolean value = false;
        for (int i = 0; i < choseClassify.getChildCount(); i++) {
            if (choseClassify.getChildAt(i).isSelected()) {
                value = true;
                break;
            }
        }
        if (value) {
            return true;
        } else {
            Toast.makeText(context, R.string.classify_count_hint, Toast.LENGTH_SHORT).show();
            releaseBtn.setClickable(true);
            return false;
        }
    }

    //设置标签请求参数
    private void setLabelParams(int classId) {
        map.clear();
        // The timestamp is in whole seconds, so 1234567 ms becomes 1234.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classId);
        // The sign is computed from the map once every other entry is in place, so it must stay
        // the last put. An entry added after it would not be covered by it.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    //设置分类参数
    private void setClassifyParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Unlike the label and release requests, the category request always sends the fixed
        // classId 2 rather than a user choice.
        map.put("classId", 2);
        // User identity fields are added only when a user is logged in; without one, the request
        // carries only the common fields.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    //设置发布的参数
    private void setReleaseParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classifyId);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The visible input decides the payload: the nickname alone goes in contentOne, while the
        // couple names go in contentOne and contentTwo.
        if (nickname.getVisibility() == View.VISIBLE) {
            map.put("contentOne", nickname.getText().toString());
        } else {
            map.put("contentOne", loveMan.getText().toString());
            map.put("contentTwo", loveWoman.getText().toString());
        }
        // Selected labels are sent as a list of their ids; choosing labels with ids 4 and 9 sends
        // [4, 9], and choosing none sends an empty list.
        List<Integer> idList = new ArrayList<>();
        for (Label label : labelList) {
            idList.add(label.getId());
        }
        map.put("labelId", idList);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
