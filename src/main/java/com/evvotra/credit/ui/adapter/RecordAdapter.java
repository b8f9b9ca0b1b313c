/*
 * Fills a record row with its description, the power change prefixed by a plus sign, and the
 * creation time formatted by Tool.date2String.
 */
package com.evvotra.credit.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.CalRecord;
import com.evvotra.credit.util.Tool;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<CalRecord, BaseViewHolder> {
    public RecordAdapter(int layoutResId, @Nullable List<CalRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalRecord item) {
        TextView tvType = (TextView) helper.getView(R.id.tv_record_type);
        TextView tvTime = (TextView) helper.getView(R.id.tv_record_time);
        TextView tvValue = (TextView) helper.getView(R.id.tv_record_value);
        tvType.setText(item.getDescription());
        // The plus is prefixed to the text of getChangePower, so a change of 5 reads +5.
        tvValue.setText("+"+String.valueOf(item.getChangePower()));
        tvTime.setText(Tool.date2String(item.getCreateTime()));
    }
}
