/*
 * Shows the KALC withdrawal layout and does no setup in init. Its only handled action is the
 * add-contacts icon, whose tap opens AddOrUpdateContactsActivity.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

public class EncashmentAvtivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.ac_encashment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected String setTitle() {
        return "KALC提币";
    }


    /**
     * The switch has a single case, so any new clickable id needs both an entry in the annotation
     * and its own case here.
     */
    @OnClick(R.id.iv_add_contacts)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_contacts:
                Intent intent = new Intent(EncashmentAvtivity.this, AddOrUpdateContactsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
