/*
 * Shows the operator authorisation success layout under its title and closes itself when
 * btn_finish is pressed.
 */
package com.evvotra.credit.ui.activity;

import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

/**
 * 运营商授权成功
 */
public class OperatorSuccessActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.ac_operator_success;
    }

    @Override
    protected String setTitle() {
        return "运营商授权";
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        finish();
    }
}
