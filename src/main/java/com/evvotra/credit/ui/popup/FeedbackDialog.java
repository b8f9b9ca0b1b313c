package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evvotra.credit.R;

/**
 * Thanks the user for the feedback. Confirm closes it and calls onComfirmBtn; it cannot be
 * cancelled otherwise, so the listener always runs.
 */
public class FeedbackDialog extends Dialog {

    public interface onBtnClick {
        void onComfirmBtn();
    }

    public FeedbackDialog(Context context, final onBtnClick listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);
        setCancelable(false);
        findViewById(R.id.btn_feedback_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onComfirmBtn();
            }
        });
    }
}
