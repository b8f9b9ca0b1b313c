/*
 * Static screen that shows the ac_expect layout under the title "敬请期待" and does nothing in init.
 */
package com.evvotra.credit.ui.activity;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

public class ExpectActivity extends BaseActivity{
    @Override
    protected int contentView() {
        return R.layout.ac_expect;
    }

    @Override
    protected void init() {

    }

    @Override
    protected String setTitle() {
        return "敬请期待";
    }
}
