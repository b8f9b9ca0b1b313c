/*
 * Puts each trade type's name into the row's name view when BaseQuickAdapter binds that row.
 */
package com.evvotra.credit.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.TradeType;

import java.util.List;

public class TradeTypeAdapter extends BaseQuickAdapter<TradeType, BaseViewHolder> {
    public TradeTypeAdapter(int layoutResId, @Nullable List<TradeType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeType item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_type_name);
        ImageView ivCheck = (ImageView) helper.getView(R.id.iv_check);
        tvName.setText(item.getTypeName());
    }
}
