/*
 * Supplies BaseActivity with a fixed title and the ac_message layout; init does nothing, so the
 * screen shows only what the layout itself holds.
 */
package com.evvotra.credit.ui.activity;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

public class MessagesActivity extends BaseActivity {
    @Override
    protected String setTitle() {
        return "消息中心";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_message;
    }

    @Override
    protected void init() {

    }
}
