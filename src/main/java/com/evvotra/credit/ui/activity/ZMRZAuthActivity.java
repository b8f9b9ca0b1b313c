package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

/**
 * 芝麻信用授权说明，进入芝麻认证流程
 */
public class ZMRZAuthActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.ac_zmrz_auth;
    }

    @Override
    protected String setTitle() {
        return "芝麻信用";
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        Intent intent = new Intent(this, ZMRZConfirmActivity.class);
        // Only an "H5" origin (CreditEvalActivity) is passed on, as the later steps do.
        if ("H5".equals(getIntent().getStringExtra("from"))) {
            intent.putExtra("from", "H5");
        }
        startActivity(intent);
        finish();
    }
}
