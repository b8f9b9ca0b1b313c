/*
 * Builds an untitled dialog from dialog_invite_share and maps each of its three buttons to one
 * method of onDialogClick. The dialog keeps no state and never learns what the caller did with a
 * click.
 */
package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evvotra.credit.R;

/**
 * Share choices for the invitation picture. Each button only calls the listener; the caller
 * dismisses the dialog.
 */
public class InviteShareDialog extends Dialog {

    /**
     * The constructor needs a non-null listener that implements all three methods, because each
     * click calls it directly with no check.
     */
    public interface onDialogClick {
        void onSavePic();

        void onShareWX();

        void onSharePYQ();
    }

    public InviteShareDialog(Context context, final onDialogClick listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_share);
        findViewById(R.id.btn_share_save_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSavePic();
            }
        });
        findViewById(R.id.btn_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareWX();
            }
        });
        findViewById(R.id.btn_share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSharePYQ();
            }
        });
    }
}
