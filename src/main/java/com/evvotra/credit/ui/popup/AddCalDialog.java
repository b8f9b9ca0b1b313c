/*
 * Builds an untitled dialog from dialog_add_cal, fills its title and value text views from the
 * constructor arguments and wires the single confirm button. No fields are kept, so the texts
 * cannot be changed after construction.
 */
package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvotra.credit.R;

/**
 * Tells that power was added: the title, then "+value". Confirm closes it and, when a listener
 * was given, calls onComfirmBtn.
 */
public class AddCalDialog extends Dialog {

    public interface onBtnClick {
        void onComfirmBtn();
    }

    public AddCalDialog(Context context, String title, String value, final onBtnClick listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come after requestWindowFeature, because the platform rejects window
        // features requested once content has been added.
        setContentView(R.layout.dialog_add_cal);
        ((TextView) findViewById(R.id.tv_add_cal_title)).setText(title);
        ((TextView) findViewById(R.id.tv_add_cal_value)).setText("+" + value);
        findViewById(R.id.btn_add_cal_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means anything the listener shows appears after
                // this dialog is already gone.
                dismiss();
                if (listener != null) {
                    listener.onComfirmBtn();
                }
            }
        });
    }
}
