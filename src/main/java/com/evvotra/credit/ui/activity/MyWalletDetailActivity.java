/*
 * Shows the wallet total handed over by MyWalletActivity. init reads the "total" string extra and
 * puts it into totalNum unchanged.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;

public class MyWalletDetailActivity extends BaseActivity {
    @BindView(R.id.tv_total_num)
    TextView totalNum;


    @Override
    protected String setTitle() {
        return "资产详情";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_my_wallet_info;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The value is null when the activity is started without the extra, and TextView.setText
        // then shows empty text.
        String total = intent.getStringExtra("total");
        totalNum.setText(total);
    }
}
