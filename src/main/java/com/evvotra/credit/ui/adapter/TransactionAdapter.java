/*
 * Fills a transfer row with the address shortened by WalletUtil.simplifyAddress, the time made
 * readable by TimeUtil.convertTimeToFriendlyTime, and the type followed by the amount.
 */
package com.evvotra.credit.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.TokenTransferDetail;
import com.evvotra.credit.util.TimeUtil;
import com.evvotra.credit.util.WalletUtil;

import java.util.List;

public class TransactionAdapter extends BaseQuickAdapter<TokenTransferDetail, BaseViewHolder> {
    public TransactionAdapter(int layoutResId, @Nullable List<TokenTransferDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TokenTransferDetail item) {
        helper.setText(R.id.tv_address, WalletUtil.simplifyAddress(item.getAddress()));
        helper.setText(R.id.tv_date, TimeUtil.convertTimeToFriendlyTime(item.getTime()));
        // Type and amount are joined with no separator, so the type text sits directly before the
        // amount.
        helper.setText(R.id.tv_money, item.getType() + item.getAmount());

    }
}
