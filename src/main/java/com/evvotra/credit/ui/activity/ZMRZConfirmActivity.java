/*
 * Shows the confirmation screen with its layout and title. On a login button tap it opens
 * ZMRZSubmitActivity and finishes itself. The "H5" value of the "from" extra is passed on only
 * when the launching intent carried it.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

public class ZMRZConfirmActivity extends BaseActivity {
    private Intent intent;

    @Override
    protected void init() {
        // Kept so onClick can read the launch extras later.
        intent = getIntent();

    }

    @Override
    protected int contentView() {
        return R.layout.ac_zmrz_confirm;
    }

    @Override
    protected String setTitle() {
        return "芝麻认证";
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Intent intent_submit = new Intent(this, ZMRZSubmitActivity.class);
                // getExtras is null when the launch carried no extras. The "from" marker is
                // forwarded only when it equals "H5", so any other value is dropped.
                if (intent.getExtras() != null) {
                    if ("H5".equals(intent.getStringExtra("from"))) {
                        intent_submit.putExtra("from", "H5");
                    }
                }

                startActivity(intent_submit);
                // Ends this screen once the submit screen has been started.
                finish();
                break;
        }
    }
}
