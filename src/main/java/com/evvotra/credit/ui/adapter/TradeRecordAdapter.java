/*
 * Copies a trade record's name, fee, status and time into the row's four text views. No formatting
 * or null handling is applied, so each getter's value is shown as returned.
 */
package com.evvotra.credit.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.TradeRecord;

import java.util.List;

public class TradeRecordAdapter extends BaseQuickAdapter<TradeRecord, BaseViewHolder> {
    public TradeRecordAdapter(int layoutResId, @Nullable List<TradeRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeRecord item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_type_name);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        TextView tvFee = (TextView) helper.getView(R.id.tv_fee);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        tvName.setText(item.getTradeName());
        tvFee.setText(item.getFee());
        tvStatus.setText(item.getStatus());
        tvTime.setText(item.getTime());
    }
}
