/*
 * Full-screen DialogFragment for writing a comment: it shows a text field with a hint, raises the
 * soft keyboard, and passes the typed text to a SendListener when send is tapped. onSend must be
 * called before the view is created, because onCreateView calls onShow and every later event goes
 * through the listener. A touch released above the scroll_view area, or the back key in the field,
 * closes the dialog. onDismiss clears the text and then notifies the listener. The send button's
 * enabled state follows whether the field is empty, updated on each text change.
 */
package com.example.wygxw.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.wygxw.R;

public class CommentDialog extends DialogFragment{
    private View layout;
    private String hint;
    private EditText comment;
    private TextView send;
    private SendListener sendListener;

    public interface SendListener{
        void onShow();

        void send(String content);

        void onDismiss();
    }

    public void onSend(SendListener sendListener){
        this.sendListener = sendListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置样式
        int style = DialogFragment.STYLE_NORMAL, theme = android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar;
        // STYLE_NORMAL keeps the dialog frame, and the Holo light NoActionBar theme sets its look.
        setStyle(style, theme);
    }

    private void autoFocus() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard instead of forcing it open. It opens it here because
        // the field was just focused while the keyboard was hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns this for chaining. The hint is applied only in onCreateView, so it must be set
     * before the dialog's view is created.
     */
    public CommentDialog setContent(String hint){
        this.hint = hint;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.comment_dialog, container);
        comment = layout.findViewById(R.id.comment_content);
        send = layout.findViewById(R.id.send_comment);
        // A transparent window background lets the layout draw its own background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        comment.requestFocus();
        comment.setInputType(InputType.TYPE_CLASS_TEXT);
        comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        autoFocus();
        sendListener.onShow();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text is passed on, with no trimming. Clearing or closing is up to
                // the listener.
                sendListener.send(comment.getText().toString());
            }
        });

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                final View editTextView = layout.findViewById(R.id.scroll_view);
                // getTop is relative to the parent, while event y is relative to this layout. For
                // example, with the scroll_view top at 800 and the finger lifted at y=300, the
                // dialog closes.
                int here = editTextView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(y < here) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the layout, including ones that do not
                // dismiss.
                return true;
            }
        });
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, deleting the last character leaves the field empty and disables
                // send; typing one character enables it again.
                if(TextUtils.isEmpty(comment.getText())) {
                    send.setEnabled(false);
                }else {
                    send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back in the field closes the dialog itself, and returning true keeps the key
                // from reaching other handlers.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        comment.setHint(hint);
        return layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The field is cleared before the listener hears of the dismissal, so it cannot read the
        // unsent text at that point.
        comment.setText("");
        sendListener.onDismiss();
    }
}
