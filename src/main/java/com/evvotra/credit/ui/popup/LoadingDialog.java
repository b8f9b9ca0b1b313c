package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.evvotra.credit.R;

/**
 * Spinner shown while a request runs. The caller shows and dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
