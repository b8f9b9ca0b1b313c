/*
 * Builds an untitled dialog from dialog_normal, puts the given text into its content view and lets
 * the confirm button close it. No result is reported, so callers that need to react use the
 * Dialog's own dismiss listener.
 */
package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvotra.credit.R;

/**
 * Shows a message; the confirm button closes it.
 */
public class NormalDialog extends Dialog {

    public NormalDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        ((TextView) findViewById(R.id.tv_normal_content)).setText(text);
        findViewById(R.id.btn_normal_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
