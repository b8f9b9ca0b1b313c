package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.evvotra.credit.R;
import com.evvotra.credit.util.AccountUtil;

/**
 * Tells that the login has ended. It cannot be cancelled; confirm clears the session and opens
 * the login screen through AccountUtil.noPermission.
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logout);
        setCancelable(false);
        findViewById(R.id.btn_logout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AccountUtil.noPermission(context, "登录已失效，请重新登录");
            }
        });
    }
}
