/*
 * Shows the intro layout. When the start button is pressed, it records that the intro has been
 * seen, opens StartActivity and closes itself.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.util.SpUtil;

/**
 * 引导页：首次启动时显示，离开后不再显示
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.ac_intro;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.btn_start)
    public void onClick() {
        // FirstPageActivity shows this page while INTRO is true (its default).
        SpUtil.putBoolean(SpUtil.INTRO, false);
        // Starting StartActivity and then finishing removes this screen from the back stack, so
        // Back from StartActivity does not return here.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
