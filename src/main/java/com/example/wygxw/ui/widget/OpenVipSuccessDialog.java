/*
 * Builds a dialog from a view binding of its layout and passes taps on text2 to the caller's
 * Click. The dialog does not dismiss itself, so the callback closes it if it should go away.
 */
package com.example.wygxw.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.wygxw.databinding.OpenVipSuccessDialogLayoutBinding;

/**
 * "VIP opened" notice shown after a payment. Its button (text2) hands the tap to Click.iKnow();
 * the caller decides what happens, usually just dismiss(). Uses the rounded dialog theme of
 * CustomDialog.
 */
public class OpenVipSuccessDialog extends Dialog {

    public interface Click {
        void iKnow();
    }

    public OpenVipSuccessDialog(Context context, Click click) {
        super(context, CustomDialog.THEME_NOT_TRANSPARENT);
        // Inflated without a parent; setContentView then places the root in the dialog's window.
        OpenVipSuccessDialogLayoutBinding binding = OpenVipSuccessDialogLayoutBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.iKnow();
            }
        });
    }
}
