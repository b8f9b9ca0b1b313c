package com.evvotra.credit.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

/**
 * 开始页：没有保存的登录时显示，去登录
 */
public class StartActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.ac_start;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
