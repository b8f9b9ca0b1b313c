/*
 * Static screen that shows the ac_cheat layout under a fixed title; init does nothing after the
 * layout loads.
 */
package com.evvotra.credit.ui.activity;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

public class CheatActivity extends BaseActivity {
    @Override
    protected int contentView() {
        return R.layout.ac_cheat;
    }

    @Override
    protected void init() {

    }

    @Override
    protected String setTitle() {
        return "考拉秘籍";
    }
}
