/*
 * Builds an untitled dialog from dialog_custom_service with only a close button wired. It takes no
 * data and reports nothing back, and since setCancelable is never called, the back key can still
 * cancel it.
 */
package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evvotra.credit.R;

/**
 * Customer-service contact; the close button dismisses it.
 */
public class CustomServiceDialog extends Dialog {

    public CustomServiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_service);
        findViewById(R.id.btn_custom_service_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
