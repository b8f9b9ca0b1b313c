package com.evvotra.credit.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

/**
 * 芝麻认证成功，关闭后回到打开认证的页面
 */
public class ZMRZSuccessActivity extends BaseActivity {

    @BindView(R.id.wbv_zmrz_success)
    WebView wevZmrzSuccess;

    @Override
    protected int contentView() {
        return R.layout.ac_zmrz_success;
    }

    @Override
    protected String setTitle() {
        return "芝麻认证";
    }

    @Override
    protected void init() {
        wevZmrzSuccess.loadDataWithBaseURL(null, "<p style=\"text-align:center\">芝麻信用授权成功</p>",
                "text/html", "utf-8", null);
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        // The earlier steps finished themselves, so this returns to the screen that opened the
        // flow.
        finish();
    }
}
