/*
 * Builds dialogs from preset layouts chosen by an integer type, through a chained Builder that
 * collects texts, listeners and flags before create. create inflates the layout for the type and
 * fills in only the texts that are non-empty. It connects the confirm and cancel controls to the
 * given listeners or to a plain dismiss, then sets the content view, cancel behaviour and width.
 * create always replaces mTheme with THEME_NOT_TRANSPARENT, and setLayout is read only by the
 * ALERT case. Types with no case, such as DOWNLOAD and TOAST, reach setContentView with a null
 * view.
 */
package com.example.wygxw.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.wygxw.R;

/**
 * 自定义对话框，根据type的不同显示不同的对话框
 * 背景强制使用不透明主题
 */
public class CustomDialog extends Dialog {
    /**
     * Type codes pick the branch in create. Only their identity matters, and each value from 0 to
     * 15 is distinct.
     */
    public static final int ALERT = 0;
    public static final int CONFIRM = 1;
    public static final int LIST = 2;
    public static final int LOADING = 3;
    public static final int SHARE = 4;
    public static final int DOWNLOAD = 5;
    public static final int TIME = 6;
    public static final int GRID = 7;
    public static final int NOTICE = 8;
    public static final int TOAST = 9;
    public static final int TIP = 10;
    public static final int UPGRADE = 11;
    public static final int UNBIND = 12;
    public static final int COLLECT = 13;
    public static final int DELETE = 14;
    public static final int PROTOCOL = 15;
    /**
     * Style resources that can be passed to the two-argument constructor.
     */
    public static final int THEME_TRANSPARENT = R.style.CustomLoadingDialog;
    public static final int THEME_NOT_TRANSPARENT = R.style.FilletDialog;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Fields keep their values after create, and create overwrites mLayout and mTheme. A builder
     * reused after create therefore still holds the layout of the last type built.
     */
    public static class Builder{
        private Context mContext;
        private int mType;
        private int mTheme;
        private int mLayout;
        private boolean mCancelable;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mConfirmText;
        private CharSequence mCancelText;
        private View.OnClickListener mConfirmListener;
        private View.OnClickListener mCancelListener;
        private ProgressBar mProgressBar;
        private TextView mProgressText;

        /**
         * The default type is ALERT. mCancelable starts false, so a dialog cannot be cancelled
         * unless setCancelable(true) is called.
         */
        public Builder(Context context){
            this(context, ALERT);
        }

        public Builder(Context context, int type){
            mContext = context;
            mType = type;
        }

        public Builder setTitle(CharSequence title){
            mTitle = title;
            return this;
        }

        /**
         * The resource is resolved immediately through getText, which keeps any styling in the
         * string.
         */
        public Builder setTitle(int id){
            mTitle = mContext.getText(id);
            return this;
        }

        public Builder setContent(CharSequence content){
            mContent = content;
            return this;
        }

        public Builder setContent(int id){
            mContent = mContext.getText(id);
            return this;
        }

        public Builder setConfirmText(CharSequence text){
            mConfirmText = text;
            return this;
        }

        public Builder setConfirmText(int id){
            mConfirmText = mContext.getText(id);
            return this;
        }

        public Builder setCancelText(CharSequence text){
            mCancelText = text;
            return this;
        }

        public Builder setCancelText(int id){
            mCancelText = mContext.getText(id);
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener onClickListener){
            mConfirmListener = onClickListener;
            return this;
        }

        /**
         * Only the ALERT case reads this; every other type replaces mLayout with its own layout.
         */
        public Builder setLayout(int layoutId){
            mLayout = layoutId;
            return this;
        }

        /**
         * create overwrites this value before the dialog is constructed.
         */
        public Builder setTheme(int theme){
            mTheme = theme;
            return this;
        }

        public Builder setType(int type){
            mType = type;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener onClickListener){
            mCancelListener = onClickListener;
            return this;
        }

        private void setProgress(int progress){
            mProgressBar.setProgress(progress);
            mProgressText.setText(progress+"%");
        }

        public CustomDialog create(){
            View view = null;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            // This assignment replaces any value given through setTheme.
            mTheme = THEME_NOT_TRANSPARENT;
            // The dialog is created before the switch so the default click handlers below can
            // capture it to dismiss it.
            final CustomDialog customDialog = new CustomDialog(mContext, mTheme);
            switch (mType){
                case ALERT:
                    // A custom ALERT layout must have views with the ids title, content_info and
                    // content_sure, or the lookups below fail.
                    if (mLayout == 0) {
                        mLayout = R.layout.dialog_alert;
                    }
                    view = inflater.inflate(mLayout, null);
                    TextView title = view.findViewById(R.id.title);
                    TextView content = view.findViewById(R.id.content_info);
                    Button confirmButton = view.findViewById(R.id.content_sure);
                    // Without a confirm listener, the button only dismisses. A supplied listener
                    // replaces that, so it must dismiss the dialog itself if needed.
                    if(mConfirmListener != null){
                        confirmButton.setOnClickListener(mConfirmListener);
                    }else{
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });
                    }
                    // An empty or null title keeps the text defined in the layout.
                    if(!TextUtils.isEmpty(mTitle)){
                        title.setText(mTitle);
                    }
                    if(!TextUtils.isEmpty(mContent)){
                        content.setText(mContent);
                    }
                    break;
                // In CONFIRM, confirm and cancel each fall back to a plain dismiss when no
                // listener is given. The content, confirm and cancel texts are applied only when
                // non-empty.
                case CONFIRM:
                    mLayout = R.layout.dialog_confirm;
                    view = inflater.inflate(R.layout.dialog_confirm, null);
                    TextView contentInfo = view.findViewById(R.id.content_info);
                    TextView confirmText = view.findViewById(R.id.content_confirm);
                    TextView cancelText = view.findViewById(R.id.content_cancel);
                    if(!TextUtils.isEmpty(mContent)){
                        contentInfo.setText(mContent);
                    }
                    if(!TextUtils.isEmpty(mConfirmText)){
                        confirmText.setText(mConfirmText);
                    }
                    if(!TextUtils.isEmpty(mCancelText)){
                        cancelText.setText(mCancelText);
                    }
                    if(mConfirmListener != null){
                        confirmText.setOnClickListener(mConfirmListener);
                    }else{
                        confirmText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });
                    }
                    if(mCancelListener != null){
                        cancelText.setOnClickListener(mCancelListener);
                    }else{
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });
                    }
                    break;
                case LIST:
                    mLayout = R.layout.dialog_list;
                    view = inflater.inflate(R.layout.dialog_list, null);
                    break;
                // The loading text comes from mContent; the title and button settings are ignored
                // for this type.
                case LOADING:
                    mLayout = R.layout.dialog_loading;
                    view = inflater.inflate(R.layout.dialog_loading, null);
                    final TextView loading = view.findViewById(R.id.loading_text);
                    if(!TextUtils.isEmpty(mContent)){
                        loading.setText(mContent);
                    }
                    break;
                case SHARE:
                    mLayout = R.layout.dialog_share;
                    view = inflater.inflate(R.layout.dialog_share, null);
                    break;
                case TIME:
                    mLayout = R.layout.dialog_time;
                    view = inflater.inflate(R.layout.dialog_time, null);
                    // The content_cancel view in dialog_time is cast to Button here, unlike the
                    // TextView used for CONFIRM.
                    Button cancel = view.findViewById(R.id.content_cancel);
                    if(!TextUtils.isEmpty(mCancelText)){
                        cancel.setText(mCancelText);
                    }
                    if(mCancelListener != null){
                        cancel.setOnClickListener(mCancelListener);
                    }else{
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });
                    }
                    break;
                case GRID:
                    mLayout = R.layout.dialog_grid;
                    view = inflater.inflate(R.layout.dialog_grid, null);
                    break;
                case NOTICE:
                    mLayout = R.layout.dialog_notice;
                    view = inflater.inflate(R.layout.dialog_notice, null);
                    break;
                case TIP:
                    mLayout = R.layout.dialog_tip;
                    view = inflater.inflate(R.layout.dialog_tip, null);
                    break;
                case UPGRADE:
                    mLayout = R.layout.dialog_upgrade;
                    view = inflater.inflate(R.layout.dialog_upgrade, null);
                    break;
                // UNBIND, COLLECT and DELETE connect only their cancel control to dismiss. Other
                // controls in these layouts get no listener here, and the builder's texts and
                // listeners are not applied.
                case UNBIND:
                    mLayout = R.layout.dialog_unbind;
                    view = inflater.inflate(R.layout.dialog_unbind, null);
                    TextView tV = view.findViewById(R.id.cancel);
                    tV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    break;
                case COLLECT:
                    mLayout = R.layout.dialog_collect;
                    view = inflater.inflate(R.layout.dialog_collect, null);
                    TextView textView = view.findViewById(R.id.cancel);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    break;
                case DELETE:
                    mLayout = R.layout.dialog_delete;
                    view = inflater.inflate(R.layout.dialog_delete, null);
                    TextView textView1 = view.findViewById(R.id.cancel_delete);
                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    break;
                case PROTOCOL:
                    mLayout = R.layout.dialog_protocol;
                    view = inflater.inflate(R.layout.dialog_protocol, null);
                    // PROTOCOL's sure control always just dismisses; a confirm listener set on the
                    // builder is not used.
                    TextView sure = view.findViewById(R.id.content_sure);
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    break;
                // An unknown type, or one with no case, leaves view null.
                default:
                    break;
            }
            customDialog.setContentView(view);
            customDialog.setCancelable(mCancelable);
            // Outside-touch cancelling is turned on only when the dialog is cancelable. A
            // non-cancelable dialog cannot be cancelled by an outside touch anyway.
            if(mCancelable){
                customDialog.setCanceledOnTouchOutside(mCancelable);
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            Window dialogWindow = customDialog.getWindow();
            // The metrics come from the default display, not from the dialog's own window size.
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

            // The width is 80% of the display width, truncated; for example, 1080 px gives 864.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
            return customDialog;
        }
    }
}
